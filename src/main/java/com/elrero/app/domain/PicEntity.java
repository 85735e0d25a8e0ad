/*
 * Holds a gallery picture's id, image URL and visit count; with no setters, callers can only read
 * them.
 */
package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A gallery picture.
 */
public class PicEntity implements Serializable {

    private Integer id;
    private String url;
    private Integer visitCount;

    public Integer getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVisitCount() {
        return visitCount;
    }
}
