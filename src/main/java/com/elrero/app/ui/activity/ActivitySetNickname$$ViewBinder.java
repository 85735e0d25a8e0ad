/*
 * Attaches the nickname field, the confirm and back buttons and the character counter to
 * ActivitySetNickname, and routes button clicks to its gotoOK and goFinish methods. bind looks up
 * each view as required, casts it into its field and installs a debouncing click listener on the
 * two buttons; unbind clears the four fields.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivitySetNickname$$ViewBinder<T extends ActivitySetNickname> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edt_nickname'");
    target.edt_nickname = finder.castView(view, R.id.edt_nickname, "field 'edt_nickname'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn' and method 'gotoOK'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    // The debouncing listener ignores a repeat click that comes right after the first, so a quick
    // double tap does not call gotoOK twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoOK();
      }
    });
    view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'goFinish'");
    target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_nick_inputnum, "field 'txt_nick_inputnum'");
    target.txt_nick_inputnum = finder.castView(view, R.id.txt_nick_inputnum, "field 'txt_nick_inputnum'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.edt_nickname = null;
    target.right_btn = null;
    target.left_btn = null;
    target.txt_nick_inputnum = null;
  }
}
