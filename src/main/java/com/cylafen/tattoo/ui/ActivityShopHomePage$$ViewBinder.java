/*
 * Connects the four @Bind fields of ActivityShopHomePage to their views in the layout, and clears
 * them again when unbinding.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityShopHomePage$$ViewBinder<T extends ActivityShopHomePage> implements ButterKnife.ViewBinder<T> {
    /**
     * Finds each id in the source and casts the view to the field's type. findRequiredView fails
     * if a view is missing, and the description string names the field in that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shop_homepage_talk, "field 'talkBtn'");
        target.talkBtn = finder.castView(view, R.id.shop_homepage_talk, "field 'talkBtn'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    }

    /**
     * Sets the same four fields to null so the activity no longer holds these views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.talkBtn = null;
        target.ptrFrameLayout = null;
        target.listView = null;
        target.loadMoreListViewContainer = null;
    }
}
