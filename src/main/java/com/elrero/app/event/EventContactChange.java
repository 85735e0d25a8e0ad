/*
 * Event with no payload, built with the contact-change code from Constants.
 */
package com.elrero.app.event;

/**
 * 更新通讯录事件
 */
public class EventContactChange extends BaseEvent {

    public EventContactChange() {
        super(Constants.EVENT_CONTACT_CHANGE);
    }


}
