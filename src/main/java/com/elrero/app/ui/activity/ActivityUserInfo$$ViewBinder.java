/*
 * Binds the views of ActivityUserInfo's layout to its fields and click handlers. bind looks up
 * each id in the source through the ButterKnife Finder, casts the view to the target field's type
 * and assigns it. For clickable rows it also attaches a DebouncingOnClickListener that calls the
 * matching target method. unbind clears only the fields; the click listeners stay on their views.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityUserInfo$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityUserInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each setOnClickListener acts on the view found just
    // above it, so a lookup and its listener must stay together when lines are reordered.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // in the layout, so every id listed here must exist in activity_user_info.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.slid_singlechat, "field 'slid_singlechat'");
    target.slid_singlechat = finder.castView(view, R.id.slid_singlechat, "field 'slid_singlechat'");
    view = finder.findRequiredView(source, R.id.rel_nicknm, "field 'rel_nicknm' and method 'gotoEdtNm'");
    target.rel_nicknm = finder.castView(view, R.id.rel_nicknm, "field 'rel_nicknm'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has handled
    // the previous one, so a fast double tap starts the editor screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoEdtNm();
      }
    });
    // The description names both the field and the method, so an error for a missing view points
    // to both uses of this id.
    view = finder.findRequiredView(source, R.id.rel_user_info_account, "field 'rel_user_info_account' and method 'gotoAccout'");
    target.rel_user_info_account = finder.castView(view, R.id.rel_user_info_account, "field 'rel_user_info_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoAccout();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txt_nickname'");
    target.txt_nickname = finder.castView(view, R.id.txt_nickname, "field 'txt_nickname'");
    view = finder.findRequiredView(source, R.id.txt_singnature, "field 'txt_singnature'");
    target.txt_singnature = finder.castView(view, R.id.txt_singnature, "field 'txt_singnature'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txt_city'");
    target.txt_city = finder.castView(view, R.id.txt_city, "field 'txt_city'");
    view = finder.findRequiredView(source, R.id.txt_provence, "field 'txt_provence'");
    target.txt_provence = finder.castView(view, R.id.txt_provence, "field 'txt_provence'");
    view = finder.findRequiredView(source, R.id.txt_sex, "field 'txt_sex'");
    target.txt_sex = finder.castView(view, R.id.txt_sex, "field 'txt_sex'");
    view = finder.findRequiredView(source, R.id.txt_usertype, "field 'txt_usertype'");
    target.txt_usertype = finder.castView(view, R.id.txt_usertype, "field 'txt_usertype'");
    view = finder.findRequiredView(source, R.id.icon_v_square, "field 'icon_v_square'");
    target.icon_v_square = finder.castView(view, R.id.icon_v_square, "field 'icon_v_square'");
    // rel_headimg and the rows after it only get a click handler: the activity has no field for
    // them, so nothing is cast or stored.
    view = finder.findRequiredView(source, R.id.rel_headimg, "method 'gotoHeadingimage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoHeadingimage();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user_info_signature, "method 'gotoSignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoSignature();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_city, "method 'gotoChoseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoChoseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_changeps, "method 'gotoChangPs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoChangPs();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_sex, "method 'gotoEditSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoEditSex();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_usertype, "method 'gotoSetUserType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.gotoSetUserType();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven view fields are nulled, releasing the activity's references to its views;
    // the listeners created in bind still hold the target.
    target.avatar = null;
    target.slid_singlechat = null;
    target.rel_nicknm = null;
    target.rel_user_info_account = null;
    target.txt_nickname = null;
    target.txt_singnature = null;
    target.txt_city = null;
    target.txt_provence = null;
    target.txt_sex = null;
    target.txt_usertype = null;
    target.icon_v_square = null;
  }
}
