/*
 * Connects ActivitySearchUser to its layout. bind looks up six required views by id in source,
 * casts each and stores it in the matching target field. It also attaches debouncing click
 * handlers: img_cancel calls gotoCancel, btn_search calls gotoSearch, and left_btn calls gotoBack.
 * The left button is never kept in a field. unbind clears the six fields only, so the click
 * listeners stay attached to their views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivitySearchUser$$ViewBinder<T extends com.elrero.app.ui.activity.ActivitySearchUser> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    // The same view instance is stored as img_cancel and also given the gotoCancel handler; the
    // description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'img_cancel' and method 'gotoCancel'");
    target.img_cancel = finder.castView(view, R.id.img_cancel, "field 'img_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoCancel();
        }
      });
    // btn_search is likewise both stored and wired, here to gotoSearch.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'gotoSearch'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    // left_btn is only looked up to attach gotoBack; no field holds it.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'gotoBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoBack();
        }
      });
  }

  /**
   * The ordering mirrors bind but covers only the six fields; handlers on img_cancel, btn_search
   * and left_btn are not removed.
   */
  @Override public void unbind(T target) {
    target.edt_search = null;
    target.img_cancel = null;
    target.btn_search = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
  }
}
