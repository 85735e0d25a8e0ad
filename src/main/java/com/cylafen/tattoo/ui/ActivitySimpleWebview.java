package com.cylafen.tattoo.ui;

import butterknife.Bind;

import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomWebView;
import com.renvinix.tattoo.R;

/**
 * Shows the HTML string passed in "data", with an optional title passed in "title".
 */
public class ActivitySimpleWebview extends BaseActivity {
    public static final String ARG_TITLE = "title";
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
        // Without the extra, the title set by the base class stays.
        if (getIntent().hasExtra(ARG_TITLE)){
            String title = getIntent().getStringExtra(ARG_TITLE);
            setTitle(title);
        }
    }

    @Override
    protected void initData() {
        final String rules = getIntent().getStringExtra(ARG_DATA);
        // The encoding argument tells the WebView how to read the text. The data is not
        // URL-escaped, so '#' and '%' in the HTML are kept as they are.
        webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", null);
    }

    @Override
    protected void initEvent() {

    }
}
