/*
 * Declares the app's server calls as fire-and-forget methods: every one returns void, so a reply
 * has to come back by another route, which in ApiImpl is the OnResponseListener handed to each
 * request's handler together with the method's int token. Request data travels in a RequestParams,
 * while ids, names and numeric tags fill path segments.
 */
package com.elrero.app.api;

import com.loopj.android.http.RequestParams;

public interface Api {

    void PostPlatformlogin(RequestParams rp, int token);

    void login(String account, String passwd, int token);

    void register(RequestParams rp, int token);

    void updateUserInfo(RequestParams rp, int token);

    void getFollowStatus(RequestParams rp, int token);

    void post_Follow(RequestParams rp, int token);

    void post_UnFollow(RequestParams rp, int token);

    void post_CreatTweet(RequestParams rp, int token);

    void getCommont(RequestParams rp, int token);

    /**
     * The id is placed into the request path, not into requestParams.
     */
    void getTweet(String id, RequestParams requestParams, int token);

    void getServerHost(int token);

    /**
     * Unlike the other calls, the caller supplies the relative path itself.
     */
    void getCommonListData(String url, RequestParams rp, int token);

    void getPic(String id, RequestParams requestParams, int token);

    void getFindPwCapthca(RequestParams rp, int token);

    void updatePassWd(RequestParams rp, int token);

    void updateLoginStatusPassWd(RequestParams rp, int token);

    void getRegisterCapthca(RequestParams rp, int token);

    void getCheckRegisterCapthca(RequestParams rp, int token);

    void getCheCkFindPwCapthca(RequestParams rp, int token);

    void zan(String id, RequestParams rp, int token);

    void tweetZan(String id, RequestParams rp, int token);

    void createComment(RequestParams rp, int token);

    void getContact(int token);

    void getUser(String name, int token);

    void getProvince(int token);

    void getQiniuUploadToken(int token);

    void getAuthList(int token);

    void getHotUserList(RequestParams rp, int token);

    void getUserList(RequestParams rp, int token);

    /**
     * The int tag fills the path segment before friends; getUserListFans does the same before
     * fans.
     */
    void getUserListFriends(int tag, RequestParams rp, int token);

    void getUserListFans(int tag, RequestParams rp, int token);

    void getAreaCityQuery(RequestParams rp, int token);

    void getNotification(RequestParams rp, int token);

    void getNotificationLast(int token);

    void getNotificationRead(int tag, RequestParams rp, int token);

    void getNotificationReadALL(RequestParams rp, int token);

    void post_ReportCreate(RequestParams rp, int token);

    void post_TweetDelete(int id, RequestParams rp, int token);

    void getUserTypeList(int token);

    void getAdvertList(int token);
}
