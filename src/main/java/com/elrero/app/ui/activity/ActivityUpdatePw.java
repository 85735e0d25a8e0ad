/*
 * Lets the user change the password: two password fields, each with a checkbox that toggles
 * whether its text is visible, and a confirm button that checks the input and posts both values
 * through the API engine. On a successful reply the stored login and auto-login flags are cleared,
 * and the app restarts at the login screen in a new task.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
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

public class ActivityUpdatePw extends BaseActivity {

	@Bind(R.id.edt_oldpwd)
	EditText edt_oldpwd;
	@Bind(R.id.edt_newpwd)
	EditText edt_newpwd;
	@Bind(R.id.chk_new)
	CheckBox chk_new;
	@Bind(R.id.chk_old)
	CheckBox chk_old;

	/**
	 * Tag sent with the request and matched again in OnResponse to pick out this reply.
	 */
	private final int GET_API_USER_I_PASSWORD_UPDATE = 201;
	@OnClick(R.id.chk_new)
	void showNewPw(){
		// Both branches keep TYPE_CLASS_TEXT, because a variation flag only qualifies a class.
		if(chk_new.isChecked())
			edt_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		else
			edt_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	@OnClick(R.id.chk_old)
	void showOldPw(){
		if(chk_old.isChecked())
			edt_oldpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		else
			edt_oldpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	@OnClick(R.id.btn_ok)
	void gotoUpdatePw(){
		String oldpw = edt_oldpwd.getText().toString().trim();
		String newpw = edt_newpwd.getText().toString().trim();
		// Trimming first makes whitespace-only input count as empty; only the first empty field
		// shakes, and no request is sent.
		if(TextUtils.isEmpty(oldpw)){
			YoYo.with(Techniques.Shake).playOn(edt_oldpwd);
		}else if(TextUtils.isEmpty(newpw)){
			YoYo.with(Techniques.Shake).playOn(edt_newpwd);
		}else{
			RequestParams rp = new RequestParams();
			rp.put("oldPassword", oldpw);
			rp.put("password", newpw);
			getApiEngine().updateLoginStatusPassWd(rp, GET_API_USER_I_PASSWORD_UPDATE);
		}
	}

	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		super.OnResponse(response, tag, extra);
		switch (tag) {
		case GET_API_USER_I_PASSWORD_UPDATE:
			int data = response.getInt("data");
			if(data==1){
				Global.setLoginStatus(false);
				Global.setAutoLogin(false);
				MyToast.showShort("已修改");
				// CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return
				// to the old session.
				forward(ActivityLogin.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_update_pw);
	}
}
