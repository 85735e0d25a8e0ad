/*
 * Runs a three-step password reset by phone: request a verification code, check that code, then
 * submit the new password. Clicks validate the input fields and send requests tagged with ints.
 * OnResponse dispatches on the tag, starting a 60-second countdown after the code request and
 * calling gotoResetPw when the server confirms the code. That last request goes through its own
 * ApiImpl and listener, which on success opens the login screen and turns off auto login.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.http.OnResponseListener;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 * 1 发送验证码
 * 2 检验验证码
 * 3 执行跟新密码
 */
public class ActivityFindPass extends BaseActivity {
    @Bind(R.id.btn_code)
    Button btn_code;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.edt_code)
    EditText edt_code;
    @Bind(R.id.btn_ok)
    Button btn_ok;
    @Bind(R.id.aie)
    CheckBox aie;
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;

    /**
     * Created in initData, and OnResponse starts it when the code response arrives, so initData
     * must run before any response comes in.
     */
    private TimeCount time;
    private Boolean ischecked = false;
    private final int GET_API_USER_CAPTHCA_FINDPSWD = 100;
    private final int GET_API_USER_CHECK_FINDPSWD = 101;
    private final int GET_API_USER_PASSWORD_UPDATE = 100;

    @OnClick(R.id.aie)
    void aie() {
        if (aie.isChecked()) {
            // The password variation flags only apply together with TYPE_CLASS_TEXT. A checked box
            // shows the password as plain text, and an unchecked one masks it.
            edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

        } else {
            edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.btn_code)
    void sendCode() {
        if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
            YoYo.with(Techniques.Shake).playOn(edt_phone);
        } else if (!edt_phone.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
            MyToast.showShort("手机格式不正确");
            YoYo.with(Techniques.Shake).playOn(edt_phone);
        } else {
            RequestParams rp = new RequestParams();
            rp.put("phone", edt_phone.getText().toString().trim());
            // The countdown starts only when a response with this tag reaches OnResponse, not when
            // the button is clicked.
            getApiEngine().getFindPwCapthca(rp, GET_API_USER_CAPTHCA_FINDPSWD);

        }


    }

    @OnClick(R.id.btn_ok)
    void gotoCheckCapthca() {
        // The new password is required even though this request sends only the phone and the code,
        // because a confirmed code leads straight to gotoResetPw, which submits the password.
        if (validatorText()) {
            RequestParams rp = new RequestParams();
            rp.put("phone", edt_phone.getText().toString().trim());
            rp.put("capthca", edt_code.getText().toString().trim());
            getApiEngine().getCheCkFindPwCapthca(rp, GET_API_USER_CHECK_FINDPSWD);
        }

    }

    /**
     * Checks, in order, that the phone is present, that it has the right format, that the code is
     * present and that the new password is present. It stops at the first failure, shaking that
     * field and, except for an empty phone, showing a toast.
     */
    private boolean validatorText() {
        if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
            YoYo.with(Techniques.Shake).playOn(edt_phone);
            return false;
        } else if (!edt_phone.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
            YoYo.with(Techniques.Shake).playOn(edt_phone);
            MyToast.showShort("手机格式不正确");
            return false;
        } else if (TextUtils.isEmpty(edt_code.getText().toString().trim())) {
            MyToast.showShort("验证码不能为空");
            YoYo.with(Techniques.Shake).playOn(edt_code);
            return false;
        } else if (TextUtils.isEmpty(edt_pwd.getText().toString().trim())) {
            YoYo.with(Techniques.Shake).playOn(edt_pwd);
            MyToast.showShort("新密码不能为空");
            return false;
        }
        return true;

    }


    @Override
    protected void initView() {

        setContentView(R.layout.activity_activity__find_pass);

    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_USER_CAPTHCA_FINDPSWD:
                time.start();
                break;
            case GET_API_USER_CHECK_FINDPSWD:
                // getBoolean throws JSONException if "data" is missing or not a boolean, and that
                // exception propagates out of OnResponse.
                Boolean isTrue = response.getBoolean("data");
                if (!isTrue) {
                    MyToast.showLong("验证码错误");
                    YoYo.with(Techniques.Shake).playOn(edt_code);
                    return;
                } else {
                    gotoResetPw();
                }
                break;

            default:
                break;
        }
    }

    public void gotoResetPw() {
        RequestParams rp = new RequestParams();
        rp.put("password", edt_pwd.getText().toString().trim());
        rp.put("phone", edt_phone.getText().toString().trim());
        rp.put("capthca", edt_code.getText().toString().trim());
        // This request uses a separate ApiImpl with the listener below, whose OnResponse handles
        // the password-update tag.
        ApiImpl api = new ApiImpl(this);
        api.setOnResponseListener(new OnResponseListener() {
            @Override
            public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                switch (tag) {
                    case GET_API_USER_PASSWORD_UPDATE:
                        MyToast.showShort("密码修改成功");
                        Intent intent = new Intent(ActivityFindPass.this, ActivityLogin.class);
                        // CLEAR_TOP removes any activities above an existing login screen in the
                        // task, and auto login is switched off before this screen finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Global.setAutoLogin(false);
                        finish();
                        break;
                }
            }

            @Override
            public void onStart(int tag) {

            }

            @Override
            public void onFinish(int tag) {

            }

            @Override
            public void onFailure(int tag) {

            }
        });
        api.updatePassWd(rp, GET_API_USER_PASSWORD_UPDATE);
    }

    public void switchCodeBtn(Boolean bol) {
        // Besides swapping the background, this toggles clickability, which is what blocks new
        // code requests during the countdown.
        if (bol) {
            btn_code.setBackgroundResource(R.drawable.switch_bg_login_btn);
            btn_code.setClickable(true);
        } else {
            btn_code.setBackgroundResource(R.drawable.bg_login_gray_corner);
            btn_code.setClickable(false);
        }
    }

    @Override
    protected void initData() {
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep updating btn_code after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and re-enables the button so another code can be requested.
            btn_code.setText("获取验证码");
            switchCodeBtn(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            switchCodeBtn(false);
            // Shows the whole seconds left, rounded down: 59500 ms displays "59s". Disabling the
            // button on every tick keeps it off for the whole countdown.
            btn_code.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
