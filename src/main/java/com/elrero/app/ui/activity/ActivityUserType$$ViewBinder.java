/*
 * Wires ActivityUserType's views and click handlers from the given source. bind looks up the list
 * and right button, stores them in the target's fields, and attaches debounced listeners that call
 * gotoOK and goFinish. unbind clears the two stored fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityUserType$$ViewBinder<T extends ActivityUserType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the quoted description if the id is missing, so the
    // layout must contain each of these ids.
    view = finder.findRequiredView(source, R.id.ty_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.ty_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'gotoOK'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoOK();
      }
    });
    // The left button only gets a listener, so no field keeps it and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'goFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.right_btn = null;
  }
}
