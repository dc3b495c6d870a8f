/*
 * Event that carries one ECGroup, set at construction.
 */
package com.syralio.appcq.event;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 群组同步成功事件
 */
public class GroupSyncSuccessEvent {
    public ECGroup group;

    public GroupSyncSuccessEvent(ECGroup group) {
        this.group = group;
    }
}
