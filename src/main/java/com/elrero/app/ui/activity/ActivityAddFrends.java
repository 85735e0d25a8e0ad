/*
 * Shows a grid of popular users with a search entry. initData builds a QuickAdapter that fills
 * each cell with a nickname and avatar, attaches it to the grid, and requests the hot list with
 * pageSize 21. OnResponse appends the parsed users to the adapter. Tapping an avatar opens that
 * user's home page, and the search row opens ActivitySearchUser. A response tagged
 * POST_APP_USER_I_FOLLOW_TAG posts EventContactChange on EventBus and shows a short toast.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.util.JsonHelper;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddFrends extends BaseActivity {
    @Bind(R.id.grd_hot_user)
    GridView grd_hot_user;
    private final int GET_API_USER_HOT_LIST=200;
    private final int POST_APP_USER_I_FOLLOW_TAG=201;
    private List<User> users=new ArrayList<>();

    private QuickAdapter quickAdapter;
    private Context mcontex;
    @OnClick(R.id.lin_search)
    void gotoSearch(){
        forward(ActivitySearchUser.class);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_activity_add_frends);
    }

    @Override
    protected void initData() {
        mcontex=this;
        quickAdapter=new QuickAdapter<User>(mcontex,R.layout.itme_hot_user) {


            @Override
            protected void convert(BaseAdapterHelper helper, final User user) {
                helper.setText(R.id.txt_hotname,user.getNickname());
                // A null or empty avatar URL loads the default drawable directly. A URL that fails
                // to load falls back to the same drawable through error, after resizing to 300 by
                // 300.
                if(!TextUtils.isEmpty(user.getAvatar()))
                    Picasso.with(mcontex).load(user.getAvatar()).resize(300,300).error(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.img_hotuser));
                else
                    Picasso.with(mcontex).load(R.drawable.default_avatar).into((ImageView)helper.getView(R.id.img_hotuser));
                helper.setOnClickListener(R.id.img_hotuser, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler captures the user bound to this cell, so each avatar opens
                        // its own user's page under the key USERID.
                        Bundle bundle= new Bundle();
                        bundle.putInt("USERID",user.getId());
                        forward(ActivityUserHomePage.class,bundle);
                    }
                });
            }
        };
        grd_hot_user.setAdapter(quickAdapter);
        RequestParams rp=new RequestParams();
        rp.put("pageSize",21);
        getApiEngine().getHotUserList(rp,GET_API_USER_HOT_LIST);
    }

    @Override
    public void OnResponse(JSONObject response, int tag,Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag){
            case GET_API_USER_HOT_LIST:
                // A null list leaves the grid as it is. addAll appends, so each response adds to
                // the users already shown.
                List<User> users=(List<User>)JsonHelper.getList(response.getJSONArray("data"),User.class);
                if(users!=null){
                    quickAdapter.addAll(users);
                }
                break;
            case POST_APP_USER_I_FOLLOW_TAG:
                EventBus.getDefault().post(new EventContactChange());
                MyToast.showShort("已关注");
                break;
        }
    }
}
