/*
 * Shows a match's latest ranking as a pull-to-refresh list, with one row per group and up to three
 * entrants in each row. The match id comes from the launching intent in initData and is the only
 * request parameter. The getter overrides give the base list class the endpoint, the response
 * field and the row type. Each row is then laid out by the adapter's convert method.
 */
package com.cylafen.tattoo.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.tattoo.domain.RankEntity;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;

/**
 * (赛事)最新排名
 *
 */
public class ActivityCompetitionLastestRank extends BaseListActivity<RankEntity> {

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;

    private String matchId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_lastest_rank);
    }

    @Override
    protected void initData() {
        // This must be read before any request is built, because getRequestParams sends this
        // value. If the extra is missing, getStringExtra leaves it null.
        matchId = getIntent().getStringExtra("matchId");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<RankEntity> getAdapter() {
        return new QuickAdapter<RankEntity>(this, R.layout.item_latest_rank) {

            @Override
            protected void convert(BaseAdapterHelper helper, RankEntity item) {
                helper.setText(R.id.item_latest_rank_groupName, item.getTypeName());
                // All six name and shop fields are blanked first. A group with fewer than three
                // entries then shows empty slots instead of text left over from an earlier item
                // bound to the same row view.
                helper.setText(R.id.item_latest_rank_userName_first, "");
                helper.setText(R.id.item_latest_rank_shop_first, "");
                helper.setText(R.id.item_latest_rank_userName_second, "");
                helper.setText(R.id.item_latest_rank_shop_second, "");
                helper.setText(R.id.item_latest_rank_userName_third, "");
                helper.setText(R.id.item_latest_rank_shop_third, "");
                List<Map<String, String>> opuList = item.getData();
                if (opuList == null || opuList.isEmpty()) {
                    return;
                }
                // Only indexes 0, 1 and 2 are written. With five entries the last two are ignored,
                // and with two entries the third slot stays blank from the reset above.
                for (int i = 0; i < opuList.size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.item_latest_rank_userName_first, opuList.get(i).get("contact"));
                        helper.setText(R.id.item_latest_rank_shop_first, opuList.get(i).get("name"));
                    } else if (i == 1) {
                        helper.setText(R.id.item_latest_rank_userName_second, opuList.get(i).get("contact"));
                        helper.setText(R.id.item_latest_rank_shop_second, opuList.get(i).get("name"));
                    } else if (i == 2) {
                        helper.setText(R.id.item_latest_rank_userName_third, opuList.get(i).get("contact"));
                        helper.setText(R.id.item_latest_rank_shop_third, opuList.get(i).get("name"));
                    }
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
        // Unlike the vote screen, this list gets no load-more container.
        return null;
    }

    @Override
    protected Class<?> getClassType() {
        return RankEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/match/opus/new/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams("matchId", matchId);
        return params;
    }

    @Override
    protected String getDataField() {
        // This names the response field that holds the group rows.
        return "list";
    }
}
