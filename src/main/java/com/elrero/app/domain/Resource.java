package com.elrero.app.domain;

import java.io.Serializable;

/**
 * One medium of a post or comment: resTypeId 1 image, 2 video; resContent its URL.
 */
public class Resource implements Serializable {

    private Integer resTypeId;
    private String resContent;

    public Integer getResTypeId() {
        return resTypeId;
    }

    public String getResContent() {
        return resContent;
    }
}
