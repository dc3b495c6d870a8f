package com.syralio.appcq.event;

/**
 * 群成员邀请成功事件
 */
public class GroupMemberInviteSuccessEvent {
}
