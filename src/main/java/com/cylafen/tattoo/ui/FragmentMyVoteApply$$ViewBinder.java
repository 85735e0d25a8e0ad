/*
 * Binds the load-more container, list view and pull-to-refresh frame of FragmentMyVoteApply by
 * resource id and cast; unbind sets the same three fields back to null.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentMyVoteApply$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentMyVoteApply> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a layout without list, ptr_frame or load_more_list_view_container
   * makes binding fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.mListView = null;
    target.ptrFrameLayout = null;
  }
}
