/*
 * Binds the user-center fragment's views to its fields and click handlers, and clears those fields
 * again in unbind. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on target. Five views become fields only, two become fields that also
 * get a click handler, and seven get a click handler with no field. Every handler is a
 * DebouncingOnClickListener that calls a method on target, so the fragment's methods run directly
 * from the click. unbind nulls the eight fields but leaves the listeners on the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class FragmentUserCenter$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentUserCenter> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls back into it on
   * click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field in that error message, so a layout change shows up at bind time rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.user_center_level, "field 'mLevelText'");
    target.mLevelText = finder.castView(view, R.id.user_center_level, "field 'mLevelText'");
    view = finder.findRequiredView(source, R.id.user_center_scrollview, "field 'mCrollview'");
    target.mCrollview = finder.castView(view, R.id.user_center_scrollview, "field 'mCrollview'");
    view = finder.findRequiredView(source, R.id.user_center_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.user_center_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.unread_num, "field 'unread_num'");
    target.unread_num = finder.castView(view, R.id.unread_num, "field 'unread_num'");
    // The same view backs both a field and a click method, so the lookup description names both,
    // while the cast description names only the field.
    view = finder.findRequiredView(source, R.id.user_center_headimage, "field 'mHeadImageView' and method 'updateHeadImg'");
    target.mHeadImageView = finder.castView(view, R.id.user_center_headimage, "field 'mHeadImageView'");
    // view still holds the head image view here, so the listener is attached to the same view just
    // stored in mHeadImageView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updateHeadImg();
      }
    });
    view = finder.findRequiredView(source, R.id.usercenter_fans, "field 'mFansTextView'");
    target.mFansTextView = finder.castView(view, R.id.usercenter_fans, "field 'mFansTextView'");
    view = finder.findRequiredView(source, R.id.usercenter_city, "field 'mCityTextView'");
    target.mCityTextView = finder.castView(view, R.id.usercenter_city, "field 'mCityTextView'");
    view = finder.findRequiredView(source, R.id.user_center_background, "field 'mBackImageView' and method 'updateBgImg'");
    target.mBackImageView = finder.castView(view, R.id.user_center_background, "field 'mBackImageView'");
    // The same pattern as the head image: the background view is stored as mBackImageView and its
    // taps are routed to updateBgImg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.updateBgImg();
      }
    });
    // Views from here on are looked up only to attach a click handler, and no reference to them is
    // kept on the fragment.
    view = finder.findRequiredView(source, R.id.user_center_account, "method 'gotoAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_help, "method 'gotoHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_my_notification, "method 'gotoNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_my_vote, "method 'gotoVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoVote();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_rule, "method 'gotoRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoRule();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_my_message, "method 'gotoMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_my_homepage, "method 'gotoHomepage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoHomepage();
      }
    });
  }

  /**
   * Only fields are nulled, so the fragment must not touch these views after unbind; the click
   * listeners stay on the views until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mLevelText = null;
    target.mCrollview = null;
    target.mNameText = null;
    target.unread_num = null;
    target.mHeadImageView = null;
    target.mFansTextView = null;
    target.mCityTextView = null;
    target.mBackImageView = null;
  }
}
