/*
 * Connects the reset-password layout's two password fields, two visibility check boxes and confirm
 * button to ActivityResetPass. bind fetches each required view from source and stores it in the
 * target field. It gives the check boxes and the button debounced click listeners that call aie,
 * repassaie and gotoResetPw, and unbind nulls the five fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import com.renvinix.tattoo.R;

public class ActivityResetPass$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityResetPass> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing id makes findRequiredView fail during bind, so each of these ids must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_repwd, "field 'edt_repwd'");
    target.edt_repwd = finder.castView(view, R.id.edt_repwd, "field 'edt_repwd'");
    view = finder.findRequiredView(source, R.id.aie, "field 'aie' and method 'aie'");
    target.aie = finder.castView(view, R.id.aie, "field 'aie'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aie();
      }
    });
    view = finder.findRequiredView(source, R.id.repassaie, "field 'repassaie' and method 'repassaie'");
    target.repassaie = finder.castView(view, R.id.repassaie, "field 'repassaie'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.repassaie();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'gotoResetPw'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoResetPw();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_pwd = null;
    target.edt_repwd = null;
    target.aie = null;
    target.repassaie = null;
    target.btn_ok = null;
  }
}
