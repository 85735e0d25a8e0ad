/*
 * Connects a CommentAndZan to the views inside it: bind looks up each required id under source,
 * casts it into the target's matching field and, for the three clickable containers, installs a
 * listener that calls the target's handler. unbind clears the same eight fields. Because the
 * handlers read fields that bind sets, bind must run before any click is delivered.
 */
package com.elrero.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class CommentAndZan$$ViewBinder<T extends CommentAndZan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // the layout, so all eight views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lin_comment, "field 'lin_comment' and method 'todoComment'");
    target.lin_comment = finder.castView(view, R.id.lin_comment, "field 'lin_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todoComment();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_chat, "field 'lin_chat' and method 'todoChat'");
    target.lin_chat = finder.castView(view, R.id.lin_chat, "field 'lin_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todoChat();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_zan, "field 'lin_zan' and method 'todoZan'");
    target.lin_zan = finder.castView(view, R.id.lin_zan, "field 'lin_zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todoZan();
      }
    });
    // The remaining five views are bound without listeners; they are only read or updated by the
    // target.
    view = finder.findRequiredView(source, R.id.txt_comment_num, "field 'txt_comment_num'");
    target.txt_comment_num = finder.castView(view, R.id.txt_comment_num, "field 'txt_comment_num'");
    view = finder.findRequiredView(source, R.id.txt_likenum, "field 'txt_likenum'");
    target.txt_likenum = finder.castView(view, R.id.txt_likenum, "field 'txt_likenum'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view = finder.findRequiredView(source, R.id.img_personchat, "field 'img_personchat'");
    target.img_personchat = finder.castView(view, R.id.img_personchat, "field 'img_personchat'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which still refer
   * to target.
   */
  @Override public void unbind(T target) {
    target.lin_comment = null;
    target.lin_chat = null;
    target.lin_zan = null;
    target.txt_comment_num = null;
    target.txt_likenum = null;
    target.comment = null;
    target.zan = null;
    target.img_personchat = null;
  }
}
