package com.cylafen.tattoo.event;

/**
 * Base of the EventBus events; each event names itself.
 */
public class BaseEvent {

    private String name;

    public BaseEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
