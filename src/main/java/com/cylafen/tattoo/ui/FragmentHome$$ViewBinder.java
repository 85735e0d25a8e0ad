/*
 * Wires FragmentHome's menu buttons. The lock button is also stored in the mCompetition field, and
 * nine views in all get click listeners that call the matching goto method on the target. Each
 * listener is a ButterKnife DebouncingOnClickListener, which drops a second click arriving before
 * the first one has been handled. unbind clears only mCompetition; the click listeners stay on
 * their views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class FragmentHome$$ViewBinder<T extends com.cylafen.tattoo.ui.FragmentHome> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a method because this one view serves both bindings;
    // the same view object then gets the listener.
    view = finder.findRequiredView(source, R.id.lock, "field 'mCompetition' and method 'gotoLock'");
    target.mCompetition = (ImageButton) finder.castView(view, R.id.lock, "field 'mCompetition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can call back into the fragment.
          target.gotoLock();
        }
      });
    // The remaining views are looked up only to attach a listener and are not kept on the target.
    view = finder.findRequiredView(source, R.id.teaching, "method 'gotoTeaching'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoTeaching();
        }
      });
    view = finder.findRequiredView(source, R.id.circle, "method 'gotoCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.factory, "method 'gotoFactory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoFactory();
        }
      });
    view = finder.findRequiredView(source, R.id.shop, "method 'gotoShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoShop();
        }
      });
    view = finder.findRequiredView(source, R.id.discuss, "method 'gotoDiscuss'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoDiscuss();
        }
      });
    view = finder.findRequiredView(source, R.id.exhibition, "method 'gotoExhibition'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoExhibition();
        }
      });
    view = finder.findRequiredView(source, R.id.tattooist, "method 'gotoTattooist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoTattooist();
        }
      });
    view = finder.findRequiredView(source, R.id.equipment, "method 'gotoEquipment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoEquipment();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mCompetition = null;
  }
}
