/*
 * Attaches the contact list, the letter index bar and the content container from the inflated
 * layout to the matching fields of ActivitySelectContact. bind finds each view by id as a required
 * view and casts it to the field's type; unbind sets the same three fields back to null.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melrovan.citylist.MyLetterListView;
import com.renvinix.tattoo.R;

public class ActivitySelectContact$$ViewBinder<T extends ActivitySelectContact> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.list, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.cityLetterListView, "field 'letterListView'");
    target.letterListView = finder.castView(view, R.id.cityLetterListView, "field 'letterListView'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.letterListView = null;
    target.lin_content = null;
  }
}
