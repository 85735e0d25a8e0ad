package com.elrero.app.event;

import com.elrero.app.domain.User;

/**
 * Posted after a login or an account switch with the user now signed in.
 */
public class EventLoginUserChange {

    private final User user;

    public EventLoginUserChange(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
