/*
 * Wraps the default EventBus. Registering or unregistering checks the current state first, so a
 * repeated call does nothing. post hands an EventMessage to the bus for its subscribers.
 */
package com.quataro.langya.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts EventMessages on greenrobot's EventBus and (un)registers subscribers once.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when an object that is already registered registers again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
