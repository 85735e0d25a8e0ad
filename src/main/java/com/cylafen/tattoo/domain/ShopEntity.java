/*
 * Holds one directory entry: id, thumbnail, name, rank and city. All of these are read-only
 * through the getters.
 */
package com.cylafen.tattoo.domain;

/**
 * A shop, tattooist, dealer or school of the directory.
 */
public class ShopEntity {

    private String staffId;
    private String headImgThumb;
    private String userName;
    private String rank;
    private String city;

    public String getStaffId() {
        return staffId;
    }

    public String getHeadImgThumb() {
        return headImgThumb;
    }

    public String getUserName() {
        return userName;
    }

    public String getRank() {
        return rank;
    }

    public String getCity() {
        return city;
    }
}
