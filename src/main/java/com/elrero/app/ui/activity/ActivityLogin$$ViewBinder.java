/*
 * Wires the login screen's views and click handlers onto an ActivityLogin target. bind looks up
 * each id in the source through the finder. It casts and stores seven views into the target's
 * package-visible fields. It attaches debouncing click listeners that call seven handler methods
 * on the target. unbind nulls the same seven fields, so the target holds no view references
 * afterwards, while the listeners stay attached to the views themselves.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityLogin$$ViewBinder<T extends ActivityLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to exist in the layout, and the description string names
    // the field in the error raised when it does not.
    view = finder.findRequiredView(source, R.id.img_login_headimage, "field 'img_login_headimage'");
    target.img_login_headimage = finder.castView(view, R.id.img_login_headimage, "field 'img_login_headimage'");
    view = finder.findRequiredView(source, R.id.edt_user, "field 'edt_user'");
    target.edt_user = finder.castView(view, R.id.edt_user, "field 'edt_user'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
    // btn_login is both a stored field and a click target, so the one found view is cast into the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls login only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.slid_pass, "field 'slid_pass'");
    target.slid_pass = finder.castView(view, R.id.slid_pass, "field 'slid_pass'");
    // aie is handled like btn_login: the CheckBox is kept in a field and its click calls the
    // target's aie method.
    view = finder.findRequiredView(source, R.id.aie, "field 'aie' and method 'aie'");
    target.aie = finder.castView(view, R.id.aie, "field 'aie'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.aie();
        }
      });
    // txt_findpass and the ids below are click targets only, so their views are neither cast nor
    // kept, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_findpass, "method 'fiddPass'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.fiddPass();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'register'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.register();
        }
      });
    view = finder.findRequiredView(source, R.id.img_qq, "method 'img_qq_Login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.img_qq_Login();
        }
      });
    view = finder.findRequiredView(source, R.id.img_wx, "method 'img_wx_Login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.img_wx_Login();
        }
      });
    view = finder.findRequiredView(source, R.id.img_sina, "method 'img_sina_Login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.img_sina_Login();
        }
      });
  }

  /**
   * Only the fields assigned in bind are reset, and the click listeners set in bind are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.img_login_headimage = null;
    target.edt_user = null;
    target.edt_pwd = null;
    target.lin_content = null;
    target.btn_login = null;
    target.slid_pass = null;
    target.aie = null;
  }
}
