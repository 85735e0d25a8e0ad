package com.cylafen.tattoo.event;

import com.cylafen.tattoo.domain.UserInfo;

/**
 * Posted after the account screen has read the user's current info.
 */
public class UpdateUserInfo extends BaseEvent {

    private UserInfo userInfo;

    public UpdateUserInfo(UserInfo userInfo) {
        super("UpdateUserInfo");
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
