package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A body part that gallery pictures are grouped by.
 */
public class BodyType implements Serializable {

    private Integer id;
    private String name;
    private String icon;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
