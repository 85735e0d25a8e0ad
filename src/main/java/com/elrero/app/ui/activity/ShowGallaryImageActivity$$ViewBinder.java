/*
 * Connects the gallery layout to ShowGallaryImageActivity by storing the pager, the visit-count
 * text and the root layout in its fields and making the save and share images call gotoSave and
 * gotoShare. Each lookup is required, so a missing id fails in bind, and unbind nulls only the
 * three fields.
 */
package com.elrero.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ShowGallaryImageActivity$$ViewBinder<T extends ShowGallaryImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field mViewPager is bound to the id photoView, so the layout's view with that id must be
    // a ViewPager.
    view = finder.findRequiredView(source, R.id.photoView, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.photoView, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.txt_visibleCount, "field 'txt_visibleCount'");
    target.txt_visibleCount = finder.castView(view, R.id.txt_visibleCount, "field 'txt_visibleCount'");
    view = finder.findRequiredView(source, R.id.re_root, "field 'root'");
    target.root = finder.castView(view, R.id.re_root, "field 'root'");
    view = finder.findRequiredView(source, R.id.img_save, "method 'gotoSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSave();
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "method 'gotoShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoShare();
      }
    });
  }

  /**
   * The save and share listeners are not removed here; they stay on their views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.txt_visibleCount = null;
    target.root = null;
  }
}
