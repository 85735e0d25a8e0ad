package com.elrero.app.domain;

import java.io.Serializable;

/**
 * One certificate photo of an artist verification.
 */
public class Auth implements Serializable {

    private String resContent;

    public String getResContent() {
        return resContent;
    }
}
