/*
 * Connects the password-change screen's views to ActivityUpdatePw. bind looks up each required
 * view by id and casts it into the matching field, then adds debounced click listeners that call
 * the screen's toggle and submit methods. unbind clears the four view fields, while the listeners
 * stay attached to the views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityUpdatePw$$ViewBinder<T extends ActivityUpdatePw> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_oldpwd, "field 'edt_oldpwd'");
    target.edt_oldpwd = finder.castView(view, R.id.edt_oldpwd, "field 'edt_oldpwd'");
    view = finder.findRequiredView(source, R.id.edt_newpwd, "field 'edt_newpwd'");
    target.edt_newpwd = finder.castView(view, R.id.edt_newpwd, "field 'edt_newpwd'");
    // One view both fills chk_new and gets the listener, so the field and the handler always refer
    // to the same checkbox.
    view = finder.findRequiredView(source, R.id.chk_new, "field 'chk_new' and method 'showNewPw'");
    target.chk_new = finder.castView(view, R.id.chk_new, "field 'chk_new'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showNewPw();
        }
      });
    view = finder.findRequiredView(source, R.id.chk_old, "field 'chk_old' and method 'showOldPw'");
    target.chk_old = finder.castView(view, R.id.chk_old, "field 'chk_old'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showOldPw();
        }
      });
    // btn_ok has no field; only its click is bound, and it routes to gotoUpdatePw.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'gotoUpdatePw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoUpdatePw();
        }
      });
  }

  @Override public void unbind(T target) {
    target.edt_oldpwd = null;
    target.edt_newpwd = null;
    target.chk_new = null;
    target.chk_old = null;
  }
}
