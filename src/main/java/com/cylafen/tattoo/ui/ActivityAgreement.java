/*
 * Screen that shows an agreement text. initData requests a settings detail record tagged
 * TAG_GET_AGREEMENT. When the response with that tag arrives, onDataBinding maps its "info" object
 * to a ProtocolEntity and renders the entity's HTML content in the bound WebView.
 */
package com.cylafen.tattoo.ui;

import android.webkit.WebView;

import butterknife.Bind;

import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.ProtocolEntity;
import com.cylafen.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAgreement extends BaseActivity {

	@Bind(R.id.webview)
	WebView webView;

	private final int TAG_GET_AGREEMENT = 200;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_agreement);

	}

	@Override
	protected void initData() {
		RequestParams params = new RequestParams();
		params.put("detailno", 72);
		// The tag given here is what routes the response to the TAG_GET_AGREEMENT case in
		// onDataBinding; no extra callback is passed.
		request("app/setting/detail", params, TAG_GET_AGREEMENT, null);

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void onDataBinding(JSONObject response, int tag)
			throws JSONException {
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_GET_AGREEMENT:
			ProtocolEntity entity = (ProtocolEntity) JsonHelper.getObject(
					response.getJSONObject("info"), ProtocolEntity.class);
			if (entity != null) {
				// With a null base URL, relative links in the content resolve against no site, and
				// the string is rendered as UTF-8 HTML. If mapping yields null, the WebView stays
				// empty.
				webView.loadDataWithBaseURL(null, entity.getContent(),
						"text/html", "UTF-8", null);
			}
			break;

		default:
			break;
		}		
	}
}
