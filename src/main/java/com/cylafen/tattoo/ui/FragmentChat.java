/*
 * Shows a two-page pager, with FragmentMsg on the first page and FragmentContactList on the
 * second, under a SmartTabLayout tab strip. initData builds the adapter and wires up the tabs, so
 * the bound view fields must already be set. It then opens the page that has more pending items.
 * The same unread comparison runs again each time the fragment is shown. The title bar's right
 * button opens the add-friend screen.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.easemob.chat.EMChatManager;
import com.cylafen.view.BaseFragment;
import com.cylafen.widget.TitleView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class FragmentChat extends BaseFragment {

	FragmentPagerItemAdapter mAdapter;
	@Bind(value = R.id.viewpager)
	ViewPager mViewPager;
	@Bind(value = R.id.viewpagertab)
	SmartTabLayout smartTabLayout;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initData() {

		// The child fragment manager is used because both pages are fragments nested inside this
		// fragment.
		mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
				FragmentPagerItems.with(getActivity())
						.add("聊天", FragmentMsg.class)
						.add("通讯录", FragmentContactList.class).create());
		mViewPager.setAdapter(mAdapter);
		// With only two pages, a limit of one keeps the other page alive while the user swipes
		// between them.
		mViewPager.setOffscreenPageLimit(1);
		smartTabLayout.setViewPager(mViewPager);

		// The unread chat count is compared with the contact-list count to pick the tab. If the
		// two are equal, for example both 0, the current page stays as it is.
		int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		// This cast assumes the hosting activity is ActivityMain.
		int unreAdd = ((ActivityMain) getActivity()).getUnreadAddressCountTotal();
		if (unreadMsgCountTotal > unreAdd) {
			mViewPager.setCurrentItem(0);
		} else if (unreadMsgCountTotal < unreAdd) {
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.fragment_chat, null);
		return view;
	}

	@Override
	protected void initTitleBar() {
		setRightButtonClick(R.drawable.titlebar_add_frend,
				new TitleView.OnRightButtonClickListener() {

					@Override
					public void onClick(View button) {
						forward(ActivityAddFrend.class);
					}
				});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		int unreadMsgCountTotal = EMChatManager.getInstance()
				.getUnreadMsgsCount();
		int unreAdd = ((ActivityMain) getActivity())
				.getUnreadAddressCountTotal();
		// Both counts are read before this check, but they only take effect when the fragment
		// becomes visible.
		if (!hidden) {
			if (unreadMsgCountTotal > unreAdd) {
				mViewPager.setCurrentItem(0);
			} else if (unreadMsgCountTotal < unreAdd) {
				mViewPager.setCurrentItem(1);
			}
		}
	}
}
