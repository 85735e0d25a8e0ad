/*
 * Lets a user attach one video, type a caption and publish both as a post. A video path arrives
 * through onActivityResult or onNewIntent, and each path refreshes the thumbnail and enables the
 * post button. Posting runs in three steps: sendPost fetches an upload token, sentVideo uploads
 * the file behind a progress dialog, and postVideo submits the caption with the returned storage
 * key. OnResponse then announces the post and closes the screen, while dismissing the dialog
 * doubles as the upload's cancel switch.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.domain.PostHotEvent;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Utils;
import com.elrero.http.OnResponseListener;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.MyToast;
import com.elrero.widget.PostVideoDialog;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostVideo extends BaseActivity {
    @Bind(R.id.keyword)
    EditText mPostContent;
    @Bind(R.id.iv_activity_mini_video_show)
    ImageView ivVideo;
    @Bind(R.id.iv_activity_mini_video_play)
    ImageView ivPlay;
    @Bind(R.id.iv_video_add)
    ImageView iv_video_add;
    @Bind(R.id.txt_num)
    TextView txt_num;
    @Bind(R.id.post_btn)
    Button mPostBtn;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    /**
     * Local path of the chosen video; while it is empty, sendPost refuses to post.
     */
    private String videoUrl = "";
    private final int GET_APP_TWEET_I_CREATE = 200;
    private final int GET_API_QINIU_UPLOADTOKEN = 201;
    /**
     * Set to this in initData; sendPost and fowardVideo use it, so they rely on initData having
     * run.
     */
    private Activity ctx;
    private final int REQ_CODE_TAKE_VIDEO = 1;
    public static final int REQUEST_CODE_SELECT_VIDEO = 3;
    public static final int REQUEST_CODE_TAKE_VIDEO = 4;
    /**
     * Progress dialog built in initData; its dismiss listener cancels any running upload.
     */
    private PostVideoDialog pd;
    /** 是否被取消 */
    private boolean isCancelled;

    /**
     * Checks in order: an attached video (shaking the add icon if missing), then connectivity, and
     * only then requests an upload token whose reply feeds sentVideo. The button is disabled from
     * onStart to onFinish so a second tap cannot start a second token request.
     */
    @OnClick(R.id.post_btn)
    void sendPost(final View postbtn) {
        if (TextUtils.isEmpty(videoUrl))
        {
            YoYo.with(Techniques.Shake).playOn(iv_video_add);
            MyToast.showShort("视频不能为空");
        } else if (!Utils.isNetWorkConnected(this)) {
            MyToast.showLong("网络无法连接");
        } else {
            ApiImpl api = new ApiImpl(ctx);
            api.setOnResponseListener(new OnResponseListener() {
                @Override
                public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                    // The token is read from the "data" field; if it is absent, JSONException is
                    // thrown before any upload starts.
                    String token = response.getString("data");
                    sentVideo(videoUrl, token);
                }


                @Override
                public void onFailure(int tag) {
                    postbtn.setClickable(false);
                }

                @Override
                public void onFinish(int tag) {
                    postbtn.setClickable(true);
                }

                @Override
                public void onStart(int tag) {
                    postbtn.setClickable(false);
                }
            });
            api.getQiniuUploadToken(GET_API_QINIU_UPLOADTOKEN);
        }
    }

    /**
     * Accepts a video path from the "videoUrl" extra of a newly delivered intent and updates the
     * preview as the picker result does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoUrl = intent.getStringExtra("videoUrl");
        ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND));
        iv_video_add.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        mPostBtn.setClickable(true);
        mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
    }

    /**
     * fileName is the storage key from the upload, sent as the single resource entry resList[0]
     * next to the caption, both with type id 2. The call carries tag GET_APP_TWEET_I_CREATE, the
     * case OnResponse handles.
     */
    public void postVideo(String fileName) {
        RequestParams rp = new RequestParams();
        rp.put("content", mPostContent.getText().toString());
        rp.put("resTypeId", 2);
        rp.put("resList[0].resTypeId", 2);
        rp.put("resList[0].resContent", fileName);
        getApiEngine().post_CreatTweet(rp, GET_APP_TWEET_I_CREATE);

    }

    /**
     * isCancelled is reset to false before the upload, so a dismissal left over from an earlier
     * upload does not cancel this one.
     */
    void sentVideo(String videoUrl, String token) {
        UploadManager uploadManager = new UploadManager();
        File file = new File(videoUrl);
        pd.show();
        isCancelled = false;
        // A null key leaves naming to the storage service; the key it chooses comes back in the
        // response and is what postVideo sends.
        uploadManager.put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            int status = info.statusCode;
                            // Only status 200 goes on to postVideo and keeps the dialog open until
                            // the post reply; any other status shows a toast and dismisses it,
                            // which also sets isCancelled and re-enables the post button.
                            if (status == 200) {
                                String videoName = response.getString("key");
                                postVideo(videoName);
                            } else if (status == 401) {
                                MyToast.showShort("上传凭证无效");
                            } else if (status == 400 || status == 413 || status == 579 || status == 599) {
                                MyToast.showShort("失败了");
                            } else {
                                MyToast.showShort("取消上传");
                            }
                            if (status != 200) pd.dismiss();
                        } catch (Exception e) {
                            Log.i("ex", e.toString());
                        }

                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // percent runs from 0 to 1 and is scaled by 10000, so 0.25 sets the bar to
                        // 2500 and completion sets 10000.
                        pd.getPb().setProgress(Double.valueOf(10000 * percent).intValue());
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // The uploader polls this signal; it turns true once pd is dismissed, which stops
                // the transfer.
                return isCancelled;
            }
        }));
    }
    /**
     * 上传视频
     */
    @OnClick(R.id.iv_activity_mini_video_show)
    void chooseVideo() {
        CustomPopupWindow popupWindow = new CustomPopupWindow(this);
        popupWindow.setupItems("选择或拍摄视频", new String[]{"新拍", "从本地选择"});
        popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    case 0:
                        fowardVideo();
                        break;
                    case 1:
                        forwardChooseVideo();
                        break;
                }
            }
        });
        popupWindow.show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_post_video);
    }

    @Override
    protected void initEvent() {
        // Each edit re-enables and recolors the post button, and after it the counter shows the
        // caption length over 300, e.g. 12 characters display 12/300.
        mPostContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPostBtn.setClickable(true);
                mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
            }

            @Override
            public void afterTextChanged(Editable s) {
                txt_num.setText(mPostContent.length() + "/300");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result carries its path in the "path" extra, while the other branches read
        // "videoUrl".
        if (resultCode== RESULT_OK && requestCode== REQUEST_CODE_SELECT_VIDEO){
            videoUrl = data.getStringExtra("path");
            ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND));
            ivVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_video_add.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            mPostBtn.setClickable(true);
            mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
        }if (resultCode == REQUEST_CODE_TAKE_VIDEO) {
            if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
                videoUrl = data.getStringExtra("videoUrl");
                ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND));
                iv_video_add.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
            }
            mPostBtn.setClickable(true);
            mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_TAKE_VIDEO:
                    videoUrl = data.getStringExtra("videoUrl");
                    ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND));
                    iv_video_add.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                    mPostBtn.setClickable(true);
                    mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
                    break;
            }
        }

    }

    /**
     * Opens the recorder only while external storage is mounted, otherwise shows a toast; it uses
     * startActivity rather than a result request and slides in with the push-up animations.
     */
    protected void fowardVideo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(ctx, MediaRecorderActivity.class);
            ctx.startActivity(intent);
            ctx.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else {
            MyToast.showShort("内存卡未挂载");
        }
    }

    /**
     * Opens the picker for a result under REQUEST_CODE_SELECT_VIDEO, read by the first branch of
     * onActivityResult.
     */
    private void forwardChooseVideo() {
        Intent intent = new Intent(this, ActivityChosePostVidio.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    /**
     * Once the post is created, posts PostHotEvent(2) on EventBus, closes the dialog if still up
     * and returns RESULT_OK to the caller before finishing.
     */
    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_APP_TWEET_I_CREATE:
                EventBus.getDefault().post(new PostHotEvent(2));
                MyToast.showLong("发布成功");
                if (pd.isShowing())
                    pd.dismiss();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Dismissing pd here also, through its dismiss listener, raises the cancel signal and
     * re-enables the post button.
     */
    @Override
    public void onFailure(int tag) {
        super.onFailure(tag);
        pd.dismiss();
    }

    /**
     * Sets ctx and builds pd, which posting needs; the post button starts disabled and gray until
     * a video or a caption edit enables it.
     */
    @Override
    protected void initData() {
        super.initData();
        ctx = this;
        pd = new PostVideoDialog(this);

        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isCancelled = true;
                mPostBtn.setClickable(true);
            }
        });
        mPostBtn.setClickable(false);
        mPostBtn.setBackgroundResource(R.color.gray);
    }
}
