/*
 * Points-rules screen that shows the score passed in the launching intent and fetches rule content
 * from the server into a web view. initData sets the score text and sends the request tagged
 * TAG_GET_PROTOCOL. onDataBinding matches that tag and loads the returned content as HTML.
 */
package com.cylafen.tattoo.ui;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.ProtocolEntity;
import com.cylafen.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIntegralRules extends BaseActivity {
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.rule_score)
    TextView mScore;
    private final int TAG_GET_PROTOCOL = 200;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_integral_rule);
    }

    @Override
    protected void initData() {
        String userScore = getIntent().getStringExtra("userScore");
        // The score text is replaced only when the userScore extra passes StringUtil's check;
        // otherwise the layout's own text stays.
        if (StringUtil.isNotNullString(userScore)) {
            mScore.setText(userScore);
        }
        RequestParams params = new RequestParams();
        // Same endpoint as the help screen, but asking for entry 73.
        params.put("detailno", 73);
        request("app/setting/detail", params, TAG_GET_PROTOCOL, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initTitleBar() {
        // The left button's default click is set before the base title bar setup runs.
        setLeftButtonDefaultClick();
        super.initTitleBar();
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_GET_PROTOCOL:
                // A missing info key throws JSONException out of this method; a null entity leaves
                // the web view empty.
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
