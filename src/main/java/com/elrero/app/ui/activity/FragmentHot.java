/*
 * Shows the hot list of topics as a pull-to-refresh, load-more list whose header is an
 * auto-scrolling advert pager. The base class drives paging from getDataUrl, getRequestParams and
 * getResponseDataType. The QuickAdapter fills each row with avatar, text, image grid and like bar,
 * plus follow and delete actions that call the API. Responses reach OnResponse by integer tag:
 * advert results refill advetActions and the pager, and delete results trigger a refresh. onResume
 * starts a scheduler that advances currentItem every two seconds and posts to a Handler that moves
 * the pager; onPause shuts it down.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.Advert;
import com.elrero.app.domain.PostHotEvent;
import com.elrero.app.domain.Resource;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.ui.base.BaseListFragment;
import com.elrero.global.Global;
import com.elrero.global.SplashImage;
import com.elrero.global.StringUtil;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.elrero.widget.CirclePageIndicator;
import com.elrero.widget.CommentAndZan;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHot extends BaseListFragment<Topic> {
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.fr_root)
    RelativeLayout root;
    private View headview;
    private ViewPager viewPager;
    private TextView txt_tip;
    private FrameLayout frm_scro_pic;
    /**
     * Request tags: these two and GET_ADVERT_TAG (100, 200, 202) must stay distinct so responses
     * can be told apart. The follow tag is handled by its own listener, not by OnResponse.
     */
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    private final int GET_API_TWEET_I_DELETE = 202;

    @Override
    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public String getDataUrl() {
        return "api/tweet/hot/list";
    }

    @Override
    public QuickAdapter<Topic> getAdapter() {

        // Rows are recycled, so convert sets visibility in both branches of each check rather than
        // only the positive one.
        return new QuickAdapter<Topic>(getActivity(), R.layout.item_fragment_hot) {

            @Override
            protected void convert(BaseAdapterHelper helper, final Topic item) {

                // An empty avatar still gets an explicit load of the default drawable, so a
                // recycled ImageView never keeps the previous row's avatar. Remote avatars are
                // scaled to 300x300, with the default shown while loading.
                if (StringUtil.isNotNullString(item.getUser().getAvatar())) {
                    Picasso.with(context)
                            .load(item.getUser().getAvatar())
                            .resize(300, 300)
                            .placeholder(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.headingimg));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.headingimg));
                }

                // Only users of type 6 show the icon_v badge; any other value hides it.
                if (item.getUser().getType() == 6) {
                    helper.setVisible(R.id.icon_v, true);
                } else
                    helper.setVisible(R.id.icon_v, false);

                // Tapping the avatar opens the author's home page keyed by the topic's userId.
                // Tapping the content opens the detail screen with the topic id and the author id.
                helper.setOnClickListener(R.id.headingimg,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("USERID", item.getUserId());
                                forward(
                                        com.elrero.app.ui.activity.ActivityUserHomePage.class,
                                        bundle);
                            }
                        });
                helper.setOnClickListener(R.id.hot_content,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("Id", item.getId());
                                bundle.putInt("user_id", item.getUser().getId());
                                forward(
                                        com.elrero.app.ui.activity.ActivityDetail.class,
                                        bundle);

                            }
                        });
                helper.setText(R.id.nikename, item.getUser().getNickname());
                helper.setVisible(R.id.user_lv, true);
                helper.setText(R.id.user_lv, "LV." + item.getUser().getLevel());
                helper.setText(R.id.time,
                        "更新于" + DateUtils.getTimestampString(item.getLastUpdate()));
                if (TextUtils.isEmpty(item.getContent())) {
                    helper.setVisible(R.id.content, false);
                } else {
                    helper.setVisible(R.id.content, true);
                    helper.setText(R.id.content, item.getContent());
                }

                // The follow button is hidden on the viewer's own posts and for authors Global
                // already counts as followed (checked by their chat user), so only authors not yet
                // followed see it.
                if (item.getUser().getId() == Global.getUid()) {
                    helper.setVisible(R.id.add_follow, false);

                } else if (!Global.isConcern(item.getUser().getHxUser())) {
                    helper.setVisible(R.id.add_follow, true);
                    helper.setOnClickListener(R.id.add_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses a separate ApiImpl with its own listener, so the follow
                            // response never reaches the fragment's OnResponse.
                            RequestParams rp = new RequestParams();
                            rp.put("followUid", item.getUser().getId());
                            ApiImpl apiImpl = new ApiImpl(getActivity());
                            apiImpl.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                                    switch (tag) {
                                        case POST_APP_USER_I_FOLLOW_TAG:
                                            // On success the row updates without a reload. The
                                            // button hides and follow status becomes 1. The
                                            // contact is stored locally and the contacts are
                                            // reloaded. The followed user gets a chat command, and
                                            // an EventContactChange is posted.
                                            v.setVisibility(View.GONE);
                                            item.getUser().setFollowStatus(1);
                                            MyToast.showShort("已关注");
                                            DBService.getInstance().getUserDao().insert(item.getUser().getHxUser());
                                            Global.reloadContactUsers();
                                            sendCMD(item.getUser());
                                            EventBus.getDefault().post(new EventContactChange());
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(int tag) {

                                }

                                @Override
                                public void onFinish(int tag) {
                                    // onStart disables the button and onFinish re-enables it, so
                                    // repeated taps do not send a second follow request while one
                                    // is in flight.
                                    v.setClickable(true);
                                }

                                @Override
                                public void onStart(int tag) {
                                    v.setClickable(false);
                                }
                            });
                            apiImpl.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
                        }
                    });
                } else
                    helper.setVisible(R.id.add_follow, false);

                List<Resource> resourceList;
                // A null resource list becomes an empty one, so the grid always receives a list;
                // the grid shows at most six images.
                if (item.getResList() == null) {
                    resourceList = new ArrayList<Resource>();
                } else {
                    resourceList = item.getResList();
                }
                MyGridView imageGrd = helper.getView(R.id.homepagegview);
                imageGrd.setMaxCount(6);
                imageGrd.setResouce(getActivity(), resourceList);

                CommentAndZan commentAndZan = helper.getView(R.id.commentandzan);
                commentAndZan.setData(item);
                commentAndZan.setZanClickListener(new CommentAndZan.ZanClickListener() {
                    @Override
                    public void zanClick(LinearLayout lin_zan) {
                        int location[] = new int[2]; // 按钮相对于屏幕的位置
                        int locationr[] = new int[2];
                        lin_zan.getLocationOnScreen(location);
                        root.getLocationOnScreen(locationr);// 根布局左上角相对于屏幕的位置
                        int ry = locationr[1];// 根布局左上角相对于屏幕的位置y坐标
                        // The heart's y is the button's screen y minus root's screen y. For
                        // example, a button at screen y 900 under a root at 75 puts the heart at y
                        // 825 inside root.
                        int x = location[0];
                        int y = location[1];
                        SplashImage.with(getActivity()).addHeart(root, x, y - ry);
                    }
                });

                // Delete is visible only on the viewer's own topics.
                if (Global.getUid() == item.getUser().getId()) {
                    helper.setVisible(R.id.del_btn, true);
                } else {
                    helper.setVisible(R.id.del_btn, false);
                }

                helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is created once and reused, but its item listener is replaced
                        // on every tap so it acts on the topic of the row just tapped. Index 0,
                        // the only option, is delete.
                        if (selPopWindow == null) {
                            selPopWindow = new CustomPopupWindow(getActivity());
                            selPopWindow.setupItems("删除无法恢复、确认删除", new String[]{"删除"});
                        }
                        selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                selPopWindow.dismiss();
                                switch (index) {
                                    case 0:
                                        RequestParams rp = new RequestParams();
                                        rp.put("id", item.getId());
                                        // Goes through the fragment's shared API engine with
                                        // GET_API_TWEET_I_DELETE, so the result lands in
                                        // OnResponse below.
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

    private CustomPopupWindow selPopWindow;

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // The base class handles every response first; this method adds handling only for the
        // advert header and deletes.
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_ADVERT_TAG:
                List<Advert> adverts = JsonHelper.getList(response.getJSONArray("data"),Advert.class);
                // The header shows only when at least one advert comes back. The list is refilled
                // in place because the pager adapter reads advetActions directly.
                if(adverts!=null&&adverts.size()>0){
                    frm_scro_pic.setVisibility(View.VISIBLE);
                    advetActions.clear();
                    advetActions.addAll(adverts);
                    pagerAdapter.notifyDataSetChanged();
                }else
                    frm_scro_pic.setVisibility(View.GONE);
                break;
            case GET_API_TWEET_I_DELETE:
                // Only a data value of 1 counts as success, and then the list refreshes so the
                // deleted topic disappears; any other value is ignored without a message.
                int result = response.getInt("data");
                if (result == 1) {
                    MyToast.showLong("删除成功");
                    getPtrFrameLayout().autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送cmd消息，用来通知新增关注人
     */
    public void sendCMD(User user) {
        // Builds a chat command message with action follow, addressed to the user's chat account,
        // with the user's chat profile attached as extras through HxGlobal. It is sent
        // asynchronously, and only success shows a toast.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action = "follow";// action可以自定义
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        String toUsername = user.getHxAccount();  // 接收人
        cmdMsg.setReceipt(toUsername);
        HxGlobal.addExtra(cmdMsg, user.getHxUser());
        cmdMsg.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

            @Override
            public void onSuccess() {
                MyToast.showShort("sucess");
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    /**
     * A login change refreshes the list, since the follow and delete controls in each row depend
     * on Global.getUid().
     */
    public void onEventMainThread(EventLoginUserChange event) {
        ptrFrameLayout.autoRefresh();
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {

        return ptrFrameLayout;
    }

    @Override
    public LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    public Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the PageData<Topic> argument that erasure would
        // drop, so Gson can parse each item as a Topic.
        Type type = new TypeToken<PageData<Topic>>() {
        }.getType();

        return type;
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Every page request carries type 1.
        params.put("type", 1);
        return params;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {

        View view = getInflater().inflate(R.layout.fragment_hot, null);
        return view;
    }

    public void onEventMainThread(PostHotEvent event) {
        // Only a PostHotEvent of type 1 refreshes this list; other types are ignored.
        if (event.getType() == 1)
            ptrFrameLayout.autoRefresh();
    }

    public void getTopTip() {
        getApiEngine().getAdvertList(GET_ADVERT_TAG);
    }

    private final int GET_ADVERT_TAG = 100;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * ScrollTask's messages move the pager on that thread rather than on the scheduler thread.
     * Each message is empty; the target page is read from currentItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private List<Advert> advetActions = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    @Override
    protected void initData() {
        // The header and its views are built here because the pager, caption and advert frame
        // fields are all used later by OnResponse and ScrollTask.
        headview = getInflater().inflate(R.layout.hot_head_viewpager, null);
        viewPager = (ViewPager) headview.findViewById(R.id.vp_pic);
        txt_tip = (TextView) headview.findViewById(R.id.txt_tip);
        frm_scro_pic = (FrameLayout) headview.findViewById(R.id.frm_scro_pic);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) headview.findViewById(R.id.indicator);

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return advetActions.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every
                // page, so a new advert list replaces the cached pages instead of leaving old
                // images.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(
                        ImageView.ScaleType.CENTER_CROP);
                // Each banner is decoded at 800x600 in RGB_565 and kept out of Picasso's memory
                // cache. This uses less memory per page at the cost of reloading images.
                Picasso.with(getActivity()).load(advetActions.get(position).getImg())
                        .resize(800, 600).centerCrop().config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = advetActions.get(position).getAction().substring(9);
                        int start = url.indexOf("/");
                        String typ = url.substring(0, start);
                        if ("user".equals(typ)) {
                            String userId = url.substring(start + 1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("USERID", Integer.valueOf(userId));
                            forward(
                                    com.elrero.app.ui.activity.ActivityUserHomePage.class,
                                    bundle);
                        } else {
                            String weburl = url.substring(start + 1);
                            if (weburl.indexOf("http://") == -1 && weburl.indexOf("https://") == -1) {
                                weburl = "http://" + weburl;
                            }
                            Intent intent = new Intent(getActivity(), ActivityWebView.class);
                            intent.putExtra("WEB_URL", weburl);
                            intent.putExtra("TITLE", advetActions.get(position).getTitle());
                            intent.putExtra("IMAGE", advetActions.get(position).getImg());
                            getActivity().startActivity(intent);

                        }


                    }
                });

                container.addView(imageView);
                return imageView;
            }
        };
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The caption under the pager follows the title of the selected advert.
                txt_tip.setText(advetActions.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The header is added before super.initData(); older Android versions reject ListView
        // headers added after an adapter is set.
        mListView.addHeaderView(headview);
        super.initData();
    }

    @Override
    public void startPullRefreshComponent() {
        // Every pull-refresh also reloads the advert header.
        getTopTip();
    }

    @Override
    public void onPause() {
        // Stopping the scheduler while paused ends auto-scroll. onResume creates a new one, since
        // a shut-down executor cannot be restarted.
        scheduledExecutorService.shutdown();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Auto-scroll first fires one second after resuming, then every two seconds.
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
                2, TimeUnit.SECONDS);
        super.onResume();
    }

    private class ScrollTask implements Runnable {

        public void run() {
            synchronized (viewPager) {
                // 广告尚未加载时跳过，避免除零异常终止定时任务
                int size = advetActions.size();
                if (size > 0) {
                    // For example, with 3 adverts and currentItem 2, the next index is (2+1)%3 =
                    // 0, wrapping back to the first banner.
                    currentItem = (currentItem + 1) % size;
                    handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                }
            }
        }

    }
}
