/*
 * Wires an ActivityCompetition's layout views into its fields and click methods. bind looks up
 * each required id in the source, casts it to the field's type and stores it. For five of the
 * buttons it also attaches a debounced click listener that calls the matching goto method on the
 * target. unbind nulls the same seven fields again.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityCompetition$$ViewBinder<T extends ActivityCompetition> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the layout,
   * so the layout must hold all seven ids. Every listener captures target, so each click calls
   * back into the same activity instance that was bound here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.competition_over_layout, "field 'mCompetitionOver'");
    target.mCompetitionOver = view;
    view = finder.findRequiredView(source, R.id.competition_discuss, "field 'mCompetitionDiscuss' and method 'gotoDiscuss'");
    target.mCompetitionDiscuss = finder.castView(view, R.id.competition_discuss, "field 'mCompetitionDiscuss'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap does not open two copies of the same screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoDiscuss();
      }
    });
    view = finder.findRequiredView(source, R.id.latest_result, "field 'mLatestResult' and method 'gotoLastestResult'");
    target.mLatestResult = finder.castView(view, R.id.latest_result, "field 'mLatestResult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoLastestResult();
      }
    });
    view = finder.findRequiredView(source, R.id.competition_rules, "field 'mCompetitionRule' and method 'gotoRules'");
    target.mCompetitionRule = finder.castView(view, R.id.competition_rules, "field 'mCompetitionRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoRules();
      }
    });
    view = finder.findRequiredView(source, R.id.latest_rank, "field 'mLatestRank' and method 'gotoLastestRank'");
    target.mLatestRank = finder.castView(view, R.id.latest_rank, "field 'mLatestRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoLastestRank();
      }
    });
    view = finder.findRequiredView(source, R.id.competition_date, "field 'mCompetitionDate' and method 'gotoCompetitionDate'");
    target.mCompetitionDate = finder.castView(view, R.id.competition_date, "field 'mCompetitionDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoCompetitionDate();
      }
    });
    view = finder.findRequiredView(source, R.id.history_rank, "field 'mHistoryRank' and method 'gotoHistoryRank'");
    target.mHistoryRank = finder.castView(view, R.id.history_rank, "field 'mHistoryRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoHistoryRank();
      }
    });
  }

  /**
   * Only the seven field references are cleared; the click listeners set in bind are not removed
   * from the views here.
   */
  @Override public void unbind(T target) {
    target.mCompetitionOver = null;
    target.mCompetitionDiscuss = null;
    target.mLatestResult = null;
    target.mCompetitionRule = null;
    target.mLatestRank = null;
    target.mCompetitionDate = null;
    target.mHistoryRank = null;
  }
}
