/*
 * Shows one user's profile page: a header with avatar, background, name, level, fans and city sits
 * above a pull-to-refresh, load-more list of that user's posts. The BaseListActivity superclass
 * fetches the posts from getDataUrl with getRequestParams and renders them through getAdapter.
 * initData reads the page owner's id from the intent and requests the profile, and onDataBinding
 * receives that response and every later one by tag. Owner and visitor modes differ: only the
 * owner can change images and publish, while a visitor gets a chat button and sometimes an
 * add-friend button. An image change runs picker, then crop for the avatar only, then
 * onActivityResult, then upload; the chosen path waits in bgPath or headPath until the upload
 * response arrives.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.adapter.MyGridViewAdapter;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.domain.WeiBoEntity;
import com.cylafen.tattoo.event.UpdateUserImage;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.CustomPopupWindow;
import com.cylafen.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.cylafen.widget.PopupShare;
import com.cylafen.widget.TitleView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeiBoEntity is the row type. The superclass parses it from the weiboList field (getClassType,
 * getDataField) and hands it to the QuickAdapter built in getAdapter.
 */
public class ActivityShopHomePage extends BaseListActivity<WeiBoEntity> {

    /**
     * Chat button. initData hides it on the owner's own page and shows it to visitors.
     */
    @Bind(R.id.shop_homepage_talk)
    Button talkBtn;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    ImageView headImage;
    ImageView bgImage;
    TextView name;
    TextView level;
    TextView fans;
    TextView city;
    private View listHeader;
    /**
     * Id of the profile being shown, read from the ARG_USER_ID extra. It is compared with
     * mLoginUid to choose owner or visitor mode.
     */
    private String userId;
    private String userName;
    private Context mContext;
    /**
     * True when the viewer owns this page. Every row passes it to ActivityWeiboDetail.
     */
    private boolean isUser;
    /**
     * Stays null until the profile response is parsed, so the chat and add-friend handlers check
     * it before use.
     */
    private UserInfo mUserInfo;

    private PopupShare mPopupShare;

    /**
     * Callers must supply the owner id under this key. initData and initTitleBar call equals on it
     * directly, so it has to be present.
     */
    public static final String ARG_USER_ID = "userId";

    /**
     * Starts empty and is filled from Global.getUid() in initData, before any comparison with
     * userId.
     */
    private String mLoginUid = "";// 登录用户id

