/*
 * Displays competition rules that arrive in the intent as an HTML string, rendering them in a
 * custom web view once the layout is set.
 */
package com.cylafen.tattoo.ui;

import butterknife.Bind;

import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomWebView;
import com.renvinix.tattoo.R;

/**
 * 比赛规则
 */
public class ActivityCompetitionRules extends BaseActivity {

    public static final String ARG_RULE = "rules";
    @Bind(R.id.webview)
    CustomWebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_rule);
    }

    @Override
    protected void initTitleBar() {
        // The default back behaviour is set before the base title bar setup runs.
        setLeftButtonDefaultClick();
        super.initTitleBar();
    }

    @Override
    protected void initData() {
        // The key read here has the same value as ARG_RULE.
        String rules = getIntent().getStringExtra("rules");
        // The extra is loaded as HTML with UTF-8 encoding, not URL-escaped, so '#' and '%' are kept.
        webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", null);
    }

    @Override
    protected void initEvent() {

    }
}
