/*
 * Copies views from the gallery category layout into the activity's annotated fields, and clears
 * them again, under ButterKnife's ViewBinder contract. bind looks up each id through the supplied
 * Finder, which throws if a required view is absent, then casts it to the field's declared type.
 * unbind nulls the same nine fields so the activity stops holding its views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class Activity_Gallary_Catogory$$ViewBinder<T extends com.elrero.app.ui.activity.Activity_Gallary_Catogory> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, so a failed lookup or cast reports
   * which field could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpage, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.gview, "field 'mhotgview'");
    target.mhotgview = finder.castView(view, R.id.gview, "field 'mhotgview'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mscrollView'");
    target.mscrollView = finder.castView(view, R.id.scrollView, "field 'mscrollView'");
    view = finder.findRequiredView(source, R.id.gcatagory, "field 'smallcatagory'");
    target.smallcatagory = finder.castView(view, R.id.gcatagory, "field 'smallcatagory'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'adsPageIndicator'");
    target.adsPageIndicator = finder.castView(view, R.id.indicator, "field 'adsPageIndicator'");
    view = finder.findRequiredView(source, R.id.linscr, "field 'linscr'");
    target.linscr = finder.castView(view, R.id.linscr, "field 'linscr'");
    view = finder.findRequiredView(source, R.id.txtHot, "field 'txtHot'");
    target.txtHot = finder.castView(view, R.id.txtHot, "field 'txtHot'");
    view = finder.findRequiredView(source, R.id.scroarrow, "field 'scroarrow'");
    target.scroarrow = finder.castView(view, R.id.scroarrow, "field 'scroarrow'");
    // view1 is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
  }

  /**
   * Resets each field that bind assigned back to null; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mhotgview = null;
    target.mscrollView = null;
    target.smallcatagory = null;
    target.adsPageIndicator = null;
    target.linscr = null;
    target.txtHot = null;
    target.scroarrow = null;
    target.view1 = null;
  }
}
