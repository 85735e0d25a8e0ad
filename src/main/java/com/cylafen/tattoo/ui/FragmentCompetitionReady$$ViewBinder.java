/*
 * Binds FragmentCompetitionReady's two TextViews, one for the match period and one for the
 * submission period, by looking them up by id in the source. Unbind clears both fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentCompetitionReady$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentCompetitionReady> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the field's name if the id is absent, so binding only succeeds
    // against a layout that contains both views.
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_prediction_start_time, "field 'mCompetitionStartTime'");
    target.mCompetitionStartTime = finder.castView(view, R.id.tv_fragment_competition_prediction_start_time, "field 'mCompetitionStartTime'");
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_prediction_contributing_time, "field 'mSubmitTime'");
    target.mSubmitTime = finder.castView(view, R.id.tv_fragment_competition_prediction_contributing_time, "field 'mSubmitTime'");
  }

  @Override public void unbind(T target) {
    target.mCompetitionStartTime = null;
    target.mSubmitTime = null;
  }
}
