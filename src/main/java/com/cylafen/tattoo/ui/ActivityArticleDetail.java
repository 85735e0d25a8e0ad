/*
 * Shows one notice with its comment thread and lets a logged-in user reply with text, one picture
 * or a held-to-record voice clip. The list header holds the notice's author, text, images and
 * first video, filled from the "app/notice/info" response that arrives in onDataBinding with tag
 * 1000. The comment rows come from the paging list base class through the overridden URL, params
 * and adapter hooks. Reply buttons set acceptUser, the picker sets imgPath and recording sets
 * file. Each upload goes to "app/notice/comment/save" with tag 2000, and that response shows a
 * toast and refreshes the list.
 */
package com.cylafen.tattoo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.easemob.chatui.adapter.VoicePlayClickListener;
import com.easemob.util.VoiceRecorder;
import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.adapter.MyGridViewAdapter;
import com.cylafen.tattoo.domain.Discuss;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.CustomAudioButton;
import com.elrero.widget.MyToast;
import com.cylafen.widget.TitleView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityArticleDetail extends BaseListActivity<Discuss> {

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.pop_setmode)
    Button mModeSpeakBtn;
    @Bind(R.id.pop_addpicture)
    Button mPictureBtn;
    @Bind(R.id.pop_press_to_speak)
    Button mPressToSpearkBtn;
    @Bind(R.id.pop_recording_container)
    View mRecordingContainer;
    @Bind(R.id.pop_recording_hint)
    TextView mRecordingHint;
    @Bind(R.id.ll_activity_discuss_detail_reply)
    LinearLayout mReplyLayout;
    @Bind(R.id.pop_addText)
    EditText mTextEnter;
    @Bind(R.id.pop_mic_image)
    ImageView micImage;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Header view added above the comments, so comment rows start at list position 1.
     */
    View header;
    private Context mContext;
    /**
     * Id sent as acceptUser with every saved comment; it stays null until a reply button is
     * pressed.
     */
    private String acceptUser;
    private TextView lordName, lordLevel, lordDate, lordContent;
    private Button lordReplyBtn;
    private ImageView lordHeadImage;
    private GridView lordGridView;
    private View lordVideoView;
    private ImageView lordVideoImage, lordVideoPlay;
    private String videoUrl;
    /**
     * Request code matched in onActivityResult to recognise the image picker's result.
     */
    public static final int REQ_CODE_SELECT_IMG = 1;
    private String imgPath;
    /**
     * True while the text field is the active input; the mode button flips it and swaps the text
     * field for the press-to-speak button.
     */
    private boolean isVoice = true;
    private MediaRecorder mRecorder = null;
    private String fileName = null;
    private Drawable[] micImages;
    private VoiceRecorder voiceRecorder;
    /**
     * Temp audio file of the latest recording, shared by startRecording, the stop and cancel
     * paths, and postCommetVoice.
     */
    private File file;
    private String lordId = "";
    private String noticeId = "";
    /**
     * Chooses between the full comment list and the author-only list in getDataUrl; the title bar
     * button toggles it.
     */
    private boolean onlyLord = false;
    /**
     * Notice loaded by the tag 1000 response; stays null until then, which makes the author reply
     * button ignore taps.
     */
    private Discuss discuss;

    /**
     * Divisor for the recorder amplitude; with 1 the ratio is the raw amplitude.
     */
    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间
    private final Handler mHandler = new Handler();
    /**
     * Re-enters updateMicStatus so the mic meter keeps refreshing every SPACE milliseconds while a
     * recorder exists.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    public static final String ARG_NOTICE_ID = "noticeId";

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<Discuss> getAdapter() {
        // Builds each comment row; rows are recycled, so every branch sets visibility both ways
        // and resets the avatar.
        return new QuickAdapter<Discuss>(this, R.layout.item_discuss_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Discuss item) {
                if (StringUtil.isNotNullString(item.getHeadImgThumb()))
                    Picasso.with(context).load(item.getHeadImgThumb()).into((ImageView) helper.getView(R.id.item_discuss_detail_commnet_headimage));
                else {
                    // Cancelling the pending Picasso load keeps a slow image for a previous row
                    // from landing on this recycled view after the default avatar is set.
                    ImageView headImage = helper.getView(R.id.item_discuss_detail_commnet_headimage);
                    Picasso.with(context).cancelRequest(headImage);
                    headImage.setImageResource(R.drawable.default_avatar);
                }
                helper.setText(R.id.item_discuss_detail_commnet_name, item.getUserName());
                helper.setText(R.id.item_discuss_detail_commnet_level, "LV" + item.getRank());
                // Floor label is the zero-based sort plus one, so sort 0 shows as "1楼".
                helper.setText(R.id.item_discuss_detail_commnet_floor, (item.getSort() + 1) + "楼");
                helper.setText(R.id.item_discuss_detail_commnet_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime() + "")));
                helper.setText(R.id.item_discuss_detail_commnet_target, item.getAcceptUser());
                if (StringUtil.isNullString(item.getCommentContent())) {
                    helper.getView(R.id.item_discuss_detail_commnet_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_discuss_detail_commnet_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_discuss_detail_commnet_content, item.getCommentContent());
                }
                GridView rGridView = helper.getView(R.id.item_discuss_detail_commnet_gridview);
                // Thumbnail and full-size URLs are filled at the same indexes, so the grid
                // position of a tapped thumbnail is also the index of its full image in the viewer
                // bundle.
                List<String> imgThumbList = new ArrayList<String>();
                final ArrayList<String> imgList = new ArrayList<String>();
                List<Map<String, String>> objList = item.getImgList();
                if (objList != null && !objList.isEmpty()) {
                    rGridView.setVisibility(View.VISIBLE);
                    for (int j = 0; j < objList.size(); j++) {
                        imgThumbList.add(objList.get(j).get("urlThumb"));
                        imgList.add(objList.get(j).get("url"));
                    }
                    rGridView.setAdapter(new MyGridViewAdapter(context, imgThumbList));
                    rGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("urls", imgList);
                            bundle.putInt("currentIndex", position);
                            forward(ShowImageActivity.class, bundle);
                        }
                    });
                } else {
                    rGridView.setVisibility(View.GONE);
                }
                CustomAudioButton audioBtn = helper.getView(R.id.item_discuss_detail_commnet_voice);
                String voiceUrl = "";
                // Only the first voice entry is used; a missing list or an empty URL hides the
                // audio button.
                if (item.getVoiceList() != null && !item.getVoiceList().isEmpty())
                    voiceUrl = (String) ((Map) item.getVoiceList().get(0)).get("url");
                if (StringUtil.isNotNullString(voiceUrl)) {
                    audioBtn.setVisibility(View.VISIBLE);
                    audioBtn.setPath(voiceUrl);
                } else {
                    audioBtn.setVisibility(View.GONE);
                }
                // Opens the reply bar addressed to this comment's author when logged in, otherwise
                // offers a dialog leading to the login screen.
                helper.setOnClickListener(R.id.item_discuss_detail_commnet_replybtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Global.getLoginStatus()) {
                            mReplyLayout.setVisibility(View.VISIBLE);
                            mTextEnter.setText("");
                            mTextEnter.setHint("回复 " + item.getUserName() + ":");
                            // The value picked here is what the next post of any kind sends as
                            // acceptUser.
                            acceptUser = item.getAcceptId();
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(ActivityArticleDetail.this, R.string.tip, R.string.need_login);
                            dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                                @Override
                                public void onClick(View v) {
                                    forward(ActivityLogin.class);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                helper.setOnClickListener(R.id.item_discuss_detail_commnet_headimage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getAcceptId());
                        forward(ActivityShopHomePage.class, bundle);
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
        return Discuss.class;
    }

    @Override
    protected String getDataUrl() {
        // onlyLord selects the author-only endpoint; both endpoints take the same params and are
        // read through the same data field.
        String url = onlyLord ? "app/notice/comment/lou/list" : "app/notice/comment/list";
        return url;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // noticeId comes from the launching intent in initData, so the list request depends on
        // that extra being present.
        params.put("noticeId", noticeId);
        return params;
    }

    @Override
    protected String getDataField() {
        // Name of the JSON array in the list response that holds the Discuss items.
        String field = "commentList";
        return field;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discuss_detail);
        mContext = this;
        // Inflated without a parent so it can be handed to addHeaderView; its child views are
        // cached in fields for onDataBinding and initEvent.
        header = getLayoutInflater().inflate(R.layout.header_discuss_detail, null);
        lordHeadImage = (ImageView) header.findViewById(R.id.discuss_detail_lord_headimage);
        lordName = (TextView) header.findViewById(R.id.discuss_detail_lord_name);
        lordLevel = (TextView) header.findViewById(R.id.discuss_detail_lord_level);
        lordDate = (TextView) header.findViewById(R.id.discuss_detail_lord_date);
        lordContent = (TextView) header.findViewById(R.id.discuss_detail_lord_content);
        lordReplyBtn = (Button) header.findViewById(R.id.discuss_detail_lord_replybtn);
        lordGridView = (GridView) header.findViewById(R.id.discuss_detail_lord_gridview);
        lordVideoView = header.findViewById(R.id.discuss_detail_lord_videoview);
        lordVideoImage = (ImageView) header.findViewById(R.id.iv_discuss_detail_lord_video);
        lordVideoPlay = (ImageView) header.findViewById(R.id.iv_discuss_detail_lord_video_play);
        // Header is added before any adapter is set on the list.
        mListView.addHeaderView(header);

        // Fourteen meter frames, indexes 0 to 13, chosen by updateMicStatus from the measured
        // loudness.
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14),};
    }

    @Override
    protected void initData() {
        noticeId = getIntent().getStringExtra(ARG_NOTICE_ID);
        // Loads the notice itself; the tag 1000 used here is the value onDataBinding checks to
        // fill the header.
        request("app/notice/info", new RequestParams("noticeId", noticeId), 1000, "noticeInfo");
    }

    @Override
    protected void initEvent() {
        lordReplyBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (discuss == null)
                    return;
                if (Global.getLoginStatus()) {
                    mReplyLayout.setVisibility(View.VISIBLE);
                    mTextEnter.setText("");
                    mTextEnter.setHint("回复 " + discuss.getUserName() + ":");
                    // Replying to the notice addresses its author through the notice's user id.
                    acceptUser = discuss.getUserId();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(ActivityArticleDetail.this, R.string.tip, R.string.need_login);
                    dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(View v) {
                            forward(ActivityLogin.class);
                        }
                    });
                    dialog.show();
                }
            }
        });
        mModeSpeakBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // While text is active, a tap shows the hold-to-record button and switches the
                // icon to a keyboard; the next tap reverses both.
                if (isVoice) {
                    // 隐藏
                    mPressToSpearkBtn.setVisibility(View.VISIBLE);
                    mTextEnter.setVisibility(View.GONE);
                    mModeSpeakBtn.setBackgroundResource(R.drawable.comment_setmode_keyboard_btn);
                    isVoice = false;
                } else {
                    // 弹出
                    mPressToSpearkBtn.setVisibility(View.GONE);
                    mTextEnter.setVisibility(View.VISIBLE);
                    mModeSpeakBtn.setBackgroundResource(R.drawable.comment_setmode_voice_btn);
                    isVoice = true;
                }
            }
        });
        // Recording, cancelling and sending of voice comments are all driven from this touch
        // listener.
        mPressToSpearkBtn.setOnTouchListener(new PressToSpeakListen());
        mTextEnter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The reply bar is hidden before the empty check, so an empty send still closes
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    hideReplyCommetLayout();
                    if (!TextUtils.isEmpty(mTextEnter.getText().toString())) {
                        postCommetText();
                    } else {
                        MyToast.showShort("没有评论内容");
                    }
                }
                // Returning false leaves the send action to the default handling as well.
                return false;
            }
        });
        mPictureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the picker for at most one image, with the camera offered.
                Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 1);
                ((Activity) mContext).startActivityForResult(intent, REQ_CODE_SELECT_IMG);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, for example a cancelled picker, post nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_SELECT_IMG:
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is kept; with an empty selection imgPath keeps
                    // its earlier value.
                    if (!paths.isEmpty())
                        imgPath = paths.get(0);
                    // Posting happens before the reply bar is hidden; the upload's response
                    // arrives later with tag 2000.
                    postCommetImg();
                    hideReplyCommetLayout();
                    break;
            }
        }
    }

    private void postCommetText() {
        RequestParams rp = new RequestParams();
        rp.put("type", "91");
        rp.put("noticeId", noticeId);
        rp.put("commentId", "");
        rp.put("userId", Global.getUid());
        rp.put("acceptUser", acceptUser);
        rp.put("content", mTextEnter.getText().toString());
        // Text comment: the typed content with no file; tag 2000 triggers the success toast and
        // refresh.
        post("app/notice/comment/save", rp, 2000, null);
    }

    private void postCommetVoice() {
        RequestParams rp = new RequestParams();
        rp.put("type", "92");
        rp.put("noticeId", noticeId);
        rp.put("commentId", "");
        rp.put("userId", Global.getUid());
        rp.put("acceptUser", acceptUser);
        rp.put("content", mTextEnter.getText().toString());
        // The clip is attached only when the recording left a file; if it can't be attached the
        // comment is still posted without it.
        if (file != null && file.exists()) {
            try {
                rp.put("file", file);
            } catch (FileNotFoundException e) {
            }
        }
        post("app/notice/comment/save", rp, 2000, null);
    }

    private void postCommetImg() {
        RequestParams rp = new RequestParams();
        rp.put("type", "91");
        rp.put("noticeId", noticeId);
        rp.put("commentId", "");
        rp.put("userId", Global.getUid());
        rp.put("acceptUser", acceptUser);
        rp.put("content", "");
        // Without a picked path the comment is posted with empty content and no file.
        if (StringUtil.isNotNullString(imgPath)) {
            // Uri.parse then getPath turns a file URI into a plain path and leaves a plain path
            // unchanged.
            File file = new File(Uri.parse(imgPath).getPath());
            try {
                rp.put("file", file);
            } catch (FileNotFoundException e) {
                // A missing image file stops the post entirely and shows a failure toast.
                MyToast.showShort("图片处理失败");
                return;
            }
        }
        post("app/notice/comment/save", rp, 2000, null);
    }

    private void hideReplyCommetLayout() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when something holds focus, since its window token is
        // needed.
        View focus = ((Activity) mContext).getCurrentFocus();
        if (inputMethodManager.isActive() && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        mReplyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar() {
        setRightButtonClick(R.drawable.discuss_detail_lord, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                // Toggling the filter then refreshing makes the list reload from the endpoint
                // getDataUrl now picks.
                onlyLord = !onlyLord;
                startRefresh();
            }
        });
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        // Tag 1000 is the notice info response: it fills the header and sets discuss.
        if (tag == 1000) {
            discuss = (Discuss) JsonHelper.getObject(response, Discuss.class);
            if (StringUtil.isNotNullString(discuss.getHeadImgThumb()))
                Picasso.with(this).load(discuss.getHeadImgThumb()).into(lordHeadImage);
            lordName.setText(discuss.getUserName());
            lordLevel.setText("LV" + discuss.getRank());
            Date date = Utils.getDateFromString(discuss.getCreateTime() + "");
            lordDate.setText(Utils.dateToString(date));
            if (StringUtil.isNullString(discuss.getNoticeContent())) {
                lordContent.setVisibility(View.GONE);
            } else {
                lordContent.setVisibility(View.VISIBLE);
                lordContent.setText(discuss.getNoticeContent());
            }
            List<String> lImageThumbList = new ArrayList<String>();
            final ArrayList<String> lImageList = new ArrayList<String>();
            List<Map<String, String>> objList = discuss.getImgList();
            // The image lists stay empty when the notice has no images, which hides the header
            // grid.
            if (objList != null && !objList.isEmpty()) {
                for (int j = 0; j < objList.size(); j++) {
                    lImageThumbList.add(objList.get(j).get("urlThumb"));
                    lImageList.add(objList.get(j).get("url"));
                }
            }
            if (lImageThumbList == null || lImageThumbList.isEmpty()) {
                lordGridView.setVisibility(View.GONE);
            } else {
                lordGridView.setVisibility(View.VISIBLE);
                lordGridView.setAdapter(new MyGridViewAdapter(ActivityArticleDetail.this, lImageThumbList));
                lordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("urls", lImageList);
                        bundle.putInt("currentIndex", position);
                        forward(ShowImageActivity.class, bundle);
                    }
                });

            }
            List<String> lVideoThumbList = new ArrayList<String>();
            List<String> lVideoList = new ArrayList<String>();
            List<Map<String, String>> objvideoList = discuss.getVideoList();
            if (objvideoList != null && !objvideoList.isEmpty()) {
                for (int j = 0; j < objvideoList.size(); j++) {
                    lVideoThumbList.add(objvideoList.get(j).get("urlThumb"));
                    lVideoList.add(objvideoList.get(j).get("url"));
                }
            }
            if (lVideoThumbList == null || lVideoThumbList.isEmpty()) {
                lordVideoView.setVisibility(View.GONE);
            } else {
                lordVideoView.setVisibility(View.VISIBLE);
                // Only the first video is shown; its URL is kept in a field for the click handler.
                videoUrl = lVideoList.get(0).toString();
                // The thumbnail for the first video is produced by an async task at 90 by 90.
                ImageUtils.ProgressVideoThumbnailTask videoTask = new ImageUtils.ProgressVideoThumbnailTask(lordVideoImage, 90, 90);
                videoTask.execute(videoUrl);
                lordVideoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent it = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(videoUrl);
                        // The video is handed to any installed app that can view mp4 content at
                        // that URL.
                        it.setDataAndType(uri, "video/mp4");
                        startActivity(it);
                    }
                });
            }

            // The author id is stored so the avatar click opens that user's home page.
            lordId = discuss.getUserId();
            lordHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", lordId);
                    forward(ActivityShopHomePage.class, bundle);
                }
            });
        }
        // Tag 2000 is a saved comment of any kind; refreshing reloads the list so the new comment
        // appears.
        if (tag == 2000) {
            MyToast.showShort("评论成功");
            startRefresh();
        }
        // Every response, including the two handled above, is also passed to the base class.
        super.onDataBinding(response, tag);
    }

    /***
     * 根据手势判断是否需要隐藏键盘，并处理
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch of the screen before any view sees it; only the first finger-down of
        // a gesture is checked.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A tap outside the reply bar closes it and the keyboard, even when the bar is already
            // hidden.
            if (isShouldHideInput(mReplyLayout, ev)) {
                mReplyLayout.setVisibility(View.GONE);
                if (v != null) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the tap that closes the bar still reaches the view
        // beneath it.
        return super.dispatchTouchEvent(ev);
    }

    /***
     * 是否需要隐藏键盘
     **/
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a LinearLayout is tested; any other view, or null, never causes hiding.
        if (v != null && (v instanceof LinearLayout)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a tap on the bar's edge counts as outside; with top 1500 and
            // height 120, y 1600 keeps the bar and y 1000 hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 不是LinearLayout则忽略
        return false;
    }

    /***
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null token, meaning no focused view, skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // A new temp file with the .amr suffix is made for each recording, matching the AMR-NB
            // format set above.
            file = File.createTempFile("record_", ".amr");
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The first meter update starts the loop that the timer keeps going every SPACE
            // milliseconds.
            updateMicStatus();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(mContext, "录音失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(mContext, "录音失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mRecorder != null) {
            // getMaxAmplitude reports the peak since the previous call, so each tick shows the
            // loudest sample of the last interval.
            double ratio = (double) mRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            int index = 0;
            // Ratios of 1 or less keep db at 0 and show frame 0.
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            // Later thresholds overwrite earlier ones: amplitude 1000 gives 60 dB, which is not
            // above 60, so frame 6; amplitude 32767 gives about 90 dB and frame 13, the last.
            if (db > 10) {
                index = 2;
            }
            if (db > 40) {
                index = 4;
            }
            if (db > 50) {
                index = 6;
            }
            if (db > 60) {
                index = 8;
            }
            if (db > 70) {
                index = 10;
            }
            if (db > 80) {
                index = 13;
            }
            micImage.setImageDrawable(micImages[index]);
            // Rescheduling only while mRecorder is non-null is what ends the loop once recording
            // stops or is cancelled.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    private void cacelRecording() {
        try {
            // stop can throw when too little audio was captured; that is ignored because the file
            // is deleted below anyway.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        // The temp file is deleted so a cancelled clip is never uploaded.
        File mfile = new File(file.getAbsolutePath());
        mfile.delete();
        mRecorder = null;
    }

    /**
     * Unlike cancelling, this keeps the temp file so postCommetVoice can upload it; if stop fails,
     * the file is deleted and a toast shown instead. Nulling mRecorder ends the meter loop.
     */
    private void stopRecording() {
        // mRecorder must be non-null here; the touch listener checks that before calling.
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(mContext, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
        }
        // Reset and release run whether or not stop succeeded, so the recorder is always freed.
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
    }

    class PressToSpeakListen implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touch y is relative to the button, so a negative y means the finger has moved above
            // the button's top edge.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        v.setPressed(true);
                        // Any voice clip that is playing is stopped first, so it doesn't play over
                        // the recording.
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        mRecordingContainer.setVisibility(View.VISIBLE);
                        mRecordingHint.setText(mContext.getString(R.string.move_up_to_cancel));
                        mRecordingHint.setBackgroundColor(Color.TRANSPARENT);
                        startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (mRecorder != null)
                            cacelRecording();
                        mRecordingContainer.setVisibility(View.GONE);
                        Toast.makeText(mContext, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // Dragging above the button switches the hint to release-to-cancel; dragging
                    // back restores the default hint.
                    if (event.getY() < 0) {
                        mRecordingHint.setText(mContext.getString(R.string.release_to_cancel));
                        mRecordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        mRecordingHint.setText(mContext.getString(R.string.move_up_to_cancel));
                        mRecordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    mRecordingContainer.setVisibility(View.GONE);
                    // Releasing above the button discards the clip; releasing on or below it sends
                    // it.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        if (mRecorder != null)
                            cacelRecording();
                    } else {
                        // stop recording and send voice file
                        if (mRecorder != null) {
                            stopRecording();
                            // After a failed stop the file has been deleted, so this check keeps
                            // that clip from being posted.
                            if (file.exists())
                                postCommetVoice();
                            hideReplyCommetLayout();
                        }
                    }
                    return true;
                // Other actions, such as a cancelled gesture, discard any recording in progress.
                default:
                    mRecordingContainer.setVisibility(View.GONE);
                    if (mRecorder != null)
                        cacelRecording();
                    return false;
            }
        }

    }
}
