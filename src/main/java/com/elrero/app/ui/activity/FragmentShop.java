/*
 * Shows a paged, pull-to-refresh list of Shop users loaded from "api/user/list2_by_city", filtered
 * by the static province value, with a search header above the rows. The base list fragment gets
 * the list, refresh and load-more views, the response type and the request params from the
 * overrides here. getAdapter renders each row and wires a follow button. A successful follow
 * stores the user locally via getHxUser, reloads contacts, posts EventContactChange and sends a
 * "follow" command message through sendCMD. A login-change event or a LocalChanged event triggers
 * autoRefresh, and LocalChanged first replaces province.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.LocalChanged;
import com.elrero.app.domain.Shop;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.ui.base.BaseListFragment;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.global.Utils;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.elrero.util.PageData;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentShop extends BaseListFragment<Shop> {
    /**
     * Static, so every FragmentShop instance shares the same filter. The initial value is one of
     * the two values that getRequestParams treats as "no location filter".
     */
    public static String province = "地区";

    private final int GET_APP__TWEET_I_LIKE = 202;
    /**
     * Passed to post_Follow and matched again in OnResponse to select the follow-success branch.
     */
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    private String keyword = "";

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.list)
    ListView mListView;

    @Override
    public AbsListView getListView() {
        return mListView;
    }


    @Override
    public QuickAdapter<Shop> getAdapter() {
        // Each Shop fills one item_fragment_shop row. Every optional view is given its visibility
        // in both branches, so a reused row does not keep the previous item's state.
        return new QuickAdapter<Shop>(getActivity(), R.layout.item_fragment_shop) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Shop item) {
                // A non-empty avatar URL is loaded at 300x300 with the default avatar as
                // placeholder. Otherwise the default drawable is loaded directly.
                if (StringUtil.isNotNullString(item.getAvatar())) {
                    Picasso.with(context).load(item.getAvatar()).resize(300, 300).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                }

                // Only type 6 shows the icon_v badge.
                if (item.getType() == 6) {
                    helper.setVisible(R.id.icon_v, true);
                } else {
                    helper.setVisible(R.id.icon_v, false);
                }
                // The avatar and the content area both open ActivityUserHomePage with the item's
                // id under "USERID".
                helper.setOnClickListener(R.id.headingimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("USERID", item.getId());
                        forward(ActivityUserHomePage.class, bundle);
                    }
                });

                helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("USERID", item.getId());
                        forward(ActivityUserHomePage.class, bundle);
                    }
                });

                helper.setText(R.id.nikename, item.getNickname());


                helper.setVisible(R.id.user_lv, true);
                // For example, level 3 is shown as "LV.3".
                helper.setText(R.id.user_lv, "LV." + item.getLevel());

                helper.setText(R.id.fanscount, Utils.numberWithDelimiter(item.getFansCount()));

                helper.setText(R.id.followcount, Utils.numberWithDelimiter(item.getFollowCount()));

                helper.setText(R.id.likecount, Utils.numberWithDelimiter(item.getLikeCount()));

                // TextUtils.isEmpty is true for both null and "", so either case hides the view
                // instead of showing blank text.
                if (TextUtils.isEmpty(item.getInfo())) {
                    helper.setVisible(R.id.txt_introduction, false);
                } else {
                    helper.setVisible(R.id.txt_introduction, true);
                    helper.setText(R.id.txt_introduction, item.getInfo());
                }


                if (TextUtils.isEmpty(item.getProvinceName())) {
                    helper.setVisible(R.id.txt_provence, false);
                } else {
                    helper.setVisible(R.id.txt_provence, true);
                    helper.setText(R.id.txt_provence, item.getProvinceName());
                }

                if (TextUtils.isEmpty(item.getCityName())) {
                    helper.setVisible(R.id.txt_city, false);
                } else {
                    helper.setVisible(R.id.txt_city, true);
                    helper.setText(R.id.txt_city, item.getCityName());
                }

                // The signed-in user's own row never offers a follow button.
                if (item.getId() == Global.getUid()) {
                    helper.setVisible(R.id.add_follow, false);
                } else {
                    // Whether the user is already followed is decided by passing a fresh HxUser
                    // built from this row to Global.isConcern. The button is shown only when that
                    // check returns false.
                    if (!Global.isConcern(getHxUser(item))) {
                        helper.setVisible(R.id.add_follow, true);
                        helper.setOnClickListener(R.id.add_follow, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                // The server learns who to follow only from followUid, which is
                                // the row's user id.
                                final RequestParams rp = new RequestParams();
                                rp.put("followUid", item.getId());
                                ApiImpl apiImpl = new ApiImpl(getActivity());
                                apiImpl.setOnResponseListener(new OnResponseListener() {
                                    @Override
                                    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                                        switch (tag) {
                                            // On success the button is hidden and the item is
                                            // marked followStatus 1. The user is then inserted
                                            // into the local user table before the contact reload
                                            // and the EventContactChange broadcast, and finally
                                            // notified by a command message.
                                            case POST_APP_USER_I_FOLLOW_TAG:
                                                v.setVisibility(View.GONE);
                                                item.setFollowStatus(1);
                                                MyToast.showShort("已关注");
                                                DBService.getInstance().getUserDao().insert(getHxUser(item));
                                                Global.reloadContactUsers();
                                                EventBus.getDefault().post(new EventContactChange());
                                                sendCMD(item);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onFailure(int tag) {

                                    }

                                    // The button stops accepting taps while the request runs and
                                    // accepts them again in onFinish, so a single request is in
                                    // flight per tap.
                                    @Override
                                    public void onStart(int tag) {
                                        v.setClickable(false);
                                    }

                                    @Override
                                    public void onFinish(int tag) {
                                        v.setClickable(true);
                                    }
                                });
                                apiImpl.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
                            }
                        });
                    }else {
                        helper.setVisible(R.id.add_follow, false);
                    }
                }
            }
        };
    }


    /**
     * Builds a new HxUser on every call by copying the Shop's id (widened to long), avatar, chat
     * account, nickname, level, info, province and city. The same conversion feeds the follow
     * check, the database insert and the message extras.
     */
    public HxUser getHxUser(Shop shop) {
        HxUser hxuser = new HxUser();
        hxuser.setId(shop.getId().longValue());
        hxuser.setAvatar(shop.getAvatar());
        hxuser.setHxAccount(shop.getHxAccount());
        hxuser.setNickname(shop.getNickname());
        hxuser.setLevel(shop.getLevel());
        hxuser.setInfo(shop.getInfo());

        hxuser.setProvinceName(shop.getProvinceName());
        hxuser.setCityName(shop.getCityName());
        return hxuser;
    }

    public void sendCMD(Shop shop) {
        // A CMD message carrying the action "follow" is addressed to the shop's hx account, with
        // the user's profile attached as extras via HxGlobal.addExtra. Success shows a toast.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action = "follow";//action可以自定义
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        String toUsername = shop.getHxAccount();//发送给某个人
        cmdMsg.setReceipt(toUsername);
        HxGlobal.addExtra(cmdMsg, getHxUser(shop));
        cmdMsg.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                MyToast.showShort("sucess");
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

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
        // The anonymous TypeToken subclass keeps the generic PageData<Shop> type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<PageData<Shop>>() {
        }.getType();
        return type;
    }


    @Override
    public String getDataUrl() {
        return "api/user/list2_by_city";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Every request sends type 2, with at most one of city or province added.
        params.put("type", 2);
        // Either of the two sentinel values sends no location filter. A value equal to any entry
        // of strs is sent as "city", and any other value is sent as "province". For example,
        // province equal to strs[2] yields type=2&city=strs[2], while an unlisted name yields
        // type=2&province=name.
        if (!province.equals("地区") && !province.equals("全国")) {
            // k stays -1 unless the loop finds a match in strs.
            int k = -1;
            String[] strs = {"广州", "深圳", "杭州", "南京", "武汉"};
            for (int i = 0; i < strs.length; i++) {
                if (strs[i].equals(province)) {
                    k = 1;
                    params.put("city", province);
                    break;
                }
            }
            if (k == -1) {
                params.put("province", province);
            }

        }

        return params;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_shop, null);
        return view;
    }

    @Override
    protected void initData() {
        // The search header opens ActivitySearch when tapped. It is attached to the list before
        // super.initData() runs.
        View listshopHeader = getInflater().inflate(R.layout.item_shop_header, null);
        LinearLayout linSearch = (LinearLayout) listshopHeader.findViewById(R.id.lin_search);
        linSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward(ActivitySearch.class);
            }
        });

        mListView.addHeaderView(listshopHeader);
        super.initData();
    }


    /**
     * 注册事件
     *
     * @return 返回是否需要注册事件
     */
    @Override
    protected boolean isNeedRegistEvent() {
        // Returning true asks the base fragment to register this fragment for events, which the
        // onEventMainThread handlers below rely on.
        return true;
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the refresh can
     * touch views directly.
     */
    public void onEventMainThread(EventLoginUserChange event) {
        toRefresh();
    }

    /**
     * province is updated before the refresh so that the reload's getRequestParams already sees
     * the new location.
     */
    public void onEventMainThread(LocalChanged localChanged) {
        province = localChanged.getProvence();
        toRefresh();
    }

    public void toRefresh() {
        // autoRefresh starts the pull-to-refresh as if the user had pulled, and the data reload
        // follows from that.
        ptrFrameLayout.autoRefresh();
    }


}
