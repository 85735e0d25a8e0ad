/*
 * Binds ActivityHistoryRank's webview view to its webView field, casting it to CustomWebView;
 * unbind clears that field again. Binding fails if the layout lacks that id.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cylafen.widget.CustomWebView;
import com.renvinix.tattoo.R;

public class ActivityHistoryRank$$ViewBinder<T extends ActivityHistoryRank> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (CustomWebView) finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
