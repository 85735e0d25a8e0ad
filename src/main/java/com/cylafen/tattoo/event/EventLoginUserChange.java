package com.cylafen.tattoo.event;

import com.cylafen.tattoo.domain.UserInfo;

/**
 * Posted (sticky) after a login with the user now signed in.
 */
public class EventLoginUserChange extends BaseEvent {

    private UserInfo userInfo;

    public EventLoginUserChange(UserInfo userInfo) {
        super("EventLoginUserChange");
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
