/*
 * Event that carries one boolean logout flag, set at construction.
 */
package com.syralio.appcq.event;

/**
 * 登录事件
 */
public class LoginEvent {
    public boolean logout;

    public LoginEvent(boolean logout) {
        this.logout = logout;
    }
}
