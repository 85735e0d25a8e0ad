/*
 * Shows the text of a single notice. initData sends the intent's id as noticeId to
 * "app/notice/info" under TAG_GET_DETAIL. onDataBinding parses the reply's noticeInfo object into
 * a Discuss and writes its content into the TextView.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.Discuss;
import com.cylafen.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDiscussTopDetail extends BaseActivity {

    @Bind(R.id.content)
    TextView contentTextView;

    public static String ARG_ID = "discussId";

    private final int TAG_GET_DETAIL = 200;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discuss_top_detail);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Falls back to "-1" when the key is absent. The intent must still carry some extras,
        // because getExtras can return null.
        String id  = extras.getString(ARG_ID, "-1");
        RequestParams params = new RequestParams();
        params.put("noticeId", id);
        request("app/notice/info", params, TAG_GET_DETAIL, null);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag){
            case TAG_GET_DETAIL:
                // getJSONObject throws JSONException when noticeInfo is missing. If JsonHelper
                // returns null, the text stays as it is.
                Discuss discuss = (Discuss) JsonHelper.getObject(response.getJSONObject("noticeInfo"), Discuss.class);
                if(discuss != null){
                    contentTextView.setText(discuss.getNoticeContent());
                }
                break;
        }
    }
}
