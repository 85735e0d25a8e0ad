/*
 * Looks up ten views in the given source by resource id and stores each, cast to its field's type,
 * in the matching field of an ActivityMain; unbind sets those same fields back to null. Every
 * lookup uses findRequiredView, so a layout without any one of these ids makes the bind fail
 * instead of leaving a field null, and the quoted description names the field in that failure.
 * bind has to run after the layout is in place and before the fields are read.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityMain$$ViewBinder<T extends ActivityMain> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused by each find-then-cast pair; source is the object the ids are
   * searched in, and target is only written to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txt_home'");
    target.txt_home = finder.castView(view, R.id.txt_home, "field 'txt_home'");
    view = finder.findRequiredView(source, R.id.lin_chat, "field 'lin_chat'");
    target.lin_chat = finder.castView(view, R.id.lin_chat, "field 'lin_chat'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'img_user'");
    target.img_user = finder.castView(view, R.id.img_user, "field 'img_user'");
    view = finder.findRequiredView(source, R.id.messnum, "field 'messnum'");
    target.messnum = finder.castView(view, R.id.messnum, "field 'messnum'");
    view = finder.findRequiredView(source, R.id.img_home, "field 'img_home'");
    target.img_home = finder.castView(view, R.id.img_home, "field 'img_home'");
    view = finder.findRequiredView(source, R.id.img_chat, "field 'img_chat'");
    target.img_chat = finder.castView(view, R.id.img_chat, "field 'img_chat'");
    view = finder.findRequiredView(source, R.id.lin_home, "field 'lin_home'");
    target.lin_home = finder.castView(view, R.id.lin_home, "field 'lin_home'");
    view = finder.findRequiredView(source, R.id.lin_user, "field 'lin_user'");
    target.lin_user = finder.castView(view, R.id.lin_user, "field 'lin_user'");
    view = finder.findRequiredView(source, R.id.txt_chat, "field 'txt_chat'");
    target.txt_chat = finder.castView(view, R.id.txt_chat, "field 'txt_chat'");
    view = finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
    target.txt_user = finder.castView(view, R.id.txt_user, "field 'txt_user'");
  }

  /**
   * Clears exactly the ten fields bind assigned, so the activity stops holding view references
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.txt_home = null;
    target.lin_chat = null;
    target.img_user = null;
    target.messnum = null;
    target.img_home = null;
    target.img_chat = null;
    target.lin_home = null;
    target.lin_user = null;
    target.txt_chat = null;
    target.txt_user = null;
  }
}
