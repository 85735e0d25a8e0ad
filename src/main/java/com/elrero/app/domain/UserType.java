package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A user category (artist, shop, fan ...).
 */
public class UserType implements Serializable {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
