/*
 * Connects the four view fields of ActivityMyVote to views in the layout by id, and clears them
 * again on unbind. Each view is fetched with findRequiredView and then cast to the field's type,
 * and the quoted field name describes the field if the lookup or cast fails.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityMyVote$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityMyVote> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup_my_vote, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radiogroup_my_vote, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.my_vote_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.my_vote_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rb_my_vote_record, "field 'mRadioVoteRecord'");
    target.mRadioVoteRecord = finder.castView(view, R.id.rb_my_vote_record, "field 'mRadioVoteRecord'");
    view = finder.findRequiredView(source, R.id.rb_my_vote_apply, "field 'mRadioVoteApply'");
    target.mRadioVoteApply = finder.castView(view, R.id.rb_my_vote_apply, "field 'mRadioVoteApply'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.mViewPager = null;
    target.mRadioVoteRecord = null;
    target.mRadioVoteApply = null;
  }
}
