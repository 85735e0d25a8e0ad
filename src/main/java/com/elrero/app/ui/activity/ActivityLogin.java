/*
 * Runs the login screen and moves the user on to ActivityMain after either an account and password
 * login or a QQ, WeChat or Sina login. initView sets the layout, and initData fills the avatar,
 * phone and saved password from Global and registers the listener that turns a third-party result
 * into a platform login request. Both paths go through LoginHelper with a WxCallback: onStart
 * shows the shared LoginDialog pd, onError dismisses it, and onSuccess writes the login state to
 * Global, dismisses pd and forwards with a cleared task. onActivityResult hands results on to
 * UMShareAPI so the third-party authorisation can finish.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.umeng.UMLoginHelper;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrero.app.domain.User;
import com.elrero.app.helper.LoginHelper;
import com.elrero.app.helper.WxCallback;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.util.UiKit;
import com.elrero.widget.LoginDialog;
import com.elrero.widget.UISwitchButton;
import com.renvinix.tattoo.R;

public class ActivityLogin extends BaseActivity {

    private final int API_USER_LOGIN = 200;
    /**
     * 0xca (202) is the code passed to loginplatform with the third-party request.
     */
    private final int GET_API_PLATFORMLOGIN = 0xca;

    @Bind(R.id.aie)
    CheckBox aie;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;
    @Bind(R.id.edt_user)
    EditText edt_user;
    @Bind(R.id.img_login_headimage)
    ImageView img_login_headimage;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    @Bind(R.id.slid_pass)
    UISwitchButton slid_pass;
    private Context mContext;
    private LoginDialog pd;
    UMLoginHelper umLoginHelper;

    @OnClick(R.id.btn_login)
    void login() {
        // Nothing is sent unless both fields hold text.
        if (validatorText()) {
            // The user name and password are trimmed before sending, and the stored password below
            // uses the same trimmed text.
            LoginHelper.getInstance().login(edt_user.getText().toString().trim(), edt_pwd.getText().toString().trim(), new WxCallback() {
                @Override
                public void onSuccess() {
                    Global.setIsLogin(true);
                    User user = Global.getUser();
                    // The user is read from Global, changed and written back, so the password kept
                    // in Global matches what was typed.
                    user.setPassword(edt_pwd.getText().toString().trim());
                    Global.setUser(user);
                    // NEW_TASK together with CLEAR_TASK leaves ActivityMain as the only activity,
                    // so Back does not return to this screen.
                    forward(ActivityMain.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // slid_pass decides whether the password is kept: checked stores it and turns
                    // auto login on, unchecked clears both, and initData reads these values to
                    // refill the form next time.
                    if (slid_pass.isChecked()) {
                        Global.setAutoLogin(true);
                        Global.setPassword(edt_pwd.getText().toString().trim());
                    } else {
                        Global.setAutoLogin(false);
                        Global.setPassword("");
                    }
                    pd.dismiss();
                }

                @Override
                public void onError() {
                    pd.dismiss();
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {
                    pd.show();
                }

            });

        }
    }

    /**
     * The user field is checked first, so when both are empty only edt_user shakes.
     * TextUtils.isEmpty treats only null or zero length as empty, so whitespace counts as text.
     * The result is true only when both fields have text.
     */
    private boolean validatorText() {
        boolean isValidator = false;
        final Techniques techniques = Techniques.Shake;
        if (TextUtils.isEmpty(edt_user.getText())) {
            YoYo.with(techniques).playOn(edt_user);
        } else if (TextUtils.isEmpty(edt_pwd.getText())) {
            YoYo.with(techniques).playOn(edt_pwd);
        } else {
            isValidator = true;
        }
        return isValidator;
    }

    @OnClick(R.id.txt_findpass)
    void fiddPass() {
        forward(ActivityFindPass.class);
    }

    @OnClick(R.id.txt_register)
    void register() {
        forward(ActivityRegister.class);
    }

    @OnClick(R.id.img_qq)
    void img_qq_Login() {
        umLoginHelper.doQQLogin();
    }

    @OnClick(R.id.img_wx)
    void img_wx_Login() {
        umLoginHelper.doWxLogin();
    }

    @OnClick(R.id.img_sina)
    void img_sina_Login() {
        umLoginHelper.doSinaLogin();
    }

    @OnClick(R.id.aie)
    void aie() {
        if (aie.isChecked()) {
            edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        super.initData();
        // mContext is this activity, which is why the cast to Activity for UMLoginHelper below
        // holds.
        mContext = this;
        pd = new LoginDialog(mContext);
        User user = Global.getUser();
        // With no stored user, the form is left empty and slid_pass keeps its state from the
        // layout.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Picasso.with(mContext).load(user.getAvatar()).error(R.drawable.default_avatar).into(img_login_headimage);
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                edt_user.setText(user.getPhone());
            }
            // The saved password is filled in and the switch turned on only when auto login was
            // chosen at a previous login.
            if (Global.getAutoLogin()) {

                edt_pwd.setText(Global.getPassword());
                slid_pass.setChecked(true);
            } else {
                slid_pass.setChecked(false);
            }
        }


        umLoginHelper = new UMLoginHelper((Activity) mContext);
        umLoginHelper.setOnUMAuthCompleteListener(new UMLoginHelper.OnUMAuthCompleteListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // For a platform other than the three below, platflag stays -1 and the openid
                // value is sent unchanged.
                int platflag = -1;
                String strOpenId = value.getString("openid");
                // QQ sends 3, WEIXIN sends 2 and SINA sends 1; Sina also puts access_token into
                // openId instead of openid. For example, a WeChat result sends platform 2 with its
                // openid.
                switch (platform) {
                    case QQ:
                        platflag = 3;
                        break;
                    case WEIXIN:
                        platflag = 2;
                        break;
                    case SINA:
                        platflag = 1;
                        strOpenId = value.getString("access_token");
                        break;
                }
                // Final copies are needed because the anonymous WxCallback below captures them.
                final int flag = platflag;
                final String strOpenId2 = strOpenId;
                final String avatar = value.getString("avatar");
                String name = value.getString("name");

                RequestParams requestParams = new RequestParams();
                requestParams.put("platform", flag);
                requestParams.put("openId", strOpenId2);
                requestParams.put("avatar", avatar);
                requestParams.put("name", name);
                LoginHelper.getInstance().loginplatform(requestParams, GET_API_PLATFORMLOGIN, new WxCallback() {
                    @Override
                    public void onSuccess() {
                        User user = Global.getUser();
                        // The user is marked as a platform login with its openId and flag, and
                        // auto login is turned off because there is no password to refill.
                        user.setUserplatform("1");
                        user.setOpenId(strOpenId2);
                        user.setPlatflag(flag);
                        Global.setIsLogin(true);
                        Global.setAutoLogin(false);
                        Global.setUser(user);
                        // In this callback the dialog is shown and dismissed through
                        // UiKit.runOnMainThreadAsync, because the dialog must be touched on the
                        // main thread.
                        UiKit.runOnMainThreadAsync(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        });
                        // As in login, the task is cleared so ActivityMain replaces this screen.
                        forward(ActivityMain.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }

                    @Override
                    public void onError() {
                        UiKit.runOnMainThreadAsync(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {
                        UiKit.runOnMainThreadAsync(new Runnable() {
                            @Override
                            public void run() {
                                pd.show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ, WeChat and Sina authorisation started by UMLoginHelper returns here, and
        // UMShareAPI needs the result to call the listener registered in initData.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
