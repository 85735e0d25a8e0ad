/*
 * Lets the current user report an account by nickname with a written reason. submit checks that
 * both fields are filled in and posts them together with Global.getUid(). The reply comes back in
 * onDataBinding, which closes the screen on success.
 */
package com.cylafen.tattoo.ui;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.common.Global;
import com.cylafen.view.BaseActivity;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityReport extends BaseActivity {
    @Bind(R.id.et_activity_report_account)
    EditText reportAccount;

    @Bind(R.id.et_activity_report_content_reason)
    EditText reportReason;

    private final int TAG_REPORT = 200;

    @OnClick(R.id.btn_activity_report_submit)
    void submit() {
        // isEmpty is true only for empty text, so whitespace-only input passes. A failed check
        // shakes the field without showing a toast.
        if (TextUtils.isEmpty(reportAccount.getText())) {
            YoYo.with(Techniques.Shake).playOn(reportAccount);
        } else if (TextUtils.isEmpty(reportReason.getText())) {
            YoYo.with(Techniques.Shake).playOn(reportReason);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", Global.getUid());
            params.put("nickname", reportAccount.getText().toString());
            params.put("discription", reportReason.getText().toString());
            post("app/report/save", params, TAG_REPORT, null);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        // Unlike the other screens, this one passes the reply to the base class before handling it
        // locally.
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_REPORT:
                // optString turns a numeric Result of 0 into "0", and it falls back to "-1" when
                // Result is absent. So a reply without Result counts as a failure.
                if (response.optString("Result", "-1").equals("0")) {
                    MyToast.showShort("举报成功");
                    finish();
                } else {
                    MyToast.showShort("举报失败");
                }
                break;
        }
    }
}
