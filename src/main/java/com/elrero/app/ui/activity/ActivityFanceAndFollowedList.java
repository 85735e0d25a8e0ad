/*
 * Shows a paged, pull-to-refresh list of users who are either the fans of a given user or the
 * users that user follows, chosen by intent extras. initData reads the user id and list type from
 * the extras; getDataUrl and initTitleBar then branch on that type, and getRequestParams sends the
 * id. The remaining overrides hand the bound views, a lazily built row adapter and the generic
 * PageData<User> response type to the BaseListActivity parent.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.User;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

/**
 * 粉丝和关注列表
 */

public class ActivityFanceAndFollowedList extends BaseListActivity<User> {
    /**
     * 1 查询粉丝
     * 其他 查询关注
     */
    public static String ARG_USER_TYPE = "type";
    public static String ARG_USER_ID = "user_id";
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    private QuickAdapter quickAdapter;

    private Context mcontext;
    /**
     * Stays -1 until initData runs; any value other than 1, including that default, selects the
     * followed list and its title.
     */
    private int type=-1;//1查询粉丝 其他查询关注
    private int id;

    @Override
    protected void initView() {
        // Kept so the anonymous row adapter and its Picasso calls can use this activity as their
        // context.
        mcontext = this;
        setContentView(R.layout.activity_activity_fance_and_followed_list);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle=getIntent().getExtras();
        // Missing keys fall back to user id 0 and type -1, which the URL and the title then treat
        // as the followed list.
        id =bundle.getInt(ARG_USER_ID,0);
        type=bundle.getInt(ARG_USER_TYPE,-1);
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<User> getAdapter() {

        // The adapter is built on the first call and returned on every later call, so all callers
        // share one instance and its data.
        if (quickAdapter == null) {
            quickAdapter = new QuickAdapter<User>(mcontext, R.layout.item_search_user) {
                @Override
                protected void convert(BaseAdapterHelper helper, final User user) {
                    // Rows without an avatar URL load the default drawable directly; with one,
                    // Picasso downscales to 300x300 and shows the default while loading or on
                    // error.
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        Picasso.with(mcontext).
                                load(user.getAvatar())
                                .resize(300, 300)
                                .placeholder(R.drawable.default_avatar)
                                .error(R.drawable.default_avatar)
                                .into((ImageView) helper.getView(R.id.headingimg));
                    } else {
                        Picasso.with(mcontext).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                    }
                    helper.setText(R.id.txt_nackname, user.getNickname());
                    helper.setText(R.id.txt_fancenum, user.getFansCount() + "");
                    helper.setText(R.id.txt_follownum, user.getFollowCount() + "");
                    // Hides the bottom divider only on the last row, using the adapter's own
                    // count: with 5 users, position 4 hides it and positions 0 to 3 show it. The
                    // else branch re-shows it because ListView reuses row views.
                    if (helper.getPosition() == getCount() - 1) {
                        helper.setVisible(R.id.hor_lin, false);
                    } else {
                        helper.setVisible(R.id.hor_lin, true);
                    }
                    helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle =new Bundle();
                            // Opens the tapped user's home page, passing their id under the
                            // "USERID" key.
                            bundle.putInt("USERID",user.getId());
                            forward(ActivityUserHomePage.class,bundle);
                        }
                    });
                }
            };
        }
        return quickAdapter;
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
    protected String getDataUrl() {
        if(type==1){
            // For example, type 1 with id 42 gives "api/user/42/fans"; any other type with id 42
            // gives "api/user/42/friends".
            return String.format("api/user/%s/fans",id);
        }else{
            return String.format("api/user/%s/friends",id);
        }

    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams rp=new RequestParams();
        // The same user id is sent under both the "id" and the "fromUid" keys.
        rp.put("id",id);
        rp.put("fromUid",id);
        return rp;
    }

    @Override
    protected Type getResponseDataType() {
        // An anonymous TypeToken subclass keeps the generic PageData<User> type at runtime, so
        // Gson can build a page whose items are User objects.
        Type type = new TypeToken<PageData<User>>() {
        }.getType();
        return type;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Depends on initData having set type; with the default -1 the title is the followed-list
        // one.
        if(type==1){
            setTitle("粉丝");
        }else{
            setTitle("关注");
        }
    }
}
