/*
 * Shows a two-page list of shops for the category passed in the "type" extra: page 0 lists
 * everything and page 1 lists one city. The radio group, the view pager and the two tab indicator
 * views are kept in step with each other. The radio listener drives the pager, and the pager
 * listener checks the matching radio button. initEvent wires the search bar's back, city and
 * search actions. Picking a city opens ActivitySelDistrict for a result, and onActivityResult
 * passes the returned city id to the local page.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.cylafen.tattoo.domain.CityEntity;
import com.cylafen.view.BaseFragmentActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class ActivityShop extends BaseFragmentActivity {
    @Bind(R.id.v_left_tab)
    View mv_left_tab;
    @Bind(R.id.radio_all)
    RadioButton mRadioAll;
    @Bind(R.id.v_right_tab)
    View mv_right_tab;
    @Bind(R.id.search_view)
    SearchAndSelDistrictView searchAndSelDistrictView;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio_local)
    RadioButton mRadioLocal;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    FragmentPagerItemAdapter mAdapter;

    private final int REQ_CODE_SEL_CITY = 1;
    /**
     * Id of the last city picked in ActivitySelDistrict. It stays null until one is chosen and is
     * handed to the local page each time that page is selected.
     */
    private String cityId = null;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop);
    }

    @Override
    protected void initData() {
        final String type = getIntent().getStringExtra("type");
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Each of the four type codes puts its own label on the first page and on mRadioAll. Every
        // page gets the same bundle carrying the type.
        if (type.equals("02")) {
            creator.add("所有纹身师", FragmentShopAll.class, mBundle);
            mRadioAll.setText("所有纹身师");
        } else if (type.equals("03")) {
            creator.add("所有纹身店", FragmentShopAll.class, mBundle);
            mRadioAll.setText("所有纹身店");
        } else if (type.equals("04")) {
            creator.add("所有器材商", FragmentShopAll.class, mBundle);
            mRadioAll.setText("所有器材商");
        } else if (type.equals("05")) {
            creator.add("所有教学", FragmentShopAll.class, mBundle);
            mRadioAll.setText("所有教学");
        }

        mRadioLocal.setText("上海市");
        // The local page is added after the type-specific page, so for the four codes above it
        // sits at index 1, which the listeners below rely on.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.add("上海市", FragmentShopLocal.class, mBundle).create());
        mViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps the other page's fragment alive while one page
        // is shown.
        mViewPager.setOffscreenPageLimit(1);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_all:
                        // The index check breaks a loop: onPageSelected calls radioGroup.check,
                        // which calls back here, and by then the pager is already on the right
                        // page.
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(0);
                            mv_left_tab.setVisibility(View.VISIBLE);
                            mv_right_tab.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case R.id.radio_local:
                        if (mViewPager.getCurrentItem() != 1) {
                            mViewPager.setCurrentItem(1);
                            mv_left_tab.setVisibility(View.INVISIBLE);
                            mv_right_tab.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.radio_all);
                        FragmentShopAll fragmentShopAll = (FragmentShopAll) mAdapter.getPage(0);
                        // Returning to page 0 reruns the all-shops search with no keyword.
                        fragmentShopAll.doSearch();
                        mv_left_tab.setVisibility(View.VISIBLE);
                        mv_right_tab.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        radioGroup.check(R.id.radio_local);
                        FragmentShopLocal fragment2 = (FragmentShopLocal) mAdapter.getPage(1);
                        // The local page is given the current cityId, which may still be null.
                        fragment2.setCityId(cityId);
                        mv_left_tab.setVisibility(View.INVISIBLE);
                        mv_right_tab.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvent() {
        searchAndSelDistrictView.setOnBackClickListener(new SearchAndSelDistrictView.OnBackClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        searchAndSelDistrictView.setOnSelCityClickListener(new SearchAndSelDistrictView.OnSelCityClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(ActivityShop.this, ActivitySelDistrict.class);
                startActivityForResult(intent, REQ_CODE_SEL_CITY);
            }
        });
        searchAndSelDistrictView.setOnSearchListener(new SearchAndSelDistrictView.OnSearchListener() {
            @Override
            public void onSearch(String key) {
                // A search goes only to the page on screen, chosen by the pager's current index.
                int currIndex = mViewPager.getCurrentItem();
                switch (currIndex) {
                    case 0:
                        FragmentShopAll fragmentShopAll = (FragmentShopAll) mAdapter.getPage(0);
                        fragmentShopAll.doSearch(key);
                        break;
                    case 1:
                        FragmentShopLocal fragmentShopLocal = (FragmentShopLocal) mAdapter.getPage(1);
                        fragmentShopLocal.doSearch(key);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CODE_SEL_CITY:
                if (resultCode == RESULT_OK) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city");
                    mRadioLocal.setText(cityEntity.getName());
                    // The city id is set on the fragment directly because setCurrentItem(1) fires
                    // no page-selected event when page 1 is already showing.
                    FragmentShopLocal fragment2 = (FragmentShopLocal) mAdapter.getPage(1);
                    cityId = cityEntity.getId();
                    fragment2.setCityId(cityId);
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
        // The base handler still runs for every request code, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the base class's transition applies to this close.
        defaultFinishTransition();
    }
}
