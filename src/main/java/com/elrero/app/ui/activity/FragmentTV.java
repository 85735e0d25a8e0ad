/*
 * Shows a paged, pull-to-refresh list of type 2 posts. Each row has the author's avatar, badge,
 * level, update time, text, one video preview and the like and comment controls. The overrides
 * give the base list fragment its list view, refresh and load-more containers, request URL,
 * parameters, Gson result type, and the adapter that draws each Topic. Row buttons have side
 * effects: following an author calls the API, then sends a chat command message and saves the
 * contact locally. Deleting your own post goes through a confirm popup, and OnResponse refreshes
 * the list when the delete succeeds. EventBus posts about a login change or a new type 2 post also
 * refresh the list.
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

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.db.DBService;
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
import com.elrero.util.PageData;
import com.elrero.widget.CommentAndZan;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTV extends BaseListFragment<Topic>{
    /**
     * Package-private rather than private because FragmentTV$$ViewBinder assigns these four fields
     * directly from outside the class.
     */
    @Bind(R.id.list)                       ListView mListView;
    @Bind(R.id.ptr_frame)                  PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.re_root)             RelativeLayout root;
    /**
     * Created on the first delete tap and then reused by every row; its item listener is replaced
     * on each tap so it acts on the row last tapped.
     */
    private CustomPopupWindow          selPopWindow;
    /**
     * Request tags: each API call passes one, and the response callbacks switch on it to tell the
     * follow reply and the delete reply apart.
     */
    private final int  POST_APP_USER_I_FOLLOW_TAG = 200;
    private final int  GET_API_TWEET_I_DELETE = 202;
    @Override
    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public QuickAdapter<Topic> getAdapter() {

        // Each call builds a new adapter bound to item_fragment_tv; convert fills one row from its
        // Topic and wires that row's click handlers, each capturing the item.
        return new QuickAdapter<Topic>(getActivity(), R.layout.item_fragment_tv) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Topic item) {
                // A non-empty avatar URL is loaded and scaled to 300x300, with the TV background
                // as placeholder and error image; otherwise the bundled default avatar is shown.
                if (StringUtil.isNotNullString(item.getUser().getAvatar())) {
                    Picasso.with(context)
                            .load(item.getUser().getAvatar())
                            .resize(300, 300)
                            .placeholder(R.drawable.default_bg_tv)
                            .error(R.drawable.default_bg_tv)
                            .into((ImageView)helper.getView(R.id.headingimg));
                }  else {
                    Picasso.with(context)
                            .load(R.drawable.default_avatar)
                            .into((ImageView)helper.getView(R.id.headingimg));
                }
                //判断是否是社区达人
                if(item.getUser().getType() == 6){
                    // Both branches set visibility explicitly so the badge never depends on the
                    // view's earlier state.
                    helper.setVisible(R.id.icon_v,true);
                }else {
                    helper.setVisible(R.id.icon_v,false);
                }
                //跳转到用户个人主页
                helper.setOnClickListener(R.id.headingimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("USERID",item.getUserId());
                        forward(ActivityUserHomePage.class,bundle);
                    }
                });
                //跳转到详细界面
                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Id",item.getId());
                        bundle.putInt("user_id",item.getUser().getId());
                        forward(ActivityDetail.class,bundle);
                    }
                });
                // Your own posts never show the follow button; for other authors it shows only
                // while Global.isConcern reports their chat user is not yet followed.
                if(item.getUser().getId() == Global.getUid()){
                    helper.setVisible(R.id.add_follow,false);
                }else {
                    if (!Global.isConcern(item.getUser().getHxUser())) {
                        helper.setVisible(R.id.add_follow,true);
                        helper.setOnClickListener(R.id.add_follow, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Follow flow: onStart makes the button unclickable so it cannot
                                // be tapped twice, post_Follow sends followUid, and onFinish makes
                                // it clickable again whatever the outcome.
                                RequestParams rp = new RequestParams();
                                rp.put("followUid", item.getUser().getId());
                                ApiImpl apiImpl = new ApiImpl(getActivity());
                                apiImpl.setOnResponseListener(new OnResponseListener() {
                                    @Override
                                    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                                        switch (tag) {
                                            case POST_APP_USER_I_FOLLOW_TAG:

                                                // On success the button hides and the author's
                                                // follow status is set to 1. The author then gets a
                                                // follow command message, and the chat user is
                                                // inserted into the local user table. Reloading
                                                // contacts and posting EventContactChange let other
                                                // screens update.
                                                v.setVisibility(View.GONE);
                                                item.getUser().setFollowStatus(1);
                                                sendCMD(item.getUser());
                                                MyToast.showShort("已关注");
                                                DBService.getInstance().getUserDao().insert(item.getUser().getHxUser());
                                                Global.reloadContactUsers();

                                                EventBus.getDefault().post(new EventContactChange());
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailure(int tag) {

                                    }

                                    @Override
                                    public void onFinish(int tag) {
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
                    }else {
                        helper.setVisible(R.id.add_follow,false);
                    }
                }

                helper.setText(R.id.nikename, item.getUser().getNickname());
                helper.setVisible(R.id.user_lv,true);
                //设置成等级
                helper.setText(R.id.user_lv,"LV."+item.getUser().getLevel());
                //根据时间差显示不同的时间格式
                helper.setText(R.id.time, "更新于"+DateUtils.getTimestampString(item.getLastUpdate()));
                // TextUtils.isEmpty covers both null and empty content, and either hides the text
                // view.
                if(TextUtils.isEmpty(item.getContent())){
                    helper.setVisible(R.id.content,false);
                }else {
                    helper.setVisible(R.id.content,true);
                    helper.setText(R.id.content, item.getContent());
                }
                helper.setText(R.id.content, item.getContent());

                // Only the first resource is used. The background is reset to the default and the
                // play button's listener is cleared first. A resource that is not type 2, or that
                // has an empty URL, therefore shows the default image with an inert play button.
                if (item.getResList().size() == 0) {
                    helper.setVisible(R.id.frm_pic,false);
                } else {
                    helper.setVisible(R.id.frm_pic,true);
                    //假设只是单视频
                    final Resource videoResource = item.getResList().get(0);
                    Picasso.with(context).load(R.drawable.default_bg_tv).into((ImageView)helper.getView(R.id.img_videobac));
                    helper.setOnClickListener(R.id.play_btn, null);
                    if(videoResource.getResTypeId() == 2){
                        final String videoUrl = videoResource.getResContent();
                        if(!TextUtils.isEmpty(videoUrl)){
                            // The video URL plus a vframe query suffix is loaded as a still image,
                            // resized to 800x600 with center crop; the play button then opens
                            // ActivityShowViedeo with that URL.
                            Picasso.with(context).load(videoUrl + "?vframe/jpg/offset/0/rotate/auto")
                                    .placeholder(R.drawable.default_bg_tv)
                                    .resize(800,600).centerCrop()
                                    .into((ImageView)helper.getView(R.id.img_videobac));
                            helper.setOnClickListener(R.id.play_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoUrl", videoUrl);
                                    forward(ActivityShowViedeo.class, bundle);
                                }
                            });
                        }

                    }
                }

                //添加评论
                CommentAndZan commentAndZan = helper.getView(R.id.commentandzan);
                commentAndZan.setData(item);
                commentAndZan.setZanClickListener(new CommentAndZan.ZanClickListener() {
                    @Override
                    public void zanClick(LinearLayout lin_zan) {
                        // Converts the like button's screen position into coordinates for root: y
                        // is shifted by root's top on screen, x is used as is. For example, a
                        // button at (120, 900) with root at (0, 75) places a heart at (120, 825).
                        int[] location=new int[2];
                        int[] locationr=new int[2];
                        lin_zan.getLocationOnScreen(location);
                        root.getLocationOnScreen(locationr);
                        int ry=locationr[1];
                        int x=location[0];
                        int y=location[1];
                        SplashImage.with(getActivity()).addHeart(root,x,y-ry);
                    }
                });
                // Only the post's author sees the delete button, though every row gets the click
                // listener below.
                if(Global.getUid()==(item.getUser().getId())){
                    helper.setVisible(R.id.del_btn,true);
                }else {
                    helper.setVisible(R.id.del_btn,false);
                }
                //显示删除
                helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selPopWindow==null){
                            selPopWindow=new CustomPopupWindow(getActivity());
                            String message = "删除无法恢复、确认删除";
                            selPopWindow.setupItems(message, new String[]{"删除"});
                        }
                        selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                selPopWindow.dismiss();
                                switch (position){
                                    case 0:
                                        RequestParams rp = new RequestParams();
                                        rp.put("id",item.getId());
                                        // Tag 202 is what the OnResponse override below matches;
                                        // the post id is sent both as an argument and in the
                                        // params.
                                        getApiEngine().post_TweetDelete(item.getId(),rp,GET_API_TWEET_I_DELETE);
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

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // The base handler runs first for every tag, then the delete reply is handled here.
        super.OnResponse(response, tag, extra);
        switch (tag){
            case GET_API_TWEET_I_DELETE:
                // getInt throws JSONException if data is missing or not a number; only 1 counts as
                // success, and any other value ends without feedback.
                int data=response.getInt("data");
                if(data==1){
                    MyToast.showLong("删除成功");
                    // Reloading from the server removes the deleted post from the list.
                    getPtrFrameLayout().autoRefresh();
                }

                break;
        }
    }

    /**
     * Sends a command message with action follow to the followed user's chat account, with that
     * user's chat data attached as extras by HxGlobal.addExtra. The send is asynchronous; success
     * shows a toast, while errors and progress are ignored.
     */
    public void sendCMD(User user){
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        //支持自定义扩展
        String action = "follow";
        CmdMessageBody cmdBody = new CmdMessageBody(action);
//设置消息接收方
        String toUsername = user.getHxAccount();
        cmdMsg.setReceipt(toUsername);
        HxGlobal.addExtra(cmdMsg, user.getHxUser());
//添加消息内容
        cmdMsg.addBody(cmdBody);
//发送消息
        EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {
            @Override
            public void onSuccess() {
                MyToast.showShort("sucess");
            }

            @Override
            public void onError(int arg0, String arg1) {

            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }
        });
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
        // The anonymous TypeToken subclass keeps the generic PageData<Topic> type at run time, so
        // Gson can parse the page together with its Topic items.
        Type type = new TypeToken<PageData<Topic>>(){}.getType();
        return type;
    }

    @Override
    public String getDataUrl() {
        return "api/tweet/list";
    }

    @Override
    public RequestParams getRequestParams() {
        // Built fresh on each call, so no values carry over between requests.
        RequestParams params = new RequestParams();
        //查询TV
        params.put("type", 2);
        params.put("userId",-1);
        //根据更新时间排序
        params.put("orderBy","last_update desc");
        return params;
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }
    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflated with no parent, so the layout parameters on the XML root are not applied at
        // this point.
        View view = getInflater().inflate(R.layout.fragment_fragment_tv, null);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The follow and delete buttons depend on Global.getUid, so a login change reloads the list to
     * redraw them.
     */
    public void onEventMainThread(EventLoginUserChange event){
        ptrFrameLayout.autoRefresh();
    }

    //类型为2的事件时刷新列表
    public void onEventMainThread(PostHotEvent event){
        // Type 2 matches the type parameter this list requests, so only posts of that type trigger
        // a reload.
        if(event.getType() == 2){
            ptrFrameLayout.autoRefresh();
        }

    }
}
