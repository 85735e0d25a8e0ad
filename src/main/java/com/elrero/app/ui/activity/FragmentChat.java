/*
 * Shows a two-tab chat screen whose pages are the message list and the followed-contacts list,
 * with a title-bar button that opens the add-friend screen. initView inflates the layout, and
 * initData builds the pager adapter and links the tab strip to the pager. onHiddenChanged reacts
 * each time the fragment is shown again.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.elrero.app.ui.base.BaseFragment;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

public class FragmentChat extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout smartTabLayout;
    FragmentPagerItemAdapter mAdapter;

    /**
     * 初始化界面布局
     */
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_chat, null);
        return view;
    }

    /**
     * 初始化界面activity数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The adapter creates its own page fragments from these classes.
        mAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("聊天", FragmentChatMsg.class)
                .add("我关注的人", FragmentChatContact.class)
                .create());

        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side alive, so with only two tabs both pages stay created while
        // switching.
        mViewPager.setOffscreenPageLimit(1);
        smartTabLayout.setViewPager(mViewPager);

    }



    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setRightButtonClick(R.drawable.icon_add_friend, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {

                forward(ActivityAddFrends.class);

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reads the unread badge from the hosting ActivityMain, so this fragment must be
            // hosted by that activity. A positive count such as "3" switches to the first tab,
            // while empty text or "0" leaves the current tab.
            String badge=((ActivityMain)getActivity()).badge.getText().toString();
            if(!TextUtils.isEmpty(badge)&&Integer.parseInt(badge)>0) {
                mViewPager.setCurrentItem(0);
            }
            YoYo.with(Techniques.BounceIn).duration(500).playOn(mTitleBar.getRightBtn());
        }
    }
}
