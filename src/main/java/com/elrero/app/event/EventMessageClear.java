/*
 * Event with no payload, built with the contact-clear code from Constants.
 */
package com.elrero.app.event;

/**
 * 清空即时通讯列表
 */
public class EventMessageClear extends BaseEvent {

    public EventMessageClear() {
        super(Constants.EVENT_CONTACT_CLEAR);
    }


}
