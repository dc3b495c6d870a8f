/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: the notice that a group's details
 * changed.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECModifyGroupMsg {

    private final String groupId;

    public ECModifyGroupMsg(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
