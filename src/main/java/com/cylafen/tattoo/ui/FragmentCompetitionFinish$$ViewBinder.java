/*
 * Finds FragmentCompetitionFinish's next-match time TextView by id in the source and nulls it on
 * unbind. If the layout lacks that id, bind throws.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentCompetitionFinish$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentCompetitionFinish> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_time, "field 'mNextCompetitionTime'");
    target.mNextCompetitionTime = finder.castView(view, R.id.tv_fragment_competition_time, "field 'mNextCompetitionTime'");
  }

  @Override public void unbind(T target) {
    target.mNextCompetitionTime = null;
  }
}
