/*
 * Binds the three list-screen views of ActivityFanceAndFollowedList by resource id into its fields
 * and clears them again on unbind.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityFanceAndFollowedList$$ViewBinder<T extends ActivityFanceAndFollowedList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the layout lacks this
        // id, so a renamed layout id breaks binding as soon as bind runs.
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; the views themselves
        // are left untouched.
        target.loadMoreListViewContainer = null;
        target.ptrFrameLayout = null;
        target.mListView = null;
    }
}
