package com.syralio.appcq.event;

/**
 * 用户详情发生变化
 */
public class UserDetailChangeEvent {
}
