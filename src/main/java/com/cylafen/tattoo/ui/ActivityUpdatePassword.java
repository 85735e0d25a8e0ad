/*
 * Lets a user change their password. initView reads the userId extra, and initEvent toggles each
 * field between masked and plain text with its check box. submit checks the input and posts the
 * change request, and onDataBinding finishes the screen when the server's Result is 0.
 */
package com.cylafen.tattoo.ui;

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

public class ActivityUpdatePassword extends BaseActivity {
    /**
     * Replaced in initView by the "userId" extra, which is null when the intent has no such extra.
     */
    private String userId = "";
    @Bind(R.id.update_password_former)
    EditText mFormerPwd;
    @Bind(R.id.update_password_new)
    EditText mNewPwd;
    @Bind(R.id.update_password_new_state)
    CheckBox mNewPwdState;
    @Bind(R.id.update_password_former_state)
    CheckBox mFormerPwdState;

    @OnClick(R.id.update_password_save)
    void submit() {
        // Concatenating with "" turns the Editable into a String.
        String formerPwd = mFormerPwd.getText() + "";
        String newPwd = mNewPwd.getText() + "";

        if (StringUtil.isNullString(formerPwd) || StringUtil.isNullString(newPwd)) {
            MyToast.showShort("原密码和新密码不能为空");
        } else if (!newPwd.matches("^.{6,20}$")) {
            MyToast.showShort("请输入6-20位密码");
        } else {
            final RequestParams requestParams = new RequestParams();
            requestParams.put("userId", userId);
            requestParams.put("npwd", newPwd);
            requestParams.put("opwd", formerPwd);
            // Tag 121 is the case onDataBinding looks for when it handles the reply.
            post("app/user/change/password", requestParams, 121, null);
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_update_password);
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // 勾选时明文显示密码，取消时隐藏
        mFormerPwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mFormerPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    mFormerPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        mNewPwdState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    @Override
    protected void onDataBinding(JSONObject jo, int tag) throws JSONException {
        switch (tag) {
            case 121:
                // Any other Result leaves the screen open, with no message from this method.
                if (jo.getInt("Result") == 0) {
                    MyToast.showShort("修改成功");
                    finish();
                }
                break;
        }
        // The base class gets the response after the switch, for every tag.
        super.onDataBinding(jo, tag);
    }
}
