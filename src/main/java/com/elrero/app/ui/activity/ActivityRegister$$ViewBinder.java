/*
 * Connects the register screen's layout views to ActivityRegister's fields and click methods. bind
 * looks up each required view in source and casts it into the matching target field. For the code
 * button, the visibility check box and the register button, it also installs a debounced click
 * listener that forwards to senCode, aie or register. unbind clears the same six fields so the
 * activity no longer holds the views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import com.renvinix.tattoo.R;

public class ActivityRegister$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityRegister> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so a
    // layout lacking any of these views breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'senCode'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.senCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
    target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.aie, "field 'aie' and method 'aie'");
    target.aie = finder.castView(view, R.id.aie, "field 'aie'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aie();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_code = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_pwd = null;
    target.aie = null;
    target.btn_register = null;
  }
}
