/*
 * Binds the pull-to-refresh frame, load-more container and grid of FragmentExhibitionChuantong to
 * its fields. bind looks each view up by resource id in the source and casts it to the field's
 * type, and unbind sets the same three fields back to null.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentExhibitionChuantong$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentExhibitionChuantong> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description, which ButterKnife puts in its error if the id is
   * missing from the source or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreGridViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.loadMoreListViewContainer = null;
    target.mGridView = null;
  }
}
