/*
 * Connects the opus detail screen's three text views, its image list and its head image to the
 * layout by id, casting each into the target's field. The head image also gets a debouncing click
 * listener that calls toHome, so rapid repeated taps are collapsed into one. Unbind clears all
 * five fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityCompetitionOpusDetail$$ViewBinder<T extends ActivityCompetitionOpusDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.competition_opus_detail_no, "field 'oNo'");
    target.oNo = finder.castView(view, R.id.competition_opus_detail_no, "field 'oNo'");
    view = finder.findRequiredView(source, R.id.competition_opus_detail_name, "field 'oName'");
    target.oName = finder.castView(view, R.id.competition_opus_detail_name, "field 'oName'");
    view = finder.findRequiredView(source, R.id.competition_opus_detail_imglist, "field 'oListView'");
    target.oListView = finder.castView(view, R.id.competition_opus_detail_imglist, "field 'oListView'");
    view = finder.findRequiredView(source, R.id.competition_opus_detail_shop, "field 'oShop'");
    target.oShop = finder.castView(view, R.id.competition_opus_detail_shop, "field 'oShop'");
    // The description names both the field and the click method, so a missing head image view is
    // reported for both of its uses.
    view = finder.findRequiredView(source, R.id.competition_opus_detail_headimage, "field 'oHeadImg' and method 'toHome'");
    target.oHeadImg = finder.castView(view, R.id.competition_opus_detail_headimage, "field 'oHeadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toHome();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oNo = null;
    target.oName = null;
    target.oListView = null;
    target.oShop = null;
    target.oHeadImg = null;
  }
}
