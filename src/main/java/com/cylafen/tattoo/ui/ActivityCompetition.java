/*
 * Shows the match area, with the current stage's fragment and buttons that open the detail
 * screens. initData requests "app/match/info" under TAG_GET_MATCH_INFO, and the title bar's
 * refresh button repeats that request. onDataBinding parses matchInfo and matchType into
 * mCompetitionEntity and mCompetitionType. bindType then highlights the stage button for the
 * status, and showCompetitionFragment puts that stage's fragment into fragment_container. The
 * click handlers read the entity, or matchId, at click time and pass empty strings when nothing
 * has loaded.
 */
package com.cylafen.tattoo.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.CompetitionEntity;
import com.cylafen.tattoo.domain.CompetitionType;
import com.cylafen.view.BaseFragmentActivity;
import com.cylafen.widget.TitleView;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事专区
 */
public class ActivityCompetition extends BaseFragmentActivity {
    /**
     * Passed to request and matched again in onDataBinding to pick out the match-info response.
     */
    private final int TAG_GET_MATCH_INFO = 200;
    @Bind(R.id.competition_discuss)
    Button mCompetitionDiscuss;
    @Bind(R.id.latest_result)
    Button mLatestResult;
    @Bind(R.id.competition_over_layout)
    View mCompetitionOver;
    @Bind(R.id.competition_rules)
    Button mCompetitionRule;
    @Bind(R.id.latest_rank)
    Button mLatestRank;
    @Bind(R.id.competition_date)
    Button mCompetitionDate;
    @Bind(R.id.history_rank)
    Button mHistoryRank;


