package com.dorvolin.a1.event;

import de.greenrobot.event.EventBus;

/**
 * The one EventBus of the app, shared by the screens that post and receive its events (callers
 * ask for it under two names).
 */
public class EventBusProvider {

    private EventBusProvider() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return getEventBus();
    }
}
