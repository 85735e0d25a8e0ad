/*
 * Connects the new-password field and the visibility checkbox to ActivityResetPassword and sends
 * debounced taps on the save button to save(). unbind clears both fields, and the listener stays
 * attached.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityResetPassword$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityResetPassword>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_pwd_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.reset_pwd_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.reset_pwd_password_state, "field 'mPwdState'");
    target.mPwdState = finder.castView(view, R.id.reset_pwd_password_state, "field 'mPwdState'");
    view = finder.findRequiredView(source, R.id.reset_pwd_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPassword = null;
    target.mPwdState = null;
  }
}
