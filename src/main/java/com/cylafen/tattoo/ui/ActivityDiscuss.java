/*
 * Hosts two discussion tabs in a ViewPager with a SmartTabLayout strip, under a search-and-post
 * bar. initView sets the layout and initData builds the pager adapter. initEvent wires the bar:
 * back closes the screen, search goes to the fragment on the current page, and post either offers
 * a post type or asks the user to log in. The search callback reads mAdapter, which initData
 * assigns.
 */
package com.cylafen.tattoo.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.cylafen.common.Global;
import com.cylafen.view.BaseFragmentActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.CustomPopupWindow;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class ActivityDiscuss extends BaseFragmentActivity {

	@Bind(R.id.discuss_view)
	SearchAndPostView searchAndPostView;
	@Bind(R.id.viewpagertab)
	SmartTabLayout smartTabLayout;
	@Bind(R.id.viewpager)
	ViewPager mViewPager;
	FragmentPagerItemAdapter mAdapter;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_discuss);
	}

	@Override
	protected void initEvent() {
		searchAndPostView.setOnBackClickListener(new SearchAndPostView.OnBackClickListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		searchAndPostView.setOnSearchListener(new SearchAndPostView.OnSearchListener() {
			@Override
			public void onSearch(String keyword) {
				// Page index follows the order of add calls in initData: 0 is
				// FragmentDiscussWenshen and 1 is FragmentDiscussJob. Reordering the tabs breaks
				// these casts, and a page with no case here ignores searches.
				switch (mViewPager.getCurrentItem()) {
					case 0:
						FragmentDiscussWenshen fragmentDiscussWenshen = (FragmentDiscussWenshen) mAdapter.getPage(mViewPager.getCurrentItem());
						fragmentDiscussWenshen.doSearch(keyword);
						break;
					case 1:
						FragmentDiscussJob fragmentDiscussJob = (FragmentDiscussJob) mAdapter.getPage(mViewPager.getCurrentItem());
						fragmentDiscussJob.doSearch(keyword);
						break;
				}

			}
		});
		searchAndPostView.setOnPostClickListener(new SearchAndPostView.OnPostClickListener() {
			@Override
			public void onClick() {
				// Posting needs a login. Without one, a confirm dialog appears whose positive
				// button opens ActivityLogin.
				if(Global.getLoginStatus()){
					CustomPopupWindow popupWindow  = new CustomPopupWindow(ActivityDiscuss.this);
					popupWindow.setupItems("选择帖子类别", new String[]{"图文", "小视频"});
					popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
						@Override
						public void onItemClick(int which) {
							// Item position 0 opens ActivityPost and position 1 opens
							// ActivityPostVideo.
							switch (which){
								case 0:
									forward(ActivityPost.class);
									break;
								case 1:
									forward(ActivityPostVideo.class);
									break;
							}
						}
					});
					popupWindow.show();
				} else {
					ConfirmDialog confirmDialog = new ConfirmDialog(ActivityDiscuss.this, R.string.tip, R.string.need_login);
					confirmDialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
						@Override
						public void onClick(View v) {
							forward(ActivityLogin.class);
						}
					});
					confirmDialog.show();
				}

			}
		});

		smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the pager on the page the tab strip reports as selected.
				mViewPager.setCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void initData() {
		mAdapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(), FragmentPagerItems.with(this)
				.add("纹身讨论", FragmentDiscussWenshen.class)
				.add("求职招聘", FragmentDiscussJob.class).create());
		mViewPager.setAdapter(mAdapter);
		// With only two pages, a limit of 1 keeps both fragments created, so getPage in the search
		// callback can return the current one.
		mViewPager.setOffscreenPageLimit(1);
		smartTabLayout.setViewPager(mViewPager);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs the base class's default exit transition after every finish, including the one the
		// back button triggers.
		defaultFinishTransition();
	}
}
