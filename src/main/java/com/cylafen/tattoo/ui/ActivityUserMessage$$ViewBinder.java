/*
 * Finds the tab strip and the pager by id in the source, casts them and assigns them to the
 * activity's fields. findRequiredView fails with the quoted field name if a view is missing, and
 * unbind nulls both fields so the views are no longer held.
 */
package com.cylafen.tattoo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renvinix.tattoo.R;

public class ActivityUserMessage$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityUserMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.viewpagertab, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.user_msg_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.user_msg_viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.smartTabLayout = null;
    target.mViewPager = null;
  }
}
