/*
 * Signs a user in to the app server and then to the chat server, reporting through a WxCallback.
 * login and loginplatform send their request through one shared ApiImpl; when a response with data
 * arrives, the token and user are stored in Global, the chat user is set in HxGlobal, and HxHelper
 * logs in with the chat account and password from that user. Chat success or failure is posted
 * through UiKit.runOnMainThreadAsync; start, finish and request failure go straight to the
 * callback.
 */
package com.elrero.app.helper;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.application.MyApplication;
import com.elrero.app.domain.LoginUser;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.global.Global;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.elrero.hx.util.HxHelper;
import com.elrero.util.JsonHelper;
import com.elrero.util.UiKit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	/**
	 * One ApiImpl whose listener is swapped: loginplatform installs its own, and login puts
	 * mOnResponseListener back.
	 */
	private ApiImpl apiEngine;
	private Context mContext;
	private static LoginHelper loginHelperInstance;
	/**
	 * Callback of the most recent login or loginplatform call; every listener reports to this
	 * field, not to a per-call value.
	 */
	private WxCallback loginCallback;
	/**
	 * Tag sent with the account login request; the default listener acts only on responses
	 * carrying it.
	 */
	private static final int TAG_WXLOGIN = 1;

	private String loginPassword = "";

	/**
	 * Synchronized lazy singleton, created with MyApplication.getInstance() as its context.
	 */
	public static synchronized LoginHelper getInstance() {
		if (loginHelperInstance == null)
			loginHelperInstance = new LoginHelper(MyApplication.getInstance());
		return loginHelperInstance;
	}
	
	private LoginHelper(Context context) {
		this.mContext = context;
		apiEngine = new ApiImpl(context);
		apiEngine.setOnResponseListener(mOnResponseListener);
	}

	/**
	 * 更新环信昵称
	 */
	public  void updatUmNick(){
		// Runs on a new thread so the chat nickname update does not block the caller, here the
		// chat login success callback; the result is only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads the nickname of the user that the login response stored in Global.
				Boolean isOk= EMChatManager.getInstance().updateCurrentUserNick(Global.getUser().getNickname());
				Log.e("isOk","``````````````````````"+isOk);
			}
		}).start();
	}

	/**
	 * 登陆
	 * @param account
	 * @param password
	 * @param callback
	 */
	public void login(String account, String password, WxCallback callback) {
		this.loginPassword = password;
		this.loginCallback = callback;
		// Needed because an earlier loginplatform call may have left its own listener on the
		// shared ApiImpl.
		apiEngine.setOnResponseListener(mOnResponseListener);
		apiEngine.login(account, password, TAG_WXLOGIN);
	}

	/**
	 * 第三方登录
	 * @param requestParams
	 */
	public void loginplatform(RequestParams requestParams,int flag,WxCallback callback){
		this.loginCallback = callback;
		// Replaces the shared listener; it ignores the tag, so every response on apiEngine is
		// handled as a platform login until login resets the listener.
		apiEngine.setOnResponseListener(new OnResponseListener() {
			@Override
			public void OnResponse(JSONObject json, int tag, Object addition)
					throws JSONException {
				// JsonHelper maps the data object onto LoginUser; a missing data key makes
				// getJSONObject throw JSONException out of OnResponse.
				LoginUser userLogin = (LoginUser) JsonHelper.getObject(
						json.getJSONObject("data"), LoginUser.class);
				Global.setToken(userLogin.getToken());
				Global.setUser(userLogin.getUser());
				// Token and user are stored before the chat login. With no user, the caller gets
				// onError.
				if(userLogin.getUser()!=null) {//登录环信
					HxUser user = userLogin.getUser().getHxUser();
					HxGlobal.setCurrentUser(user);
					HxHelper.getInstance().login(userLogin.getUser().getHxAccount(), userLogin.getUser().getHxPassword(), new EMCallBack() {
						@Override
						public void onSuccess() {
							if (loginCallback != null) {
								UiKit.runOnMainThreadAsync(new Runnable() {
									@Override
									public void run() {
										loginCallback.onSuccess();
									}
								});
							}
						}

						@Override
						public void onProgress(int progress, String status) {

						}

						@Override
						public void onError(int code, String message) {
							if (loginCallback != null) {
								UiKit.runOnMainThreadAsync(new Runnable() {
									@Override
									public void run() {
										loginCallback.onError();
									}
								});
							}
						}
					});
				} else if (loginCallback != null) {
					loginCallback.onError();
				}
			}

			@Override
			public void onFailure(int tag) {
				loginCallback.onError();
			}

			@Override
			public void onFinish(int tag) {
				loginCallback.onFinish();
			}

			@Override
			public void onStart(int tag) {
				loginCallback.onStart();
			}
		});
		apiEngine.PostPlatformlogin(requestParams,flag);
	}

	private OnResponseListener mOnResponseListener = new OnResponseListener() {
		@Override
		public void OnResponse(JSONObject json, int tag, Object addition)
                throws JSONException {
			switch (tag) {
                case TAG_WXLOGIN: {
                    LoginUser userLogin = (LoginUser) JsonHelper.getObject(
                            json.getJSONObject("data"), LoginUser.class);

                    Global.setToken(userLogin.getToken());
                    Global.setUser(userLogin.getUser());
                    // With no user, the caller gets onError.
                    if (userLogin.getUser() != null) {//登录环信
								// The chat identity is set before the chat login starts, so it is
								// already in place when onSuccess or onError arrives.
								HxUser user = userLogin.getUser().getHxUser();
								HxGlobal.setCurrentUser(user);
								HxHelper.getInstance().login(userLogin.getUser().getHxAccount(), userLogin.getUser().getHxPassword(), new EMCallBack() {
									@Override
									public void onSuccess() {
										// The nickname push to the chat server starts before success
										// is reported.
										updatUmNick();
										if (loginCallback != null) {
											UiKit.runOnMainThreadAsync(new Runnable() {
												@Override
												public void run() {
													loginCallback.onSuccess();
												}
											});
										}
									}

									@Override
									public void onProgress(int progress, String status) {
										
									}

									@Override
									public void onError(int code, String message) {
										if (loginCallback != null) {
											UiKit.runOnMainThreadAsync(new Runnable() {
												@Override
												public void run() {
													loginCallback.onError();
												}
											});
										}
									}
								});
                    } else if (loginCallback != null) {
                        loginCallback.onError();
                    }
                }
                    break;

                default:
                    break;

            }
		}

		@Override
		public void onStart(int tag) {
			loginCallback.onStart();
		}

		@Override
		public void onFinish(int tag) {
			loginCallback.onFinish();
		}

		@Override
		public void onFailure(int tag) {
			loginCallback.onError();
		}
	};
}
