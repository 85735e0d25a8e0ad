/*
 * Binds the chat screen's pager and tab strip. bind looks up each required view by its id in the
 * source and casts it into the matching field of the target fragment. unbind clears both fields so
 * the fragment stops holding the views.
 */
package com.elrero.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renvinix.tattoo.R;

public class FragmentChat$$ViewBinder<T extends com.elrero.app.ui.activity.FragmentChat> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = (SmartTabLayout) finder.castView(view, R.id.viewpagertab, "field 'smartTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.smartTabLayout = null;
  }
}
