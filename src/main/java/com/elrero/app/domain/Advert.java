package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A banner of the hot list; action is the link it opens.
 */
public class Advert implements Serializable {

    private String img;
    private String title;
    private String action;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}
