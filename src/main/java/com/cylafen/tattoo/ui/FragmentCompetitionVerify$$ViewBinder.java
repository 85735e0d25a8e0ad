/*
 * Binds FragmentCompetitionVerify's group-name and countdown TextViews from the source by id and
 * nulls both on unbind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentCompetitionVerify$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentCompetitionVerify> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_check_group, "field 'mMatchName'");
    target.mMatchName = finder.castView(view, R.id.tv_fragment_competition_check_group, "field 'mMatchName'");
    // findRequiredView throws if this id is missing from the layout, and its message names
    // mCountdownText.
    view = finder.findRequiredView(source, R.id.tv_fragment_competition_countdown, "field 'mCountdownText'");
    target.mCountdownText = finder.castView(view, R.id.tv_fragment_competition_countdown, "field 'mCountdownText'");
  }

  @Override public void unbind(T target) {
    target.mMatchName = null;
    target.mCountdownText = null;
  }
}
