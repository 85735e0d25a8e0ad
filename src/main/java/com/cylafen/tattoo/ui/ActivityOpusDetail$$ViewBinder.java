/*
 * Binds the seven view fields of ActivityOpusDetail to views in the layout by id: picture, level,
 * header row, head image, user name, content and date. It nulls them all on unbind.
 * findRequiredView fetches each view and castView converts it to the field's type, and the quoted
 * field name describes the field if either step fails.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityOpusDetail$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityOpusDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.opus_detail_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.opus_detail_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.opus_detail_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.opus_detail_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.opus_detail_linhead, "field 'mlinHead'");
    target.mlinHead = finder.castView(view, R.id.opus_detail_linhead, "field 'mlinHead'");
    view = finder.findRequiredView(source, R.id.opus_detail_headimage, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.opus_detail_headimage, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.opus_detail_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.opus_detail_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.opus_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.opus_detail_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.opus_detail_date, "field 'mCreateDate'");
    target.mCreateDate = finder.castView(view, R.id.opus_detail_date, "field 'mCreateDate'");
  }

  /**
   * Clears the same seven fields that bind set, so the activity drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.mPicture = null;
    target.mLevel = null;
    target.mlinHead = null;
    target.mHeadImage = null;
    target.mUserName = null;
    target.mContent = null;
    target.mCreateDate = null;
  }
}
