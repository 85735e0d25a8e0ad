/*
 * Connects ActivityCategoryGallerys's layout. bind finds the load-more recycler and the
 * pull-to-refresh frame by id and stores them in their fields, and unbind clears both. No click
 * handlers are attached.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityCategoryGallerys$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityCategoryGallerys> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadmorerecycler, "field 'loadMoreRecyclerView'");
    target.loadMoreRecyclerView = finder.castView(view, R.id.loadmorerecycler, "field 'loadMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.loadMoreRecyclerView = null;
    target.ptrFrameLayout = null;
  }
}
