package com.syralio.appcq.event;

/**
 * 上传认证信息事件
 */
public class UploadAuthEvent {
}
