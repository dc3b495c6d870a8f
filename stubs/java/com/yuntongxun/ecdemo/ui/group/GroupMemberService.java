/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): group members.
 * Members are kept on the device; the listener the app sets hears, on the main thread, when a
 * group's members are in step.
 */
package com.yuntongxun.ecdemo.ui.group;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.ECGroupManager;

public class GroupMemberService {

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }

    private static OnSynsGroupMemberListener sListener;

    public static void addListener(OnSynsGroupMemberListener listener) {
        sListener = listener;
    }

    /**
     * Adds the members to the group. The stand-in pulls them in at once (the app asks only for
     * FORCE_PULL), so no invitation text is sent.
     */
    public static void inviteMembers(String groupId, String declare, ECGroupManager.InvitationMode mode, String[] members) {
        GroupSqlManager.insertGroupMembers(groupId, members);
        synsGroupMember(groupId);
    }

    /** The stored members are the only copy, so they are in step already: the listener hears so. */
    public static void synsGroupMember(final String groupId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onSynsGroupMember(groupId);
                }
            }
        });
    }
}
