/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the rows of the
 * conversation list (name and last message), and the member lists of group conversations.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;
import java.util.Map;

public class ConversationAdapter extends SimpleAdapter {

    public ConversationAdapter(Context context, List<Map<String, String>> conversations) {
        super(context, conversations, android.R.layout.simple_list_item_2,
                new String[]{"name", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
    }

    /** The group's stored members, or null when none are stored. */
    public static List<ECGroupMember> getGroupMemberCache(String groupId) {
        List<ECGroupMember> members = GroupSqlManager.getGroupMembers(groupId);
        return members.isEmpty() ? null : members;
    }
}
