/*
 * Binds FragmentCompetitionSubmiting's countdown TextView and routes clicks on the submit image to
 * gotoSubmit.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class FragmentCompetitionSubmiting$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentCompetitionSubmiting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_contribute_time, "field 'mCompetitionCountdown'");
    target.mCompetitionCountdown = finder.castView(view, R.id.tv_fragment_competition_contribute_time, "field 'mCompetitionCountdown'");
    view = finder.findRequiredView(source, R.id.iv_fragment_competition_contribute_to_contribute, "method 'gotoSubmit'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not open the
    // submission screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.gotoSubmit();
      }
    });
  }

  /**
   * Only the field is cleared here. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mCompetitionCountdown = null;
  }
}
