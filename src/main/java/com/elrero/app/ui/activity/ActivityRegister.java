/*
 * Runs phone-number registration as a chain of tagged network requests. Pressing the code button
 * validates the phone and asks for a verification code; success starts a 60-second countdown on
 * that button and failure resets it. Pressing register validates all fields and first has the
 * server check the code, and only when that check answers does OnResponse send the actual
 * registration, whose answer shows a toast and closes the screen. The tag constants route each
 * asynchronous reply to its step, and the timer is created in initData and cancelled in onDestroy.
 */
package com.elrero.app.ui.activity;

import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegister extends BaseActivity {


    @Bind(R.id.btn_code)
    Button btn_code;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.edt_code)
    EditText edt_code;
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;
    @Bind(R.id.aie)
    CheckBox aie;
    @Bind(R.id.btn_register)
    Button btn_register;

    /**
     * Countdown for the code button; it stays null until initData runs, and OnResponse and
     * onFailure both use it.
     */
    private TimeCount time;
    /**
     * Request tags passed to getApiEngine and handed back to OnResponse and onFailure; they must
     * stay distinct so the switches there pick the right step.
     */
    private final int GET_API_CAPTHCA_REGIST = 100;
    private final int APP_USER_REGIST = 200;
    private final int GET_API_CAPTHCA_CHECK_REGIST = 201;

    @OnClick(R.id.btn_code)
    void senCode() {
        if (TextUtils.isEmpty(edt_phone.getText().toString().trim())) {
            YoYo.with(Techniques.Shake).playOn(edt_phone);
        } else {
            // The pattern requires exactly 11 digits, the first a 1 and the second one of 3 to 9:
            // 13812345678 passes, while 12812345678 and 1381234567 fail.
            if (!edt_phone.getText().toString().trim().matches("[1][3456789]\\d{9}")) {
                MyToast.showShort("手机号格式不对");
                YoYo.with(Techniques.Shake).playOn(edt_phone);
            } else {
                RequestParams rp = new RequestParams();
                rp.put("phone", edt_phone.getText().toString().trim());
                getApiEngine().getRegisterCapthca(rp, GET_API_CAPTHCA_REGIST);
            }
        }
    }

    @OnClick(R.id.btn_register)
    void register() {
        if (validatorText()) {
            RequestParams rp = new RequestParams();
            rp.put("phone", edt_phone.getText().toString().trim());
            rp.put("capthca", edt_code.getText().toString().trim());
            getApiEngine().getCheckRegisterCapthca(rp, GET_API_CAPTHCA_CHECK_REGIST);
        }
    }

    @OnClick(R.id.aie)
    void aie() {
        if (aie.isChecked()) {
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Checks phone, code and password in that order and stops at the first failure, shaking that
     * field. It returns true only when all three are non-empty and the phone matches the same
     * 11-digit pattern as senCode; password length and content are not checked here.
     */
    private boolean validatorText() {
        boolean flag = false;
        String phoneStr = edt_phone.getText().toString().trim();
        String pasStr = edt_pwd.getText().toString().trim();
        String codstr = edt_code.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            YoYo.with(Techniques.Shake).playOn(edt_phone);
        } else if (!phoneStr.matches("[1][3456789]\\d{9}")) {
            MyToast.showShort("手机号格式不正确");
            YoYo.with(Techniques.Shake).playOn(edt_phone);
        } else if (TextUtils.isEmpty(codstr)) {
            MyToast.showShort("验证码不能为空");
            YoYo.with(Techniques.Shake).playOn(edt_code);
        } else if (TextUtils.isEmpty(pasStr)) {
            YoYo.with(Techniques.Shake).playOn(edt_pwd);
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    public void switchRegistBtn(Boolean bol) {
        if (bol) {
            btn_register.setBackgroundResource(R.drawable.switch_bg_login_btn);
            btn_register.setClickable(true);

        } else {
            btn_register.setBackgroundResource(R.drawable.bg_login_gray_corner);
            btn_register.setClickable(false);

        }
    }

    /**
     * Greys out and disables the code button while the countdown runs, or restores its active look
     * and clickability.
     */
    public void switchCodeBtn(Boolean bol) {
        if (bol) {
            btn_code.setBackgroundResource(R.drawable.switch_bg_login_btn);
            btn_code.setClickable(true);

        } else {
            btn_code.setBackgroundResource(R.drawable.bg_login_gray_corner);
            btn_code.setClickable(false);

        }
    }

    @Override
    public void onFailure(int tag) {
        switch (tag) {
            case GET_API_CAPTHCA_REGIST:
                // Calling onFinish directly restores the code button as soon as the code request
                // fails.
                time.onFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_CAPTHCA_REGIST:
                time.start();
                break;
            case APP_USER_REGIST:
                MyToast.show("注册成功", Toast.LENGTH_LONG, 0);
                finish();
                break;
            case GET_API_CAPTHCA_CHECK_REGIST:
                // The server accepted the code, so registration is sent with the same trimmed
                // phone and code plus the password, all read again from the fields at this moment.
                RequestParams rp = new RequestParams();
                rp.add("capthca", edt_code.getText().toString().trim());
                rp.add("phone", edt_phone.getText().toString().trim());
                rp.add("password", edt_pwd.getText().toString().trim());
                rp.add("type", "1");
                getApiEngine().register(rp, APP_USER_REGIST);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // 60000 ms in total with 1000 ms ticks gives a label counting down in whole seconds.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            switchCodeBtn(true);
            btn_code.setText("获取验证码");
            btn_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            switchCodeBtn(false);
            // Integer division drops the fraction, so 42500 ms remaining shows 42s.
            btn_code.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
