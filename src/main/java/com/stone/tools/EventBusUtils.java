/*
 * Wraps the default EventBus so that registering and unregistering are idempotent, and posts
 * EventBusData events.
 */
package com.stone.tools;

import com.stone.app.model.EventBusData;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册与发送
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // The check avoids the exception EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发送事件
     */
    public static void sendEvent(EventBusData event) {
        // Delivered to every registered subscriber method that accepts this event type.
        EventBus.getDefault().post(event);
    }
}
