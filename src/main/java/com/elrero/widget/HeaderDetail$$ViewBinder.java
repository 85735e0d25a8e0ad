/*
 * Connects HeaderDetail's annotated view fields to the views of its inflated layout, and later
 * clears them. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. unbind sets the same eleven fields back to null.
 * HeaderDetail calls ButterKnife.bind(this) right after inflating, so source is the header itself.
 */
package com.elrero.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class HeaderDetail$$ViewBinder<T extends com.elrero.widget.HeaderDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the layout, findRequiredView fails with the
   * quoted field description instead of leaving the field null, so the layout must contain all
   * eleven ids. castView returns the view typed for the assignment, e.g. R.id.add_follow becomes a
   * LikeButton, and a view of another type fails the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headingimg, "field 'headingimg'");
    target.headingimg = finder.castView(view, R.id.headingimg, "field 'headingimg'");
    view = finder.findRequiredView(source, R.id.nikename, "field 'nikename'");
    target.nikename = finder.castView(view, R.id.nikename, "field 'nikename'");
    view = finder.findRequiredView(source, R.id.user_lv, "field 'user_lv'");
    target.user_lv = finder.castView(view, R.id.user_lv, "field 'user_lv'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.add_follow, "field 'add_follow'");
    target.add_follow = finder.castView(view, R.id.add_follow, "field 'add_follow'");
    view = finder.findRequiredView(source, R.id.grd_pic, "field 'grd_pic'");
    target.grd_pic = finder.castView(view, R.id.grd_pic, "field 'grd_pic'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.icon_v, "field 'icon_v'");
    target.icon_v = finder.castView(view, R.id.icon_v, "field 'icon_v'");
    view = finder.findRequiredView(source, R.id.lin_zan, "field 'lin_zan'");
    target.lin_zan = finder.castView(view, R.id.lin_zan, "field 'lin_zan'");
    view = finder.findRequiredView(source, R.id.txt_likenum, "field 'txt_likenum'");
    target.txt_likenum = finder.castView(view, R.id.txt_likenum, "field 'txt_likenum'");
  }

  /**
   * After this runs, HeaderDetail methods that touch these fields find null, so unbind belongs
   * only at the end of the view's use.
   */
  @Override public void unbind(T target) {
    target.headingimg = null;
    target.nikename = null;
    target.user_lv = null;
    target.time = null;
    target.content = null;
    target.add_follow = null;
    target.grd_pic = null;
    target.comment = null;
    target.icon_v = null;
    target.lin_zan = null;
    target.txt_likenum = null;
  }
}
