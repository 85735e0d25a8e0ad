/*
 * Wires the district picker's views into ActivitySelDistrict. bind looks up the side bar, the list
 * and the letter overlay by id and stores each one in its matching field, and unbind clears them
 * again.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cylafen.widget.sidebar.SideBar;
import com.renvinix.tattoo.R;

public class ActivitySelDistrict$$ViewBinder<T extends ActivitySelDistrict> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
  }

  @Override public void unbind(T target) {
    target.sideBar = null;
    target.mListView = null;
    target.dialog = null;
  }
}
