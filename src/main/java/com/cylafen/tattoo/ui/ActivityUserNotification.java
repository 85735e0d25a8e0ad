/*
 * Shows the current user's notifications as a pull-to-refresh, load-more list and opens the item
 * each one points to. The base list activity is configured through the overrides here: the list
 * view, the adapter, the refresh and load-more containers, the item class Notice, the endpoint
 * with its uid parameter, and the response field that holds the rows. Tapping a row sends a read
 * request for an unread notice, then opens an article or a post detail screen depending on the
 * notice type. The user id comes from the starting intent in initData and is reused for both the
 * list request and the read request.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.Notice;
import com.cylafen.tattoo.event.EventUnReadNotifiationChange;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserNotification extends BaseListActivity<Notice> {

    @Bind(R.id.list) ListView mListView;
    @Bind(R.id.load_more_list_view_container) LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame) PtrFrameLayout ptrFrameLayout;

    public static final String ARG_NOTIFICATION_USER_ID = "userId";

    private String userId;

    /**
     * Tag given to post for the mark-as-read request.
     */
    private final int READ = 101;

    @Override
    protected AbsListView getListView() {
        // Removes the divider drawable but keeps a 30-pixel gap between rows; this runs each time
        // the base class asks for the list view.
        mListView.setDivider(null);
        mListView.setDividerHeight(30);
        return mListView;
    }

    @Override
    protected QuickAdapter<Notice> getAdapter() {
        return new QuickAdapter<Notice>(this, R.layout.item_user_noticefication) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Notice item) {
                // Notices without an avatar thumbnail URL show the bundled default avatar instead.
                if (TextUtils.isEmpty(item.getFromUserAvatarThumb())) {
                    Picasso.with(context)
                        .load(R.drawable.default_avatar)
                        .into((ImageView) helper.getView(R.id.txt_user_notification_heading));
                } else {
                    Picasso.with(ActivityUserNotification.this)
                        .load(item.getFromUserAvatarThumb())
                        .into((ImageView) helper.getView(R.id.txt_user_notification_heading));
                }
                helper.setText(R.id.txt_user_notification_nickname, item.getFromUserName());
                helper.setText(R.id.txt_user_notification_description, item.getDescription());
                // createTime is parsed from its string form and then reformatted for display.
                helper.setText(R.id.item_user_notification_createtime, Utils.formatDate(Utils.getDateFromString(item.getCreateTime())));
                // Type 0 is labelled as the discussion area and every other type as a personal
                // page, in line with the navigation below, where type 1 opens a post detail.
                if (item.getType() == 0) {
                    helper.setText(R.id.item_user_notification_type, "讨论区");
                } else {
                    helper.setText(R.id.item_user_notification_type, "个人主页");
                }

                // Status 0 means unread and shows the unread marker; any other status hides it.
                if (item.getStatus() == 0) {
                    helper.setVisible(R.id.unread_num, true);
                } else {
                    helper.setVisible(R.id.unread_num, false);
                }
                helper.setOnClickListener(R.id.txt_user_notification_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only unread notices send the read request, and the navigation below
                        // happens right away without waiting for it.
                        if (item.getStatus() == 0) {
                            RequestParams params = new RequestParams();
                            params.put("uid", userId);
                            params.put("msgId", item.getId());

                            post("/app/notification/user/read", params, READ, null, new NetResponseListener() {
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // When the request finishes, the notice is set to read
                                    // locally, the list is redrawn to hide its marker, and an
                                    // EventUnReadNotifiationChange is posted on the default
                                    // EventBus for any subscribers.
                                    item.setStatus(1);
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new EventUnReadNotifiationChange());
                                }
                            });
                        }

                        // The target id is read from the notice's custom field, a JSON object
                        // string; if that parses to null or an empty map, the id stays an empty
                        // string.
                        String articleid = "";
                        String articlejson = item.getCustomField();
                        Map<String, Object> articlemap = JsonHelper.getMap(articlejson);
                        if (articlemap != null && articlemap.size() > 0) {
                            articleid = (String) articlemap.get("id");
                        }
                        int articletype = item.getType();
                        // Type 0 opens the article detail with the id passed as noticeId, type 1
                        // opens the post detail, and any other type only marks the notice read.
                        if ( articletype == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("noticeId", articleid);
                            forward(ActivityArticleDetail.class, bundle);
                        } else if (articletype == 1) {
                            Boolean isUser = false;
                            // isUser is true when the notice came from the logged-in user,
                            // comparing Global's uid with the sender id as a string; for example,
                            // uid "42" and sender 42 match.
                            if (Global.getUid().equals(String.valueOf(item.getFromUserId()))) {
                                isUser = true;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("weiboId", articleid);
                            bundle.putBoolean("isUser", isUser);
                            bundle.putBoolean("isComm", false);
                            bundle.putBoolean("isZan", false);

                            Intent intent = new Intent(ActivityUserNotification.this, ActivityWeiboDetail.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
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
        return Notice.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/notification/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Scopes the list to the user id that initData read from the intent.
        params.put("uid", userId);
        return params;
    }

    @Override
    protected String getDataField() {
        return "list";
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        super.onDataBinding(response, tag);
        switch (tag) {
        }
    }

    @Override
    protected void initView() { setContentView(R.layout.activity_user_notification); }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(ARG_NOTIFICATION_USER_ID);
    }

    @Override
    protected void initEvent() {}
}
