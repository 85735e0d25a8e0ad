/*
 * Wires the views of ActivityWeiboDetail's layout into its fields and routes four button clicks to
 * its handlers. bind looks each view up by id in the given source, casts it to the field's
 * declared type and stores it on the target. The share, comment, zan and send-comment views also
 * get debounced listeners that call the matching target method. unbind clears the same ten fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityWeiboDetail$$ViewBinder<T extends ActivityWeiboDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when an id is absent, so every
     * id below must exist in the inflated layout; the quoted text is only used in that message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.weibo_detail_share_btn, "field 'wShareBtn' and method 'share'");
        target.wShareBtn = finder.castView(view, R.id.weibo_detail_share_btn, "field 'wShareBtn'");
        // DebouncingOnClickListener drops taps that land before it re-arms, so a quick double tap
        // runs target.share() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.weibo_detail_comment_btn, "field 'wCommentBtn' and method 'comment'");
        target.wCommentBtn = finder.castView(view, R.id.weibo_detail_comment_btn, "field 'wCommentBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.comment();
            }
        });
        // The comment and operate containers are stored without castView because their fields are
        // declared as plain View.
        view = finder.findRequiredView(source, R.id.ll_weibo_detail_comment_lay, "field 'wCommentView'");
        target.wCommentView = view;
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.weibo_detail_comment_edittext, "field 'wCommentText'");
        target.wCommentText = finder.castView(view, R.id.weibo_detail_comment_edittext, "field 'wCommentText'");
        view = finder.findRequiredView(source, R.id.weibo_detail_zan_btn, "field 'wZanBtn' and method 'zan'");
        target.wZanBtn = finder.castView(view, R.id.weibo_detail_zan_btn, "field 'wZanBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.zan();
            }
        });
        // This debounce only covers taps before the request starts; sendComment also disables
        // mPostBtn while its request is in flight.
        view = finder.findRequiredView(source, R.id.weibo_detail_comment_sendbtn, "field 'mPostBtn' and method 'sendComment'");
        target.mPostBtn = finder.castView(view, R.id.weibo_detail_comment_sendbtn, "field 'mPostBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendComment();
            }
        });
        view = finder.findRequiredView(source, R.id.list, "field 'wListView'");
        target.wListView = finder.castView(view, R.id.list, "field 'wListView'");
        view = finder.findRequiredView(source, R.id.ll_weibo_detail_operate, "field 'wOperateView'");
        target.wOperateView = view;
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    }

    /**
     * Only the field references are nulled here; the click listeners set in bind stay attached to
     * the views.
     */
    @Override public void unbind(T target) {
        target.wShareBtn = null;
        target.wCommentBtn = null;
        target.wCommentView = null;
        target.ptrFrameLayout = null;
        target.wCommentText = null;
        target.wZanBtn = null;
        target.mPostBtn = null;
        target.wListView = null;
        target.wOperateView = null;
        target.loadMoreListViewContainer = null;
    }
}
