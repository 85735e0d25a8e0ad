/*
 * Binds the search bar, list, pull-to-refresh frame and load-more container of
 * ActivityCompetitionDiscuss by id, casting each view to its field type. A missing id fails with
 * the quoted field description instead of leaving a null field. unbind nulls all four references.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityCompetitionDiscuss$$ViewBinder<T extends ActivityCompetitionDiscuss> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchAndPostView'");
    target.searchAndPostView = finder.castView(view, R.id.search_view, "field 'searchAndPostView'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  /**
   * Only the field references are cleared; the listeners set in initEvent stay on the views.
   */
  @Override public void unbind(T target) {
    target.searchAndPostView = null;
    target.listView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
