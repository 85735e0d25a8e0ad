/*
 * Binds ActivityIntegralRules's web view and score text view by id, casting each to its field
 * type; unbind nulls both fields. Both lookups are required, so a layout lacking either id makes
 * binding fail with the quoted field name.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityIntegralRules$$ViewBinder<T extends ActivityIntegralRules> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rule_score, "field 'mScore'");
    target.mScore = (TextView) finder.castView(view, R.id.rule_score, "field 'mScore'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.mScore = null;
  }
}
