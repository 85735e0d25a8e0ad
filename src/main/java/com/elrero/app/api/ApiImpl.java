/*
 * Implements Api by mapping each call to one HttpEngine GET or POST on a fixed or formatted
 * relative path. Every method builds a fresh CommonJsonHttpResponseHandle from its int token and
 * the listener held in mOnResponseListener, so replies for all requests from one instance go to
 * that single listener, each handler carrying the token of the call that made it. The listener
 * therefore has to be set through setOnResponseListener before requests are issued. Paths with a
 * variable part are built with String.format, and several GET calls send no parameters at all,
 * passing null.
 */
package com.elrero.app.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.elrero.http.CommonJsonHttpResponseHandle;
import com.elrero.http.HttpEngine;
import com.elrero.http.OnResponseListener;

public class ApiImpl implements Api {
    private Context mContext;
    /**
     * Shared by every request issued from this instance; null until setOnResponseListener is
     * called.
     */
    private OnResponseListener mOnResponseListener;

    public ApiImpl(Context context) {
        super();
        mContext = context;
    }

    /**
     * The field is read each time a request method builds its handler, so a replacement only
     * affects requests started afterwards; requests already sent were given the earlier value.
     */
    public void setOnResponseListener(OnResponseListener onResponseListener) {
        mOnResponseListener = onResponseListener;
    }

    /**
     * Sends API_GET_SERVER_HOST, which is the same path getUserList uses, but with no parameters.
     */
    @Override
    public void getServerHost(int token) {
        HttpEngine.get(ApiConstant.API_GET_SERVER_HOST, null, new CommonJsonHttpResponseHandle(token,
                mOnResponseListener));

    }

