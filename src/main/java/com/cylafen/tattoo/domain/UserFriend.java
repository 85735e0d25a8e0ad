/*
 * Describes one user as a friend entry: location, contact details, rank, type, and two images,
 * each held as a full-size and a thumbnail reference. All twelve values are Strings, set and read
 * through plain accessors with no validation, so an empty or null value passes through unchanged
 * to whatever displays it. Paired fields such as userHeadImg and userHeadImgThumb are independent,
 * so setting one leaves the other as it was.
 */
package com.cylafen.tattoo.domain;

public class UserFriend {
    /**
     * city holds a display name and cityCode a code; they are set separately, and nothing keeps
     * the two consistent.
     */
    private String city; // 所在城市
    private String userAddress; // 详细地址
    private String userHeadImg; // 用户头像
    private String userId; // 用户Id
    private String cityCode; // 城市代码
    private String userName; // 昵称
    private String userPhone; // 手机号
    /**
     * Kept as text, so a caller that compares ranks must parse the value first.
     */
    private String userRank; // 用户等级
    private String userType; // 用户类型
    private String userbackImg; // 背景图片
    private String userHeadImgThumb; // 用户头像图片缩略图
    private String userbackImgThumb; // 用户背景图片缩略图

    /**
     * The accessors follow a different order than the fields, but each pair reads and writes only
     * its own field.
     */
    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserHeadImgThumb() {
        return userHeadImgThumb;
    }

    public void setUserHeadImgThumb(String userHeadImgThumb) {
        this.userHeadImgThumb = userHeadImgThumb;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserbackImgThumb() {
        return userbackImgThumb;
    }

    public void setUserbackImgThumb(String userbackImgThumb) {
        this.userbackImgThumb = userbackImgThumb;
    }

    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserbackImg() {
        return userbackImg;
    }

    public void setUserbackImg(String userbackImg) {
        this.userbackImg = userbackImg;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
