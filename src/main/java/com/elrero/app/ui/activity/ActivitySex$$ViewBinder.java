/*
 * Binds ActivitySex's views. For each id it finds the view, casts it into the matching field, and
 * on clickable views attaches a debounced listener that calls the target's handler. Both sex rows
 * and the right button get a field and a click handler. The two check images get only a field, and
 * the left button gets only a click handler. unbind nulls the five fields but leaves the listeners
 * on the views.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivitySex$$ViewBinder<T extends ActivitySex> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference is used for the cast and for the listener, so the listener sits on
    // the very view stored in rel_sex_boy.
    view = finder.findRequiredView(source, R.id.rel_sex_boy, "field 'rel_sex_boy' and method 'gotoSelectBoy'");
    target.rel_sex_boy = finder.castView(view, R.id.rel_sex_boy, "field 'rel_sex_boy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSelectBoy();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_sex_girl, "field 'rel_sex_girl' and method 'gotoSelectGirl'");
    target.rel_sex_girl = finder.castView(view, R.id.rel_sex_girl, "field 'rel_sex_girl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSelectGirl();
      }
    });
    view = finder.findRequiredView(source, R.id.img_sex_girl, "field 'img_sex_girl'");
    target.img_sex_girl = finder.castView(view, R.id.img_sex_girl, "field 'img_sex_girl'");
    view = finder.findRequiredView(source, R.id.img_sex_boy, "field 'img_sex_boy'");
    target.img_sex_boy = finder.castView(view, R.id.img_sex_boy, "field 'img_sex_boy'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'gotoOK'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoOK();
      }
    });
    // left_btn is never stored in a field, which is why unbind does not mention it.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'goFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rel_sex_boy = null;
    target.rel_sex_girl = null;
    target.img_sex_girl = null;
    target.img_sex_boy = null;
    target.right_btn = null;
  }
}
