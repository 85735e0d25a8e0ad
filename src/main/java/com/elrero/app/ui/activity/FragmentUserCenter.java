/*
 * Runs the user-center tab: it shows the current user's avatar, nickname, a badge and the app
 * version, opens other screens from its rows, shares the app, and checks for updates through
 * Umeng. initView inflates the layout and creates the share popup, and initData fills the views
 * from Global.getUser and schedules a silent check via checkApp. Tapping the update row shows a
 * spinner and schedules updApp instead. Both checks post to mHandler with a 3000 ms delay and
 * install one global Umeng listener, so whichever runs later decides how the answer is handled.
 * onDestroy drops pending posts and that listener, and onEventMainThread refreshes avatar and
 * nickname when an UpdateUserInfo event arrives.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.elrero.app.domain.User;
import com.elrero.app.event.UpdateUserInfo;
import com.elrero.app.ui.base.BaseFragment;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.global.Utils;
import com.elrero.widget.MyToast;
import com.elrero.widget.PopupShare;
import com.elrero.widget.UpdateDialog;
import com.renvinix.tattoo.R;

public class FragmentUserCenter extends BaseFragment {

	@Bind(R.id.avatar)
	ImageView avatar;
	@Bind(R.id.nickname)
	TextView nickname;
	@Bind(R.id.txt_update)
	TextView txt_update;
	@Bind(R.id.rel_user_center_update)
	RelativeLayout rel_user_center_update;
	@Bind(R.id.prg_update)
	ProgressBar prg_update;
	@Bind(R.id.icon_v_square)
	ImageView icon_v_square;
	@Bind(R.id.icon_new)
	ImageView icon_new;
	@OnClick(R.id.rel_user_info)
	void gotoUserInfo() {
		forward(ActivityUserInfo.class);
	}

	@OnClick(R.id.rel_user_center_home)
	void gotoHomepage(){
		forward(ActivityHomePage.class);
	}

	@OnClick(R.id.rel_user_center_set)
	void gotoSetting(){
		forward(ActivitySetting.class);
	}

	@OnClick(R.id.rel_user_center_aboutus)
	void gotoAbout(){
		forward(ActivityAbout.class);
	}

	@OnClick(R.id.rel_user_center_update)
	void gotoCheckUpdata(){
		// The spinner appears at once, before the 3 s delay, and every branch of the updApp
		// listener hides it again.
		prg_update.setVisibility(View.VISIBLE);
		updApp();
	}

	@OnClick(R.id.rel_user_center_share)
	void gotoShareApp(){
		mPopupShare.setShareContent("纹身虫-在线直播、私聊纹身，和全国文身师寻找交流你想要的纹身图案和纹身店（tattoos）", "纹身虫");
		mPopupShare.show();
	}

	private PopupShare mPopupShare;

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.fragment_usercenter, null);
		mPopupShare = new PopupShare(getActivity(), -1);

		return view;
	}
	private Boolean hasNewVersion = false;
	private Handler mHandler = new Handler();
	@Override
	protected void initData() {
		checkApp();
		User user = Global.getUser();
		// A null or empty avatar URL falls back to the bundled default drawable; otherwise the
		// default shows as a placeholder while the URL loads.
		if (StringUtil.isNotNullString(user.getAvatar())) {
			Picasso.with(getActivity()).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(avatar);
		} else {
			Picasso.with(getActivity()).load(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatar);
		}
		// Only a user type of exactly 6 shows the badge, and any other value sets it GONE
		// explicitly.
		if(user.getType().intValue() == 6){
			icon_v_square.setVisibility(View.VISIBLE);
		}else {
			icon_v_square.setVisibility(View.GONE);
		}

		nickname.setText(user.getNickname());
		// Starts with the installed version name; checkApp writes the text again when an update is
		// reported.
		txt_update.setText(Utils.getVersionName());
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	/**
	 * Repeats the avatar and nickname part of initData, adding an error drawable for a failed URL,
	 * but leaves the badge and version untouched.
	 */
	public void onEventMainThread(UpdateUserInfo updateuserInfo) {
		User user = updateuserInfo.getUserInfo();
		if (StringUtil.isNotNullString(user.getAvatar())) {
			Picasso.with(getActivity()).load(user.getAvatar()).placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar).into(avatar);
		} else {
			Picasso.with(getActivity()).load(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatar);
		}
		nickname.setText(user.getNickname());
	}

	@Override
	protected boolean isNeedRegistEvent() {
		return true;
	}

	@Override
	public void onDestroy() {
		// A check still waiting, or its answer, would reach this screen after it is gone.
		mHandler.removeCallbacksAndMessages(null);
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * 检查app更新
	 */
	public void checkApp() {
		// mHandler uses the main thread's looper, and the runnable fires 3000 ms later.
		mHandler.postDelayed(new Runnable() {

			// 延时3秒判断是否有新版本
			@Override
			public void run() {
				// Lets the check run on any network and stops the agent from showing its own
				// popup, so only the listener below reacts.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

						// Only status 0 is handled here; every other status is ignored, so the
						// silent check never shows anything unless an update exists.
						switch (updateStatus) {
							case 0: // has update
								txt_update.setText( Utils.getVersionName()); // 有新版本可更新
								// Marks the update row so the user can see a newer version before
								// tapping it.
								icon_new.setVisibility(View.VISIBLE);
								hasNewVersion = true;
								break;
						}
					}
				});
				// The listener is installed first so the answer to this request reaches it.
				UmengUpdateAgent.forceUpdate(getActivity());

			}

		}, 3000);
	}
	/**
	 * Runs the same check as checkApp, but the listener answers the user directly instead of only
	 * marking the row.
	 */
	public void updApp() {
		mHandler.postDelayed(new Runnable() {

			// 延时3秒判断是否有新版本
			@Override
			public void run() {
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// Replaces any listener from checkApp, so an earlier silent check still pending
				// reports through these branches instead.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

						// Status 0 opens UpdateDialog with the response, 1 shows a toast, and 2, 3
						// and any other value only hide the spinner.
						switch (updateStatus) {
							case 0: // has update
								prg_update.setVisibility(View.GONE);
								UpdateDialog updateDialog = new UpdateDialog(getActivity(),updateInfo);
								updateDialog.show();
								break;
							case 1: // has no update
								prg_update.setVisibility(View.GONE);
								MyToast.showLong("已是最新版本");
								break;
							case 2:
								prg_update.setVisibility(View.GONE);
								break;
							case 3:
								prg_update.setVisibility(View.GONE);
								break;
							default:
								prg_update.setVisibility(View.GONE);

						}
					}
				});
				UmengUpdateAgent.forceUpdate(getActivity());

			}

		}, 3000);
	}



}