    /**
     * Both are replaced by each match-info response and are null until the first one is parsed.
     * The click handlers fall back to empty strings while mCompetitionEntity is null.
     */
    private CompetitionType mCompetitionType;
    private CompetitionEntity mCompetitionEntity;
    /**
     * Layout backgrounds and text colors of the stage buttons, taken before the first highlight.
     */
    private Drawable.ConstantState[] mStageBackgrounds;
    /**
     * Parallel to mStageBackgrounds, indexed in the button order fixed in restoreStageButtons.
     */
    private ColorStateList[] mStageTextColors;
    /**
     * Copied from mCompetitionEntity after each response and read only by gotoLastestRank. It
     * keeps the previous id when a later matchInfo parses to null.
     */
    private String matchId = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition);
    }

    @Override
    protected void initData() {
        // Sends no parameters. The refresh button calls this again, so every call replaces both
        // parsed objects and rebinds the stage.
        request("app/match/info", null, TAG_GET_MATCH_INFO, null);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Opens this season's results with the match id, or an empty id before match info has loaded.
     * ActivityCompetitionCurrentSeasonResult reads it back under the same "matchId" key.
     */
    @OnClick(R.id.latest_result)
    void gotoLastestResult() {
        Bundle bundle = new Bundle();

        if (mCompetitionEntity != null) {
            bundle.putString("matchId", mCompetitionEntity.getMatchId());
        } else {
            bundle.putString("matchId", "");
        }

        forward(ActivityCompetitionCurrentSeasonResult.class, bundle);
    }

    /**
     * Passes the itinerary text as "data" for ActivitySimpleWebview. The title is the same in both
     * branches; only the data falls back to empty.
     */
    @OnClick(R.id.competition_date)
    void gotoCompetitionDate() {
        Bundle bundle = new Bundle();
        if (mCompetitionEntity != null) {
            bundle.putString("data", mCompetitionEntity.getMatchItinerary());
            bundle.putString("title", "比赛日程");
        } else {
            bundle.putString("data", "");
            bundle.putString("title", "比赛日程");
        }
        forward(ActivitySimpleWebview.class, bundle);
    }

    /**
     * Unlike the other handlers, this one reads the cached matchId field rather than the entity.
     * That field starts empty and changes only after a response with a non-null matchInfo.
     */
    @OnClick(R.id.latest_rank)
    void gotoLastestRank() {
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        forward(ActivityCompetitionLastestRank.class, bundle);
    }

    @OnClick(R.id.history_rank)
    void gotoHistoryRank() {
        Bundle bundle = new Bundle();
        if (mCompetitionEntity != null) {
            bundle.putString("data", mCompetitionEntity.getMatchRanking());
        } else {
            bundle.putString("data", "");
        }
        forward(ActivityHistoryRank.class, bundle);
    }

    /**
     * The match description is sent under the key "rules".
     */
    @OnClick(R.id.competition_rules)
    void gotoRules() {
        Bundle bundle = new Bundle();
        if (mCompetitionEntity != null) {
            bundle.putString("rules", mCompetitionEntity.getMatchDiscription());
        } else {
            bundle.putString("rules", "");
        }
        forward(ActivityCompetitionRules.class, bundle);
    }

    /**
     * No extras are passed, and ActivityCompetitionDiscuss reads none; its list is not filtered by
     * match.
     */
    @OnClick(R.id.competition_discuss)
    void gotoDiscuss() {
        forward(ActivityCompetitionDiscuss.class);
    }

    /**
     * Maps a stage status to its fragment: 0 ready, 1 submitting, 2 verify, 3 vote, 4 second vote,
     * 5 finish; any other value shows nothing new. Every fragment gets the entity as "data", which
     * may be null, and statuses 2 to 5 also get the type as "type". For example, status 2 shows
     * FragmentCompetitionVerify, while bindType highlights the date button. The page number is
     * handed on to switchDiffFragmentContent together with fragment_container.
     */
    private void showCompetitionFragment(int page) {
        switch (page) {
            case 0:
                FragmentCompetitionReady fragmentCompetitionReady = new FragmentCompetitionReady();
                Bundle bundleOfready = new Bundle();
                bundleOfready.putSerializable("data", mCompetitionEntity);
                fragmentCompetitionReady.setArguments(bundleOfready);
                switchDiffFragmentContent(fragmentCompetitionReady, R.id.fragment_container, page, false);
                break;
            case 1:
                FragmentCompetitionSubmiting fragmentCompetitionSubmiting = new FragmentCompetitionSubmiting();
                Bundle bundleOfSubmiting = new Bundle();
                bundleOfSubmiting.putSerializable("data", mCompetitionEntity);
                fragmentCompetitionSubmiting.setArguments(bundleOfSubmiting);
                switchDiffFragmentContent(fragmentCompetitionSubmiting, R.id.fragment_container, page, false);
                break;
            case 2:
                FragmentCompetitionVerify fragmentCompetitionVerify = new FragmentCompetitionVerify();
                Bundle bundleOfVerify = new Bundle();
                bundleOfVerify.putSerializable("data", mCompetitionEntity);
                bundleOfVerify.putSerializable("type", mCompetitionType);
                fragmentCompetitionVerify.setArguments(bundleOfVerify);
                switchDiffFragmentContent(fragmentCompetitionVerify, R.id.fragment_container, page, false);
                break;
            case 3:
                FragmentCompetitionVote fragmentCompetitionVote = new FragmentCompetitionVote();
                Bundle bundleOfVote = new Bundle();
                bundleOfVote.putSerializable("data", mCompetitionEntity);
                bundleOfVote.putSerializable("type", mCompetitionType);
                fragmentCompetitionVote.setArguments(bundleOfVote);
                switchDiffFragmentContent(fragmentCompetitionVote, R.id.fragment_container, page, false);
                break;
            case 4:
                FragmentCompetitionVote2 fragmentCompetitionVote2 = new FragmentCompetitionVote2();
                Bundle bundleOfVote2 = new Bundle();
                bundleOfVote2.putSerializable("data", mCompetitionEntity);
                bundleOfVote2.putSerializable("type", mCompetitionType);
                fragmentCompetitionVote2.setArguments(bundleOfVote2);
                switchDiffFragmentContent(fragmentCompetitionVote2, R.id.fragment_container, page, false);
                break;
            case 5:
                FragmentCompetitionFinish fragmentCompetitionFinish = new FragmentCompetitionFinish();
                Bundle bundleOfFinish = new Bundle();
                bundleOfFinish.putSerializable("data", mCompetitionEntity);
                bundleOfFinish.putSerializable("type", mCompetitionType);
                fragmentCompetitionFinish.setArguments(bundleOfFinish);
                switchDiffFragmentContent(fragmentCompetitionFinish, R.id.fragment_container, page, false);
                break;
            default:
                break;
        }
    }

    /**
     * Clears any earlier stage highlight, then highlights the button for the current stage and sets
     * the "over" layout. Status 0 hides it, and statuses 1 to 5 show it. Statuses 1 to 3 all
     * highlight the date button. Unknown statuses leave no button highlighted and the layout as is.
     */
    private void bindType(CompetitionType type) {
        // Runs before any painting so a refresh that changes the status does not leave the
        // previous stage's button highlighted as well. On the very first call it only records the
        // layout look.
        restoreStageButtons();
        int bgColor = getResources().getColor(R.color.competition_schedule);
        switch (type.getStatus()) {
            case 0:
                mCompetitionRule.setBackgroundColor(bgColor);
                mCompetitionRule.setTextColor(Color.BLACK);
                mCompetitionOver.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                mCompetitionDate.setBackgroundColor(bgColor);
                mCompetitionDate.setTextColor(Color.BLACK);
                mCompetitionOver.setVisibility(View.VISIBLE);
                break;
            // For example, status 4 first restores all four buttons, then paints mLatestResult
            // with the schedule colour and black text, and shows mCompetitionOver.
            case 4:
                mLatestResult.setBackgroundColor(bgColor);
                mLatestResult.setTextColor(Color.BLACK);
                mCompetitionOver.setVisibility(View.VISIBLE);
                break;
            case 5:
                mLatestRank.setBackgroundColor(bgColor);
                mLatestRank.setTextColor(Color.BLACK);
                mCompetitionOver.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the layout look of the stage buttons on the first call and restores it on later calls.
     */
    private void restoreStageButtons() {
        // This order fixes the indexes into both saved arrays, so it must stay the same on every
        // call.
        Button[] buttons = {mCompetitionRule, mCompetitionDate, mLatestResult, mLatestRank};
        // Null arrays mean nothing has been saved yet. Because bindType calls this before painting
        // anything, the first snapshot holds the untouched layout look.
        if (mStageBackgrounds == null) {
            mStageBackgrounds = new Drawable.ConstantState[buttons.length];
            mStageTextColors = new ColorStateList[buttons.length];
            for (int i = 0; i < buttons.length; i++) {
                Drawable bg = buttons[i].getBackground();
                // A ConstantState is stored rather than the Drawable itself, so each restore
                // builds a fresh drawable. A button that had no background is restored to none.
                mStageBackgrounds[i] = bg != null ? bg.getConstantState() : null;
                mStageTextColors[i] = buttons[i].getTextColors();
            }
            return;
        }
        for (int i = 0; i < buttons.length; i++) {
            // Passing null to setBackgroundDrawable removes the background. setTextColor restores
            // the whole saved state list, not a single colour.
            buttons[i].setBackgroundDrawable(mStageBackgrounds[i] != null ? mStageBackgrounds[i].newDrawable(getResources()) : null);
            buttons[i].setTextColor(mStageTextColors[i]);
        }
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag) {
            case TAG_GET_MATCH_INFO:
                // getJSONObject throws JSONException when a key is missing, and the exception
                // leaves this method. Because matchInfo is parsed first, a missing matchType still
                // replaces mCompetitionEntity but skips everything after it.
                mCompetitionEntity = (CompetitionEntity) JsonHelper.getObject(response.getJSONObject("matchInfo"), CompetitionEntity.class);
                mCompetitionType = (CompetitionType) JsonHelper.getObject(response.getJSONObject("matchType"), CompetitionType.class);
                // The stage UI changes only when the type parses; a null type leaves the previous
                // highlight and fragment in place.
                if (mCompetitionType != null) {
                    bindType(mCompetitionType);
                    showCompetitionFragment(mCompetitionType.getStatus());
                }
                if (mCompetitionEntity != null) {
                    matchId = mCompetitionEntity.getMatchId();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The refresh button reruns initData, which reissues the request; the result arrives
        // through onDataBinding just like the first load.
        setRightButtonClick(R.drawable.competition_refresh, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
