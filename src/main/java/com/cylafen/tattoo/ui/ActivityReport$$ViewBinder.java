/*
 * Connects the report screen's account and reason fields to ActivityReport and sends debounced
 * taps on the submit button to submit(). A missing view raises an error while binding. unbind
 * clears the two fields but leaves the button's listener attached.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityReport$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityReport>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_activity_report_account, "field 'reportAccount'");
    target.reportAccount = finder.castView(view, R.id.et_activity_report_account, "field 'reportAccount'");
    view = finder.findRequiredView(source, R.id.et_activity_report_content_reason, "field 'reportReason'");
    target.reportReason = finder.castView(view, R.id.et_activity_report_content_reason, "field 'reportReason'");
    view = finder.findRequiredView(source, R.id.btn_activity_report_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.reportAccount = null;
    target.reportReason = null;
  }
}
