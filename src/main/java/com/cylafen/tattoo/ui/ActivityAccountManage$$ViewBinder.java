/*
 * Connects ActivityAccountManage to its layout. bind looks up three views by id and stores them in
 * the activity's fields, then attaches click handlers on five layout ids that call the matching
 * action methods. Each id is fetched with findRequiredView, so a layout missing any of them fails
 * during binding, with the description string naming the field or method, rather than later.
 * unbind clears only the three view fields; the click listeners stay attached to their views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityAccountManage$$ViewBinder<T extends ActivityAccountManage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is first found, then cast to the declared field type, so a view of the wrong
    // class also fails here.
    view = finder.findRequiredView(source, R.id.account_manage_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.account_manage_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.account_manage_headimg, "field 'mHeadimage'");
    target.mHeadimage = finder.castView(view, R.id.account_manage_headimg, "field 'mHeadimage'");
    view = finder.findRequiredView(source, R.id.account_manage_nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.account_manage_nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.account_manage_documents_layout, "method 'setDocuments'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // processed, so a quick double tap runs setDocuments once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDocuments();
      }
    });
    view = finder.findRequiredView(source, R.id.account_manage_pwd_layout, "method 'setPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.account_manage_city_layout, "method 'setCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCity();
      }
    });
    // Save goes to submit, which validates the inputs before it posts anything.
    view = finder.findRequiredView(source, R.id.account_manage_savebtn, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // The whole avatar row is clickable, not only the image view bound above.
    view = finder.findRequiredView(source, R.id.account_manage_headimg_layout, "method 'setHeadImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setHeadImage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCity = null;
    target.mHeadimage = null;
    target.mNickname = null;
  }
}
