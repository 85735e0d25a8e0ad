/*
 * Shows a paged list of Topic posts fetched from the path api/tweet/i/follow/list, handing
 * BaseListFragment its list view, adapter, pull-to-refresh frame, load-more container, Gson
 * response type and URL through overrides. Each row is filled by the adapter's convert with
 * avatar, nickname, level, update time, text, an image grid and a like/comment bar. Tapping the
 * avatar or the content opens another screen. The fragment opts into events, and a login-user
 * change or contact change triggers an automatic refresh of the list.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.Topic;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.ui.base.BaseListFragment;
import com.elrero.global.SplashImage;
import com.elrero.global.StringUtil;
import com.elrero.util.PageData;
import com.elrero.widget.CommentAndZan;
import com.elrero.widget.MyGridView;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

/**
 * The row type Topic must match the PageData<Topic> response type below, or parsed pages will not
 * fit the adapter.
 */
public class FragmentConcern extends BaseListFragment<Topic> {

    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Heart animations are added into this layout, and its screen position is the origin used for
     * their vertical offset.
     */
    @Bind(R.id.re_root)
    RelativeLayout root;


    @Override
    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public QuickAdapter<Topic> getAdapter() {

        // A new adapter is built on each call; convert runs once per displayed row and sets views
        // in both branches of each choice because rows may be reused.
        return new QuickAdapter<Topic>(getActivity(), R.layout.item_fragment_concern) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Topic item) {
                // An avatar string that passes StringUtil.isNotNullString is loaded scaled to
                // 300x300 with the default avatar as placeholder; otherwise the default drawable
                // is loaded, so a reused row does not keep a previous user's picture.
                if (StringUtil.isNotNullString(item.getUser().getAvatar())) {
                    Picasso.with(context).load(item.getUser().getAvatar()).resize(300, 300).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                }
                // Only a user type of exactly 6 shows icon_v; any other value hides it.
                if (item.getUser().getType() == 6) {
                    helper.setVisible(R.id.icon_v, true);
                } else {
                    helper.setVisible(R.id.icon_v, false);
                }

                // The listener captures the final item, so each tap opens the home page for that
                // row's item.getUserId(), passed under the "USERID" key.
                helper.setOnClickListener(R.id.headingimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("USERID", item.getUserId());
                        forward(ActivityUserHomePage.class, bundle);
                    }
                });

                // The detail screen receives the topic id under "Id" and the author id under
                // "user_id"; the author id here comes from item.getUser().getId(), not from
                // item.getUserId() as in the avatar tap.
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Id", item.getId());
                        bundle.putInt("user_id", item.getUser().getId());
                        forward(ActivityDetail.class, bundle);
                    }
                });
                helper.setText(R.id.nikename, item.getUser().getNickname());
      /* 等级 */
                helper.setVisible(R.id.user_lv, true);
                helper.setText(R.id.user_lv, "LV." + item.getUser().getLevel());
                // The label "更新于" (updated at) prefixes the last-update timestamp as formatted by
                // DateUtils.
                helper.setText(R.id.time, "更新于"+DateUtils.getTimestampString(item.getLastUpdate()));
                // TextUtils.isEmpty treats null and "" alike, so a topic with no text hides the
                // content view instead of showing an empty line.
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setVisible(R.id.content, false);
                } else {
                    helper.setVisible(R.id.content, true);
                    helper.setText(R.id.content, item.getContent());
                }
                // The concern view is hidden for every row in this list.
                helper.setVisible(R.id.concern, false);
                //宫格
                MyGridView imageGrd = helper.getView(R.id.homepagegview);
                // The grid is capped at 6 entries and then given this topic's resource list.
                imageGrd.setMaxCount(6);
                imageGrd.setResouce(getActivity(), item.getResList());
                // 赞与评论
                CommentAndZan commentAndZan = helper.getView(R.id.commentandzan);
                commentAndZan.setData(item);
                commentAndZan.setZanClickListener(new CommentAndZan.ZanClickListener() {
                    @Override
                    public void zanClick(LinearLayout lin_zan) {
                        // Both positions are screen coordinates; subtracting root's y turns the
                        // like button's y into root's space. For example, a button at screen y 900
                        // with root at y 200 places the heart at 700, while x is passed as the raw
                        // screen x.
                        int[] location = new int[2];
                        int[] locationr = new int[2];
                        lin_zan.getLocationOnScreen(location);
                        root.getLocationOnScreen(locationr);
                        int ry = locationr[1];
                        int x = location[0];
                        int y = location[1];
                        SplashImage.with(getActivity()).addHeart(root, x, y - ry);
                    }
                });
            }

        };
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    public LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so a Gson parse can build
     * PageData of Topic; a plain class literal would lose Topic.
     */
    @Override
    public Type getResponseDataType() {
        Type type = new TypeToken<PageData<Topic>>() {
        }.getType();
        return type;
    }

    @Override
    public String getDataUrl() {
        return "api/tweet/i/follow/list";
    }

    @Override
    public RequestParams getRequestParams() {
        return null;
    }

    /**
     * Inflates fragment_concern without a parent; the layout must contain list, ptr_frame,
     * load_more_list_view_container and re_root, because the binder requires all four.
     */
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_concern, null);
        return view;
    }

    /**
     * Returning true opts this fragment into event delivery, which the two onEventMainThread
     * handlers below depend on.
     */
    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    /**
     * A change of logged-in user calls autoRefresh on the refresh frame, so the list starts a
     * refresh for the new user.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventLoginUserChange event) {
        ptrFrameLayout.autoRefresh();
    }

    /**
     * A contact change refreshes the same way, since it can alter which posts this list returns.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventContactChange event) {
        ptrFrameLayout.autoRefresh();
    }

}
