/*
 * Connects ActivityUpdatePassword's two password fields and their show-password check boxes to its
 * fields, and routes clicks on the save button to submit. unbind clears the four view fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityUpdatePassword$$ViewBinder<T extends ActivityUpdatePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_password_former, "field 'mFormerPwd'");
    target.mFormerPwd = finder.castView(view, R.id.update_password_former, "field 'mFormerPwd'");
    view = finder.findRequiredView(source, R.id.update_password_new, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.update_password_new, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.update_password_new_state, "field 'mNewPwdState'");
    target.mNewPwdState = finder.castView(view, R.id.update_password_new_state, "field 'mNewPwdState'");
    view = finder.findRequiredView(source, R.id.update_password_former_state, "field 'mFormerPwdState'");
    target.mFormerPwdState = finder.castView(view, R.id.update_password_former_state, "field 'mFormerPwdState'");
    // The save view is looked up only to attach the click listener; it is not stored on the
    // target.
    view = finder.findRequiredView(source, R.id.update_password_save, "method 'submit'");
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has run
    // again, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFormerPwd = null;
    target.mNewPwd = null;
    target.mNewPwdState = null;
    target.mFormerPwdState = null;
  }
}