    /**
     * Opens the image picker for a result, but only when both ids are non-empty and equal, so a
     * visitor tapping the header images gets nothing. type is REQ_CODE_SELECT_IMG or
     * REQ_CODE_SELECT_HEADIMG, and it decides which branch of onActivityResult handles the pick.
     */
    void selUserImg(int type) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(mLoginUid) && userId.equals(mLoginUid)) {
            Intent intent = new Intent(ActivityShopHomePage.this,
                    MultiImageSelectorActivity.class);
            // 是否显示拍摄图片
            intent.putExtra("show_camera", true);
            intent.putExtra("select_count_mode", 0);// 单选
            startActivityForResult(intent, type);
        }
    }

    /**
     * Local path of the image being uploaded. It is stored just before the post so that
     * onDataBinding can show the same file once the server reports success.
     */
    String bgPath = "";
    String headPath = "";

    /**
     * Request codes for startActivityForResult; each one selects a case in onActivityResult.
     */
    private final int REQ_CODE_SELECT_IMG = 200;
    private final int REQ_CODE_SELECT_HEADIMG = 201;// 头像
    private final int REQ_CODE_POST = 202;
    private final int REQ_CODE_DELET = 203;
    private final int PHOTO_REQUEST_CUT = 204;// 结果

    /**
     * Tags passed to request and post and echoed back to onDataBinding, where they tell responses
     * apart. The like responses use the bare literals 1002 and 1003. The two image tags have the
     * same values as the picker request codes, but tags and request codes are separate channels.
     */
    private final int TAG_GET_USER_INFO = 1001;
    private final int TAG_UPDATE_BG_IMG = 200;
    private final int TAG_UPDATE_HEAD_IMG = 201;


    /**
     * Handles results from the picker, crop, publish and detail screens. After the switch, the
     * result also goes to mPopupShare.ssoCallback, including cancelled results and codes already
     * handled above. The one exception is an unreadable background file, where the method returns
     * early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SELECT_IMG:// 背景图片
                if (resultCode == RESULT_OK) {
                    // The picker returns its choices as a list of local file paths under
                    // select_result. In single-select mode only index 0 matters.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        RequestParams param = new RequestParams();
                        // Type 02 marks a background upload; the avatar flow below sends 01. Both
                        // go to the same app/user/img endpoint.
                        param.put("type", "02");
                        param.put("userId", Global.getUid());
                        try {
                            // Only the first path is used because the picker runs in single-select
                            // mode. If the file cannot be opened, nothing is posted.
                            param.put("file", new File(paths.get(0)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            MyToast.showShort("图片处理失败");
                            return;
                        }
                        // Recorded only after the file has been attached, so a failed attach
                        // leaves the previous path in place.
                        bgPath = paths.get(0);
                        post("app/user/img", param, TAG_UPDATE_BG_IMG, null);
                    }
                }
                break;
            case REQ_CODE_SELECT_HEADIMG:// 头像
                if (resultCode == RESULT_OK) {
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        // The avatar is not uploaded directly. It first goes through crop, and the
                        // cropped result comes back as PHOTO_REQUEST_CUT.
                        Uri uri = Uri.fromFile(new File(paths.get(0)));
                        crop(uri);
                    }
                }
                break;
            case REQ_CODE_POST:// 发帖
                if (resultCode == RESULT_OK) {
                    // A publish that returns RESULT_OK triggers startRefresh so the post list is
                    // fetched again.
                    startRefresh();
                }
                break;
            case REQ_CODE_DELET:// 删除帖子
                // RESULT_OK from the detail screen, which a row tap opens with this code, also
                // triggers a list refresh.
                if (resultCode == RESULT_OK) {
                    startRefresh();
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    // crop set return-data, so the cropped 250x250 bitmap arrives as the data
                    // parcelable extra rather than as a file.
                    Bitmap photo = (Bitmap) data.getParcelableExtra("data");

                    // The bitmap is written to the same file in app-private storage every time, so
                    // each new crop overwrites the last one.
                    final File file = new File(getFilesDir() + "/01.jpg");
                    ImageUtils.storeImage(photo, file);

                    // The upload waits for the user to confirm. If the dialog is dismissed, the
                    // cropped file stays on disk and is never sent.
                    ConfirmDialog dialog = new ConfirmDialog(this, "确认", "更新头像？");
                    dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestParams param = new RequestParams();
                            param.put("type", "01");
                            param.put("userId", Global.getUid());
                            try {
                                param.put("file", file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                MyToast.showShort("图片处理失败");
                                return;
                            }
                            // Set only after the file has been attached, so onDataBinding shows
                            // this file when the response reports success.
                            headPath = file.getPath();
                            post("app/user/img", param, TAG_UPDATE_HEAD_IMG, null);
                        }
                    });
                    dialog.show();
                }
                break;
        }

        mPopupShare.ssoCallback(requestCode, resultCode, data);
    }

    /**
     * Inflates the list header and wires taps on the avatar and background to selUserImg. The
     * header is added to the list later, in initData.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_homepage);
        mPopupShare = new PopupShare(this, -1);

        listHeader = getLayoutInflater().inflate(R.layout.header_user_homepage, null);
        headImage = (ImageView) listHeader.findViewById(R.id.shop_homepage_headimage);
        bgImage = (ImageView) listHeader.findViewById(R.id.shop_homepage_background);
        name = (TextView) listHeader.findViewById(R.id.shop_homepage_name);
        level = (TextView) listHeader.findViewById(R.id.shop_homepage_level);
        fans = (TextView) listHeader.findViewById(R.id.shop_homepage_fans);
        city = (TextView) listHeader.findViewById(R.id.shop_homepage_city);
        mContext = this;

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selUserImg(REQ_CODE_SELECT_IMG);
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selUserImg(REQ_CODE_SELECT_HEADIMG);
            }
        });
    }

    @Override
    protected void initData() {
        listView.setDividerHeight(0);
        // Puts the profile header at list position 0, above the posts.
        listView.addHeaderView(listHeader);

        userId = getIntent().getStringExtra(ARG_USER_ID);
        mLoginUid  = Global.getUid();
        RequestParams param = new RequestParams();
        param.put("userId", userId);
        // The response returns to onDataBinding under TAG_GET_USER_INFO, where it fills the header
        // and may add the add-friend button.
        request("app/user/info", param, TAG_GET_USER_INFO, "userInfo");
        // Owner mode hides chat, sets isUser and uses the own-page empty-list text. Visitor mode
        // shows chat and uses the other-page text.
        if (userId.equals(mLoginUid)) {
            talkBtn.setVisibility(View.GONE);
            isUser = true;
            setEmptyDataText(R.string.empty_hint_home_page);
        } else {
            talkBtn.setVisibility(View.VISIBLE);

            setEmptyDataText(R.string.empty_hint_homeother_page);
            isUser = false;
        }
    }

    /**
     * Dispatches each server response by the tag given to request or post. For the two image
     * uploads, a Result of "0" means success; any other value produces no toast and no update.
     */
    @Override
    protected void onDataBinding(JSONObject jsonobj, int tag) throws JSONException {
        super.onDataBinding(jsonobj, tag);
        switch (tag) {
            case TAG_UPDATE_BG_IMG:
                if (jsonobj.getString("Result").equals("0")) {
                    MyToast.showShort("操作成功");
                    // Shows the local file just uploaded instead of reloading it from the server.
                    // It then posts UpdateUserImage with kind 1 for background to EventBus
                    // subscribers; the avatar branch below posts kind 2.
                    Picasso.with(ActivityShopHomePage.this).load(new File(bgPath)).into(bgImage);
                    EventBus.getDefault().post(new UpdateUserImage(bgPath, 1));
                }
                break;
            case TAG_UPDATE_HEAD_IMG:
                if (jsonobj.getString("Result").equals("0")) {
                    MyToast.showShort("操作成功");
                    Picasso.with(ActivityShopHomePage.this).load(new File(headPath)).into(headImage);
                    EventBus.getDefault().post(new UpdateUserImage(headPath, 2));
                    // Only the avatar update also refreshes the list, whose rows show author
                    // avatars. The background update does not.
                    startRefresh();
                }
                break;
            case TAG_GET_USER_INFO:
                // If JsonHelper yields null, the header stays unfilled and no add-friend button is
                // set up.
                mUserInfo = (UserInfo) JsonHelper.getObject(jsonobj, UserInfo.class);
                if (mUserInfo == null)
                    break;
                userName = mUserInfo.getUserName();
                // The user type code picks the page title: 01 personal user, 02 tattoo artist, 03
                // tattoo shop, 04 equipment shop, 05 training school. An unknown or missing code
                // leaves the title unchanged.
                if(mUserInfo != null && mUserInfo.getUserType() != null){
                    if(mUserInfo.getUserType().equals("01")){
                        setTitle("个人用户");
                    }else if(mUserInfo.getUserType().equals("02")){
                        setTitle("纹身师");
                    }else if(mUserInfo.getUserType().equals("03")){
                        setTitle("纹身店");
                    }else if(mUserInfo.getUserType().equals("04")){
                        setTitle("器材商铺");
                    }else if(mUserInfo.getUserType().equals("05")){
                        setTitle("纹身培训机构");
                    }
                }
                // Add-friend is offered only to visitors, and only once the profile is known,
                // because the contact id is the profile's phone number.
                if (!userId.equals(mLoginUid)) {
                    setupAddFriend();
                }

                // The avatar shows a default_avatar placeholder while loading; the background has
                // no placeholder.
                if (mUserInfo.getUserHeadImgThumb() != null && StringUtil.isNotNullString(mUserInfo.getUserHeadImgThumb())) {
                    Picasso.with(mContext).load(mUserInfo.getUserHeadImgThumb()).placeholder(R.drawable.default_avatar).into(headImage);
                }
                if (mUserInfo.getUserbackImgThumb() != null && StringUtil.isNotNullString(mUserInfo.getUserbackImgThumb())) {
                    Picasso.with(mContext).load(mUserInfo.getUserbackImgThumb()).into(bgImage);
                }
                name.setText(mUserInfo.getUserName());
                // For example, rank 3 shows as "LV3".
                level.setText("LV" + mUserInfo.getUserRank());
                fans.setText(
                        mUserInfo.getUserFans());
                city.setText(mUserInfo.getCity());
                break;
            // Like responses come from a row's like button: 1002 after an unlike, 1003 after a
            // like. Each shows a toast and refreshes the list so the counts and icons update.
            case 1002:
                MyToast.showShort("取消点赞");
                startRefresh();
                break;
            case 1003:
                MyToast.showShort("点赞成功");
                startRefresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads userId, so it depends on initData having already set it. The owner gets a publish
     * button that offers text-and-image or short-video posts, and both editors start with
     * REQ_CODE_POST and source 2. Visitors get no right button here; setupAddFriend may add one
     * once the profile loads.
     */
    @Override
    protected void initTitleBar() {
        setLeftButtonDefaultClick();
        if (userId.equals(mLoginUid)) {
            setRightButtonClick(R.drawable.title_menu_fabu, new TitleView.OnRightButtonClickListener() {
                @Override
                public void onClick(View button) {
                    // A logged-out user gets a confirm dialog that leads to ActivityLogin instead.
                    // The chat, add-friend and like handlers use the same pattern.
                    if (Global.getLoginStatus()) {
                        final CustomPopupWindow popupWindow = new CustomPopupWindow(ActivityShopHomePage.this);
                        popupWindow.setupItems("选择帖子类别", new String[]{"图文", "小视频"});
                        popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Bundle b = new Bundle();
                                b.putInt("source", 2);
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(ActivityShopHomePage.this, ActivityPost.class);
                                        intent.putExtras(b);
                                        startActivityForResult(intent, REQ_CODE_POST);
                                        break;
                                    case 1:
                                        intent = new Intent(ActivityShopHomePage.this, ActivityPostVideo.class);
                                        intent.putExtras(b);
                                        startActivityForResult(intent, REQ_CODE_POST);
                                        break;

                                }
                            }
                        });
                        popupWindow.show();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(ActivityShopHomePage.this, R.string.tip,
                                R.string.need_login);
                        dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityShopHomePage.this.forward(ActivityLogin.class);
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        super.initTitleBar();
    }

    /**
     * Shows the add-friend title button only when the profile has a phone number that is not
     * already in the chat contact list. The click handler reads the contact list again, since it
     * can change between setup and the tap. It then sends a contact request with an empty reason,
     * or warns that the user is already a friend.
     */
    private void setupAddFriend() {
        try {
            // getContactUserNames can throw EaseMobException. In that case the outer catch only
            // prints the trace, and no button is shown.
            final List<String> friends = EMContactManager.getInstance().getContactUserNames();

            if(TextUtils.isEmpty(mUserInfo.getUserPhone()) || friends.contains(mUserInfo.getUserPhone())){
                return;
            }

            setRightButtonClick(R.drawable.titlebar_add_frend, new TitleView.OnRightButtonClickListener() {
                @Override
                public void onClick(View button) {
                    if (Global.getLoginStatus()) {
                        if(mUserInfo == null)
                            return;

                        try {
                            List<String> friends = EMContactManager.getInstance().getContactUserNames();
                            if (friends.contains(mUserInfo.getUserPhone())) {
                                MyToast.showShort("已经是好友，无需重复添加");
                            } else {
                                EMContactManager.getInstance().addContact(mUserInfo.getUserPhone(), "");
                                MyToast.showShort("好友请求发送成功");
                            }
                        } catch (EaseMobException e) {
                            MyToast.showShort("好友请求发送失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(ActivityShopHomePage.this, R.string.tip,
                                R.string.need_login);
                        dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityShopHomePage.this.forward(ActivityLogin.class);
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }

    /**
     * The chat button opens ActivityChat, passing the profile name as nickname and the phone
     * number as the chat user id. It does nothing until the profile has loaded.
     */
    @Override
    protected void initEvent() {
        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.getLoginStatus()) {
                    if(mUserInfo == null)
                        return;

                    Intent intent = new Intent(ActivityShopHomePage.this, ActivityChat.class);
                    intent.putExtra("nickname", mUserInfo.getUserName()).putExtra("userId", mUserInfo.getUserPhone()); // easemob phone

                    startActivity(intent);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(ActivityShopHomePage.this, R.string.tip,
                            R.string.need_login);
                    dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityShopHomePage.this.forward(ActivityLogin.class);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected AbsListView getListView() {
        return listView;
    }

    /**
     * convert sets every row view on every call, showing or hiding each part both ways, because a
     * row view may be reused for a different post. The click handlers capture the current item and
     * its isZan value, so a reused row acts on its new post.
     */
    @Override
    protected QuickAdapter<WeiBoEntity> getAdapter() {
        return new QuickAdapter<WeiBoEntity>(mContext, R.layout.item_weibo_detail) {

            @Override
            protected void convert(BaseAdapterHelper helper, final WeiBoEntity item) {
                // With no thumbnail the row loads default_avatar, so a reused row never keeps a
                // previous author's picture.
                if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
                    Picasso.with(context).load(item.getHeadImgThumb())
                            .into((ImageView) helper.getView(R.id.item_weibo_detail_headimage));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.item_weibo_detail_headimage));
                }
                helper.setText(R.id.item_weibo_detail_name, item.getUserName());
                helper.setText(R.id.item_weibo_detail_level, "LV" + item.getRank());
                // The creation time string is parsed to a date and then formatted again by Utils
                // for display.
                helper.setText(R.id.item_weibo_detail_date,
                        Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
                if (StringUtil.isNullString(item.getContent())) {
                    helper.getView(R.id.item_weibo_detail_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_weibo_detail_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_weibo_detail_content, item.getContent());
                }
                // A top code of "01" shows the pinned badge; any other value, including null,
                // hides it.
                if ("01".equals(item.getTop())) {
                    helper.getView(R.id.item_weibo_detail_topbtn).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_weibo_detail_topbtn).setVisibility(View.GONE);
                }

                // Comment and like counts are shown as the strings the server sent.
                helper.setText(R.id.item_weibo_txt_pinglun, item.getAssess());
                helper.setText(R.id.item_weibo_txt_zan, item.getZanNum());

                final boolean isZan;
                // Only "0" means not liked. Any other value, including null, counts as liked: null
                // makes "0".equals(null) false, so isZan becomes true.
                if (!"0".equals(item.getZan())) {
                    isZan = true;
                    ((ImageView) helper.getView(R.id.item_weibo_img_zan)).setImageResource(R.drawable.item_zan_on);
                } else {
                    isZan = false;
                    ((ImageView) helper.getView(R.id.item_weibo_img_zan)).setImageResource(R.drawable.item_zan);
                }

                // Thumbnails fill the grid, and the full-size urls go to ShowImageActivity with
                // the tapped position as currentIndex. For example, tapping the second of three
                // thumbnails opens at urls index 1.
                final MyGridView rGridView = helper.getView(R.id.item_weibo_detail_gridview);
                final List<String> lThumbList = new ArrayList<String>();
                final ArrayList<String> lList = new ArrayList<String>();
                List<Map<String, String>> objList = item.getImgList();
                if (objList != null && !objList.isEmpty()) {
                    rGridView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < objList.size(); i++) {
                        lThumbList.add(objList.get(i).get("urlThumb"));
                        lList.add(objList.get(i).get("url"));
                    }
                    rGridView.setAdapter(new MyGridViewAdapter(context, lThumbList));
                    rGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            Bundle b = new Bundle();
                            b.putStringArrayList("urls", lList);
                            b.putInt("currentIndex", position);
                            ActivityShopHomePage.this.forward(ShowImageActivity.class, b);
                        }
                    });
                } else {
                    rGridView.setVisibility(View.GONE);
                }
                rGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        MyToast.showShort("fuck");
                        return false;
                    }
                });
                // 视频
                final List<String> lVideoThumbList = new ArrayList<String>();
                final List<String> lVideoList = new ArrayList<String>();
                // Both lists are filled in the same loop, so they have the same size. Only the
                // first video is shown, and its url drives both the thumbnail and the click.
                List<Map<String, String>> objvideoList = item.getVideoList();
                if (objvideoList != null && !objvideoList.isEmpty()) {
                    for (int i = 0; i < objvideoList.size(); i++) {
                        lVideoThumbList.add(objvideoList.get(i).get("urlThumb"));
                        lVideoList.add(objvideoList.get(i).get("url"));
                    }
                }
                final View videoView = helper.getView(R.id.item_weibo_detail_videoview);
                if (lVideoThumbList != null && !lVideoThumbList.isEmpty()) {
                    videoView.setVisibility(View.VISIBLE);
                    // 显示第一帧
                    final String videoUrl = lVideoList.get(0).toString();
                    final ImageView videoImg = helper.getView(R.id.iv_item_weibo_detail_video);

                    if (!TextUtils.isEmpty(videoUrl)) {
                        // ImageUtils builds a 90x90 thumbnail from the video url itself. An empty
                        // url shows default_image instead.
                        ImageUtils.ProgressVideoThumbnailTask vTask = new ImageUtils.ProgressVideoThumbnailTask(videoImg,
                                90, 90);
                        vTask.execute(videoUrl);
                    } else {
                        Picasso.with(ActivityShopHomePage.this.mContext).load(R.drawable.default_image).placeholder(R.drawable.default_image)
                                .into(videoImg);
                    }

                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hands the video to whichever installed app handles video/mp4 through
                            // ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(videoUrl);
                            intent.setDataAndType(uri, "video/mp4");
                            startActivity(intent);
                        }
                    });
                } else {
                    videoView.setVisibility(View.GONE);
                }

                // A row tap opens the detail screen for a result, so RESULT_OK under
                // REQ_CODE_DELET refreshes the list. A comment tap opens the same screen with
                // isComm true through forward, without expecting a result.
                helper.setOnClickListener(R.id.item_weibo_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putString("weiboId", item.getId());
                        b.putBoolean("isUser", isUser);
                        b.putBoolean("isComm", false);
                        b.putBoolean("isZan", isZan);
                        Intent intent = new Intent(ActivityShopHomePage.this, ActivityWeiboDetail.class);
                        intent.putExtras(b);
                        startActivityForResult(intent, REQ_CODE_DELET);
                    }
                });
                helper.setOnClickListener(R.id.item_weibo_comment_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putString("weiboId", item.getId());
                        b.putBoolean("isUser", isUser);
                        b.putBoolean("isComm", true);
                        b.putBoolean("isZan", isZan);
                        ActivityShopHomePage.this.forward(ActivityWeiboDetail.class, b);
                    }
                });
                // Toggles the like from the state captured at bind time: a liked post posts to
                // app/weibo/zan/un with tag 1002, an unliked one to app/weibo/zan/save with tag
                // 1003.
                helper.setOnClickListener(R.id.item_weibo_zan_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Global.getLoginStatus()) {
                            RequestParams param = new RequestParams();
                            param.put("userId", Global.getUid());
                            param.put("weiboId", item.getId());
                            if (isZan) {
                                ActivityShopHomePage.this.post("app/weibo/zan/un", param, 1002, null);
                            } else {
                                ActivityShopHomePage.this.post("app/weibo/zan/save", param, 1003, null);
                            }
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(ActivityShopHomePage.this.mContext, R.string.tip, R.string.need_login);
                            dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityShopHomePage.this.forward(ActivityLogin.class);
                                }
                            });
                            dialog.show();
                        }
                    }
                });

                // Shares a fixed app-promotion text, not this post's content.
                helper.setOnClickListener(R.id.item_weibo_share_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupShare.setShareContent(
                                "欢迎下载纹讯App", "纹讯");
                        mPopupShare.show();
                    }
                });
            }
        };
    }

    /**
     * Asks the system crop activity for a square 250x250 JPEG returned inline. The result comes
     * back to onActivityResult as PHOTO_REQUEST_CUT with a bitmap extra.
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent,PHOTO_REQUEST_CUT);
    }

    /**
     * This hook and getLoadMoreContainer hand the bound pull-to-refresh frame and load-more
     * container to BaseListActivity for paging.
     */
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
        return WeiBoEntity.class;
    }

    /**
     * Post list endpoint. Rows are read from the weiboList field named in getDataField and parsed
     * as WeiBoEntity.
     */
    @Override
    protected String getDataUrl() {
        return "app/weibo/list";
    }

    /**
     * acceptId carries the logged-in viewer's id and userId the page owner's, so the list holds
     * the owner's posts as seen by this viewer.
     */
    @Override
    protected RequestParams getRequestParams() {
        RequestParams param = new RequestParams();
        param.put("acceptId", Global.getUid());
        param.put("userId", userId);
        return param;
    }

    @Override
    protected String getDataField() {
        return "weiboList";
    }
}
