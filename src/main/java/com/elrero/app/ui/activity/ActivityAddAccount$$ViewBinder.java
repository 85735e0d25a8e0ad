/*
 * Connects ActivityAddAccount's layout to its fields and click handlers through ButterKnife. bind
 * finds each view by id in the source and casts it into the matching field. It also attaches
 * debounced listeners that call showPwd and gotoLogin, and unbind clears the four view fields.
 * bind has to run after the content view is set, because every lookup here is required.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityAddAccount$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityAddAccount> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
    target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
    target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
    view = finder.findRequiredView(source, R.id.chk_pwd, "field 'chk_pwd' and method 'showPwd'");
    target.chk_pwd = finder.castView(view, R.id.chk_pwd, "field 'chk_pwd'");
    // The checkbox is both a field and a click source, so its listener is attached to this view
    // before the variable is reused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_content, "field 'rel_content'");
    target.rel_content = finder.castView(view, R.id.rel_content, "field 'rel_content'");
    // The confirm button is looked up only for its click handler and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'gotoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edt_pwd = null;
    target.edt_phone = null;
    target.chk_pwd = null;
    target.rel_content = null;
  }
}
