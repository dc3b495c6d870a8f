/*
 * Event that carries a friend request count, set once in the constructor.
 */
package com.syralio.appcq.event;

/**
 * 好友申请列表事件
 */
public class FriendRequestListEvent {
    public int requestCount;

    public FriendRequestListEvent(int requestCount) {
        this.requestCount = requestCount;
    }
}
