/*
 * Shows a two-page pager, with a vote-record page and an apply page, and keeps a radio group in
 * step with it. initView sets the layout, and initData builds the pager adapter from the two
 * fragment classes. initEvent wires a listener on each side: checking a button moves the pager,
 * and selecting a page checks the matching button.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.cylafen.view.BaseFragmentActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class ActivityMyVote extends BaseFragmentActivity {
	public static final String ARG_VOTE_USER_ID = "userId";

	@Bind(R.id.radiogroup_my_vote)
	RadioGroup mRadioGroup;
	@Bind(R.id.my_vote_viewpager)
	ViewPager mViewPager;
	@Bind(R.id.rb_my_vote_record)
	RadioButton mRadioVoteRecord;
	@Bind(R.id.rb_my_vote_apply)
	RadioButton mRadioVoteApply;
	FragmentPagerItemAdapter mAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_vote);
	}

	@Override
	protected void initData() {
		String userId = getIntent().getStringExtra(ARG_VOTE_USER_ID);
		Bundle bundle = new Bundle();
		bundle.putString(ARG_VOTE_USER_ID, userId);
		mAdapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(),
				FragmentPagerItems.with(this)
						.add("投票记录", FragmentMyVoteRecord.class)
						.add("申请参选", FragmentMyVoteApply.class).create());
		mViewPager.setAdapter(mAdapter);
		// Keeps one page on each side of the current one alive; with only two pages, both
		// fragments stay in memory.
		mViewPager.setOffscreenPageLimit(1);
	}

	@Override
	protected void initEvent() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup,
							int checkedId) {
						switch (checkedId) {
						case R.id.rb_my_vote_record:
							// The check stops a loop: onPageSelected calls mRadioGroup.check,
							// which fires this listener again, and by then the pager is already on
							// the right page.
							if (mViewPager.getCurrentItem() != 0) {
								mViewPager.setCurrentItem(0);
							}
							break;

						case R.id.rb_my_vote_apply:
							if (mViewPager.getCurrentItem() != 1) {
								mViewPager.setCurrentItem(1);
							}
							break;

						default:
							break;
						}
					}
				});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageSelected(int pos) {
				// Indexes 0 and 1 follow the order in which the fragments were added in initData;
				// any other index is ignored.
				switch (pos) {
				case 0:
					mRadioGroup.check(R.id.rb_my_vote_record);
					break;
				case 1:
					mRadioGroup.check(R.id.rb_my_vote_apply);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}
}
