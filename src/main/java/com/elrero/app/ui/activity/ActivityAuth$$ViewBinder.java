/*
 * Connects ActivityAuth's layout. bind finds the image selector, the post button and the content
 * layout by id and stores them in their fields. It also makes the post button call sendPost
 * through a debounced listener, and unbind clears all three fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityAuth$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityAuth> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
    // The post button is both a field and a click source, so the listener goes on this same view.
    view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPost();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
  }

  @Override
  public void unbind(T target) {
    target.mImageSelView = null;
    target.mPostBtn = null;
    target.lin_content = null;
  }
}
