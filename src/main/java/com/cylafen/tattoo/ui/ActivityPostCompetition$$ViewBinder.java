/*
 * Binds the competition form's two text fields, group spinner, image selector and submit button
 * into an ActivityPostCompetition by id and routes button clicks to submit; unbind nulls each of
 * those five fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cylafen.widget.ImageSelView;
import com.renvinix.tattoo.R;

public class ActivityPostCompetition$$ViewBinder<T extends ActivityPostCompetition> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws at bind time if the id is missing from the layout or the view has the
    // wrong type.
    view = (View) finder.findRequiredView(source, R.id.shop_name, "field 'mShopNameText'");
    target.mShopNameText = (EditText) finder.castView(view, R.id.shop_name, "field 'mShopNameText'");
    view = (View) finder.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'submit'");
    target.postBtn = (Button) finder.castView(view, R.id.post_btn, "field 'postBtn'");
    // Clicks go through a debouncing listener that ignores further clicks until the main thread's
    // queue runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.group, "field 'mGroupSpinner'");
    target.mGroupSpinner = (Spinner) finder.castView(view, R.id.group, "field 'mGroupSpinner'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'mNameText'");
    target.mNameText = (EditText) finder.castView(view, R.id.name, "field 'mNameText'");
    view = (View) finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = (ImageSelView) finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
  }

  /**
   * Any use of these fields after unbind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mShopNameText = null;
    target.postBtn = null;
    target.mGroupSpinner = null;
    target.mNameText = null;
    target.mImageSelView = null;
  }
}
