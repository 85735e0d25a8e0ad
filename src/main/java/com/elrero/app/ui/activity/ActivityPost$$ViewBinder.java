/*
 * Binds the post screen's five views from the source by resource id into the activity's fields and
 * wires the post button to call sendPost. unbind clears the fields but leaves the click listener
 * on the view.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrero.widget.ImageSelView;
import com.renvinix.tattoo.R;

public class ActivityPost$$ViewBinder<T extends ActivityPost> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
    view = finder.findRequiredView(source, R.id.keyword, "field 'mPostContent'");
    target.mPostContent = finder.castView(view, R.id.keyword, "field 'mPostContent'");
    // The description names both the field and the method, so a missing post_btn also reports that
    // sendPost could not be bound.
    view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls sendPost once. The clicked view becomes sendPost's argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendPost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
    view = finder.findRequiredView(source, R.id.txt_num, "field 'txt_num'");
    target.txt_num = finder.castView(view, R.id.txt_num, "field 'txt_num'");
  }

  @Override public void unbind(T target) {
    target.mImageSelView = null;
    target.mPostContent = null;
    target.mPostBtn = null;
    target.lin_content = null;
    target.txt_num = null;
  }
}
