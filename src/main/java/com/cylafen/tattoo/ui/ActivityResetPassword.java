/*
 * Sets a new password for the phone number that the launching Intent carries in its "phone" extra.
 * save checks the length and posts the phone and password under tag 5555. When a reply arrives
 * under that tag, onDataBinding returns to the login screen. A checkbox toggles whether the
 * password is shown.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.StringUtil;
import com.cylafen.view.BaseActivity;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityResetPassword extends BaseActivity {
    @Bind(R.id.reset_pwd_password)
    EditText mPassword;

    @Bind(R.id.reset_pwd_password_state)
    CheckBox mPwdState;

    private String phoneStr = "";
    /**
     * Set in initView and used as the context for the login Intent.
     */
    private Context mContext;

    @OnClick(R.id.reset_pwd_save)
    void save() {
        // The phone number is read from the launching Intent on every tap. The local variable
        // hides the field of the same name.
        String phoneStr = getIntent().getStringExtra("phone");
        String passwordStr = mPassword.getText() + "";
        if (StringUtil.isNullString(passwordStr)) {
            MyToast.showShort("密码不能为空");
        } else if (!passwordStr.matches("^.{6,20}$")) {
            MyToast.showShort("请输入6-20位密码");
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", phoneStr);
            params.put("pwd", passwordStr);

            // The literal 5555 is the tag that onDataBinding matches. The two values must stay
            // equal.
            post("app/user/reset/password", params, 5555, null);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password);
        mContext = this;
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag)
            throws JSONException {
        switch (tag) {
            case 5555:
                MyToast.showShort("密码修改成功");
                Intent intent = new Intent(mContext, ActivityLogin.class);
                // If ActivityLogin is already in the task, CLEAR_TOP removes the activities above
                // it so the user lands on that existing login screen. finish also closes this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        // The base class receives the reply after local handling, and for tag 5555 that is after
        // finish has been called.
        super.onDataBinding(response, tag);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Switches the password field between visible and masked text input, the same way the
        // registration screen does.
        mPwdState.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean b) {
                if (b) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }
}
