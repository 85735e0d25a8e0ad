/*
 * Connects FragmentTV's four view fields to views found by id in a given source. bind looks up
 * each one as a required view and casts it to the field's type, and unbind clears all four fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentTV$$ViewBinder<T extends FragmentTV> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field description in its message if the id is
    // missing from the source, so the layout passed in must contain all four ids.
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.re_root, "field 'root'");
    target.root = finder.castView(view, R.id.re_root, "field 'root'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.root = null;
  }
}
