/*
 * Connects the vote screen's refresh frame, list, load-more container, vote button and countdown
 * text to the layout by id, casting each into the target's field. Unbind clears all five fields.
 * The vote button also gets a debouncing click listener that calls vote, so a quick double tap
 * does not run it twice.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityCompetitionVote$$ViewBinder<T extends ActivityCompetitionVote> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    // The button's lookup and its listener share one view reference. That is why the listener is
    // attached right after the cast, before view is reused for the countdown text.
    view = finder.findRequiredView(source, R.id.vote_btn, "field 'mVoteBtn' and method 'vote'");
    target.mVoteBtn = finder.castView(view, R.id.vote_btn, "field 'mVoteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.vote();
      }
    });
    view = finder.findRequiredView(source, R.id.countdown_text, "field 'mCountdownText'");
    target.mCountdownText = finder.castView(view, R.id.countdown_text, "field 'mCountdownText'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.loadMoreListViewContainer = null;
    target.mVoteBtn = null;
    target.mCountdownText = null;
  }
}
