/*
 * Butter Knife binder for the documents screen. It finds the three image pickers and the save
 * button by id and stores them in the fields of ActivityDocuments. It also gives the save button a
 * click listener that calls submit. unbind nulls the four fields but leaves the listener on the
 * button.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityDocuments$$ViewBinder<T extends ActivityDocuments> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.document_tax, "field 'mTax'");
        target.mTax = finder.castView(view, R.id.document_tax, "field 'mTax'");
        view = finder.findRequiredView(source, R.id.document_save, "field 'mPostBtn' and method 'submit'");
        target.mPostBtn = finder.castView(view, R.id.document_save, "field 'mPostBtn'");
        // DebouncingOnClickListener drops further clicks until its posted re-enable has run on the
        // main thread, so a quick double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.document_business, "field 'mBusiness'");
        target.mBusiness = finder.castView(view, R.id.document_business, "field 'mBusiness'");
        view = finder.findRequiredView(source, R.id.document_organization, "field 'mOrganization'");
        target.mOrganization = finder.castView(view, R.id.document_organization, "field 'mOrganization'");
    }

    @Override
    public void unbind(T target) {
        target.mTax = null;
        target.mPostBtn = null;
        target.mBusiness = null;
        target.mOrganization = null;
    }
}
