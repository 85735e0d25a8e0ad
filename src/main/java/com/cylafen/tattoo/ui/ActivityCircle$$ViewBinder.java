/*
 * Generated view binding for ActivityCircle. bind finds the load-more container, the
 * pull-to-refresh frame and the list view by id in the source. It casts each into the matching
 * target field, and the finder reports any required view that is missing. unbind nulls all three
 * fields so the views are released.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityCircle$$ViewBinder<T extends ActivityCircle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.listView = null;
  }
}
