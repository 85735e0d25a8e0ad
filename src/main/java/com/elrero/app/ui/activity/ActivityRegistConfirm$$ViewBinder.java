/*
 * Connects ActivityRegistConfirm's four annotated fields to their views and routes clicks on the
 * arrow image and the OK button to gotoCity and gotoOk through debounced listeners. unbind clears
 * all four fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityRegistConfirm$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityRegistConfirm> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_confirm_headimage, "field 'img_confirm_headimage'");
    target.img_confirm_headimage = (android.widget.ImageView) finder.castView(view, R.id.img_confirm_headimage, "field 'img_confirm_headimage'");
    // A single lookup serves both the img_arrow field and its click handler, so the field and the
    // listener refer to the same view.
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'img_arrow' and method 'gotoCity'");
    target.img_arrow = (android.widget.ImageView) finder.castView(view, R.id.img_arrow, "field 'img_arrow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoCity();
        }
      });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edt_nickname'");
    target.edt_nickname = (android.widget.EditText) finder.castView(view, R.id.edt_nickname, "field 'edt_nickname'");
    // Like the arrow, btn_ok is looked up once; if the id is absent, the lookup fails with the
    // quoted field-and-method description.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'gotoOk'");
    target.btn_ok = (android.widget.Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoOk();
        }
      });
  }

  @Override public void unbind(T target) {
    target.img_confirm_headimage = null;
    target.img_arrow = null;
    target.edt_nickname = null;
    target.btn_ok = null;
  }
}
