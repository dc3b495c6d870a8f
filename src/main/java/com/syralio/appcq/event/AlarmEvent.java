/*
 * Event that carries one boolean result flag, set at construction.
 */
package com.syralio.appcq.event;

/**
 * 闹钟事件
 */
public class AlarmEvent {
    public boolean result;

    public AlarmEvent(boolean result) {
        this.result = result;
    }
}
