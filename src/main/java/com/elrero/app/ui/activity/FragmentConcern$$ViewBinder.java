/*
 * Fills the four view fields of a FragmentConcern from a view hierarchy and clears them again.
 * bind looks up each id through the Finder as a required view, then casts it to the field's
 * declared type, passing a field description for error reporting. unbind nulls the same four
 * fields, so the fragment must be bound again before those fields are read.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentConcern$$ViewBinder<T extends FragmentConcern> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing view or a view of the wrong type
    // is reported against that field.
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    // root is bound like the others; FragmentConcern uses it as the parent and reference point for
    // the heart animation.
    view = finder.findRequiredView(source, R.id.re_root, "field 'root'");
    target.root = (RelativeLayout) finder.castView(view, R.id.re_root, "field 'root'");
  }

  /**
   * After this every field is null, including root, which the like-click handler in
   * FragmentConcern reads when it runs.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.root = null;
  }
}
