/*
 * Lists the current user's vote applications by filling in the hooks of BaseListFragment: the list
 * view, adapter, refresh and load-more containers, endpoint, request parameters, JSON array name
 * and entity class. initData reads the user id from the host activity's intent, and
 * getRequestParams puts it into the parameters under userId.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.MyVoteEntity;
import com.cylafen.view.BaseListFragment;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentMyVoteApply extends BaseListFragment<MyVoteEntity> {

    @Bind(R.id.ptr_frame) PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container) LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.list) ListView mListView;

    @Override
    public void onClick(View v) {}

    @Override
    protected AbsListView getListView() {
        // Removing the divider drawable and setting a 30-pixel divider height leaves a blank gap
        // between rows; this runs every time the list view is requested.
        mListView.setDivider(null);
        mListView.setDividerHeight(30);
        return mListView;
    }

    @Override
    protected QuickAdapter<MyVoteEntity> getAdapter(){
        return new QuickAdapter<MyVoteEntity>(getActivity(), R.layout.item_my_vote_apply) {
            @Override
            protected void convert(BaseAdapterHelper helper, MyVoteEntity item) {
                helper.setText(R.id.item_my_vote_apply_name,item.getTypeName());
                // createTime is parsed into a date and formatted again with Utils before display.
                helper.setText(R.id.item_my_vote_apply_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
                // Status 0 shows the application number and the pass icon; any other status,
                // including null, shows a thank-you text and the fail icon.
                if("0".equals(item.getStatus())) {
                    helper.setText(R.id.item_my_vote_apply_number, "编号：" + item.getNo());
                    helper.setImageResource(R.id.item_my_vote_apply_status, R.drawable.apply_pass);
                }else {
                    helper.setText(R.id.item_my_vote_apply_number, "感谢您的参与");
                    helper.setImageResource(R.id.item_my_vote_apply_status, R.drawable.apply_fail);
                }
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
        return MyVoteEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/user/poll/my/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // userId is null if the intent lacks the extra or if this runs before initData.
        params.put("userId", userId);
        return params;
    }

    @Override
    protected String getDataField() {
        // Name of the JSON array in the response that holds the MyVoteEntity items.
        return "pollList";
    }

    private String userId;
    @Override
    protected void initData(){
        // The id comes from the activity's intent, not from the fragment's arguments.
        userId = getActivity().getIntent().getStringExtra("userId");
    }
    @Override
    protected void initEvent() {}

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.base_list_fragment, null);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    protected void initTitleBar() {}
}
