/*
 * Butter Knife view binder for the vote-result screen. bind looks up three required views in the
 * source by resource id, casts each one to its field's type and stores it on the activity. unbind
 * sets the same three fields back to null so the activity no longer holds the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityCompetitionVoteResult$$ViewBinder<T extends ActivityCompetitionVoteResult> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is missing from the
        // layout, so bind must run after the layout has been set.
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    }

    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.mListView = null;
        target.loadMoreListViewContainer = null;
    }
}
