/*
 * Event with no payload, built with the message-change code from Constants.
 */
package com.elrero.app.event;

/**
 * 消息数量变更事件
 */
public class EventMessageChange extends BaseEvent {

    public EventMessageChange() {
        super(Constants.EVENT_MSG_CHANGE);
    }
}
