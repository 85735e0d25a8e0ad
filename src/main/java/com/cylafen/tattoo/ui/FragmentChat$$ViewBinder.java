/*
 * Connects FragmentChat's annotated view fields to views that are looked up by resource id in the
 * given source, and sets them back to null on unbind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class FragmentChat$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentChat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and its message names the field. The layout
    // must therefore hold both the pager and the tab strip before bind runs.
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
