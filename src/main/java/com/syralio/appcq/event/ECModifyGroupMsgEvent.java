/*
 * Event that wraps one ECModifyGroupMsg from the SDK's group package, passed in at construction.
 */
package com.syralio.appcq.event;

import com.yuntongxun.ecsdk.im.group.ECModifyGroupMsg;

/**
 * 群组信息修改事件
 */
public class ECModifyGroupMsgEvent {
    public ECModifyGroupMsg modifyGroupMsg;

    public ECModifyGroupMsgEvent(ECModifyGroupMsg modifyGroupMsg) {
        this.modifyGroupMsg = modifyGroupMsg;
    }
}