    /**
     * The url goes to HttpEngine exactly as the caller wrote it, with no formatting.
     */
    @Override
    public void getCommonListData(String url, RequestParams rp, int token) {
        HttpEngine.get(url, rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getCommont(RequestParams rp, int token) {
        HttpEngine.get("api/tweet/comment/list", rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * For id "42" the path becomes api/tweet/42; getPic formats api/pic/%s the same way.
     */
    @Override
    public void getTweet(String id, RequestParams requestParams, int token) {
        HttpEngine.get(String.format("api/tweet/%s", id), requestParams, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getFollowStatus(RequestParams rp, int token) {
        HttpEngine.get("api/user/followstatus", rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getPic(String id, RequestParams requestParams, int token) {
        HttpEngine.get(String.format("api/pic/%s", id), requestParams, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }


    @Override
    public void post_CreatTweet(RequestParams rp, int token) {
        HttpEngine.post("api/tweet/i/create", rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Wraps the two strings as the form fields phone and password, so the server receives the
     * account under the key phone.
     */
    @Override
    public void login(String account, String passwd, int token) {
        RequestParams rp = new RequestParams();
        rp.put("phone", account);
        rp.put("password", passwd);
        HttpEngine.post(ApiConstant.API_LOGIN, rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void post_Follow(RequestParams rp, int token) {
        HttpEngine.post("api/user/i/follow", rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void post_UnFollow(RequestParams rp, int token) {
        HttpEngine.post("api/user/i/unfollow", rp, new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Posts rp unchanged; unlike login, the caller builds the form fields.
     */
    @Override
    public void register(RequestParams rp, int token) {
        HttpEngine.post("api/user/regist", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getFindPwCapthca(RequestParams rp, int token) {
        HttpEngine.get("api/capthca/findpswd", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getCheCkFindPwCapthca(RequestParams rp, int token) {
        HttpEngine.get("api/capthca/check/findpswd", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void updatePassWd(RequestParams rp, int token) {
        HttpEngine.post("api/user/password/find", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void updateUserInfo(RequestParams rp, int token) {
        HttpEngine.post("api/user/i/update", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Posts to api/user/i/password/update, a different endpoint from updatePassWd's
     * api/user/password/find.
     */
    @Override
    public void updateLoginStatusPassWd(RequestParams rp, int token) {
        HttpEngine.post("api/user/i/password/update", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getRegisterCapthca(RequestParams rp, int token) {
        HttpEngine.get("api/capthca/regist", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getCheckRegisterCapthca(RequestParams rp, int token) {
        HttpEngine.get("api/capthca/check/regist", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Likes are sent as a POST with the id in the path, for example id 9 gives api/pic/i/like/9;
     * tweetZan does the same under api/tweet/i/like.
     */
    @Override
    public void zan(String ID, RequestParams rp, int token) {
        HttpEngine.post(String.format("api/pic/i/like/%s", ID), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void tweetZan(String ID, RequestParams rp, int token) {
        HttpEngine.post(String.format("api/tweet/i/like/%s", ID), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));

    }

    @Override
    public void createComment(RequestParams rp, int token) {
        HttpEngine.post("api/tweet/comment/i/create", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * No parameters are sent, so null goes to HttpEngine in place of a RequestParams.
     */
    @Override
    public void getContact(int token) {
        HttpEngine.get("api/user/i/contact", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * The name fills the path, name "abc" giving api/user/abc.
     */
    @Override
    public void getUser(String name, int token) {
        HttpEngine.get(String.format("api/user/%s", name), null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getProvince(int token) {
        HttpEngine.get("api/area/province/list", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getQiniuUploadToken(int token) {
        HttpEngine.get("api/qiniu/uploadtoken", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void PostPlatformlogin(RequestParams rp, int token) {
        HttpEngine.post("api/user/platformlogin", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Not part of Api, so it can only be called through an ApiImpl reference; it posts to
     * api/user/auth/i/create like the other create calls.
     */
    public void PostAuthCreate(RequestParams rp, int token) {
        HttpEngine.post("api/user/auth/i/create", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getAuthList(int token) {
        HttpEngine.get("api/user/auth/i/list", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getHotUserList(RequestParams rp, int token) {
        HttpEngine.get("api/user/hot/list", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getUserList(RequestParams rp, int token) {
        HttpEngine.get("api/user/list", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * %s formats the int tag as decimal text, so tag 15 gives api/user/15/friends.
     */
    @Override
    public void getUserListFriends(int tag, RequestParams rp, int token) {
        HttpEngine.get(String.format("api/user/%s/friends", tag), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getUserListFans(int tag, RequestParams rp, int token) {
        HttpEngine.get(String.format("api/user/%s/fans", tag), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getAreaCityQuery(RequestParams rp, int token) {
        HttpEngine.get("api/area/city/query", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getNotification(RequestParams rp, int token) {
        HttpEngine.get("api/notification/i/list", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getNotificationLast(int token) {
        HttpEngine.get("api/notification/i/last", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * Sends a GET to api/notification/i/read/ plus the tag, tag 3 giving
     * api/notification/i/read/3.
     */
    @Override
    public void getNotificationRead(int tag, RequestParams rp, int token) {
        HttpEngine.get(String.format("api/notification/i/read/%s", tag), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));

    }

    /**
     * Despite the get prefix this sends a POST; String.format with no arguments returns the
     * literal path unchanged, since it holds no format specifier.
     */
    @Override
    public void getNotificationReadALL(RequestParams rp, int token) {
        HttpEngine.post(String.format("api/notification/i/readall"), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));

    }

    @Override
    public void post_ReportCreate(RequestParams rp, int token) {
        HttpEngine.post("api/report/i/create", rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    /**
     * The int id fills the path, id 120 giving api/tweet/i/delete/120, and the request is a POST.
     */
    @Override
    public void post_TweetDelete(int id, RequestParams rp, int token) {
        HttpEngine.post(String.format("api/tweet/i/delete/%s", id), rp,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getUserTypeList(int token) {
        HttpEngine.get("api/user/type/list", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

    @Override
    public void getAdvertList(int token) {
        HttpEngine.get("api/advert/list", null,
                new CommonJsonHttpResponseHandle(token, mOnResponseListener));
    }

}
