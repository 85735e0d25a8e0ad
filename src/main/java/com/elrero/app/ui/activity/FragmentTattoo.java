/*
 * Hosts five child pages in a ViewPager with a SmartTabLayout tab strip, opening on the TV page.
 * The title bar's right button changes to match the page being scrolled. initData and initEvent
 * both use the bound pager and tab strip, so binding must happen before either runs.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public class FragmentTattoo extends BaseFragment{
    /**
     * Request code 1, used when the shop page opens the province picker.
     */
    public static int SHOP_LOCLAL_TAG=1;
    /**
     * Package-private so FragmentTattoo$$ViewBinder can assign these fields.
     */
    @Bind(R.id.viewpager)               ViewPager mViewPager;
    @Bind(R.id.viewpagertab)            SmartTabLayout smartTabLayout;
    FragmentPagerItemAdapter mAdapter ;
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_tattoo, null);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The order of these pages fixes positions 0 to 4, which onPageScrolled relies on.
        // Reordering the tabs means updating it.
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("热点", FragmentHot.class)
                .add("探索", FragmentConcernNew.class)
                .add("TV", FragmentTV.class)
                .add("图库", FragmentRecyclerPic.class)
                .add("找店", FragmentShop.class)
                .create());
        mViewPager.setAdapter(mAdapter);
        // Opens on index 2, the TV page, which needs the adapter set first. An offscreen limit of
        // 4 keeps all five pages alive once they are created.
        mViewPager.setCurrentItem(2);
        mViewPager.setOffscreenPageLimit(4);
        // SmartTabLayout takes its tab titles from the pager's adapter, so it is linked after
        // setAdapter.
        smartTabLayout.setViewPager(mViewPager);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while swiping and reports the leftmost visible
                // page. On each call the button is cleared; for pages 0, 2 and 3 it is set again
                // and bounced, while page 1 keeps no right button.
                setRightButtonClick(0, null);
                if(position==2){
                    setRightButtonClick(R.drawable.video, new TitleView.OnRightButtonClickListener() {
                        @Override
                        public void onClick(View button) {
                            forward(ActivityPostVideo.class);
                        }
                    });
                    YoYo.with(Techniques.BounceIn)
                        .duration(500)
                        .playOn(mTitleBar.getRightBtn());
                }else if(position==3){
                    setRightButtonClick(R.drawable.icon_sousuo, new TitleView.OnRightButtonClickListener() {
                        @Override
                        public void onClick(View button) {
                            forward(Activity_Gallary_Catogory.class);
                        }
                    });
                    YoYo.with(Techniques.BounceIn)
                        .duration(500)
                        .playOn(mTitleBar.getRightBtn());
                }else if(position==0){
                    setRightButtonClick(R.drawable.camera, new TitleView.OnRightButtonClickListener() {
                        @Override
                        public void onClick(View button) {
                            forward(ActivityPost.class);
                        }
                    });
                    YoYo.with(Techniques.BounceIn)
                        .duration(500)
                        .playOn(mTitleBar.getRightBtn());
                }
                else if(position==4){
                    // The shop page shows FragmentShop.province instead of an icon and plays no
                    // bounce animation.
                    setRightButtonClick(FragmentShop.province, new TitleView.OnRightButtonClickListener() {
                        @Override
                        public void onClick(View button) {
                            //切换地址
                            Intent intent = new Intent(getActivity(),
                                    ActivityLocalProvenceForShop.class) ;
                            // Started from the host activity, so the result with request code 1
                            // goes to the activity's onActivityResult, not this fragment's.
                            getActivity().startActivityForResult(intent, SHOP_LOCLAL_TAG);
                        }
                    });
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
