/*
 * Connects ActivitySearch to its layout. bind looks up four required views by id in source, casts
 * each and stores it in the matching target field, then makes btn_search call gotoSearch; unbind
 * clears those four fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivitySearch$$ViewBinder<T extends com.elrero.app.ui.activity.ActivitySearch> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView and castView pair uses the same id; the description string names the
   * field or method in the error raised when the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edt_keyword'");
    target.edt_keyword = finder.castView(view, R.id.edt_keyword, "field 'edt_keyword'");
    // The search button is not kept in a field; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'gotoSearch'");
    // The debouncing listener suppresses rapid repeat clicks, so one tap starts one search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoSearch();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.edt_keyword = null;
  }
}
