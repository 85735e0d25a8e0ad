/*
 * Holds the WeChat and QQ open-platform app IDs, secret and key as static string constants for
 * social login.
 */
package com.cylafen.umeng;

public class Constant {
	  // 微信APP_ID 微信开放平台审核通过的应用APPID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    // 微信开放平台和商户约定的密钥
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    //QQ
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
