package com.elrero.app.domain;

import com.easemob.chat.EMMessage;

/**
 * Wraps an incoming chat command message so that EventBus hands it only to cmdMessage subscribers.
 */
public class cmdMessage {

    private final EMMessage message;

    public cmdMessage(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }

}
