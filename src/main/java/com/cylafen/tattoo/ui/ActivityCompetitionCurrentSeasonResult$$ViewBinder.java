/*
 * Binds the pull-to-refresh frame and list of ActivityCompetitionCurrentSeasonResult by id and
 * fails with the field name if either is absent. unbind nulls both references.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityCompetitionCurrentSeasonResult$$ViewBinder<T extends ActivityCompetitionCurrentSeasonResult> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
  }

  /**
   * Only the field references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.mListView = null;
  }
}
