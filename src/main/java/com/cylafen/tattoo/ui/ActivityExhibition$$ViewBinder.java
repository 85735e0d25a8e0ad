/*
 * Wires ActivityExhibition's tab strip, pager and search/post bar to their views in the inflated
 * layout, and clears them again on unbind. Each lookup goes through findRequiredView, so a missing
 * id fails with an error that names the field instead of leaving a null.
 */
package com.cylafen.tattoo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renvinix.tattoo.R;

public class ActivityExhibition$$ViewBinder<T extends ActivityExhibition> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.exhibition_viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.exhibition_viewpagertab, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.exhibition_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.exhibition_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.exhibition_view, "field 'searchAndPostView'");
    target.searchAndPostView = finder.castView(view, R.id.exhibition_view, "field 'searchAndPostView'");
  }

  @Override 
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references once it is unbound.
    target.smartTabLayout = null;
    target.mViewPager = null;
    target.searchAndPostView = null;
  }
}
