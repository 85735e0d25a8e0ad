/*
 * Holds a city's id and name; being Serializable lets it travel inside a serialized Location.
 */
package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A city.
 */
public class City implements Serializable {

    private Integer id;
    private String cityName;

    public Integer getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
