/*
 * Event object carrying a User; ActivityAccout posts it on EventBus with the newly logged-in user
 * after an account switch.
 */
package com.elrero.app.event;

import com.elrero.app.domain.User;

public class UpdateUserInfo {
    private User userInfo;

    public UpdateUserInfo(User userInfo) {
        setUserInfo(userInfo);
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

}
