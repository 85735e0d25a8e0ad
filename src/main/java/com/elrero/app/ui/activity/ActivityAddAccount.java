/*
 * Signs the user in to an additional account by phone and password. gotoLogin checks both inputs,
 * shows a dialog and sends a login request. OnResponse then logs the returned user into the chat
 * service through HxHelper. On chat success the user, carrying the password typed here, is added
 * to Global's account list and the activity returns RESULT_OK; every other outcome dismisses the
 * dialog and finishes. initData must create the dialog before gotoLogin can show it.
 */
package com.elrero.app.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.easemob.EMCallBack;
import com.elrero.app.domain.LoginUser;
import com.elrero.app.domain.User;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.hx.util.HxHelper;
import com.elrero.util.JsonHelper;
import com.elrero.util.UiKit;
import com.elrero.widget.AddAccoutDialog;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddAccount extends BaseActivity {
    @Bind(R.id.edt_pwd)
    EditText edt_pwd;
    @Bind(R.id.edt_phone)
    EditText edt_phone;
    @Bind(R.id.chk_pwd)
    CheckBox chk_pwd;
    @Bind(R.id.rel_content)
    RelativeLayout rel_content;
    /**
     * Request tag passed to login and matched in OnResponse to route the reply.
     */
    private final int TAG_ACCUONT_LOGIN=100;
    String phone;
    String pwd;
    private AddAccoutDialog pd;

    @OnClick(R.id.chk_pwd)
    void showPwd(){
        if(chk_pwd.isChecked()){
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else {
            edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
    @OnClick(R.id.btn_ok)
    void gotoLogin(){
        // Both values are trimmed, so input of only spaces counts as empty and shakes the field
        // instead of sending. The phone is checked first, so with both empty only the phone field
        // shakes.
        phone= edt_phone.getText().toString().trim();
        pwd=edt_pwd.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            YoYo.with(Techniques.Shake).playOn(edt_phone);
            return;
        }if(TextUtils.isEmpty(pwd)){
            YoYo.with(Techniques.Shake).playOn(edt_pwd);
            return;
        }
        // The dialog stays up until onFailure, a response without a user or a chat login callback dismisses it.
        pd.show();
        getApiEngine().login(phone,pwd, TAG_ACCUONT_LOGIN);
    }
    @Override
    protected void initData() {
        super.initData();
        pd=new AddAccoutDialog(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_account);
    }

    /**
     * A failed request closes the dialog and leaves without calling setResult, so the caller gets
     * the default cancelled result.
     */
    @Override
    public void onFailure(int tag) {
        super.onFailure(tag);
        pd.dismiss();
        finish();
    }

    @Override
    public void OnResponse(JSONObject response, int tag,Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag){
            case TAG_ACCUONT_LOGIN:
                // Only a non-null user starts the chat login; without one, the dialog closes and
                // the activity finishes.
                final LoginUser loginUser=(LoginUser) JsonHelper.getObject(response.getJSONObject("data"),LoginUser.class);
                if(loginUser.getUser()!=null){
                    HxHelper.getInstance().login(loginUser.getUser().getHxAccount(),loginUser.getUser().getHxPassword(),new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // The dialog, the fields and finish are touched only from a runnable
                            // posted to the main thread.
                            UiKit.runOnMainThreadAsync(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    User user=loginUser.getUser();
                                    // The password is read from the field again at success time
                                    // and stored on the user before it joins the account list.
                                    user.setPassword(edt_pwd.getText().toString().trim());//储存密码
                                    Global.addAccoutList(user);//添加的存在list里
                                    setResult(RESULT_OK);//成功让activity返回
                                    finish();
                                }
                            });
                        }
                        @Override
                        public void onError(int i, String s) {
                            UiKit.runOnMainThreadAsync(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();//移除dialog
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }else {
                    pd.dismiss();
                    finish();
                }
                break;
        }
    }
}
