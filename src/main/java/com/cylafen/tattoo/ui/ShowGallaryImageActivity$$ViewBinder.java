/*
 * Connects the gallery viewer activity to its layout. bind looks up each required view in the
 * source, casts it into the matching field of the target, and attaches debounced click listeners
 * that call the target's like and share methods. unbind clears the four view fields so the
 * activity no longer holds them after teardown.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cylafen.widget.photoview.HackyViewPager;
import com.renvinix.tattoo.R;

public class ShowGallaryImageActivity$$ViewBinder<T extends com.cylafen.tattoo.ui.ShowGallaryImageActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_zan, "field 'txt_zan'");
    target.txt_zan = finder.castView(view, R.id.txt_zan, "field 'txt_zan'");
    view = finder.findRequiredView(source, R.id.txt_showcnt, "field 'txt_showcnt'");
    target.txt_showcnt = finder.castView(view, R.id.txt_showcnt, "field 'txt_showcnt'");
    // The like checkbox is both stored in a field and given a listener, so its description names
    // the field and the method. That text is what appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.chb_zan, "field 'chb_zan' and method 'updatZan'");
    target.chb_zan = finder.castView(view, R.id.chb_zan, "field 'chb_zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.updatZan();
      }
    });
    view = finder.findRequiredView(source, R.id.hackviewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.hackviewpager, "field 'mViewPager'");
    // The share image only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.img_share, "method 'gotoShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.gotoShare();
      }
    });
  }

  /**
   * Nulls only the fields; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.txt_zan = null;
    target.txt_showcnt = null;
    target.chb_zan = null;
    target.mViewPager = null;
  }
}
