/*
 * Looks up the recycler and the pull-to-refresh frame by id in the source and assigns them to
 * FragmentRecyclerPic's fields, failing with the quoted description when an id is missing. unbind
 * nulls both fields, so the fragment keeps no views after teardown.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elrero.widget.LoadMoreRecyclerView;
import com.renvinix.tattoo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentRecyclerPic$$ViewBinder<T extends FragmentRecyclerPic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadmorerecycler, "field 'loadMoreRecyclerView'");
    target.loadMoreRecyclerView = finder.castView(view, R.id.loadmorerecycler, "field 'loadMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.loadMoreRecyclerView = null;
    target.ptrFrameLayout = null;
  }
}
