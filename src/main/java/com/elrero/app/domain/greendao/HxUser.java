/*
 * Holds one chat contact row with nine nullable fields whose order matches the column ordinals in
 * HxUserDao.Properties. HxUserDao fills a no-arg instance through the setters when reading a
 * cursor, and reads it through the getters when binding an insert or update. User.getHxUser builds
 * one with the full constructor.
 */
package com.elrero.app.domain.greendao;

import java.io.Serializable;

/**
 * Entity mapped from table "HX_USER": a chat contact as stored in the local contact book.
 */
public class HxUser implements Serializable {

    /**
     * id is the row key; it stays null until an insert, after which HxUserDao writes the assigned
     * row id back through setId.
     */
    private Long id;
    private String nickname;
    private String avatar;
    private String hxAccount;
    private Integer level;
    private String info;
    private String provinceName;
    private String cityName;
    private Integer type;

    public HxUser() {
    }

    /**
     * Arguments follow column order 0 to 8, so swapping two same-typed arguments such as nickname
     * and avatar would store each in the other's column.
     */
    public HxUser(Long id, String nickname, String avatar, String hxAccount, Integer level, String info,
                  String provinceName, String cityName, Integer type) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.hxAccount = hxAccount;
        this.level = level;
        this.info = info;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHxAccount() {
        return hxAccount;
    }

    public void setHxAccount(String hxAccount) {
        this.hxAccount = hxAccount;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
