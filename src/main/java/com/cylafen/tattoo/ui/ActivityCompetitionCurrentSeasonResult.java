/*
 * Lists the past vote rounds of one match. initData takes the match id from the launching intent.
 * BaseListActivity requests "app/match/poll/history" with that id as "matchId", reads
 * CompetitionSeasonEntity items from the response's "list" field and shows each one through the
 * adapter. Tapping a row opens ActivityCompetitionVoteResult with the same match id plus that
 * row's match type. Pull to refresh comes from ptrFrameLayout, and this screen supplies no
 * load-more container.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.tattoo.domain.CompetitionSeasonEntity;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 本届赛事投票结果
 */
public class ActivityCompetitionCurrentSeasonResult extends BaseListActivity<CompetitionSeasonEntity> {
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    /**
     * Replaced in initData by the intent extra, which is null if the launching intent carried no
     * "matchId".
     */
    private String matchId = "";
    public static final String ARG_MATCH_ID = "matchId";

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<CompetitionSeasonEntity> getAdapter() {
        return new QuickAdapter<CompetitionSeasonEntity>(this, R.layout.item_competition_season) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CompetitionSeasonEntity item) {
                helper.setText(R.id.name, item.getMatchTypeName());
                if (!TextUtils.isEmpty(item.getMatchTypeStartTime())) {
                    // Keeps only the first ten characters of the start time. A null or empty time
                    // skips the call and leaves the time view as it is.
                    helper.setText(R.id.time, item.getMatchTypeStartTime().substring(0, 10));
                }
                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // matchId is read when the row is clicked, so every row passes this
                        // screen's match id; only the type differs from row to row.
                        bundle.putString(ARG_MATCH_ID, matchId);
                        bundle.putString("type", item.getMatchType());
                        forward(ActivityCompetitionVoteResult.class, bundle);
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
        return null;
    }

    @Override
    protected Class<?> getClassType() {
        return CompetitionSeasonEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/match/poll/history";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put(ARG_MATCH_ID, matchId);
        return params;
    }

    @Override
    protected String getDataField() {
        return "list";
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_currentseason_result);
    }

    @Override
    protected void initData() {
        matchId = getIntent().getStringExtra(ARG_MATCH_ID);
    }

    @Override
    protected void initEvent() {

    }
}
