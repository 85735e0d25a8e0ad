/*
 * Binds the contact screen's list and letter index bar. bind finds each required view by its id in
 * the source and casts it into the target fragment's field, and unbind sets both fields back to
 * null.
 */
package com.elrero.app.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melrovan.citylist.MyLetterListView;
import com.renvinix.tattoo.R;

public class FragmentChatContact$$ViewBinder<T extends com.elrero.app.ui.activity.FragmentChatContact> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mContactListView'");
    target.mContactListView = (ListView) finder.castView(view, R.id.list, "field 'mContactListView'");
    view = (View) finder.findRequiredView(source, R.id.cityLetterListView, "field 'letterListView'");
    target.letterListView = (MyLetterListView) finder.castView(view, R.id.cityLetterListView, "field 'letterListView'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views once they are torn down.
   */
  @Override
  public void unbind(T target) {
    target.mContactListView = null;
    target.letterListView = null;
  }
}
