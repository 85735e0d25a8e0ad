/*
 * Connects the user-center layout to FragmentUserCenter by storing seven views in its fields and
 * attaching click handlers that call its navigation and update-check methods. bind looks up each
 * view by id in source, casts it to the field's type and assigns it, so it must run after the
 * layout exists. Every lookup is required, so a layout lacking any of these ids fails at bind time
 * rather than later at use. unbind clears the same seven fields, but the click listeners stay on
 * the views.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class FragmentUserCenter$$ViewBinder<T extends FragmentUserCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.txt_update, "field 'txt_update'");
    target.txt_update = finder.castView(view, R.id.txt_update, "field 'txt_update'");
    // This one view is both a field and a click target, so one lookup serves both the assignment
    // and the listener below.
    view = finder.findRequiredView(source, R.id.rel_user_center_update, "field 'rel_user_center_update' and method 'gotoCheckUpdata'");
    target.rel_user_center_update = finder.castView(view, R.id.rel_user_center_update, "field 'rel_user_center_update'");
    // The debouncing listener lets only one click through per frame, so a rapid double tap starts
    // a single update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoCheckUpdata();
      }
    });
    view = finder.findRequiredView(source, R.id.prg_update, "field 'prg_update'");
    target.prg_update = finder.castView(view, R.id.prg_update, "field 'prg_update'");
    view = finder.findRequiredView(source, R.id.icon_v_square, "field 'icon_v_square'");
    target.icon_v_square = finder.castView(view, R.id.icon_v_square, "field 'icon_v_square'");
    view = finder.findRequiredView(source, R.id.icon_new, "field 'icon_new'");
    target.icon_new = finder.castView(view, R.id.icon_new, "field 'icon_new'");
    // The remaining rows only get listeners and no field, which is why unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.rel_user_info, "method 'gotoUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user_center_home, "method 'gotoHomepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoHomepage();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user_center_set, "method 'gotoSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user_center_aboutus, "method 'gotoAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user_center_share, "method 'gotoShareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoShareApp();
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled; the anonymous listeners still hold target until
   * the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickname = null;
    target.txt_update = null;
    target.rel_user_center_update = null;
    target.prg_update = null;
    target.icon_v_square = null;
    target.icon_new = null;
  }
}
