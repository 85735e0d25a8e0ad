/*
 * Holds one user's profile: id, name, phone, pictures, rank, fans, score, type and city. Being
 * Serializable, a whole instance can be stored and read back. ActivityChat reads the signed-in
 * user's name from it through Global.getUser().
 */
package com.cylafen.tattoo.domain;

import java.io.Serializable;

/**
 * A signed-in or looked-up user; stored whole in the preferences, so Serializable.
 */
public class UserInfo implements Serializable {

    /**
     * Stored copies carry this number, and Java serialization rejects a stored copy whose number
     * differs from the class's. So changing it makes copies saved before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String userPhone;
    private String userHeadImg;
    private String userHeadImgThumb;
    private String userbackImgThumb;
    private String userRank;
    /**
     * Counts such as fans and score are Strings, so a reader parses them before doing any
     * arithmetic.
     */
    private String userFans;
    private String userScore;
    private String userType;
    private String city;
    private String cityCode;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserHeadImgThumb() {
        return userHeadImgThumb;
    }

    public String getUserbackImgThumb() {
        return userbackImgThumb;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getUserFans() {
        return userFans;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getUserType() {
        return userType;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
