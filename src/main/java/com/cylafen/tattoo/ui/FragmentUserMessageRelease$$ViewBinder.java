/*
 * Looks up the list, pull-to-refresh frame and load-more container by id in the given source and
 * stores them into the matching fragment fields. On unbind it clears those same three fields.
 * findRequiredView fails if a view is absent from the layout, and the quoted field names label
 * that failure.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentUserMessageRelease$$ViewBinder<T extends FragmentUserMessageRelease> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  /**
   * Nulls the three fields so the fragment stops holding view references once the views are torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
