/*
 * Sets a new password for a phone number whose code was obtained before this screen opened.
 * initData takes the phone and code from the launching intent's extras, and gotoResetPw validates
 * the two typed passwords and sends the password with those values under one request tag. When
 * OnResponse receives that tag, it shows a toast, turns auto-login off and returns to the login
 * screen.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResetPass extends BaseActivity {

    @Bind(R.id.edt_pwd)
    EditText edt_pwd;
    @Bind(R.id.edt_repwd)
    EditText edt_repwd;
    @Bind(R.id.aie)
    CheckBox aie;
    @Bind(R.id.repassaie)
    CheckBox repassaie;
    @Bind(R.id.btn_ok)
    Button btn_ok;

    /**
     * Filled from intent extras in initData and sent unchanged with the update, so the launching
     * intent must carry both keys.
     */
    private String capthca;
    private String phone;
    private Context mcontext;

    private final int GET_API_USER_PASSWORD_UPDATE = 100;

    @OnClick(R.id.aie)
    void aie() {
        if (aie.isChecked()) {
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.repassaie)
    void repassaie() {
        if (repassaie.isChecked()) {
            edt_repwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edt_repwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.btn_ok)
    void gotoResetPw() {
        if (!validatorText()) {
            return;
        }
        RequestParams rp = new RequestParams();
        rp.put("password", edt_pwd.getText().toString().trim());
        rp.put("phone", phone);
        rp.put("capthca", capthca);
        getApiEngine().updatePassWd(rp, GET_API_USER_PASSWORD_UPDATE);
    }

    /**
     * Checks run in the order empty password, empty repeat, mismatch, then length, and the first
     * failure decides the feedback. After trimming, 6 to 20 characters of any kind pass: abc123
     * passes, abc12 fails.
     */
    private boolean validatorText() {
        boolean flag = false;
        String pws = edt_pwd.getText().toString().trim();
        String repwd = edt_repwd.getText().toString().trim();
        if (TextUtils.isEmpty(pws)) {
            YoYo.with(Techniques.Shake).playOn(edt_pwd);
        } else if (TextUtils.isEmpty(repwd)) {
            YoYo.with(Techniques.Shake).playOn(edt_repwd);
        } else if (!repwd.equals(pws)) {
            MyToast.showShort("两次密码输入不相等");
        } else if (!pws.matches("^.{6,20}$")){
            MyToast.showShort("请输入6-20位密码");
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_activity_reset);
    }

    @Override
    protected void initData() {
        super.initData();
        mcontext = this;
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        capthca = bundle.getString("capthca");

    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_USER_PASSWORD_UPDATE:
                MyToast.showShort("密码修改成功");
                Intent itn = new Intent(mcontext, ActivityLogin.class);
                // CLEAR_TOP removes activities stacked above an existing login screen in the task,
                // so going back does not return into the reset flow.
                itn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(itn);
                Global.setAutoLogin(false);
                finish();

                break;
            default:
                break;
        }
    }
}
