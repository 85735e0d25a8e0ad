/*
 * Binds ChooseVideoActivity's listView field to its layout by id, failing with an error naming
 * listView when the id is missing, and clears the field on unbind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ChooseVideoActivity$$ViewBinder<T extends ChooseVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_activity_choose_video_local, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_activity_choose_video_local, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
    }
}
