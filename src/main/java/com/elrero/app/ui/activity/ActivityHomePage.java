/*
 * Shows the post list for the user given by Global.getUid(), with a profile header above it, and
 * supplies its BaseListActivity with the list views, row adapter, URL, parameters and Gson type it
 * asks for. convert fills each row from a Topic and wires its detail, like and delete actions.
 * Requests go through getApiEngine with an integer tag, and OnResponse dispatches on that tag. The
 * user fetch fills the header and title, and a successful delete posts two PostHotEvent and
 * refreshes the list. A PostHotEvent delivered by EventBus also triggers a refresh.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.PostHotEvent;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.User;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.global.Global;
import com.elrero.global.SplashImageForHomepage;
import com.elrero.global.StringUtil;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.elrero.widget.CommentAndZan;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.Header;
import com.elrero.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHomePage extends BaseListActivity<Topic> {
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Not bound from the layout: it is created in initView and filled by OnResponse when the user
     * request returns.
     */
    Header header;
    @Bind(R.id.re_root)
    RelativeLayout root;
    /**
     * Tags sent with each getApiEngine request and matched in OnResponse, which uses them to tell
     * the user fetch apart from the delete reply.
     */
    private final int GET_API_USER = 101;
    private final int GET_API_TWEET_I_DELETE = 203;

    /**
     * Created on the first delete tap and shared by every row afterwards. Its item listener is
     * replaced on each tap, so the dialog always acts on the row whose delete button was tapped
     * last.
     */
    private CustomPopupWindow selPopWindow;

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<Topic> getAdapter() {
        return new QuickAdapter<Topic>(this, R.layout.item_homepage) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Topic item) {
                // A non-empty avatar URL is fetched scaled to 300x300, with the default avatar
                // shown until it arrives. An empty URL loads the default drawable directly instead
                // of making a request.
                if (StringUtil.isNotNullString(item.getUser().getAvatar())) {
                    Picasso.with(ActivityHomePage.this).load(item.getUser().getAvatar()).resize(300, 300).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                } else {
                    Picasso.with(ActivityHomePage.this).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                }
                // The icon_v badge shows only for user type 6. Both branches set visibility, so
                // the result never depends on what the view showed before.
                if (item.getUser().getType() == 6) {
                    helper.setVisible(R.id.icon_v, true);
                } else {
                    helper.setVisible(R.id.icon_v, false);
                }
                helper.setOnClickListener(R.id.rel_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes both the post id and its author's id, so ActivityDetail receives
                        // the pair it needs from one bundle.
                        Bundle bundle = new Bundle();
                        bundle.putInt("Id", item.getId());
                        bundle.putInt("user_id", item.getUser().getId());
                        forward(ActivityDetail.class, bundle);
                    }
                });
                helper.setText(R.id.nikename, item.getUser().getNickname());
                helper.setText(R.id.time, "更新于" + DateUtils.getTimestampString(item.getLastUpdate()));
                // TextUtils.isEmpty is true for null and for "", so a post without text hides the
                // content view entirely rather than showing an empty line.
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setVisible(R.id.content, false);
                } else {
                    helper.setVisible(R.id.content, true);
                    helper.setText(R.id.content, item.getContent());
                }
                MyGridView myGridView = helper.getView(R.id.homepagegview);
                myGridView.setMaxCount(6);
                myGridView.setResouce(ActivityHomePage.this, item.getResList());
                CommentAndZan commentAndZan = helper.getView(R.id.commentandzan);
                commentAndZan.setData(item);
                commentAndZan.setZanClickListener(new CommentAndZan.ZanClickListener() {
                    @Override
                    public void zanClick(LinearLayout lin_zan) {
                        // getLocationOnScreen fills the array as {x, y} in screen pixels. addHeart
                        // therefore receives the like button's screen position together with root;
                        // for example, a button at (120, 800) passes x = 120 and y = 800.
                        int[] location = new int[2];
                        lin_zan.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        SplashImageForHomepage.with(ActivityHomePage.this).addHeart(root, x, y);
                    }
                });
                helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lazily created on the first tap, with one "删除" entry under the
                        // confirmation prompt.
                        if (selPopWindow == null) {
                            selPopWindow = new CustomPopupWindow(ActivityHomePage.this);
                            selPopWindow.setupItems("删除无法恢复、确认删除", new String[]{"删除"});
                        }
                        selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The dialog is dismissed for every position, but only position 0,
                                // its single entry, sends the delete. The post id goes both as the
                                // argument and as the "id" parameter. The reply arrives in
                                // OnResponse under GET_API_TWEET_I_DELETE.
                                selPopWindow.dismiss();
                                switch (position) {
                                    case 0:
                                        RequestParams rp = new RequestParams();
                                        rp.put("id", item.getId());
                                        getApiEngine().post_TweetDelete(item.getId(), rp, GET_API_TWEET_I_DELETE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        selPopWindow.show();
                    }
                });
            }

        };
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform defines no status_bar_height dimension, so the
        // method then returns 0 instead of reading an invalid resource.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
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
        return "api/tweet/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Restricts the listed posts to the user from Global.getUid(), the same id used for the
        // header's user request.
        params.put("userId", Global.getUid());
        return params;
    }

    @Override
    protected Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the full PageData<Topic> type past erasure, so
        // Gson can build the page's Topic elements rather than untyped maps.
        Type type = new TypeToken<PageData<Topic>>() {
        }.getType();
        return type;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_page);
        header = new Header(this);
        // The header is added straight after the layout is set. On Android before 4.4, ListView
        // accepts header views only before an adapter is attached.
        mListView.addHeaderView(header);
    }

    @Override
    protected void initData() {
        // The first user request, sent when data is initialised; its reply fills the header and
        // title through OnResponse.
        getApiEngine().getUser(Global.getUid() + "", GET_API_USER);
    }

    @Override
    public void startPullRefreshComponent() {
        // super runs first so the base list refresh still starts. The user is then fetched again,
        // so each pull refresh also updates the header.
        super.startPullRefreshComponent();
        getApiEngine().getUser(Global.getUid() + "", GET_API_USER);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // super handles every response first; tags not matched below are left entirely to it.
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_USER:
                // The "data" string is parsed into a User. A null result leaves the header and
                // title unchanged instead of failing.
                User user = JsonHelper.getObject(response.getString("data"), User.class);
                if (user != null) {
                    header.initDate(user, -1);
                    mTitleBar.setTitle(user.getUserType().getName());
                }
                break;
            case GET_API_TWEET_I_DELETE:
                int data = response.getInt("data");
                // Only a data value of 1 counts as success; any other value ends silently with the
                // list unchanged.
                if (data == 1) {
                    MyToast.showShort("删除成功");
                    // Posts two events, with values 1 and 2, before refreshing. If this activity
                    // is registered with EventBus, these events also reach onEventMainThread,
                    // which calls autoRefresh again.
                    EventBus.getDefault().post(new PostHotEvent(1));
                    EventBus.getDefault().post(new PostHotEvent(2));
                    getPtrFrameLayout().autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        setRightButtonClick(R.drawable.video, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                // A new chooser is built on each tap, unlike selPopWindow. Position 0 opens
                // ActivityPost and position 1 opens ActivityPostVideo, and both receive source 2
                // in their extras.
                final CustomPopupWindow popupWindow = new CustomPopupWindow(ActivityHomePage.this);
                popupWindow.setupItems("选择帖子类别", new String[]{"图文", "小视频"});
                popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle b = new Bundle();
                        b.putInt("source", 2);
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(ActivityHomePage.this, ActivityPost.class);
                                intent.putExtras(b);
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent_video = new Intent(ActivityHomePage.this, ActivityPostVideo.class);
                                intent_video.putExtras(b);
                                startActivity(intent_video);
                                break;
                        }
                    }
                });
                popupWindow.show();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the right button bounces again each time the activity returns
        // to view.
        YoYo.with(Techniques.BounceIn).playOn(mTitleBar.getRightBtn());
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, which is where view calls
     * such as autoRefresh have to run.
     */
    public void onEventMainThread(PostHotEvent event) {
        ptrFrameLayout.autoRefresh();
    }

}
