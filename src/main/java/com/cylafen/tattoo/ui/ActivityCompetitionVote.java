/*
 * Lists a match's entries with a checkbox on each and lets a logged-in user vote for one of them.
 * The match id, type and remaining milliseconds come from the intent. The id and type go into
 * every list request and to the vote-result screen, and the countdown is shown once as hours,
 * minutes and seconds. Ticking a checkbox records mVoteOpusId and enables the button; vote then
 * posts that id with TAG_VOTE. A successful reply refreshes the list, and the response count
 * decides whether the checkboxes and button are locked.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.tattoo.domain.OpusVoteEntity;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.elrero.widget.MyToast;
import com.cylafen.widget.TitleView;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (大赛)作品列表(投票页面)
 */
public class ActivityCompetitionVote extends BaseListActivity<OpusVoteEntity> {

    public static final String ARG_MATCH_ID = "matchId";
    public static final String ARG_TYPE = "type";
    public static final String ARG_COUNTDOWN = "countdown";

    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.vote_btn)
    Button mVoteBtn;
    @Bind(R.id.countdown_text)
    TextView mCountdownText;

    private String matchId = "";//赛事ID
    private String type = "";//赛事类型
    /**
     * This is null until the user taps a checkbox. While it is empty, each row's checked state
     * comes from that entry's own vote flag.
     */
    private String mVoteOpusId;//已勾选中的作品ID
    private Long mCountdown = 0l;//投票倒计时剩余毫秒数
    /**
     * This is set only from the count in a tag 1 or 2 response. Once it is true, checkboxes are
     * disabled and taps on them are ignored.
     */
    private boolean mVoteStatus = false;//是否已经投票

    /**
     * This differs from tags 1 and 2, which onDataBinding treats as carrying the vote count.
     */
    private final int TAG_VOTE = 200;//投票标记

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_vote);
    }

    @Override
    protected void initTitleBar() {
        // The right title button opens the results screen with the same match id and type this
        // screen was started with.
        setRightButtonClick("投票结果", new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                Bundle bundle = new Bundle();
                bundle.putString(ActivityCompetitionVote.ARG_MATCH_ID, matchId);
                bundle.putString(ActivityCompetitionVote.ARG_TYPE, type);
                forward(ActivityCompetitionVoteResult.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // The button stays disabled until a checkbox is ticked or a response with tag 1 or 2
        // arrives.
        mVoteBtn.setEnabled(false);
        matchId = getIntent().getStringExtra(ARG_MATCH_ID);
        type = getIntent().getStringExtra(ARG_TYPE);
        mCountdown = getIntent().getLongExtra(ARG_COUNTDOWN, 0);
        // For example, 3725000 ms gives hours 1, minutes (3725000 - 3600000) / 60000 = 2 and
        // seconds 5000 / 1000 = 5, shown as 1小时2分5秒. Hours are not wrapped at 24, and the text is
        // set only here.
        long hours = mCountdown / (60 * 60 * 1000);
        long minutes = (mCountdown - hours * 60 * 60 * 1000) / (60 * 1000);
        long seconds = (mCountdown - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        String countStr = String.format("%d小时%d分%d秒", hours, minutes, seconds);
        mCountdownText.setText(countStr);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<OpusVoteEntity> getAdapter() {
        return new QuickAdapter<OpusVoteEntity>(this, R.layout.item_competition_vote) {
            @Override
            protected void convert(BaseAdapterHelper helper, final OpusVoteEntity item) {
                helper.setText(R.id.opus_no, item.getNo());
                helper.setText(R.id.user_name, item.getContact());
                helper.setText(R.id.shop_name, item.getName());
                //选中投票
                if (TextUtils.isEmpty(mVoteOpusId)) {
                    helper.setChecked(R.id.vote, "1".equals(item.getToupiao()));
                } else {
                    helper.setChecked(R.id.vote, mVoteOpusId.equals(item.getId()));
                }
                CheckBox cb = helper.getView(R.id.vote);
                cb.setEnabled(!mVoteStatus);
                helper.setOnClickListener(R.id.vote, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mVoteStatus) {
                            //记录选中的作品
                            mVoteOpusId = item.getId();
                            // Rebinding every row moves the check mark to this entry alone,
                            // because convert compares each row's id with mVoteOpusId.
                            notifyDataSetChanged();
                            mVoteBtn.setEnabled(true);
                        }
                    }
                });
                //压住事件
                helper.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        // The base class sees the response before the tag-specific handling below.
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_VOTE:
                // A Result of 0 means success and reloads the list. A missing Result reads as -1
                // and is treated as a failure.
                int result = response.optInt("Result", -1);
                if (result == 0) {
                    MyToast.showShort("投票成功");
                    startRefresh();
                } else {
                    MyToast.showShort("投票失败");
                }
                break;
            case 1:
            case 2:
                // A count above zero marks the user as having voted. A missing count reads as 0,
                // which enables the button even with nothing ticked; in that case vote prompts for
                // a choice.
                int voteStatus = response.optInt("count", 0);
                if (mAdapter.getCount() == 0) {
                    mVoteBtn.setVisibility(View.GONE);
                } else {
                    mVoteBtn.setVisibility(View.VISIBLE);
                }
                mVoteStatus = voteStatus > 0;
                if (mVoteStatus) {
                    mVoteBtn.setText("已经投票");
                    mVoteBtn.setEnabled(false);
                } else {
                    mVoteBtn.setText("投票");
                    mVoteBtn.setEnabled(true);
                }
                break;
        }
    }

    @OnClick(R.id.vote_btn)
    void vote() {
        if (TextUtils.isEmpty(mVoteOpusId)) {
            MyToast.showShort("请先选择您支持的作品");
        } else {
            // Without a login the vote is not sent. The dialog's positive button opens the login
            // screen, and mVoteOpusId keeps the current choice.
            if (!Global.getLoginStatus()) {
                ConfirmDialog dialog = new ConfirmDialog(this, R.string.tip, R.string.need_login);
                dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        forward(ActivityLogin.class);
                    }
                });
                dialog.show();
            } else {
                RequestParams params = new RequestParams();
                params.put("userId", Global.getUid());
                params.put("opusId", mVoteOpusId);
                // The reply comes back to onDataBinding under TAG_VOTE.
                post("app/match/poll/save", params, TAG_VOTE, null);
            }
        }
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
        // Each list request sends the current user id along with the match id and type.
        params.put("userId", Global.getUid());
        params.put("matchId", matchId);
        params.put("type", type);
        return params;
    }

    @Override
    protected String getDataField() {
        // Entries are read from the opusList field of the response.
        return "opusList";
    }
}
