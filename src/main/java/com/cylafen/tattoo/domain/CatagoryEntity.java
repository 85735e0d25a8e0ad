/*
 * Category record with getters only; with no setters or constructor, its fields are filled by
 * reflection, as JsonHelper's Gson does by matching JSON keys to field names. Missing keys leave
 * ints 0 and children null.
 */
package com.cylafen.tattoo.domain;

import java.util.List;

/**
 * A gallery category; top-level categories hold their sub-categories in children.
 */
public class CatagoryEntity {

    private int id;
    private String name;
    private String iconUrl;
    private int hotFlag;
    private int parentId;
    private List<CatagoryEntity> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public int getParentId() {
        return parentId;
    }

    public List<CatagoryEntity> getChildren() {
        return children;
    }
}
