/*
 * Shows the group name of a competition type and counts down using that type's start time. The
 * arguments must carry both a CompetitionEntity and a CompetitionType. The value from getStartTime
 * is taken directly as the timer's length in milliseconds. The timer is cancelled when the view is
 * destroyed.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.tattoo.domain.CompetitionType;
import com.cylafen.view.BaseFragment;
import com.renvinix.tattoo.R;

import java.text.SimpleDateFormat;

public class FragmentCompetitionVerify extends BaseFragment {

	SimpleDateFormat countdownFormat = new SimpleDateFormat("HH小时mm分ss秒");
	@Bind(value = R.id.tv_fragment_competition_check_group)
	TextView mMatchName;
	@Bind(value = R.id.tv_fragment_competition_countdown)
	TextView mCountdownText;
	MyCountDownTimer mTimer;
	private CompetitionEntity mCompetition;
	private CompetitionType mCompetitionType;

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Truncating division splits the remaining time. For example, 7,261,999 ms gives 2
			// hours, 1 minute and 1 second, shown as 2小时1分1秒.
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
		// If either key or either value is missing, the name and countdown are left unset and no
		// timer is started.
		if(bundle != null && bundle.containsKey("data") && bundle.containsKey("type")){
			mCompetition = (CompetitionEntity) bundle.getSerializable("data");
			mCompetitionType = (CompetitionType) bundle.getSerializable("type");
			if(mCompetition != null && mCompetitionType != null){
				mMatchName.setText(mCompetitionType.getGroupName());
				long countDown = mCompetitionType.getStartTime();
				// A negative start time becomes one second, so CountDownTimer is never given a
				// negative length.
				mTimer = new MyCountDownTimer(countDown < 0 ? 1000 : countDown, 1000);
				mTimer.start();
			}
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onDestroyView() {
		// Stopping the timer here keeps ticks from updating mCountdownText once the view is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(
				R.layout.fragment_competition_verify, null);
		return view;
	}

	@Override
	protected void initTitleBar() {
	}
}
