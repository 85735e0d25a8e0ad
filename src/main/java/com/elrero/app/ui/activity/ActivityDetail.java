/*
 * Shows one tweet with its comments and lets the user comment, reply, like and report. initData
 * reads the tweet id from the launching intent, and every request uses it: getTweet fills the
 * header, the paged comment list comes from "api/tweet/comment/list" with the id sent as tid, and
 * likes and reports post against it. A comment with images first fetches an upload token, then
 * uploads the selected images, then posts the comment with the returned file names. A comment
 * without images is posted straight away. rcid holds the comment being replied to; tapping a row
 * sets it and each send clears it.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.TweetComment;
import com.elrero.app.domain.User;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.global.FileUploadUtils;
import com.elrero.global.SplashImageForHomepage;
import com.elrero.global.StringUtil;
import com.elrero.global.Utils;
import com.elrero.http.OnResponseListener;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.HeaderDetail;
import com.elrero.widget.ImageSelView;
import com.elrero.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail extends BaseListActivity {

    /**
     * -1 means a top-level comment. Any other value is sent as rcid, so the new comment is posted
     * as a reply to the comment with that id.
     */
    private int rcid = -1;
    public static final String USR_ID = "user_id";
    public static final String TWEET_ID = "Id";
    private TextView Txt_likenum;
    private User user;
    private HeaderDetail headerDetail;
    /**
     * Last known like count. It stays -1 until the tweet has loaded, and after that each like
     * response raises it by one.
     */
    int afterlikenum = -1;
    private LinearLayout lin_zan;
    private Context mcontext;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.lin_root)
    RelativeLayout rel_root;
    @Bind(R.id.lin_send)
    LinearLayout lin_send;
    @Bind(R.id.message_content)
    EditText message_content;
    @Bind(R.id.send)
    Button send;
    /**
     * Nothing in this class ever fills this list, so passing it to senturls posts a comment with
     * no resList entries.
     */
    private List<String> fileNames=new ArrayList<>();
    private List<String> urls=new ArrayList<>();
    @Bind(R.id.image_sel_view)
    ImageSelView mImageSelView;
    @Bind(R.id.lin_img)
    LinearLayout lin_img;
    /**
     * Each tap of img_pic switches the image picker row between visible and gone.
     */
    @OnClick(R.id.img_pic)
    void gotoaddImg(){
        if (lin_img.getVisibility()==View.VISIBLE){
            lin_img.setVisibility(View.GONE);
        }else {
            lin_img.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Blank text is rejected with a toast. With no selected images the comment is posted at once.
     * Otherwise the send button is disabled while three steps run in order: the token request, the
     * image upload and the post.
     */
    @OnClick(R.id.send)
    void gotoSend() {
        String comment=message_content.getText().toString().trim();
         urls=mImageSelView.getImgUris();
        if (TextUtils.isEmpty(comment)) {
            MyToast.showShort("内容不能为空");
        } else {
            if (urls.size()==0){
                senturls(fileNames);
            }else{
                send.setClickable(false);
                ApiImpl api=new ApiImpl(mcontext);
                api.setOnResponseListener(new OnResponseListener() {
                    @Override
                    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                        // The token is read from the response's "data" string and passed, with the
                        // selected image paths, to the uploader. When the upload completes, the
                        // uploaded file names go on to senturls.
                        String token=response.getString("data");
                        final FileUploadUtils fileUploadUtils=new FileUploadUtils(ActivityDetail.this.mcontext);
                        fileUploadUtils.setQiNiuUploadlistener(new FileUploadUtils.onQiNiuUploadlistener() {
                            @Override
                            public void onQNStart() {

                            }

                            @Override
                            public void onQNComplete(List<String> filenames) {
                                senturls(filenames);
                            }

                            @Override
                            public void onQNError(String str) {
                                // A failed token request or upload re-enables the send button so
                                // the user can retry. The typed text and the selected images are
                                // left in place.
                                MyToast.showShort("图片上传失败");
                                send.setClickable(true);
                            }
                        });
                        fileUploadUtils.onStartUpload(urls,token);
                    }

                    @Override
                    public void onFailure(int tag) {
                        MyToast.showShort("发送失败");
                        send.setClickable(true);
                    }

                    @Override
                    public void onStart(int tag) {

                    }

                    @Override
                    public void onFinish(int tag) {

                    }
                });
                api.getQiniuUploadToken(GET_API_QINIU_UPLOADTOKEN);
            }

        }
    }
    /**
     * Builds the create-comment request from the current tweet id, the optional reply target, the
     * trimmed text and the given file names. On success it resets the input and reloads the list.
     */
    void senturls(List<String> fileNames){
            RequestParams rp = new RequestParams();
            rp.put("tweetId",tweetId );
            if (rcid != -1) {
                rp.put("rcid", rcid);
            }
            rp.put("content", message_content.getText().toString().trim());
            // Each file name becomes one indexed resList entry with resTypeId 1. For example,
            // names a and b give resList[0].resContent=a and resList[1].resContent=b.
            for (int i = 0; i <fileNames.size(); i++) {
                rp.put("resList[" + i + "].resTypeId", 1);
                rp.put("resList[" + i + "].resContent",  fileNames.get(i));
            }

            ApiImpl api = new ApiImpl(this);
            api.setOnResponseListener(new OnResponseListener() {
                @Override
                public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                    ActivityDetail.this.message_content.setText("");
                    ActivityDetail.this.message_content.setHint("");
                    MyToast.showShort("评论成功");
                    // Clears the selected images and hides the picker row so the next comment
                    // starts empty. It then starts a pull-to-refresh so the new comment shows up.
                    mImageSelView.getImgUris().clear();
                mImageSelView.clearImgUris();
                    lin_img.setVisibility(View.GONE);
                    getPtrFrameLayout().autoRefresh();
                }

                @Override
                public void onFailure(int tag) {
                    // The params already hold rcid, so clearing it at start, failure and finish
                    // makes the next send a top-level comment unless another row is tapped. The
                    // send button is disabled only while this request runs.
                    rcid = -1;
                    send.setClickable(true);
                }

                @Override
                public void onStart(int tag) {
                    rcid = -1;
                    send.setClickable(false);
                }

                @Override
                public void onFinish(int tag) {
                    rcid = -1;
                    send.setClickable(true);
                }
            });
            api.createComment(rp, GET_APP_Tweet_COMMENT_I_CREATE);

    }

    /**
     * Tags passed with the API calls so that the response handlers can tell which request a reply
     * belongs to.
     */
    private final int GET_APP_TWEET_COMMENT_LIST = 201;
    private final int GET_APP_TWEET_ID = 200;
    private final int GET_APP_USER_FOLLOWSTATUS=201;
    private final int GET_APP_Tweet_COMMENT_I_CREATE = 203;
    private final int GET_API_REPORT_I_CREATE = 204;
    private final int GET_APP__TWEET_I_LIKE = 205;
    private final int GET_API_QINIU_UPLOADTOKEN=202;
    private int tweetId;

    /**
     * Returns false for every view and touch event, in place of the base activity's check.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        mcontext = this;
        headerDetail = new HeaderDetail(mcontext);
        // The header's comment button opens the keyboard on an empty input and clears rcid, which
        // turns reply mode back into a top-level comment.
        headerDetail.getCommentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showKeyboard(message_content, ActivityDetail.this);
                message_content.setText("");
                message_content.setHint("");
                rcid = -1;
            }
        });
        lin_zan = headerDetail.getLin_zan();
        Txt_likenum=headerDetail.getTxt_likenum();
        lin_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like request is sent first, then the heart animation plays at the tapped
                // view's window position. The count on screen changes only when the like response
                // arrives under GET_APP__TWEET_I_LIKE.
                getApiEngine().tweetZan(tweetId + "", null, GET_APP__TWEET_I_LIKE);
                final int[] location1 = new int[2];
                v.getLocationInWindow(location1);
                int x = location1[0];
                int y = location1[1];
                SplashImageForHomepage.with(mcontext).addHeart(rel_root,x ,y);//弹出点赞效果

            }
        });
        // Added as a list header, so it scrolls together with the comments and sits above the
        // first row.
        mListView.addHeaderView(headerDetail);
         // The intent must carry extras, because a missing extras bundle throws here. If the Id
         // key is missing, getInt returns 0.
         tweetId = getIntent().getExtras().getInt(TWEET_ID);
        reqTweet();
        // Limits the picker to three images per comment.
        mImageSelView.setMaxImgCount(3);
    }

    @Override
    public void startPullRefreshComponent() {
        // Each pull-to-refresh also reloads the header's follow state.
        headerDetail.setFollowStatus();
    }

    public void reqTweet() {
        getApiEngine().getTweet(tweetId + "", null, GET_APP_TWEET_ID);
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter getAdapter() {
        // Fills one comment row with the avatar, nickname, text, time, divider and up to three
        // images. It also handles taps on the avatar and on the comment text.
        return new QuickAdapter<TweetComment>(mcontext, R.layout.adapter_tweentcomment) {
            @Override
            protected void convert(BaseAdapterHelper helper, TweetComment item) {
                // A non-empty avatar URL is loaded at 300x300, with the default avatar as
                // placeholder. Otherwise the default avatar drawable is shown directly.
                if (StringUtil.isNotNullString(item.getUser().getAvatar())){
                    Picasso.with(context).load(item.getUser().getAvatar()).placeholder(R.drawable.default_avatar).resize(300,300).into((ImageView) helper.getView(R.id.headimg));
                }else {
                    Picasso.with(context).load(R.drawable.default_avatar).into((ImageView)helper.getView(R.id.headimg));
                }
                helper.setOnClickListener(R.id.headimg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("USERID", item.getUserId());
                        forward(ActivityUserHomePage.class, bundle);

                    }
                });
                //跳转到回复评论
                helper.setOnClickListener(R.id.lin_comment_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a comment switches to reply mode. The input is cleared, its hint
                        // names the comment's author, and rcid takes that comment's id for the
                        // next send.
                        message_content.setText("");
                        message_content.setHint("回复 " + item.getUser().getNickname() + ":");
                        message_content.requestFocus();
                        rcid = item.getId();
                        Utils.showKeyboard(message_content, ActivityDetail.this);
                    }
                });
                helper.setText(R.id.user_nm, item.getUser().getNickname());
                TextView textView = helper.getView(R.id.content);
                // A reply gets an HTML prefix with the replied-to name in colour before the
                // content. A plain comment shows its content as it is.
                if (TextUtils.isEmpty(item.getReplyUserName())){
                    textView.setText(item.getContent());
                }else{
                    String source = "回复<font color='#778899'>" + item.getReplyUserName() + "</font>:" + item.getContent();
                    textView.setText(Html.fromHtml(source));
                }
                helper.setText(R.id.time, DateUtils.getTimestampString(item.getCreateTime()));

                // Only the last row hides its divider, so no line appears below the final comment.
                if (helper.getPosition() == getCount() - 1) {
                    helper.setVisible(R.id.hor_lin, false);
                } else {
                    helper.setVisible(R.id.hor_lin, true);
                }
                // A null resource list is replaced by an empty one, so the grid gets an empty list
                // and shows no images.
                List list = item.getResList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                MyGridView imageGrd = helper.getView(R.id.homepagegview);
                //设置图片显示最大个数
                imageGrd.setMaxCount(3);
                imageGrd.setResouce(mcontext, list);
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
    protected String getDataUrl() {
        return "api/tweet/comment/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();

        // The comment list is limited to this tweet by sending its id as tid.
        params.put("tid", tweetId);
        return params;
    }

    @Override
    public Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the generic type, which lets Gson parse pages of
        // TweetComment.
        Type type = new TypeToken<PageData<TweetComment>>() {
        }.getType();
        return type;
    }

    int likeNum;

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // The base class handles the response first. The switch then handles the tweet, report and
        // like tags.
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_APP_TWEET_ID:
                try {
                    // Any exception while reading the tweet, such as a missing data object, shows
                    // a toast and closes the screen. A null item leaves the header as it is.
                    Topic item = (Topic) JsonHelper.getObject(response.getJSONObject("data"), Topic.class);
                    if (item != null) {
                        user = item.getUser();
                        headerDetail.setTweet(item);
                        afterlikenum=(int)item.getLikeNum();
                        Txt_likenum.setText( Utils.numberWithDelimiter(item.getLikeNum()));
                        headerDetail.setFollowStatus();
                    }
                } catch (Exception e) {
                    MyToast.showLong("抱歉！此评论已被删除");
                    finish();
                }

                break;
            case GET_API_REPORT_I_CREATE:

                MyToast.showShort("举报成功");
                break;
            case GET_APP__TWEET_I_LIKE:
                // Example: a tweet loaded with 12 likes sets afterlikenum to 12. A like response
                // then shows 13 and stores 13, and the next one shows 14. If the tweet has not
                // loaded yet, the count is parsed from the label text instead.
                if (afterlikenum!=-1){
                    likeNum=afterlikenum;
                }else {
                    likeNum=Integer.parseInt(Txt_likenum.getText().toString());
                }
                likeNum++;
                Txt_likenum.setText( Utils.numberWithDelimiter(likeNum));
                afterlikenum=likeNum;
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first tap of the title bar's right button and reused after that.
     */
    CustomPopupWindow selPopWindow;

    @Override
    protected void initTitleBar() {
        setRightButtonClick(R.drawable.barbuttonicon_more, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                if (selPopWindow == null) {
                    selPopWindow = new CustomPopupWindow(mcontext);
                    selPopWindow.setupItems("举报", new String[]{"色情", "反动", "其他"});
                    selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            selPopWindow.dismiss();
                            String content = "";
                            // Each position maps to the same label the popup shows. The chosen
                            // label is posted as the report content, with the tweet id as
                            // reportId. On success, OnResponse shows a toast.
                            switch (position) {
                                case 0:
                                    content = "色情";
                                    break;
                                case 1:
                                    content = "反动";
                                    break;
                                case 2:
                                    content = "其他";
                                    break;
                            }
                            RequestParams rp = new RequestParams();
                            rp.put("content", content);
                            rp.put("reportId", tweetId);
                            getApiEngine().post_ReportCreate(rp, GET_API_REPORT_I_CREATE);
                        }
                    });
                }
                selPopWindow.show();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_detail);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request 1 returns a multi-select list of paths under "select_result". On RESULT_OK
            // the paths are appended to the picker.
            case 1:
                if (resultCode == RESULT_OK){
                    // 多选图片返回
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    mImageSelView.addImgs(pathList);
                }
                break;

            // Request 0 is passed to the picker only on RESULT_OK, while request 2 is passed on
            // for every result code.
            case 0:
                if (resultCode == RESULT_OK){
                    // 拍照返回
                    mImageSelView.onActivityResult(requestCode,resultCode,data);
                }
                break;
            case 2:
                mImageSelView.onActivityResult(requestCode,resultCode,data);
                break;

            default:
                break;
        }
    }
}
