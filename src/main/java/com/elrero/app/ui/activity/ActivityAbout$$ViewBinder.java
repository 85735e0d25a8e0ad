/*
 * ButterKnife binder for ActivityAbout: bind looks up the three views by id in the given source
 * and assigns them, cast to their field types, to the activity's fields; unbind sets them back to
 * null.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class ActivityAbout$$ViewBinder<T extends com.elrero.app.ui.activity.ActivityAbout>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the layout lacks the id, so all three
    // ids must exist.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'img_icon'");
    target.img_icon = finder.castView(view, R.id.img_icon, "field 'img_icon'");
    view = finder.findRequiredView(source, R.id.txt_appname, "field 'txt_appname'");
    target.txt_appname = finder.castView(view, R.id.txt_appname, "field 'txt_appname'");
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txt_version'");
    target.txt_version = finder.castView(view, R.id.txt_version, "field 'txt_version'");
  }

  @Override
  public void unbind(T target) {
    target.img_icon = null;
    target.txt_appname = null;
    target.txt_version = null;
  }
}
