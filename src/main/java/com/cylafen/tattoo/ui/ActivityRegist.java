/*
 * Runs the user registration form. The user requests an SMS code for a phone number, fills in
 * nickname and password, picks one of five user types and a city, accepts the agreement and
 * submits. Both requests go through the base class post with a tag, and each reply comes back into
 * onDataBinding under the same tag. Three values are shared between handlers: type, set by
 * mListener; cityCode, set by onActivityResult; and the countdown time, created in initData,
 * started when a code reply succeeds and cancelled in onDestroy. onRegist reads type and cityCode.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.CityEntity;
import com.cylafen.view.BaseActivity;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRegist extends BaseActivity {
    @Bind(R.id.regist_nickname)
    EditText mNicknameEditText;

    @Bind(R.id.regist_agreement)
    TextView mAgreement;

    @Bind(R.id.regist_code)
    EditText mCodeEditText;

    @Bind(R.id.regist_city)
    TextView mCity;

    @Bind(R.id.regist_phone)
    EditText mPhoneEditText;

    @Bind(R.id.regist_send_code)
    Button mSendBtn;

    @Bind(R.id.regist_agree)
    CheckBox mAgreeCheckBox;

    @Bind(R.id.regist_type_train)
    CheckBox mTrainCheckBox;

    @Bind(R.id.regist_password_state)
    CheckBox mPwdStateCheckBox;

    @Bind(R.id.regist_type_store)
    CheckBox mStoreCheckBox;

    @Bind(R.id.regist_type_master)
    CheckBox mMasterCheckBox;

    @Bind(R.id.regist_password)
    EditText mPasswordEditText;

    @Bind(R.id.regist_type_personal)
    CheckBox mPersonalCheckBox;

    @Bind(R.id.regist_type_material)
    CheckBox mMterialCheckBox;

    /**
     * This request code is passed to startActivityForResult, and onActivityResult matches on it to
     * read the chosen city.
     */
    private final int REGIST_SEL_CITY = 6;
    /**
     * These two tags route each server reply in onDataBinding to the step that sent the request.
     */
    private final int TAG_VCODE = 201;// 获取验证码
    private final int TAG_REGIST = 202;// 注册

    /**
     * type stays null until a type box is tapped, and onRegist refuses to submit while it is null
     * or empty. cityCode holds the id of the chosen CityEntity.
     */
    private String type,cityCode;

    @OnClick(R.id.regist_choose_city)
    void chooseCity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySelDistrict.class);
        startActivityForResult(intent, REGIST_SEL_CITY);
    }

    @OnClick(R.id.regist_send_code)
    void sendCode() {
        // The regex must match the whole input: a 1, then a digit from 3 to 9, then nine more
        // digits. For example, 13812345678 passes, 12812345678 fails on its second digit, and a
        // 10-digit number fails on length.
        if (!mPhoneEditText.getText().toString().matches("[1][3456789]\\d{9}")) {
            MyToast.showShort("手机号码格式不对");
        } else {
            RequestParams params = new RequestParams();
            params.put("type", "01");
            params.put("phone", mPhoneEditText.getText().toString());
            // The button stays clickable until the reply arrives. Only a reply whose Result is 0
            // starts the countdown that locks it.
            post("app/captcha/save", params, TAG_VCODE, null);
        }
    }

    @OnClick(R.id.regist_regist_btn)
    void onRegist() {
        // Appending "" turns the Editable or CharSequence into a String.
        String phoneStr = mPhoneEditText.getText() + "";
        String codeStr = mCodeEditText.getText() + "";
        String passwordStr = mPasswordEditText.getText() + "";
        String nicknameStr = mNicknameEditText.getText() + "";
        String cityStr = mCity.getText() + "";

        // The checks run in order, and only the first one that fails shows its toast. Fields the
        // user types into also shake, but the nickname-length, type and agreement checks show a
        // toast only.
        if (StringUtil.isNullString(phoneStr)) {
            MyToast.showShort("手机号不能为空");
            YoYo.with(Techniques.Shake).playOn(mPhoneEditText);
        } else if (!phoneStr.matches("[1][3456789]\\d{9}")) {
            MyToast.showShort("手机号格式不对");
            YoYo.with(Techniques.Shake).playOn(mPhoneEditText);
        } else if (StringUtil.isNullString(codeStr)) {
            MyToast.showShort("验证码不能为空");
            YoYo.with(Techniques.Shake).playOn(mCodeEditText);
        } else if (StringUtil.isNullString(nicknameStr)) {
            MyToast.showShort("昵称不能为空");
            YoYo.with(Techniques.Shake).playOn(mNicknameEditText);
        } else if (nicknameStr.length() > 12) {
            MyToast.showShort("用户昵称不能超过12个字符");
        } else if (StringUtil.isNullString(type)) {
            MyToast.showShort("请选择类型");
        } else if (StringUtil.isNullString(passwordStr)) {
            MyToast.showShort("密码不能为空");
            YoYo.with(Techniques.Shake).playOn(mPasswordEditText);
        } else if (!passwordStr.matches("^.{6,20}$")) {
            MyToast.showShort("请输入6-20位密码");
            YoYo.with(Techniques.Shake).playOn(mPasswordEditText);
        } else if (!mAgreeCheckBox.isChecked()) {
            MyToast.showShort("请阅读纹讯服务协议");
        } else if (StringUtil.isNullString(cityStr)) {
            MyToast.showShort("请选择城市");
            YoYo.with(Techniques.Shake).playOn(mCity);
        }else{
            RequestParams params = new RequestParams();
            // Longitude and latitude are always sent as empty strings.
            params.put("longitude", "");
            params.put("latitude", "");
            params.put("type",type);
            // The city id comes from the picker result, and the display name comes from the label
            // text.
            params.put("city", cityCode);
            params.put("cityName", cityStr);
            params.put("username", nicknameStr);
            params.put("mobile", phoneStr);
            params.put("password",passwordStr);
            params.put("verifCode",codeStr);
            post("app/user/register", params, TAG_REGIST, null);
        }
    }

    /**
     * Counts down on the send-code button so that another code cannot be requested until the
     * countdown ends. initData builds it with 60000 ms in total and 1000 ms between ticks.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Re-enables the button and restores its label once the full period has passed.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            mSendBtn.setText("重新获取验证码");
            mSendBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendBtn.setClickable(false);
            mSendBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag)
            throws JSONException {
        // getInt throws JSONException if Result is missing or not a number, and that exception
        // leaves this method before super is called.
        switch (tag) {
            case TAG_VCODE:
                if (response.getInt("Result") == 0) {
                    time.start();
                }
                break;
            // This branch reads no field of the response. The toast and finish follow any reply
            // that arrives with this tag.
            case TAG_REGIST:
                MyToast.showShort("注册成功");
                finish();
                break;
            default:
                break;
        }
        // Both tags, and any other tag, are also passed to the base class after local handling.
        super.onDataBinding(response, tag);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The city is read only when the picker returns RESULT_OK, so a cancelled picker leaves
        // the previous label and cityCode in place. Every request code still reaches super.
        switch (requestCode) {
            case REGIST_SEL_CITY:
                if (resultCode == RESULT_OK) {
                    CityEntity c = (CityEntity) data.getSerializableExtra("city");
                    mCity.setText(c.getName());
                    cityCode = c.getId();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes the five type boxes act as a single choice. All five are unchecked, then the tapped
     * one is checked and its code stored. A CheckBox toggles itself before its click listener
     * runs, so tapping the box that is already selected turns it off first, and this listener
     * turns it back on.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetCb();
            switch (view.getId()) {
                case R.id.regist_type_personal:// 个人
                    mPersonalCheckBox.setChecked(true);
                    type = "01";
                    break;
                case R.id.regist_type_master:// 主刺
                    mMasterCheckBox.setChecked(true);
                    type = "02";
                    break;
                case R.id.regist_type_store:// 工作室/机构
                    mStoreCheckBox.setChecked(true);
                    type = "03";
                    break;
                case R.id.regist_type_material:// 原料商/者
                    mMterialCheckBox.setChecked(true);
                    type = "04";
                    break;
                case R.id.regist_type_train:// 培训
                    mTrainCheckBox.setChecked(true);
                    type = "05";
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears only the check marks. type keeps its value until the next case in mListener sets it.
     */
    protected void resetCb() {
        mPersonalCheckBox.setChecked(false);
        mMasterCheckBox.setChecked(false);
        mMterialCheckBox.setChecked(false);
        mStoreCheckBox.setChecked(false);
        mTrainCheckBox.setChecked(false);
    }

    @Override
    protected void initData() {
        // onDataBinding calls time.start() without a null check, so the timer must exist before a
        // code reply arrives.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void initEvent() {
        // Switches the password field between visible and masked text input.
        mPwdStateCheckBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean b) {
                if (b) {
                    mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // All five type boxes share one listener, which tells them apart by view id.
        mPersonalCheckBox.setOnClickListener(mListener);
        mMasterCheckBox.setOnClickListener(mListener);
        mMterialCheckBox.setOnClickListener(mListener);
        mStoreCheckBox.setOnClickListener(mListener);
        mTrainCheckBox.setOnClickListener(mListener);

        mAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forward(ActivityAgreement.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, so onTick and onFinish do not touch mSendBtn after
        // the screen is destroyed. The check covers the case where initData never ran.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private TimeCount time;
}
