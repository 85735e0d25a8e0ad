/*
 * Shows two date ranges for the CompetitionEntity passed under "data": the match period and the
 * submission period. Each stored timestamp is parsed with a full date-time pattern and then
 * reformatted as a slash-separated date. As a result, each range reads start~end with the time of
 * day dropped.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.view.BaseFragment;
import com.renvinix.tattoo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentCompetitionReady extends BaseFragment {

	@Bind(value = R.id.tv_fragment_competition_prediction_start_time)
	TextView mCompetitionStartTime;
	@Bind(value = R.id.tv_fragment_competition_prediction_contributing_time)
	TextView mSubmitTime;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("data")) {
			CompetitionEntity data = (CompetitionEntity) bundle
					.getSerializable("data");
			if (data != null) {
				// Input strings must follow yyyy-MM-dd HH:mm:ss exactly, or parse throws
				// ParseException.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
				// One try block covers all four parses. If a match time fails to parse, neither
				// range is set. If a submission time fails, the match range is already shown but
				// the submission range is not.
				try {
					Date matchStartTime = format.parse(data.getMatchStartTime());
					Date matchEndTime = format.parse(data.getMatchEndTime());
					mCompetitionStartTime.setText(dateFormat.format(matchStartTime) + "~" + dateFormat.format(matchEndTime));
					
					Date opusStartTime = format.parse(data.getOpusStartTime());
					Date opusEndTime = format.parse(data.getOpusEndTime());
					mSubmitTime.setText(dateFormat.format(opusStartTime) + "~" + dateFormat.format(opusEndTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(
				R.layout.fragment_competition_ready, null);
		return view;
	}

	@Override
	protected void initTitleBar() {
	}
}
