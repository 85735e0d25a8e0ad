/*
 * Searches for users by a typed keyword (the hint names nickname or phone) and lists the results
 * in a pull-to-refresh, load-more list driven by BaseListActivity. This subclass supplies what the
 * base needs: the list view, row adapter, refresh and load-more containers, request URL, reply
 * field and element type. A search from SearchAndPostView stores the keyword and calls
 * startRefresh, and getRequestParams sends that keyword with each request. Tapping a row opens
 * that user's home page.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.StaffInfo;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddFrend extends BaseListActivity<StaffInfo> {

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.discuss_view)
    SearchAndPostView searchAndPostView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    /**
     * Starts empty and is replaced on each search; getRequestParams reads it every time it builds
     * a request.
     */
    private String mkeyword="";

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<StaffInfo> getAdapter() {
        // Rows use the item_frend layout and bind one StaffInfo each.
        return new QuickAdapter<StaffInfo>(this, R.layout.item_frend) {
            @Override
            protected void convert(BaseAdapterHelper helper, final StaffInfo item) {
                // The avatar loads only when a thumbnail URL is present; otherwise the row shows
                // the default avatar.
                if(StringUtil.isNotNullString(item.getHeadImgThumb())) {
                    Picasso.with(context).load(item.getHeadImgThumb())
                            .into((ImageView) helper.getView(R.id.item_frend_headimg));
                } else {
                    // Cancelling any pending load stops a recycled row from later receiving a
                    // previous item's avatar over the default.
                    Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.item_frend_headimg));
                    helper.setImageResource(R.id.item_frend_headimg, R.drawable.default_avatar);
                }
                helper.setText(R.id.item_frend_username, item.getUserName());
                // The rank is shown with an LV prefix; for example, rank 3 shows as LV3.
                helper.setText(R.id.item_frend_level, "LV" + item.getRank());
                // createTime is turned into text, parsed to a date and reformatted, so a null
                // value enters parsing as the text "null".
                helper.setText(R.id.item_creattime, Utils.dateToString(Utils.getDateFromString(item.getCreateTime()+"")));
                helper.setText(R.id.item_city, item.getCity());

                helper.setOnClickListener(R.id.frendcontainer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The row's staff id is passed to the home page under the "userId" key.
                        bundle.putString("userId", item.getStaffId());
                        forward(ActivityShopHomePage.class, bundle);
                    }
                });
            }
        };
    }

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    protected Class<?> getClassType() {
        return StaffInfo.class;
    }

    @Override
    protected String getDataUrl() {
        // Search endpoint; the base class pairs it with getRequestParams and getDataField to fetch
        // each page.
        return "app/user/search";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("keyword", mkeyword);
        return params;
    }

    @Override
    protected String getDataField() {
        // Names the array in the reply whose entries are mapped to StaffInfo.
        return "staffList";
    }

    @Override
    protected void onDataBinding(JSONObject json, int requestCode) throws JSONException {
        // Only delegates; filling the list is left to the base class.
        super.onDataBinding(json, requestCode);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_addfrend);
        // The hint tells users they can search by nickname or phone number.
        searchAndPostView.getKeywordText().setHint("昵称/手机号");
    }

    @Override
    protected void initData() {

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
                mkeyword = keyword;
                // Restarting the refresh reloads the list with the new keyword instead of
                // appending to the old results.
                startRefresh();
            }
        });
        // Hides the post button, leaving only search and back.
        searchAndPostView.setPostButtonShow(false);
    }

    @Override
    protected void initTitleBar() {

    }

}
