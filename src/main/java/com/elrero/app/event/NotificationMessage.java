/*
 * Event with no payload, built with the message-change code, EVENT_MSG_CHANGE.
 */
package com.elrero.app.event;

public class NotificationMessage extends BaseEvent {
    public NotificationMessage() {
        super(Constants.EVENT_MSG_CHANGE);
    }
}
