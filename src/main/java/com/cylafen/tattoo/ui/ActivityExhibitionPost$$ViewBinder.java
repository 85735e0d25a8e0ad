/*
 * Binds ActivityExhibitionPost's image picker, content field, post button, type grid and keyword
 * label to their layout views, and attaches the post button's click handler. Each lookup is
 * required, so a missing id fails with an error naming the field. unbind clears the fields again.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cylafen.widget.ImageSelView;
import com.renvinix.tattoo.R;

public class ActivityExhibitionPost$$ViewBinder<T extends ActivityExhibitionPost> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
    view = finder.findRequiredView(source, R.id.keyword, "field 'mPostContent'");
    target.mPostContent = finder.castView(view, R.id.keyword, "field 'mPostContent'");
    view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'sendPost'");
    target.mPostBtn = finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
    // Button clicks reach sendPost through a debouncing listener, which drops rapid repeated taps
    // so a quick double tap does not trigger two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPost();
      }
    });
    view = finder.findRequiredView(source, R.id.type_grid, "field 'mTypeGridView'");
    target.mTypeGridView = finder.castView(view, R.id.type_grid, "field 'mTypeGridView'");
    view = finder.findRequiredView(source, R.id.txt_keyword, "field 'txt_keyword'");
    target.txt_keyword = finder.castView(view, R.id.txt_keyword, "field 'txt_keyword'");
  }

  @Override 
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the button view.
    target.mImageSelView = null;
    target.mPostContent = null;
    target.mPostBtn = null;
    target.mTypeGridView = null;
    target.txt_keyword = null;
  }
}
