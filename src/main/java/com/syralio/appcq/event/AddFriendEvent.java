package com.syralio.appcq.event;

/**
 * 添加好友事件
 */
public class AddFriendEvent {
}
