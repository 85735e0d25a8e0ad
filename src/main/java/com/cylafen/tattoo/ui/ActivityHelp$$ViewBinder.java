/*
 * Wires ActivityHelp's views for ButterKnife. bind looks up the web view and three clickable views
 * by id in the given source and stores the web view on the target. Each clickable view's clicks go
 * to the matching target method through a debouncing listener. unbind clears only the web view
 * field and leaves the listeners on the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityHelp$$ViewBinder<T extends ActivityHelp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without any one of these ids stops binding.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.customer_service, "method 'customerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.customerService();
      }
    });
    view = finder.findRequiredView(source, R.id.report, "method 'report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.report();
      }
    });
    view = finder.findRequiredView(source, R.id.chat, "method 'chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chat();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
