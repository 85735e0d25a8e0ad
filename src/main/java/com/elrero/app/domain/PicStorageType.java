/*
 * Describes a gallery category whose childrens list holds nested PicStorageType objects, so one
 * instance can carry a whole category tree; parentId and childrens stay null when absent.
 */
package com.elrero.app.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A gallery category with its sub-categories.
 */
public class PicStorageType implements Serializable {

    private Integer id;
    private String name;
    private String icon;
    private Integer parentId;
    private List<PicStorageType> childrens;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getParentId() {
        return parentId;
    }

    public List<PicStorageType> getChildrens() {
        return childrens;
    }
}
