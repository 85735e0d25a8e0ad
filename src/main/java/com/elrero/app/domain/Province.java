/*
 * Holds a province's id and name; being Serializable lets it travel inside a serialized Location.
 */
package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A province.
 */
public class Province implements Serializable {

    private Integer id;
    private String provinceName;

    public Integer getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
