/*
 * Holds one friend-search result with the same five fields as ShopEntity plus createTime. All of
 * these are read-only through the getters.
 */
package com.cylafen.tattoo.domain;

/**
 * A user found by the friend search.
 */
public class StaffInfo {

    private String staffId;
    private String headImgThumb;
    private String userName;
    private String rank;
    private String createTime;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getCity() {
        return city;
    }
}
