/*
 * Wires the password-reset screen: finds six views by id, stores them in ActivityFindPass fields,
 * and attaches click handlers that call sendCode, gotoCheckCapthca and aie on the target.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityFindPass$$ViewBinder<T extends ActivityFindPass> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'sendCode'");
        target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
        // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the main thread
        // has handled the previous one, so a quick double tap calls sendCode once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.sendCode();
            }
        });
        view = finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'");
        target.edt_phone = finder.castView(view, R.id.edt_phone, "field 'edt_phone'");
        view = finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'");
        target.edt_code = finder.castView(view, R.id.edt_code, "field 'edt_code'");
        // The code-check button is bound the same way, so rapid repeated taps also call
        // gotoCheckCapthca only once.
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'gotoCheckCapthca'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.gotoCheckCapthca();
            }
        });
        // The checkbox gets a click listener rather than a checked-change listener; a
        // CompoundButton toggles before its click listener runs, so aie sees the new state.
        view = finder.findRequiredView(source, R.id.aie, "field 'aie' and method 'aie'");
        target.aie = finder.castView(view, R.id.aie, "field 'aie'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.aie();
            }
        });
        view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edt_pwd'");
        target.edt_pwd = finder.castView(view, R.id.edt_pwd, "field 'edt_pwd'");
    }

    @Override
    public void unbind(T target) {
        // Clears only the field references; the click listeners set in bind stay attached to the
        // views.
        target.btn_code = null;
        target.edt_phone = null;
        target.edt_code = null;
        target.btn_ok = null;
        target.aie = null;
        target.edt_pwd = null;
    }
}
