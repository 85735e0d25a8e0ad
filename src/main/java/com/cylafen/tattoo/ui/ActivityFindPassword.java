/*
 * Drives a two-step password recovery screen. A valid phone number sends a type "03" captcha
 * request, and a reply with Result 0 starts a 60-second countdown that keeps the send button
 * unclickable. nextStep checks the phone and code and posts them for verification; the reply under
 * tag 4444 forwards the stored phone number to ActivityResetPassword and closes this screen. Tags
 * 3333 and 4444 are how onDataBinding tells the two replies apart.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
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

/**
 * 
 * @Classname ActivityFindPassword
 * @Description 找回密码
 *
 */
public class ActivityFindPassword extends BaseActivity {

	@Bind(R.id.forget_pwd_phone) EditText mPhone;
	@Bind(R.id.forget_pwd_send_code) Button mSendCode;
	@Bind(R.id.forget_pwd_code) EditText mCode;
	private TimeCount time;
	private String phoneStr = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_find_password);
	}
	
	@Override
	protected void initData() {
		// 60 000 ms in 1 000 ms steps gives about sixty ticks. It is created here so the 3333
		// reply can start it and onDestroy can cancel it.
		time = new TimeCount(60000, 1000);
	}
	
	@Override
	protected void initEvent() {
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks and onFinish from touching mSendCode after the screen is
		// gone.
		if(time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	@OnClick(R.id.forget_pwd_send_code)
	void sendCode(){
		String phoneStr = mPhone.getText().toString();
		// Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. Anything
		// else only shows a toast and sends nothing.
		if(!phoneStr.matches("[1][3456789]\\d{9}")) {
			MyToast.showShort("手机号码格式不对");
		} else {
			RequestParams params = new RequestParams();
			params.put("type", "03");
			params.put("phone", mPhone.getText().toString());
			request("app/captcha/save", params, 3333, null);
		}
	}
	
	@Override
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
		switch(tag) {
		case 3333:
			// Only Result 0 starts the countdown; any other value leaves the button clickable for
			// another try.
			if(response.getInt("Result")==0) {
				time.start();
			}
			break;
		case 4444:
			Bundle bundle = new Bundle();
			bundle.putString("phone", phoneStr);
			forward(ActivityResetPassword.class, bundle);
			finish();
			break;
		}
		// The parent handler runs after the tag-specific branch for both tags.
		super.onDataBinding(response, tag);
	}
	
	@OnClick(R.id.forget_pwd_next_step)
	void nextStep() {
		// Stored in the field rather than a local because the 4444 reply reads it later to pass on
		// under "phone".
		phoneStr = "" + mPhone.getText();
		String codeStr = mCode.getText() + "";
		
		if(StringUtil.isNullString(phoneStr)) {
			MyToast.showShort("手机号不能为空");
		} else if(!phoneStr.matches("[1][3456789]\\d{9}")) {
			MyToast.showShort("手机号格式不对");
		} else if(StringUtil.isNullString(codeStr)) {
			MyToast.showShort("验证码不能为空");
		} else {
			//验证验证码
			RequestParams params = new RequestParams();
			params.put("mobile", phoneStr);
			params.put("type", "03");
			params.put("verifCode", codeStr);
			// The verification reply comes back through onDataBinding with tag 4444.
			post("/app/captcha/check", params, 4444, null);
		}
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mSendCode.setText("重新获取验证码");
			mSendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mSendCode.setClickable(false);
			// Shows whole seconds left, rounded down: 45 800 ms shows 45.
			mSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

	}

}
