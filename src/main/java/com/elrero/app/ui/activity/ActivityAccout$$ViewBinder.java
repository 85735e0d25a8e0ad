/*
 * ButterKnife binder for ActivityAccout: bind finds each view by id in source, stores five of them
 * in the activity's fields and attaches click listeners that call addMore, gotLogOut, gotoEdit and
 * goFinish; unbind sets those five fields to null.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityAccout$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityAccout>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
    view = finder.findRequiredView(source, R.id.lt_accout, "field 'lt_accout'");
    target.lt_accout = finder.castView(view, R.id.lt_accout, "field 'lt_accout'");
    // When a view is both a field and a click target, the description names both for that error.
    view = finder.findRequiredView(source, R.id.lin_addmore, "field 'lin_addmore' and method 'addMore'");
    target.lin_addmore = finder.castView(view, R.id.lin_addmore, "field 'lin_addmore'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs addMore once.
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                      android.view.View p0
              ) {
                target.addMore();
              }
            });
    view = finder.findRequiredView(source, R.id.txt_account_logout, "field 'txt_account_logout' and method 'gotLogOut'");
    target.txt_account_logout = finder.castView(view, R.id.txt_account_logout, "field 'txt_account_logout'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                      android.view.View p0
              ) {
                target.gotLogOut();
              }
            });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'gotoEdit'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                      android.view.View p0
              ) {
                target.gotoEdit();
              }
            });
    // left_btn is looked up only to attach goFinish; the activity has no field for it, so unbind
    // skips it.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'goFinish'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                      android.view.View p0
              ) {
                target.goFinish();
              }
            });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay on the views; only the activity's references are dropped.
    target.lin_content = null;
    target.lt_accout = null;
    target.lin_addmore = null;
    target.txt_account_logout = null;
    target.right_btn = null;
  }
}
