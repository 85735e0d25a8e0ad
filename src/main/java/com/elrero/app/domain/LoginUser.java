package com.elrero.app.domain;

import java.io.Serializable;

/**
 * Answer of a login: the session token and the signed-in user.
 */
public class LoginUser implements Serializable {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
