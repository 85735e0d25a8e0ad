/*
 * Butter Knife binder for the discussion screen. It finds the search-and-post bar, the tab strip
 * and the view pager by id, casts each to its field's type and stores it on ActivityDiscuss.
 * unbind clears all three fields.
 */
package com.cylafen.tattoo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renvinix.tattoo.R;

public class ActivityDiscuss$$ViewBinder<T extends ActivityDiscuss> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws with the quoted field name if that id is missing from the inflated
        // layout.
        view = finder.findRequiredView(source, R.id.discuss_view, "field 'searchAndPostView'");
        target.searchAndPostView = finder.castView(view, R.id.discuss_view, "field 'searchAndPostView'");
        view = finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
        target.smartTabLayout = finder.castView(view, R.id.viewpagertab, "field 'smartTabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.searchAndPostView = null;
        target.smartTabLayout = null;
        target.mViewPager = null;
    }
}
