/*
 * Help screen that loads support content from the server into a web view and offers three actions:
 * dialing the support number, opening the report screen and chatting with the official account.
 * initData sends the request tagged TAG_GET_HELP. onDataBinding matches that tag and renders the
 * HTML content of the returned info object.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.ProtocolEntity;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ConfirmDialog;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHelp extends BaseActivity {
    /**
     * Tag passed to request and matched in onDataBinding to recognise the help-content response.
     */
    private final int TAG_GET_HELP = 200;
    @Bind(R.id.webview)
    WebView webView;

    @OnClick(R.id.customer_service)
    void customerService() {
        String tel = getResources().getString(R.string.customer_service_tel);
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    @OnClick(R.id.report)
    void report() {
        forward(ActivityReport.class);
    }

    @OnClick(R.id.chat)
    void chat() {
        // Chat needs a logged-in user; otherwise a confirm dialog offers to go to the login
        // screen.
        if (Global.getLoginStatus()) {
            Intent intent = new Intent(this, ActivityChat.class);
            intent.putExtra("nickname", "纹讯官方账号");
            // The chat always opens with this fixed nickname and user id rather than a chosen
            // contact.
            intent.putExtra("userId", "4000000000");
            startActivity(intent);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, "提示", "需要登陆才能与客服沟通，立即去登陆？");
            dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                @Override
                public void onClick(View v) {
                    forward(ActivityLogin.class);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // detailno selects which setting detail the server returns; this screen asks for entry 71.
        params.put("detailno", 71);
        request("app/setting/detail", params, TAG_GET_HELP, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_GET_HELP:
                // A missing info key makes getJSONObject throw JSONException out of this method; a
                // null entity leaves the web view empty.
                ProtocolEntity entity = (ProtocolEntity) JsonHelper.getObject(response.getJSONObject("info"), ProtocolEntity.class);
                if (entity != null) {
                    webView.loadDataWithBaseURL(null, entity.getContent(), "text/html", "UTF-8", null);
                }
                break;
            default:
                break;
        }
    }
}
