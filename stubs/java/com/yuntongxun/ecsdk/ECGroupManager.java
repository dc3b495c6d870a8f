/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: group management. A group created
 * here gets a new id and the answer comes on the main thread, as the SDK's does.
 */
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.UUID;

public class ECGroupManager {

    public enum InvitationMode {
        FORCE_PULL
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public void createGroup(final ECGroup group, final OnCreateGroupListener listener) {
        group.setGroupId("g" + UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateGroupComplete(new ECError(200), group);
            }
        });
    }
}
