package com.syralio.appcq.event;

/**
 * 群组退出成功事件
 */
public class GroupQuitSuccessEvent {
}
