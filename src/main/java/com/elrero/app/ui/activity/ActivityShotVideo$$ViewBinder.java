/*
 * Binds ActivityShotVideo's recorder view and shoot button into the target's fields by id, with no
 * click handlers, and unbind clears both fields. Both lookups are required, so bind must run after
 * the layout is set.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.elrero.widget.MovieRecorderView;
import com.renvinix.tattoo.R;

public class ActivityShotVideo$$ViewBinder<T extends ActivityShotVideo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.movieRecorderView, "field 'mRecorderView'");
    target.mRecorderView = finder.castView(view, R.id.movieRecorderView, "field 'mRecorderView'");
    view = finder.findRequiredView(source, R.id.shoot_button, "field 'mShootBtn'");
    target.mShootBtn = finder.castView(view, R.id.shoot_button, "field 'mShootBtn'");
  }

  @Override public void unbind(T target) {
    target.mRecorderView = null;
    target.mShootBtn = null;
  }
}
