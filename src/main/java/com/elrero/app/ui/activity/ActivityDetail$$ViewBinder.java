/*
 * Connects ActivityDetail's fields and click handlers to views in the inflated layout. bind looks
 * up each id in the given source, casts the view to the field's type and stores it on the target.
 * It also adds debounced click listeners for the send button and the image toggle. unbind nulls
 * the same fields afterwards.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityDetail$$ViewBinder<T extends ActivityDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lin_root, "field 'rel_root'");
    target.rel_root = finder.castView(view, R.id.lin_root, "field 'rel_root'");
    view = finder.findRequiredView(source, R.id.lin_send, "field 'lin_send'");
    target.lin_send = finder.castView(view, R.id.lin_send, "field 'lin_send'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'message_content'");
    target.message_content = finder.castView(view, R.id.message_content, "field 'message_content'");
    // The send view is both stored and wired. Its listener calls gotoSend, and the debouncing
    // listener drops a click that arrives right after another one.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'gotoSend'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoSend();
        }
      });
    view = finder.findRequiredView(source, R.id.image_sel_view, "field 'mImageSelView'");
    target.mImageSelView = finder.castView(view, R.id.image_sel_view, "field 'mImageSelView'");
    view = finder.findRequiredView(source, R.id.lin_img, "field 'lin_img'");
    target.lin_img = finder.castView(view, R.id.lin_img, "field 'lin_img'");
    // img_pic is looked up only for its click handler and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_pic, "method 'gotoaddImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.gotoaddImg();
        }
      });
  }

  /**
   * Nulls every field that bind set, so the target stops holding the views. The click listeners
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.mListView = null;
    target.rel_root = null;
    target.lin_send = null;
    target.message_content = null;
    target.send = null;
    target.mImageSelView = null;
    target.lin_img = null;
  }
}
