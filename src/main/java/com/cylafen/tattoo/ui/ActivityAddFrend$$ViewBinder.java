/*
 * Binds ActivityAddFrend's four view fields to their layout ids and nulls all four in unbind. Each
 * lookup uses findRequiredView, so a layout missing any of these ids fails at bind time with a
 * message naming the field. No click handlers are attached here.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityAddFrend$$ViewBinder<T extends ActivityAddFrend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.discuss_view, "field 'searchAndPostView'");
    target.searchAndPostView = finder.castView(view, R.id.discuss_view, "field 'searchAndPostView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.searchAndPostView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
