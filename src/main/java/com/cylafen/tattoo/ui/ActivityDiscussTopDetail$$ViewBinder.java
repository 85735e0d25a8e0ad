/*
 * Butter Knife binder that finds the required content view by id, casts it to TextView into
 * contentTextView of ActivityDiscussTopDetail, and sets that field back to null on unbind.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityDiscussTopDetail$$ViewBinder<T extends ActivityDiscussTopDetail> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'contentTextView'");
        target.contentTextView = finder.castView(view, R.id.content, "field 'contentTextView'");
    }

    @Override
    public void unbind(T target) {
        target.contentTextView = null;
    }
}
