/*
 * Connects ActivityPostVideo's annotated fields and click methods to the views of its layout. bind
 * looks up each view by id, casts it to the field's widget type and stores it on the target; the
 * video preview and the post button also get debounced click listeners that call chooseVideo and
 * sendPost. unbind clears the same seven fields so the activity stops holding its views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityPostVideo$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityPostVideo> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // so every bound view must exist there.
    view = finder.findRequiredView(source, R.id.keyword, "field 'mPostContent'");
    target.mPostContent = (android.widget.EditText) finder.castView(view, R.id.keyword, "field 'mPostContent'");
    // One lookup feeds both the ivVideo field and the click handler, since the same view plays
    // both roles.
    view = finder.findRequiredView(source, R.id.iv_activity_mini_video_show, "field 'ivVideo' and method 'chooseVideo'");
    target.ivVideo = (android.widget.ImageView) finder.castView(view, R.id.iv_activity_mini_video_show, "field 'ivVideo'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap opens only one chooser.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_activity_mini_video_play, "field 'ivPlay'");
    target.ivPlay = (android.widget.ImageView) finder.castView(view, R.id.iv_activity_mini_video_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.iv_video_add, "field 'iv_video_add'");
    target.iv_video_add = (android.widget.ImageView) finder.castView(view, R.id.iv_video_add, "field 'iv_video_add'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txt_num'");
    target.txt_num = (android.widget.TextView) finder.castView(view, R.id.txt_num, "field 'txt_num'");
    view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = (android.widget.Button) finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    // sendPost receives the clicked view so it can switch that button's clickability while the
    // token request runs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendPost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = (android.widget.LinearLayout) finder.castView(view, R.id.lin_content, "field 'lin_content'");
  }

  @Override public void unbind(T target) {
    target.mPostContent = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.iv_video_add = null;
    target.txt_num = null;
    target.mPostBtn = null;
    target.lin_content = null;
  }
}
