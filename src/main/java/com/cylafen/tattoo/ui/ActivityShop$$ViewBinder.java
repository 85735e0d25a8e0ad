/*
 * Attaches ActivityShop's views to its fields: the two tab indicator views, the two radio buttons
 * and their group, the search bar and the view pager. bind resolves each view by id and casts it
 * to the field's type, and unbind nulls every field again.
 */
package com.cylafen.tattoo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityShop$$ViewBinder<T extends ActivityShop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error carrying the quoted field name if the layout has no view
    // with that id.
    view = finder.findRequiredView(source, R.id.v_left_tab, "field 'mv_left_tab'");
    // mv_left_tab is declared as a plain View, so it is stored without a cast.
    target.mv_left_tab = view;
    view = finder.findRequiredView(source, R.id.radio_all, "field 'mRadioAll'");
    target.mRadioAll = finder.castView(view, R.id.radio_all, "field 'mRadioAll'");
    view = finder.findRequiredView(source, R.id.v_right_tab, "field 'mv_right_tab'");
    target.mv_right_tab = view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchAndSelDistrictView'");
    target.searchAndSelDistrictView = finder.castView(view, R.id.search_view, "field 'searchAndSelDistrictView'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio_local, "field 'mRadioLocal'");
    target.mRadioLocal = finder.castView(view, R.id.radio_local, "field 'mRadioLocal'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  /**
   * Clearing the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.mv_left_tab = null;
    target.mRadioAll = null;
    target.mv_right_tab = null;
    target.searchAndSelDistrictView = null;
    target.radioGroup = null;
    target.mRadioLocal = null;
    target.mViewPager = null;
  }
}
