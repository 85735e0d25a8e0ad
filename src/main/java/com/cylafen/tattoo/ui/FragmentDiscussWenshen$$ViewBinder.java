/*
 * Fills FragmentDiscussWenshen's frame layout, load-more container and list view fields from the
 * views with their ids, each looked up as required. A missing id makes binding fail with an error
 * naming the field. unbind then nulls all three fields, in the same order as bind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentDiscussWenshen$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentDiscussWenshen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) { 
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void unbind(T target) { 
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.mListView = null;
  }
}
