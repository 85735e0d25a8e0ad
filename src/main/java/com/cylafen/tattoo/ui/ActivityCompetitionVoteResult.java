/*
 * Shows the vote tally for the entries of one competition as a pull-to-refresh, load-more list.
 * The overridden hooks hand BaseListActivity the list, the adapter, the refresh and load-more
 * containers, the entity class, the endpoint "app/match/opus/list" and the JSON field "opusList".
 * initData reads matchId and type from the intent, and getRequestParams sends them with the user
 * id. Each row draws a progress bar scaled against the largest vote count seen so far.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.tattoo.domain.OpusVoteEntity;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityCompetitionVoteResult extends BaseListActivity<OpusVoteEntity> {

    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    public static final String ARG_MATCH_ID = "matchId";
    public static final String ARG_TYPE = "type";
    private String matchId = "";
    private String type = "";
    /**
     * Starts at 1 and only grows, so the progress maximum is never zero. It is not reset when the
     * list reloads: after counts 3 and 12 the maximum is 12, and a bar for 3 fills a quarter.
     */
    private int maxVoteNum = 1;

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<OpusVoteEntity> getAdapter() {
        return new QuickAdapter<OpusVoteEntity>(this, R.layout.item_competition_voteresult) {

            @Override
            public void notifyDataSetChanged() {
                // The maximum is recomputed before super.notifyDataSetChanged so that convert,
                // which runs during the redraw, already sees it. getNum must be a decimal integer
                // string, or parseInt throws.
                for (int i = 0; i < getCount(); i++) {
                    maxVoteNum = Math.max(maxVoteNum, Integer.parseInt(getItem(i).getNum()));
                }
                super.notifyDataSetChanged();
            }

            @Override
            protected void convert(BaseAdapterHelper helper, final OpusVoteEntity item) {
                helper.setText(R.id.opus_no,item.getNo());
                helper.setText(R.id.user_name, item.getContact());
                helper.setText(R.id.shop_name, item.getName());
                helper.setText(R.id.vote, item.getNum());
                // The bar is the count over maxVoteNum, e.g. 5 of 20 fills a quarter.
                helper.setProgress(R.id.progress, Integer.parseInt(item.getNum()), maxVoteNum);
                helper.setOnClickListener(R.id.item_vote_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The tapped entry's id goes under "opusId" to the detail screen.
                        bundle.putString("opusId", item.getId());
                        forward(ActivityCompetitionOpusDetail.class, bundle);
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
        return OpusVoteEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/match/opus/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("userId", Global.getUid());
        params.put("matchId", matchId);
        params.put("type", type);
        return params;
    }

    @Override
    protected String getDataField() {
        return "opusList";
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_vote_result);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults.
        matchId = getIntent().getStringExtra(ARG_MATCH_ID);
        type = getIntent().getStringExtra(ARG_TYPE);
    }
}
