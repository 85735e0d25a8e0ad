/*
 * Connects ActivityUserHomePage's views by id. The load-more container, the pull-to-refresh frame,
 * the list, the chat button and the root layout are each looked up as required and cast into the
 * target's fields. The chat button also gets a debounced listener that calls gotoChat, and unbind
 * nulls the same five fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityUserHomePage$$ViewBinder<T extends ActivityUserHomePage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lin_charsingle, "field 'lin_charsingle' and method 'gotoChat'");
    target.lin_charsingle = finder.castView(view, R.id.lin_charsingle, "field 'lin_charsingle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoChat();
        }
      });
    // root is the container that the list rows' like handler passes to the heart animation.
    view = finder.findRequiredView(source, R.id.re_root, "field 'root'");
    target.root = finder.castView(view, R.id.re_root, "field 'root'");
  }

  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.lin_charsingle = null;
    target.root = null;
  }
}
