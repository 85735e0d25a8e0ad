/*
 * Binds the post screen's four views into an ActivityPost by resource id and routes the send
 * button's clicks to sendPost; unbind clears the same four fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cylafen.widget.ImageSelView;
import com.renvinix.tattoo.R;

public class ActivityPost$$ViewBinder<T extends ActivityPost> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // the field's type, so a layout mismatch fails at bind time rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = (Button) finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    // The debouncing listener ignores further clicks until the main thread's queue runs again,
    // which damps double taps on the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPost();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rg_activity_mini_video_group, "field 'mTypeRadio'");
    target.mTypeRadio = (RadioGroup) finder.castView(view, R.id.rg_activity_mini_video_group, "field 'mTypeRadio'");
    view = (View) finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = (ImageSelView) finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
    view = (View) finder.findRequiredView(source, R.id.keyword, "field 'mPostContent'");
    target.mPostContent = (EditText) finder.castView(view, R.id.keyword, "field 'mPostContent'");
  }

  @Override public void unbind(T target) {
    target.mPostBtn = null;
    target.mTypeRadio = null;
    target.mImageSelView = null;
    target.mPostContent = null;
  }
}
