/*
 * Shows a tabbed list of tattoo works or of equipment, chosen by the "flag" intent extra, with one
 * FragmentExhibitionChuantong page per category type code. initData builds the tabs from that
 * flag, and initEvent wires the search/post bar. The flag later decides the post permission check
 * and which tab a post event selects. Posting opens ActivityExhibitionPost, which reports success
 * through a PostExhibitionEvent; onEventMainThread maps its type back to a tab index and refreshes
 * that page. Searches go to whichever page is current.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.cylafen.common.Global;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.event.PostExhibitionEvent;
import com.cylafen.view.BaseFragmentActivity;
import com.cylafen.widget.ConfirmDialog;
import com.elrero.widget.MyToast;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.renvinix.tattoo.R;

public class ActivityExhibition extends BaseFragmentActivity {

    @Bind(R.id.exhibition_viewpagertab)
    SmartTabLayout smartTabLayout;
    @Bind(R.id.exhibition_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.exhibition_view)
    SearchAndPostView searchAndPostView;
    /**
     * Built in initData and read later by the event handler and the search listener to reach page
     * fragments, so it must exist before those run.
     */
    FragmentPagerItemAdapter mAdapter;
    private Context mContext;
    /**
     * Holds the intent's "flag" extra after initData: "exhibition" or "equipment" selects the tab
     * set and the posting rules, and any other non-null value leaves the pager with no tabs.
     */
    private String flag = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exhibition);
        mContext = this;
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    /**
     * 接收事件
     */
    public void onEventMainThread(PostExhibitionEvent event) {
        // The event carries the type code of the new post, which is turned into the tab showing
        // that type; for example type 33 under "equipment" gives index 2, the "电源" tab.
        int index = postExhibitionFragItem(event.getType());
        // Both branches select the tab and then call startRefresh on its page so the new post
        // shows up; for any other flag the event is ignored.
        if (flag.equals("exhibition")) {
            mViewPager.setCurrentItem(index);
            FragmentExhibitionChuantong fragment = (FragmentExhibitionChuantong) mAdapter.getPage(index);
            fragment.startRefresh();
        }
        if (flag.equals("equipment")) {
            mViewPager.setCurrentItem(index);

            FragmentExhibitionChuantong fragment = (FragmentExhibitionChuantong) mAdapter.getPage(index);
            fragment.startRefresh();
        }
    }

    /**
     * 根据发帖tab，返回到fragment item
     */
    public int postExhibitionFragItem(int type) {
        // Type codes map to positions in the order initData adds tabs: 21–26 become 0–5 and 31–34
        // become 0–3, and unknown codes fall back to 0. For example 24 ("School") returns 3. The
        // two ranges share indexes, so a result only fits the tab set that matches flag.
        int index = 0;
        switch (type) {
            case 21:
                index = 0;
                break;
            case 22:
                index = 1;
                break;
            case 23:
                index = 2;
                break;
            case 24:
                index = 3;
                break;
            case 25:
                index = 4;
                break;
            case 26:
                index = 5;
                break;
            case 31:
                index = 0;
                break;
            case 32:
                index = 1;
                break;
            case 33:
                index = 2;
                break;
            case 34:
                index = 3;
                break;
            default:
                break;
        }
        return index;
    }

    @Override
    protected void initData() {
        flag = getIntent().getStringExtra("flag");
        // Each tab gets its own fragment with a Bundle whose "type" is the category code; the
        // order of these adds must stay in step with postExhibitionFragItem.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        if (flag.equals("exhibition")) {
            Bundle b21 = new Bundle();
            b21.putInt("type", 21);
            creator.add("传统", FragmentExhibitionChuantong.class,b21);

            Bundle b22 = new Bundle();
            b22.putInt("type", 22);
            creator.add("欧美", FragmentExhibitionChuantong.class,b22);

            Bundle b23 = new Bundle();
            b23.putInt("type", 23);
            creator.add("肖像", FragmentExhibitionChuantong.class,b23);

            Bundle b24 = new Bundle();
            b24.putInt("type", 24);
            creator.add("School", FragmentExhibitionChuantong.class,b24);

            Bundle b25 = new Bundle();
            b25.putInt("type", 25);
            creator.add("抽象", FragmentExhibitionChuantong.class,b25);

            Bundle b26 = new Bundle();
            b26.putInt("type", 26);
            creator.add("小清新", FragmentExhibitionChuantong.class,b26);
        } else if (flag.equals("equipment")) {

            Bundle b31 = new Bundle();
            b31.putInt("type", 31);
            creator.add("纹身机", FragmentExhibitionChuantong.class,b31);

            Bundle b32 = new Bundle();
            b32.putInt("type", 32);
            creator.add("色料", FragmentExhibitionChuantong.class,b32);

            Bundle b33 = new Bundle();
            b33.putInt("type", 33);
            creator.add("电源", FragmentExhibitionChuantong.class,b33);

            Bundle b34 = new Bundle();
            b34.putInt("type", 34);
            creator.add("其他", FragmentExhibitionChuantong.class,b34);
        }
        // The adapter has to be on the pager before setViewPager, because the tab strip builds its
        // tabs from the titles of the pager's adapter.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // as the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        smartTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        searchAndPostView.setPostButtonText("发布");
        searchAndPostView.setOnPostClickListener(new SearchAndPostView.OnPostClickListener() {
            @Override
            public void onClick() {
                // Posting needs a logged-in user whose type fits the list: "02" or "03" for works,
                // "04" for equipment; anyone else gets a toast explaining the refusal. The flag is
                // passed on so the post screen shows the matching categories and uses the matching
                // endpoint.
                if (Global.getLoginStatus()) {
                    UserInfo userInfo = Global.getUser();
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", flag);
                    if (flag.equals("exhibition")) {
                        if (userInfo != null && (userInfo.getUserType().equals("03") || userInfo.getUserType().equals("02"))) {
                            //发布作品
                            Intent it = new Intent(ActivityExhibition.this, ActivityExhibitionPost.class);
                            it.putExtras(bundle);
                            startActivityForResult(it, REQ_CODE_POST);
                        } else {
                            MyToast.showShort("非纹身师和纹身店不能发布作品");
                        }
                    } else if (flag.equals("equipment")) {
                        if (userInfo != null && userInfo.getUserType().equals("04")) {
                            //发帖
                            Intent it = new Intent(ActivityExhibition.this, ActivityExhibitionPost.class);
                            it.putExtras(bundle);
                            startActivityForResult(it, REQ_CODE_POST);
                        } else {
                            MyToast.showShort("非器材商不能发帖");
                        }
                    }
                } else {
                    // Logged-out users get a confirm dialog whose positive button opens the login
                    // screen.
                    ConfirmDialog dialog = new ConfirmDialog(ActivityExhibition.this, R.string.tip, R.string.need_login);
                    dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {

                        @Override
                        public void onClick(View v) {
                            forward(ActivityLogin.class);
                        }
                    });
                    dialog.show();
                }
            }
        });

        searchAndPostView.setOnBackClickListener(new SearchAndPostView.OnBackClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        searchAndPostView.setOnSearchListener(new SearchAndPostView.OnSearchListener() {
            @Override
            public void onSearch(String key_word) {
                // Search is scoped to the visible tab: the keyword goes only to the current page's
                // fragment.
                FragmentExhibitionChuantong fragment = (FragmentExhibitionChuantong) mAdapter.getPage(mViewPager.getCurrentItem());
                fragment.doSearch(key_word);
            }
        });
    }

    /**
     * Request code for the post screen, matched again in onActivityResult.
     */
    private final int REQ_CODE_POST = 100;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the base class's exit transition applies to this close.
        defaultFinishTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_POST:

                    break;
            }
        }
    }
}
