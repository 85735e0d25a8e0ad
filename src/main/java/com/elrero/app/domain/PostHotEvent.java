package com.elrero.app.domain;

/**
 * Posted after a tweet is created or deleted; type 1 refreshes the hot list, type 2 the TV list.
 */
public class PostHotEvent {

    private final int type;

    public PostHotEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
