/*
 * Connects the three view fields of FragmentDiscussJob to the views with the matching ids and
 * clears them again. bind finds each id as a required view, so a missing id fails with an error
 * naming the field, and then casts it into that field. unbind sets the same three fields back to
 * null.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentDiscussJob$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentDiscussJob> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) { 
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) { 
    target.mListView = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
  }
}
