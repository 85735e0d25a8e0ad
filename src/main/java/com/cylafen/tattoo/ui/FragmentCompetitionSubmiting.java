/*
 * Counts down to the end of a competition's submission window and lets eligible users open the
 * submission screen. initData reads the CompetitionEntity from the arguments, computes the time
 * left until the opus end time and starts a one-second timer. Each tick of the timer writes hours,
 * minutes and seconds into the bound text. onDestroyView cancels the timer. gotoSubmit checks
 * login and user type before passing the match id on.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.Global;
import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.view.BaseFragment;
import com.cylafen.widget.ConfirmDialog;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentCompetitionSubmiting extends BaseFragment {

	@Bind(value = R.id.tv_fragment_competition_contribute_time)
	TextView mCompetitionCountdown;
	SimpleDateFormat countdownFormat = new SimpleDateFormat("HH小时mm分ss秒");
	MyCountDownTimer mTimer;
	CompetitionEntity mCompetition;
	
	/**
	 * On each interval it writes the remaining time into mCompetitionCountdown; onFinish does
	 * nothing, so the last tick's text stays.
	 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining time is split into truncated hours, minutes and seconds. For example,
			// 3,725,000 ms gives 1 hour, (3,725,000 - 3,600,000) / 60,000 = 2 minutes and 5
			// seconds, shown as 1小时2分5秒.
			long hours = millisUntilFinished / (1000 * 60 * 60);
			long mins = (millisUntilFinished - hours * 60 * 60 * 1000)
					/ (1000 * 60);

			long secs = (millisUntilFinished - hours * 60 * 60 * 1000 - mins
					* 60 * 1000) / 1000;
			String countStr = String.format("%d小时%d分%d秒", hours, mins, secs);
			mCompetitionCountdown.setText(countStr);
		}

		@Override
		public void onFinish() {
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@OnClick(value = R.id.iv_fragment_competition_contribute_to_contribute)
	void gotoSubmit(){
		
		// If the user is not logged in or no user is stored, a dialog offers to open the login
		// screen and nothing else happens.
		if (!Global.getLoginStatus() || Global.getUser() == null) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity(),
					R.string.tip, R.string.need_login);
			dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {

				@Override
				public void onClick(View v) {
					forward(ActivityLogin.class);
				}
			});
			dialog.show();
			return;
		}
		
		UserInfo userInfo = Global.getUser();
		// Only user types "03" and "02" may go on. Any other value, including null, gets a long
		// toast refusing the submission.
		if (!"03".equals(userInfo.getUserType()) && !"02".equals(userInfo.getUserType())) {
			MyToast.showLong("非纹身师和纹身店不能参与投稿");
		} else {
			Bundle bundle = new Bundle();
			// This reads mCompetition, which initData set, so it depends on the arguments having
			// carried the entity.
			bundle.putString("matchId", mCompetition.getMatchId());
			forward(ActivityPostCompetition.class, bundle);
		}
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("data")) {
			mCompetition = (CompetitionEntity) bundle.getSerializable("data");
			if(mCompetition != null){
				Date curTime = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date endTime = format.parse(mCompetition.getOpusEndTime());
					// Remaining milliseconds from now until the parsed end time.
					long remainTime = endTime.getTime() - curTime.getTime();
					// An end time already in the past becomes one second, so the timer is never
					// built with a negative length.
					if(remainTime < 0){
						remainTime = 1000;
					}
					mTimer = new MyCountDownTimer(remainTime, 1000);
					mTimer.start();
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
				R.layout.fragment_competition_submiting, null);
		return view;
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops ticks from writing to the countdown view after the view is destroyed.
		// Nulling the field makes a repeated call do nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroyView();
	}
}
