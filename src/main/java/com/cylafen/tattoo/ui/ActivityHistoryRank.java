/*
 * Shows a history leaderboard by loading the HTML string from the launching intent into a web
 * view; it makes no network request of its own.
 */
package com.cylafen.tattoo.ui;

import butterknife.Bind;

import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomWebView;
import com.renvinix.tattoo.R;

public class ActivityHistoryRank extends BaseActivity {
    /**
     * Intent extra key under which callers pass the HTML to display.
     */
    public static final String ARG_DATA = "data";

    @Bind(R.id.webview)
    CustomWebView webView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_simple_webview);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitle("历史排行榜");
    }

    @Override
    protected void initData() {
        String rules = getIntent().getStringExtra(ARG_DATA);
        // A null base URL leaves relative links in the HTML with nothing to resolve against.
        webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", null);
    }

    @Override
    protected void initEvent() {

    }
}
