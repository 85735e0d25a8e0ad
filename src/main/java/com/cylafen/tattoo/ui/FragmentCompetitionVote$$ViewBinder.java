/*
 * Binds FragmentCompetitionVote's countdown, round-number and group-name TextViews by id, and
 * routes taps on the vote image to gotoVote. Unbind clears the three text fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class FragmentCompetitionVote$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentCompetitionVote> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_vote_countdown, "field 'mCountdownText'");
    target.mCountdownText = finder.castView(view, R.id.tv_fragment_competition_vote_countdown, "field 'mCountdownText'");
    // Each lookup throws with the field's name if its id is missing, so all three views and the
    // vote image must exist in the layout.
    view = finder.findRequiredView(source, R.id.count_text, "field 'mCountText'");
    target.mCountText = finder.castView(view, R.id.count_text, "field 'mCountText'");
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_vote_group, "field 'mMatchNameText'");
    target.mMatchNameText = finder.castView(view, R.id.tv_fragment_competition_vote_group, "field 'mMatchNameText'");
    view = finder.findRequiredView(source, R.id.iv_fragment_competition_vote_to_vote, "method 'gotoVote'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens only one voting
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View view) {
        target.gotoVote();
      }
    });
  }

  /**
   * The vote image keeps its click listener after unbind; only the text fields are nulled.
   */
  @Override public void unbind(T target) {
    target.mCountdownText = null;
    target.mCountText = null;
    target.mMatchNameText = null;
  }
}
