/*
 * Attaches the three view fields of a FragmentShop to views looked up by id in the given source,
 * and detaches them again. The fields stay null until bind has run, and unbind sets them back to
 * null.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentShop$$ViewBinder<T extends FragmentShop> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error that names the field if the id is missing from the
        // layout. castView then converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        //noinspection ConstantConditions
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");

        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        //noinspection ConstantConditions
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");

        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        //noinspection ConstantConditions
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Only the three references are cleared; the views themselves are left as they are.
        target.loadMoreListViewContainer = null;
        target.ptrFrameLayout = null;
        target.mListView = null;
    }
}
