/*
 * Login screen that signs the user in to two back ends side by side: the app server through an
 * HTTP post, and the chat SDK after first logging out any earlier chat session. Each side sets its
 * own flag. isTattooLogin is set once the server returns user info, and isHxLogin once the friend
 * list has been fetched and stored after chat login. finishLogin completes only when both are
 * true: it publishes the user and closes the screen. Saved values in the "user" preferences
 * prefill the form and are rewritten on server login.
 */
package com.cylafen.tattoo.ui;

import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.HXChatApplication;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.MyApplication;
import com.cylafen.tattoo.domain.UserFriend;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.event.EventLoginUserChange;
import com.cylafen.tattoo.util.HxUtil;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomProgressDialog;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends BaseActivity {
    /**
     * Tags that route responses in onDataBinding: this one for the server login, the next for the
     * chat friend list.
     */
    private static final int TAG_LOGIN = 100;
    private static final int TAG_GET_FRIENDS = 101;
    @Bind(R.id.login_phone)
    EditText mPhone;
    @Bind(R.id.login_remember_pwd)
    CheckBox mRemenberPwd;
    @Bind(R.id.login_forget_pwd)
    View mForgetPwd;
    @Bind(R.id.login_password_state)
    CheckBox mPwdState;
    @Bind(R.id.login_go_regist)
    View goRegist;
    @Bind(R.id.login_password)
    EditText mPassword;

    /**
     * User returned by the server login; isTattooLogin becomes true only after it is non-null, so
     * finishLogin can read its avatar.
     */
    private UserInfo mUserInfo;
    /**
     * Preferences file "user" holding phone, password and isChecked between launches.
     */
    private SharedPreferences sp;
    private CustomProgressDialog mProgressDialog;

    /**
     * Credentials captured when the server login is sent; these, not later edits to the fields,
     * are what get saved on success.
     */
    private String phone;
    private String password;
    /**
     * Set only by the remember box's change listener, so it matches the box only after a change
     * event has fired.
     */
    private boolean isChecked;

    /**
     * Completion flags for the two logins; each is reset when its login starts, and finishLogin
     * checks them together.
     */
    private boolean isTattooLogin = false;
    private boolean isHxLogin = false;


    @Override
    protected void initView() {
        setContentView(R.layout.cylafen_activity_login);
        mProgressDialog = new CustomProgressDialog(this);
        sp = getSharedPreferences("user", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // Missing keys give empty fields and an unchecked box.
        String lastPhone = sp.getString("phone", "");
        String lastPassword = sp.getString("password", "");
        boolean ischecked = sp.getBoolean("isChecked", false);
        mPhone.setText(lastPhone);
        mPassword.setText(lastPassword);
        mRemenberPwd.setChecked(ischecked);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        mPwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The input type is replaced as a whole, keeping TYPE_CLASS_TEXT, so only the
                    // password visibility changes.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置为无密码显示
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为有密码显示
                }
            }
        });
        mRemenberPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                isChecked = ischecked;
            }
        });
        mForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forward(ActivityFindPassword.class);
            }
        });
        goRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forward(ActivityRegist.class);
            }
        });
    }

    @OnClick(R.id.login_login_btn)
    void doLogin() {
        // Both logins start only after checkData passes. The counter stands for the one
        // outstanding chat-side step: the chat error path and the friend-list response each
        // decrement it, and finishLogin hides the progress bar once it reaches zero or below.
        if (checkData()) {
            mHttpRequestTotalNum = 1;
            doTattooLogin();
            doHxLogin();
        }
    }

    private void doTattooLogin() {
        // Cleared before posting so a success from an earlier attempt cannot satisfy finishLogin.
        isTattooLogin = false;
        phone = mPhone.getText().toString();
        password = mPassword.getText().toString();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("password", password);
        post("app/user/login", params, TAG_LOGIN, null);
    }

    /**
     * Logs in to chat with the current field values. On success it records the credentials,
     * requests the friend list on the UI thread, loads groups and conversations and updates the
     * nick.
     */
    private void hxLogin() {
        final String currentUsername = mPhone.getText().toString();
        final String currentPassword = mPassword.getText().toString();
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Stays false on purpose: the chat side counts as done only after the friend list
                // is stored.
                isHxLogin = false;
                HXChatApplication.getInstance().setUserName(currentUsername);
                HXChatApplication.getInstance().setPassword(currentPassword);
                // The friend-list request is posted to the UI thread instead of being sent from
                // the callback's thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        processContactsAndGroups();
                    }
                });
                // Load failures are only printed, so they do not abort the login.
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed nick update is only logged; the login continues.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(HXChatApplication.currentUserNick
                        .trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // On a chat failure the dialog is closed and the counter is decremented. isHxLogin
                // stays false, so finishLogin cannot complete and the screen stays open for
                // another try.
                isHxLogin = false;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        mHttpRequestTotalNum--;
                        finishLogin();
                    }
                });
            }
        });
    }

    /**
     * Logs out any existing chat session first. hxLogin runs from both the success and the error
     * callback, so a failed logout does not block the new login.
     */
    private void doHxLogin() {
        isHxLogin = false;
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                hxLogin();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                hxLogin();
            }
        });
    }

    /**
     * Asks the server for the friend list of the phone number currently in the field; the
     * response, tagged TAG_GET_FRIENDS, completes the chat side.
     */
    private void processContactsAndGroups() {
        RequestParams params = new RequestParams();
        params.put("phone", mPhone.getText().toString());
        request("app/chat/friend/list", params, TAG_GET_FRIENDS, null);
    }

    /**
     * Called from every path that may end a login; only a call that finds both flags true goes on
     * to finish. It publishes the user through Global and a sticky event, so subscribers that
     * register later still receive it, then closes the screen.
     */
    private void finishLogin() {
        if (mHttpRequestTotalNum <= 0) {
            mSmoothProgressBar.setVisibility(View.GONE);
        }
        if (isHxLogin && isTattooLogin) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            HXChatApplication.getInstance().setAvatar(mUserInfo.getUserHeadImg());
            Global.setLoginStatus(true);
            Global.setUser(mUserInfo);
            EventBus.getDefault().postSticky(new EventLoginUserChange(mUserInfo));
            finish();
        }
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_LOGIN:
                // A missing userInfo key throws JSONException. A null parse result leaves the
                // server flag false, saves nothing and never reaches finishLogin.
                mUserInfo = (UserInfo) JsonHelper.getObject(response.getJSONObject("userInfo"), UserInfo.class);
                if (mUserInfo != null) {
                    HXChatApplication.getInstance().setAvatar(mUserInfo.getUserHeadImg());
                    HXChatApplication.getInstance().setNickname(mUserInfo.getUserName());
                    isTattooLogin = true;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("phone", phone);
                    editor.putBoolean("isChecked", isChecked);
                    // The password is stored only when remember is on; otherwise an empty string
                    // overwrites any password saved earlier.
                    if (isChecked) {
                        editor.putString("password", password);
                    } else {
                        editor.putString("password", "");
                    }
                    // commit writes synchronously, so the values are stored before finishLogin may
                    // close the screen.
                    editor.commit();
                    finishLogin();
                }
                break;
            case TAG_GET_FRIENDS:
                // Balances the count set in doLogin for the chat side.
                mHttpRequestTotalNum--;
                List<UserFriend> friends = (List<UserFriend>) JsonHelper.getList(response.getJSONArray("list"), UserFriend.class);
                Map<String, User> userlist = new HashMap<String, User>();
                // Three fixed entries go in first: new friends, the official account and customer
                // service; each friend then follows, keyed by phone number.
                User newFriends = new User();
                newFriends.setUsername("item_new_friends");
                newFriends.setNick("新的好友");
                userlist.put("item_new_friends", newFriends);
                User guanUser = new User();
                guanUser.setUsername("item_elrero_guanwang");
                guanUser.setNick("纹讯官方账号");
                guanUser.setHeader("");
                userlist.put("item_elrero_guanwang", guanUser);
                User keUser = new User();
                keUser.setUsername("item_elrero_kefu");
                keUser.setNick("纹讯客服");
                keUser.setHeader("");
                userlist.put("item_elrero_kefu", keUser);
                for (UserFriend userFriend : friends) {
                    User user = new User();
                    String username = userFriend.getUserPhone();
                    String nickname = userFriend.getUserName();
                    String avatar = userFriend.getUserHeadImg();
                    // The rank text is "LV" followed by the rank, so rank 3 gives "LV3".
                    String rank = "LV" + userFriend.getUserRank();
                    user.setUsername(username);
                    // An empty nickname falls back to the phone number.
                    user.setNick(TextUtils.isEmpty(nickname) ? username : nickname);
                    user.setRank(rank);
                    user.setPortrait(avatar);
                    user.setUserId(userFriend.getUserId());
                    HxUtil.setUserHeader("", user);
                    // Friends with the same phone number overwrite each other, so only the last
                    // one in the list is kept.
                    userlist.put(user.getUsername(), user);
                }
                // The same map becomes the application's in-memory contact list, and a list of its
                // values is saved to the database.
                MyApplication.getInstance_2().setContactList(userlist);
                // 存入db
                UserDao dao = new UserDao(ActivityLogin.this);
                List<User> users = new ArrayList<User>(userlist.values());
                dao.saveContactList(users);
                // The chat side counts as done only now, after the contacts are stored.
                isHxLogin = true;
                finishLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order and shakes the first empty one. It returns true only when both
     * phone and password are non-empty; their format is not checked.
     */
    private boolean checkData() {
        boolean ret = false;
        if (TextUtils.isEmpty(mPhone.getText())) {
            YoYo.with(Techniques.Shake).playOn(mPhone);
        } else if (TextUtils.isEmpty(mPassword.getText())) {
            YoYo.with(Techniques.Shake).playOn(mPassword);
        } else {
            ret = true;
        }
        return ret;
    }
}
