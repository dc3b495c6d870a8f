/*
 * Event that pairs an ECGroup with an int type code, both set at construction.
 */
package com.syralio.appcq.event;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 群组名称修改成功事件
 */
public class GroupNameModifySuccessEvent {
    public ECGroup group;
    public int type;

    public GroupNameModifySuccessEvent(ECGroup group, int type) {
        this.group = group;
        this.type = type;
    }
}
