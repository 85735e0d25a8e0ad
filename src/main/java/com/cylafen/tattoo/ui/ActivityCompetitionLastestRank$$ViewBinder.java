/*
 * Connects the latest-rank screen's fields to its layout. Bind finds the list and the
 * pull-to-refresh frame by id and casts each into the target's field. Unbind sets both fields back
 * to null, so the target no longer holds the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityCompetitionLastestRank$$ViewBinder<T extends ActivityCompetitionLastestRank> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.ptrFrameLayout = null;
  }
}
