/*
 * Event that carries a list of ECGroupMember objects. The constructor stores the list reference as
 * given, without copying it.
 */
package com.syralio.appcq.event;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * 群成员变化成功事件
 */
public class GroupMemberChangeSuccessEvent {
    public List<ECGroupMember> members;

    public GroupMemberChangeSuccessEvent(List<ECGroupMember> members) {
        this.members = members;
    }
}
