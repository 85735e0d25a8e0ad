/*
 * Connects the post-video screen's views to the activity's fields with ButterKnife when the screen
 * is bound, and clears those fields when it is unbound. The video thumbnail and the post button
 * also get click listeners that call chooseVideo and sendPost.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityPostVideo$$ViewBinder<T extends ActivityPostVideo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source. findRequiredView fails when the id is absent, and the
   * description string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View  view;
    view = finder.findRequiredView(source, R.id.keyword, "field 'mPostContent'");
    target.mPostContent = finder.castView(view, R.id.keyword, "field 'mPostContent'");
    view = finder.findRequiredView(source, R.id.iv_activity_mini_video_show, "field 'ivVideo' and method 'chooseVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_activity_mini_video_show, "field 'ivVideo'");
    // DebouncingOnClickListener ignores a repeat click that comes before the first one has been
    // handled, so a quick double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.rg_activity_mini_video_group, "field 'mTypeRadio'");
    target.mTypeRadio = finder.castView(view, R.id.rg_activity_mini_video_group, "field 'mTypeRadio'");
    view = finder.findRequiredView(source, R.id.iv_activity_mini_video_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_activity_mini_video_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPost();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPostContent = null;
    target.ivVideo = null;
    target.mTypeRadio = null;
    target.ivPlay = null;
    target.mPostBtn = null;
  }
}
