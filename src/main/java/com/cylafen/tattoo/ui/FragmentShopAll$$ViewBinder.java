/*
 * Copies three views from a FragmentShopAll layout into the fragment's fields, and clears them
 * again. bind looks up each required id in source and casts the view to the field's type, and a
 * missing id fails with the quoted field description. unbind nulls the same three fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentShopAll$$ViewBinder<T extends FragmentShopAll> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  /**
   * Clears every field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.loadMoreListViewContainer = null;
  }
}
