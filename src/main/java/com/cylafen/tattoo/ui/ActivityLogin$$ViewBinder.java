/*
 * Binds ActivityLogin's views by id: the phone and password fields, the remember-password and
 * show-password check boxes, and the forget-password and register views. Clicks on the login
 * button go to doLogin through a debouncing listener, which ignores repeated clicks in quick
 * succession, so a double tap does not start two logins. unbind nulls the six fields and leaves
 * the listener attached.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityLogin$$ViewBinder<T extends ActivityLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'mPhone'");
    target.mPhone = (EditText) finder.castView(view, R.id.login_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.login_remember_pwd, "field 'mRemenberPwd'");
    target.mRemenberPwd = (CheckBox) finder.castView(view, R.id.login_remember_pwd, "field 'mRemenberPwd'");
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'mForgetPwd'");
    // No cast is needed here because the target field is typed as a plain View.
    target.mForgetPwd = view;
    view = finder.findRequiredView(source, R.id.login_password_state, "field 'mPwdState'");
    target.mPwdState = (CheckBox) finder.castView(view, R.id.login_password_state, "field 'mPwdState'");
    view = finder.findRequiredView(source, R.id.login_go_regist, "field 'goRegist'");
    target.goRegist = view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPassword'");
    target.mPassword = (EditText) finder.castView(view, R.id.login_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.login_login_btn, "method 'doLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mRemenberPwd = null;
    target.mForgetPwd = null;
    target.mPwdState = null;
    target.goRegist = null;
    target.mPassword = null;
  }
}
