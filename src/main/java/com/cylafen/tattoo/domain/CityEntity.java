package com.cylafen.tattoo.domain;

import java.io.Serializable;

/**
 * An area of the city picker; handed back to the caller in an Intent, so Serializable.
 */
public class CityEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
