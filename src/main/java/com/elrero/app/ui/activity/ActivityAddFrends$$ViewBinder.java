/*
 * Connects ActivityAddFrends's layout. bind finds the required hot-user grid by id, stores it in
 * grd_hot_user, and makes the search row call gotoSearch through a debounced listener. unbind
 * clears only the grid field, since the search row is kept in no field.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityAddFrends$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityAddFrends> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grd_hot_user, "field 'grd_hot_user'");
    target.grd_hot_user = finder.castView(view, R.id.grd_hot_user, "field 'grd_hot_user'");
    view = finder.findRequiredView(source, R.id.lin_search, "method 'gotoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.grd_hot_user = null;
  }
}
