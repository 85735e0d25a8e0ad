/*
 * Home screen that turns each menu button into a navigation call. Four buttons open ActivityShop
 * with different type codes, two open ActivityExhibition with a flag, and discuss, circle and lock
 * open their own activities. initData asks for app/tree/list, and onDataBinding uses a non-empty
 * treeList to set the lock button's image. The title bar's right button opens the help screen.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.JsonHelper;
import com.cylafen.tattoo.domain.AppTreeEntity;
import com.cylafen.view.BaseFragment;
import com.cylafen.widget.TitleView;
import com.renvinix.tattoo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends BaseFragment {
    @Bind(R.id.lock) ImageButton mCompetition;

    //判断比赛按钮是否可打开
    private boolean mCompetitionOpend = false;

    /**
     * Reused by every handler, but each handler assigns a fresh Bundle before filling it, so no
     * extras carry over from an earlier click.
     */
    Bundle bundle;

    @OnClick(R.id.discuss)
    void gotoDiscuss(){
        forward(ActivityDiscuss.class);
    }
    @OnClick(R.id.circle)
    void gotoCircle(){
        forward(ActivityCircle.class);
    }
    @OnClick(R.id.shop)
    void gotoShop(){
        bundle = new Bundle();
        // Shop, tattooist, factory and teaching share ActivityShop and differ only in this type
        // string: 03, 02, 04 and 05.
        bundle.putString("type", "03");
        forward(ActivityShop.class,bundle);
    }
    @OnClick(R.id.tattooist)
    void gotoTattooist(){
        bundle = new Bundle();
        bundle.putString("type", "02");
        forward(ActivityShop.class,bundle);
    }
    @OnClick(R.id.factory)
    void gotoFactory(){
        bundle = new Bundle();
        bundle.putString("type", "04");
        forward(ActivityShop.class,bundle);
    }
    @OnClick(R.id.teaching)
    void gotoTeaching(){
        bundle = new Bundle();
        bundle.putString("type", "05");
        forward(ActivityShop.class,bundle);
    }
    @OnClick(R.id.exhibition)
    void gotoExhibition(){
        bundle = new Bundle();
        bundle.putString("flag", "exhibition");
        forward(ActivityExhibition.class,bundle);
    }
    @OnClick(R.id.equipment)
    void gotoEquipment(){
        bundle = new Bundle();
        bundle.putString("flag", "equipment");
        forward(ActivityExhibition.class,bundle);
    }
    @OnClick(R.id.lock)
    void gotoLock(){
        // The lock button sends an empty bundle to ActivityGallery.
        bundle = new Bundle();
        forward(ActivityGallery.class,bundle);
    }

    @Override
    public void onClick(View v) {}
    /**
     * Tags the tree-list request so onDataBinding can pick out its response.
     */
    private static final int TAG_APP_TREE_LIST =100;
    @Override
    protected void initData() {
        request("app/tree/list",null,TAG_APP_TREE_LIST,null);
    }

    @Override
    protected void onDataBinding(JSONObject response, int requestTag)
            throws JSONException {
        super.onDataBinding(response, requestTag);
        switch (requestTag) {
            case TAG_APP_TREE_LIST:
                List<AppTreeEntity> trees = (List<AppTreeEntity>) JsonHelper.getList(response.getJSONArray("treeList"), AppTreeEntity.class);
                // A null or empty list leaves the button's image unchanged.
                if(trees != null && trees.size() > 0){
                    // The flag is set to false right before it is tested, so a non-empty list
                    // always shows homepage_gallary.
                    mCompetitionOpend = false;
                    if(mCompetitionOpend)
                        mCompetition.setImageResource(R.drawable.homepage_competition);
                    else
                        mCompetition.setImageResource(R.drawable.homepage_gallary);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    protected void initTitleBar() {
        setRightButtonClick(R.drawable.home_title_menu_help, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View rightButtonView) {
                forward(ActivityHelp.class);
            }
        });
    }
}
