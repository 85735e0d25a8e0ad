/*
 * Holds a shop's profile as shown in shop lists: counts, location names, a chat account and the
 * viewer's follow status. All fields are boxed, so any of them can be null when not supplied, and
 * callers must check before unboxing them.
 */
package com.elrero.app.domain;

import java.io.Serializable;

/**
 * A tattoo shop (a user of type 2) in the shop lists.
 */
public class Shop implements Serializable {

    private Integer id;
    private String avatar;
    private Integer type;
    private String nickname;
    private Integer level;
    private Integer fansCount;
    private Integer followCount;
    private Integer likeCount;
    private String info;
    private String provinceName;
    private String cityName;
    private String hxAccount;
    private Integer followStatus;

    public Integer getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public String getInfo() {
        return info;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public Integer getFollowStatus() {
        return followStatus;
    }

    /**
     * followStatus is the only field with a setter, so it is the one value callers can change
     * after the object is filled.
     */
    public void setFollowStatus(Integer followStatus) {
        this.followStatus = followStatus;
    }
}
