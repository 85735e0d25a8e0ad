/*
 * Launch screen that waits out a short animation and then routes the user. initEvent starts a 500
 * ms animation on the icon, and its end triggers gotoZiDongLogin. With network access and
 * auto-login on, the stored phone and password go through LoginHelper. Success opens ActivityMain
 * and posts the logged-in user; an error or an exception falls back to ActivityLogin. Every branch
 * finishes this activity.
 */
package com.elrero.app.ui.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;

import com.elrero.app.domain.User;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.helper.LoginHelper;
import com.elrero.app.helper.WxCallback;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.global.Utils;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

public class ActivitySplash extends BaseActivity {
    @Bind(R.id.icon) ImageView icon;
    private AlphaAnimation start_anima;
    private User user;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Alpha runs from 1.0 to 1.0, so the icon never visibly changes and the animation serves
        // only as a 500 ms delay.
        start_anima = new AlphaAnimation(1.0f, 1.0f);
        start_anima.setDuration(500);
        icon.startAnimation(start_anima);
        start_anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                gotoZiDongLogin();
            }
        });
    }

    private void gotoZiDongLogin() {
        // Without a connection, the saved credentials are never tried.
        if(!Utils.isNetWorkConnected(this)){
            gotoLogin();
        }else {
            if (Global.getAutoLogin()) {
                // The catch covers exceptions thrown while starting the login, such as
                // Global.getUser() returning null; failures reported to the callback arrive
                // through onError instead.
                try {
                    String username = Global.getUser().getPhone();
                    String password = Global.getPassword();
                    LoginHelper.getInstance().login(username, password, new WxCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {
                            // On success the login flag is set, the main screen opens, EventBus
                            // subscribers get the current user, and the splash closes.
                            Global.setIsLogin(true);
                            forward(ActivityMain.class);
                            EventBus.getDefault().post(new EventLoginUserChange(Global.getUser()));
                            finish();
                        }

                        @Override
                        public void onError() {
                            gotoLogin();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    gotoLogin();
                }
            } else {
                gotoLogin();
            }
        }

    }

    /**
     * Shared fallback for the offline, auto-login-off, error and exception cases. Finishing keeps
     * the splash out of the back stack.
     */
    private void gotoLogin() {
        forward(ActivityLogin.class);
        finish();
    }
}
