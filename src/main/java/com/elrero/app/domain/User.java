/*
 * Carries a user's profile and, through getHxUser, turns it into the HxUser record that the local
 * chat contact table stores. Profile fields the app edits have setters, while id, level, the
 * counts, phone and the chat account and password have none, so callers cannot change them.
 * getHxUser lays this object's fields over an optional nested HxUser, so the result reflects the
 * latest profile values.
 */
package com.elrero.app.domain;

import com.elrero.app.domain.greendao.HxUser;
import java.io.Serializable;

/**
 * A user's profile as the server sends it; password, userplatform, openId and platflag are kept
 * only on the device.
 */
public class User implements Serializable {

    /**
     * id is an Integer here but a Long in HxUser; getHxUser widens it.
     */
    private Integer id;
    private Integer type;
    private String nickname;
    private String avatar;
    private Integer level;
    private Integer gender;
    private Integer fansCount;
    private Integer followCount;
    private Integer likeCount;
    private String info;
    private Integer provinceId;
    private String provinceName;
    private Integer cityId;
    private String cityName;
    private Integer chatOff;
    private Integer followStatus;
    /**
     * userType is a nested UserType object, separate from the numeric type field; nothing in this
     * class keeps the two in step.
     */
    private UserType userType;
    private String phone;
    private String hxAccount;
    private String hxPassword;
    /**
     * The nested chat record as sent, read only through getHxUser as a fallback source.
     */
    private HxUser hxUser;
    private String password;
    private String userplatform;
    private String openId;
    private Integer platflag;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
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

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getChatOff() {
        return chatOff;
    }

    public void setChatOff(Integer chatOff) {
        this.chatOff = chatOff;
    }

    public Integer getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(Integer followStatus) {
        this.followStatus = followStatus;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getPhone() {
        return phone;
    }

    public String getHxAccount() {
        return hxAccount;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    /**
     * The chat-side record of this user, built from the current profile fields so that a changed
     * nickname or avatar reaches the chat at once; a field the profile lacks comes from the
     * nested hxUser that the server may send.
     */
    public HxUser getHxUser() {
        // A missing nested record is replaced by an empty one, so each fallback below yields null
        // instead of throwing.
        HxUser nested = hxUser != null ? hxUser : new HxUser();
        // Each field prefers the top-level value and falls back to the nested one: id 7, nickname
        // "Ann" and a null avatar, with a nested avatar "a.png", give HxUser(7L, "Ann", "a.png",
        // ...). A new object is built on each call, so changing the result leaves hxUser
        // untouched.
        return new HxUser(
                id != null ? Long.valueOf(id.longValue()) : nested.getId(),
                nickname != null ? nickname : nested.getNickname(),
                avatar != null ? avatar : nested.getAvatar(),
                hxAccount != null ? hxAccount : nested.getHxAccount(),
                level != null ? level : nested.getLevel(),
                info != null ? info : nested.getInfo(),
                provinceName != null ? provinceName : nested.getProvinceName(),
                cityName != null ? cityName : nested.getCityName(),
                type != null ? type : nested.getType());
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserplatform() {
        return userplatform;
    }

    public void setUserplatform(String userplatform) {
        this.userplatform = userplatform;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getPlatflag() {
        return platflag;
    }

    public void setPlatflag(Integer platflag) {
        this.platflag = platflag;
    }
}
