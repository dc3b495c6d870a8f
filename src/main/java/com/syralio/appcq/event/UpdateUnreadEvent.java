/*
 * Event that carries an unread count, set once in the constructor.
 */
package com.syralio.appcq.event;

/**
 * 未读消息更新事件
 */
public class UpdateUnreadEvent {
    public int unReadCount;

    public UpdateUnreadEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
