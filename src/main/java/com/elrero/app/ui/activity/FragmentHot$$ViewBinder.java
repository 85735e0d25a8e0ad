/*
 * Binds FragmentHot's four view fields to views looked up by id in the given source, and clears
 * them again on unbind. Each lookup uses findRequiredView, which fails with the quoted field
 * description if the id is absent. castView then converts the found view to the field's declared
 * type.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentHot$$ViewBinder<T extends FragmentHot> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.fr_root, "field 'root'");
    target.root = finder.castView(view, R.id.fr_root, "field 'root'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views once its layout is torn down.
   * bind must run again before any of them is used.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.root = null;
  }
}
