/*
 * Looks up the load-more container, list view and pull-to-refresh frame for
 * FragmentUserMessagePartin, stores them on its fields, and nulls those three fields again in
 * unbind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentUserMessagePartin$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentUserMessagePartin> implements ButterKnife.ViewBinder<T> {
  /**
   * Unlike binders that attach click handlers, no listener captures target here, so it need not be
   * final.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  /**
   * Nulls the three fields bound above, so the fragment must not use them afterwards.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.mListView = null;
    target.ptrFrameLayout = null;
  }
}
