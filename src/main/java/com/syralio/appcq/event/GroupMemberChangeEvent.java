/*
 * Event that carries one group id string, set at construction.
 */
package com.syralio.appcq.event;

/**
 * 群成员变化事件
 */
public class GroupMemberChangeEvent {
    public String groupId;

    public GroupMemberChangeEvent(String groupId) {
        this.groupId = groupId;
    }
}
