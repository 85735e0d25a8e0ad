/*
 * Generated view binding for ActivityAgreement: bind looks up the required R.id.webview view in
 * the source and assigns it to webView, and unbind clears that reference again.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityAgreement$$ViewBinder<T extends ActivityAgreement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
