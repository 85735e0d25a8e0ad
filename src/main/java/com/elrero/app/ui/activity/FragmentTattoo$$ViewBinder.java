/*
 * Binds FragmentTattoo's pager and tab strip fields to the required views with those ids in the
 * given source, failing with the field's description if one is missing; unbind nulls both fields.
 */
package com.elrero.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renvinix.tattoo.R;

public class FragmentTattoo$$ViewBinder<T extends FragmentTattoo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.viewpagertab, "field 'smartTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.smartTabLayout = null;
  }
}
