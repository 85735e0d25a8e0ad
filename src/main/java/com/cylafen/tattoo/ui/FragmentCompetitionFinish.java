/*
 * Displays the start date of the next match. The date comes from a CompetitionType passed in the
 * fragment arguments under "type", next to a CompetitionEntity under "data".
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.tattoo.domain.CompetitionType;
import com.cylafen.view.BaseFragment;
import com.renvinix.tattoo.R;

public class FragmentCompetitionFinish extends BaseFragment {

	@Bind(value = R.id.tv_fragment_competition_time)
	TextView mNextCompetitionTime;
	private CompetitionEntity mCompetition;
	private CompetitionType mCompetitionType;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		// Both keys are required. If either is absent, the text keeps its value from the layout.
		if(bundle != null && bundle.containsKey("data") && bundle.containsKey("type")){
			mCompetition = (CompetitionEntity) bundle.getSerializable("data");
			mCompetitionType = (CompetitionType) bundle.getSerializable("type");
			if(mCompetitionType != null){
				// Keeps only the first ten characters of the start time. For a value laid out as
				// yyyy-MM-dd HH:mm:ss, that is the date part. A string shorter than ten characters
				// makes substring throw.
				mNextCompetitionTime.setText(mCompetitionType.getNextMatch_startTime().substring(0, 10));
			}
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(
				R.layout.fragment_competition_finish, null);
		return view;
	}

	@Override
	protected void initTitleBar() {
	}
}
