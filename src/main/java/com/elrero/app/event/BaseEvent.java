package com.elrero.app.event;

/**
 * Base of the EventBus events; carries one of the codes in {@link Constants}.
 */
public class BaseEvent {

    private final int code;

    public BaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
