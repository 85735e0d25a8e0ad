package com.cylafen.tattoo.event;

/**
 * Posted after a discussion post was sent; type 1 = tattoo board, 2 = job board.
 */
public class PostDiscussEvent extends BaseEvent {

    private int type;

    public PostDiscussEvent(int type) {
        super("PostDiscussEvent");
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
