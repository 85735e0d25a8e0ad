/*
 * Searches and lists users as Shop rows, with a follow action on each row. The base
 * BaseListActivity drives the loading. It uses getDataUrl, getRequestParams and
 * getResponseDataType to request and parse each PageData<Shop>, and the search button and the
 * keyboard search action both start a new load through startRefresh. getAdapter renders every row
 * and wires its follow button. A successful follow POST through apiEngine hides the button, marks
 * the item as followed, posts EventContactChange on EventBus and sends a "follow" command message
 * to the user's chat account through sendCMD. initData sets mcontext and apiEngine, and the
 * adapter's rows rely on both.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.elrero.app.domain.Shop;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.ui.base.BaseListActivity;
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

public class ActivitySearch extends BaseListActivity<Shop> {
    private final int GET_APP__TWEET_I_LIKE = 202;
    /**
     * Tag for the follow POST; the request layer passes it back as the tag argument of each
     * listener callback.
     */
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    final private int SHOP_LOCLAL_TAG = 200;
    /**
     * Created once in initData and shared by every row's follow button; each click installs its
     * own response listener on it before posting.
     */
    ApiImpl apiEngine;
    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.list)
    ListView mListView;
    /**
     * Set to this in initData; used for the adapter, the API engine and the input method service.
     */
    private Context mcontext;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    private String city = "全部";


    /**
     * Bound to btn_search by the view binder. The keyword is read when the request is built in
     * getRequestParams, so the reload always uses the current text.
     */
    @OnClick(R.id.btn_search)
    void gotoSearch() {
        startRefresh();
    }

    @Override
    public AbsListView getListView() {
        return this.mListView;
    }

    /**
     * Builds a new QuickAdapter each time it is called, with no cached instance.
     */
    @Override
    public QuickAdapter<Shop> getAdapter() {
        return new QuickAdapter<Shop>(mcontext, R.layout.item_fragment_shop) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Shop item) {
                // Avatar URLs are loaded at 300x300 with the default avatar as placeholder; a null
                // or empty avatar loads the default drawable directly.
                if (StringUtil.isNotNullString(item.getAvatar())) {
                    Picasso.with(context).load(item.getAvatar()).resize(300, 300).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                }

                // Type 6 shows the icon_v badge. The explicit else is needed because list rows are
                // recycled, and a row would otherwise keep the badge from an earlier item.
                if (item.getType() == 6) {
                    helper.setVisible(R.id.icon_v, true);
                } else {
                    helper.setVisible(R.id.icon_v, false);
                }
                // The avatar and the content area both open ActivityUserHomePage with the item id
                // under "USERID".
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
                // For example, level 3 is shown as "LV.3".
                helper.setText(R.id.user_lv, "LV." + item.getLevel());
                helper.setText(R.id.fanscount, Utils.numberWithDelimiter(item.getFansCount()));
                helper.setText(R.id.followcount, Utils.numberWithDelimiter(item.getFollowCount()));
                helper.setText(R.id.likecount, Utils.numberWithDelimiter(item.getLikeCount()));

                // The intro, province and city fields are each hidden when null or empty and shown
                // with their text otherwise, so a recycled row never shows a previous item's text.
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
                // The follow button is hidden on the current user's own row. It is shown when
                // followStatus is anything but 1 and hidden when it is 1.
                if (item.getId() == Global.getUid()) {
                    helper.setVisible(R.id.add_follow, false);
                } else if (item.getFollowStatus() != 1) {
                    helper.setVisible(R.id.add_follow, true);
                    helper.setOnClickListener(R.id.add_follow, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The follow request carries the row's user id as followUid.
                            RequestParams rp = new RequestParams();

                            rp.put("followUid", item.getId());
                            new ApiImpl(mcontext);
                            // onStart makes the button unclickable and onFinish makes it clickable
                            // again, which blocks repeat taps while a request is in flight.
                            apiEngine.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                                    // Setting followStatus to 1 makes the row take the hidden
                                    // branch when it is rebound later. The event lets other
                                    // subscribers refresh their contact data, and sendCMD notifies
                                    // the followed user.
                                    v.setVisibility(View.GONE);
                                    item.setFollowStatus(1);
                                    MyToast.showShort("已关注");
                                    EventBus.getDefault().post(new EventContactChange());
                                    sendCMD(item);
                                }

                                // Nothing changes on failure, so the button stays visible for
                                // another try.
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
                            apiEngine.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
                        }
                    });
                } else {
                    helper.setVisible(R.id.add_follow, false);
                }

            }
        };
    }

    /**
     * Copies the Shop's profile fields into a new HxUser, with the id widened to long. getId must
     * not be null, because longValue is called on it.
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

    /**
     * Builds a CMD message with action "follow" and addresses it to the shop's chat account. It
     * attaches the user from getHxUser as extras and sends it asynchronously. Success shows a
     * toast, and progress and errors are ignored.
     */
    public void sendCMD(Shop shop) {

        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action = "follow";
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        String toUsername = shop.getHxAccount();
        cmdMsg.setReceipt(toUsername);
        HxGlobal.addExtra(cmdMsg, getHxUser(shop));
        cmdMsg.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

            @Override
            public void onSuccess() {
                MyToast.showShort("sucess");

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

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

    /**
     * The anonymous TypeToken subclass keeps the full generic type PageData<Shop>, so the response
     * is parsed with its element type rather than an erased PageData.
     */
    @Override
    public Type getResponseDataType() {
        Type type = new TypeToken<PageData<Shop>>() {
        }.getType();
        return type;
    }

    @Override
    public String getDataUrl() {
        return "api/user/list2_by_city";
    }

    /**
     * Returns false for the base class's load-on-resume hook; loading starts only from a search.
     */
    @Override
    public boolean isLoadDataWhenResume() {
        return false;
    }

    /**
     * type is always 2 and fromUid is the current user. The keyword is trimmed and sent only when
     * something is left: "  ink " sends "ink", while "   " sends no keyword at all.
     */
    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("type", 2);
        String keyword = edt_keyword.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("fromUid", Global.getUid());
        return params;
    }

    @Override
    protected void initData() {
        super.initData();
        mcontext = this;
        apiEngine = new ApiImpl(mcontext);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);

    }

    /**
     * On the keyboard's search action, this hides the soft keyboard if the input method is active,
     * reloads the list and returns true to consume the action. Any other action returns false, so
     * default handling continues.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        edt_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {

                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    startRefresh();

                    return true;
                }
                return false;
            }
        });
    }


}
