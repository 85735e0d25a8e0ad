package com.cylafen.tattoo.event;

/**
 * Tells that the number of unread notifications has changed.
 */
public class EventUnReadNotifiationChange extends BaseEvent {

    public EventUnReadNotifiationChange() {
        super("EventUnReadNotifiationChange");
    }
}
