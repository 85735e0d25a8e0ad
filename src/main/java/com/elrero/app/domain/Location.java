package com.elrero.app.domain;

import java.io.Serializable;

/**
 * The city and province that a located place name belongs to.
 */
public class Location implements Serializable {

    private City city;
    private Province province;

    public City getCity() {
        return city;
    }

    public Province getProvince() {
        return province;
    }
}
