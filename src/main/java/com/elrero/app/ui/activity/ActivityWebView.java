/*
 * Shows the page named by the intent's WEB_URL in a WebView with JavaScript on, keeping followed
 * links inside that view. It titles the screen from TITLE and offers a share popup filled from the
 * title, CONTENT, IMAGE and url. The back key steps back through the WebView's history before it
 * leaves the activity.
 */
package com.elrero.app.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrero.app.ui.base.BaseActivity;
import com.elrero.widget.PopupShare;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

public class ActivityWebView extends BaseActivity {
    private WebView webView;
    private String url;
    private String image;
    private String title;
    private String content;
    private PopupShare mPopupShare;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_activity_web_view);
    }

    @Override
    protected void initData() {
        super.initData();
        url=getIntent().getStringExtra("WEB_URL");
        title=getIntent().getStringExtra("TITLE");
        webView=(WebView)this.findViewById(R.id.webView);
        image=getIntent().getStringExtra("IMAGE");
        content=getIntent().getStringExtra("CONTENT");
        webView.loadUrl(url);// 让WebView加载页面。

        //设置webview如何打开新的页面。
        webView.setWebViewClient( new WebViewClient(){
            @Override
            //当打开新连接时，使用当前的 WebView，不会使用系统其他浏览器。
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loads the new link in this same view; returning true tells WebView the load is
                // handled here.
                view.loadUrl(url);
                return true;
            }
        } );
        webView.getSettings().setJavaScriptEnabled(true);//支持javascript
       setTitle(title);
        // A new popup is created on each tap, and it shares the starting url, not the page
        // currently shown.
        setRightButtonClick(R.drawable.bariconshare, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View v) {
                mPopupShare = new PopupShare(ActivityWebView.this, -1);
                mPopupShare.setShareContent(title, content, image, url);
                mPopupShare.show();
            }
        });
    }
    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only leaves the screen once the WebView has no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
