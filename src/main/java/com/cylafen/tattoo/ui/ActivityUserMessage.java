/*
 * Hosts a two-tab screen of user messages: one tab for messages the user posted and one for those
 * they took part in, each a fragment paged by a ViewPager that is linked to a SmartTabLayout
 * strip. Setup runs through the base activity's initView, initData and initEvent hooks. The layout
 * is set in initView, and the bound tab strip and pager are then used in initData and initEvent.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.cylafen.view.BaseFragmentActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class ActivityUserMessage extends BaseFragmentActivity
{
    public static final String ARG_MESSAGE_USER_ID = "userId";

    @Bind(R.id.viewpagertab) SmartTabLayout smartTabLayout;
    @Bind(R.id.user_msg_viewpager) ViewPager mViewPager;
    FragmentPagerItemAdapter mAdapter;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_user_message);
    }

    @Override
    protected void initData()
    {
        String userId = getIntent().getStringExtra(ARG_MESSAGE_USER_ID);
        Bundle userBundle = new Bundle();
        userBundle.putString(ARG_MESSAGE_USER_ID, userId);
        // Tab positions follow add order: position 0 is the released list and position 1 is the
        // participated list.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(ActivityUserMessage.this)
                .add("我发布的", FragmentUserMessageRelease.class)
                .add("我参与的", FragmentUserMessagePartin.class)
                .create());
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side alive, so with only two tabs both fragments stay created.
        mViewPager.setOffscreenPageLimit(1);
        smartTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvent()
    {
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Moves the pager to the page the tab strip reports as selected.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }
}
