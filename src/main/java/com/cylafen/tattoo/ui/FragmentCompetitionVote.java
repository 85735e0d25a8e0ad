/*
 * Shows a voting round's number and group name, counts down to the round's end, and opens the
 * voting screen with the time still left. mCountDownTime is shared between the timer and gotoVote.
 * It starts at the type's end time, and each tick overwrites it, so the voting screen receives the
 * latest remaining milliseconds. The timer is cancelled in onDestroyView.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.tattoo.domain.CompetitionType;
import com.cylafen.view.BaseFragment;
import com.renvinix.tattoo.R;

import java.text.SimpleDateFormat;

public class FragmentCompetitionVote extends BaseFragment {

	SimpleDateFormat countdownFormat = new SimpleDateFormat("HH小时mm分ss秒");
	@Bind(value = R.id.count_text)
	TextView mCountText;
	@Bind(value = R.id.tv_fragment_competition_vote_group)
	TextView mMatchNameText;
	@Bind(value = R.id.tv_fragment_competition_vote_countdown)
	TextView mCountdownText;
	MyCountDownTimer mTimer;
	private CompetitionEntity mCompetition;
	private CompetitionType mCompetitionType;
	/**
	 * Holds the last known remaining milliseconds. It stays 0 until initData runs.
	 */
	private Long mCountDownTime = 0l;

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The value is saved before the text is formatted, so gotoVote sends the same
			// remaining time that is shown.
			mCountDownTime = millisUntilFinished;
			long hours = millisUntilFinished / (1000 * 60 * 60);
			long mins = (millisUntilFinished - hours * 60 * 60 * 1000)
					/ (1000 * 60);

			long secs = (millisUntilFinished - hours * 60 * 60 * 1000 - mins
					* 60 * 1000) / 1000;
			String countStr = String.format("%d小时%d分%d秒", hours, mins, secs);
			mCountdownText.setText(countStr);
		}

		@Override
		public void onFinish() {
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("data")
				&& bundle.containsKey("type")) {
			mCompetition = (CompetitionEntity) bundle.getSerializable("data");
			mCompetitionType = (CompetitionType) bundle
					.getSerializable("type");
			if (mCompetition != null && mCompetitionType != null) {
				// The round label is one more than the over count. For example, an over count of 2
				// shows 第3场：.
				mCountText.setText(String.format("第%d场：",
						mCompetitionType.getOverCount() + 1));
				mMatchNameText.setText(mCompetitionType.getGroupName());
				long countDown = mCompetitionType.getEndTime();
				// The raw end time is kept even when it is negative, while the timer gets one
				// second in that case. Until the first tick, gotoVote passes this raw value.
				mCountDownTime = countDown;
				mTimer = new MyCountDownTimer(countDown < 0 ? 1000 : countDown,
						1000);
				mTimer.start();
			}
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(
				R.layout.fragment_competition_vote, null);
		return view;
	}

	@OnClick(value = R.id.iv_fragment_competition_vote_to_vote)
	void gotoVote() {
		Bundle bundle = new Bundle();
		// This reads fields set in initData, so both the entity and the type must have arrived in
		// the arguments before the tap.
		bundle.putString("matchId", mCompetition.getMatchId());
		bundle.putString("type", mCompetitionType.getGroup());
		bundle.putLong("countdown", mCountDownTime);
		forward(ActivityCompetitionVote.class, bundle);
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	public void onDestroyView() {
		// Cancelling here stops ticks from writing to mCountdownText and mCountDownTime after the
		// view is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroyView();
	}
}
