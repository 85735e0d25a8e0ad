/*
 * Wires the settings screen's views into an ActivitySetting: bind looks up three switch views by
 * id, casts each into the target's field, and puts a debounced click listener on the cache row
 * that calls gotoClearcach. unbind clears the three fields again. bind has to run after the layout
 * is set, because a required lookup fails when the view is absent.
 */
package com.elrero.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elrero.widget.UISwitchButton;
import com.renvinix.tattoo.R;

public class ActivitySetting$$ViewBinder<T extends ActivitySetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_sound, "field 'switch_sound'");
    target.switch_sound = finder.castView(view, R.id.switch_sound, "field 'switch_sound'");
    view = finder.findRequiredView(source, R.id.switch_shack, "field 'switch_shack'");
    target.switch_shack = finder.castView(view, R.id.switch_shack, "field 'switch_shack'");
    view = finder.findRequiredView(source, R.id.switch_receivemessage, "field 'switch_receivemessage'");
    target.switch_receivemessage = finder.castView(view, R.id.switch_receivemessage, "field 'switch_receivemessage'");
    // The cache row gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.lin_clearcach, "method 'gotoClearcach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoClearcach();
      }
    });
  }

  @Override public void unbind(T target) {
    target.switch_sound = null;
    target.switch_shack = null;
    target.switch_receivemessage = null;
  }
}
