package com.syralio.appcq.event;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus. Subscribers receive an event in their public
 * onEventMainThread(TheEvent) method, on the main thread.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
