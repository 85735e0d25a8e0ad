/*
 * Generated view binding for ActivityCategoryGallerys. bind finds the grid view, the
 * pull-to-refresh frame and the load-more container by id in the source. It casts each into the
 * matching target field, and the finder reports any required view that is missing. unbind sets all
 * three fields back to null, so the activity no longer holds the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityCategoryGallerys$$ViewBinder<T extends ActivityCategoryGallerys> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
