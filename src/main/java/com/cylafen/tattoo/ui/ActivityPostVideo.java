/*
 * Lets the user write a short text, attach a video that is recorded in ActivityTakeVideo or picked
 * in ActivityChosePostVidio, and upload both as one request. The "source" intent extra read in
 * initData picks the flow: -1 shows the type radio group and requires a choice, any other value
 * hides it, and 2 posts to app/weibo/save instead of app/notice/save. onActivityResult stores the
 * chosen file path in videoUrl and shows its thumbnail, and sendPost later reads videoUrl to
 * attach the file. A response with tag 1, used by both posts, closes the screen with RESULT_OK.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.common.Global;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.StringUtil;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomPopupWindow;
import com.elrero.app.ui.activity.ActivityChosePostVidio;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostVideo extends BaseActivity {
    @Bind(R.id.keyword)
    EditText        mPostContent;
    @Bind(R.id.iv_activity_mini_video_show)
    ImageView       ivVideo;
    @Bind(R.id.rg_activity_mini_video_group)
    RadioGroup      mTypeRadio;
    @Bind(R.id.iv_activity_mini_video_play)
    ImageView       ivPlay;
    @Bind(R.id.post_btn)
    Button          mPostBtn;

    /**
     * An empty value means no video is chosen; sendPost attaches a file only when
     * StringUtil.isNotNullString accepts this path.
     */
    private String videoUrl       = "";

    /**
     * This code is used by forwardChooseVideo, and its result carries the path in the "path"
     * extra.
     */
    public static final int    REQUEST_CODE_SELECT_VIDEO = 3;
    /**
     * Stays -1 until initData reads the "source" extra, which also defaults to -1.
     */
    private             int    source           = -1;

    /**
     * Results for both of these codes carry the path in the "videoUrl" extra.
     */
    private final int REQ_CODE_TAKE_VIDEO   = 1;
    private final int REQ_CODE_CHOOSE_VIDEO = 2;


    @OnClick(R.id.post_btn)
    void sendPost() {
        String postText = mPostContent.getText().toString();
        // Empty text only shakes the input field, and nothing is sent.
        if (TextUtils.isEmpty(postText)) {
            YoYo.with(Techniques.Shake).playOn(mPostContent);
            return;
        }
        // Texts of 140 characters pass, and 141 or more stop here with a toast.
        if (postText.length() > 140) {
            MyToast.showShort("文字内容上限140字");
            return;
        }
        RequestParams rp = new RequestParams();
        String region = "";
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the default case shows a
        // toast and returns. When source is 1 the region is "13"; any other source except 2 sends
        // an empty region, so source 3 sends region "".
        if (source == -1) {
            int id = mTypeRadio.getCheckedRadioButtonId();
            switch (id) {
                case R.id.cb_activity_mini_video_discuss:
                    region = "11";
                    break;
                    case R.id.cb_activity_mini_video_job:
                        region = "12";
                        break;
                default:
                    MyToast.showShort("请选择类型");
                    return;
            }
        } else if (source == 1) {
            region = "13";
        }
        rp.put("userId", Global.getUid());
        // When source is 2 no region is sent and the type is "102"; every other source sends type
        // "83".
        if (source != 2) {
            rp.put("region", region);
        }
        if(source !=2) {
            rp.put("type", "83");
        }else{
            rp.put("type", "102");
        }
        rp.put("content", postText);
        if (StringUtil.isNotNullString(videoUrl)) {
            File file = new File(videoUrl);
            // RequestParams.put throws when no file exists at videoUrl, and the whole post is then
            // abandoned with a toast.
            try {
                rp.put("file", file);
            } catch (FileNotFoundException ignored) {
                MyToast.showShort("视频文件不存在");
                return;
            }
        }
        if (source != 2) {
            // The button stays disabled from onStart to onFinish, so a second tap cannot send a
            // duplicate request while one is pending. The 1 matches the tag that onDataBinding
            // handles.
            post("app/notice/save", rp, 1, null, new NetResponseListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    mPostBtn.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mPostBtn.setEnabled(true);
                }
            });
        } else {
            // Same button handling as the notice post, but sent to the weibo endpoint.
            post("app/weibo/save", rp, 1, null, new NetResponseListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    mPostBtn.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mPostBtn.setEnabled(true);
                }
            });
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.cylafen_activity_post_video);
    }

    @Override
    protected void initData() {
        // mTypeRadio must already be bound here, because it is hidden for every source other than
        // -1.
        source = getIntent().getIntExtra("source" , -1);
        if (source != -1) {
            mTypeRadio.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.iv_activity_mini_video_show)
    void chooseVideo() {
        final CustomPopupWindow popupWindow = new CustomPopupWindow(this);
        popupWindow.setupItems("选择或拍摄视频", new String[]{"新拍", "从本地选择"});
        popupWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 records a new video and position 1 picks a stored one; any other
                // position does nothing.
                switch (position) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 matches none of the cases below, so only this block handles picker results.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_VIDEO) {
            videoUrl = data.getStringExtra("path");
            ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND));
            ivPlay.setVisibility(View.VISIBLE);
        }
        if (resultCode == RESULT_OK) {
            // data is read without a null check, so a RESULT_OK result for codes 1 and 2 is
            // expected to carry an Intent.
            switch (requestCode) {
                case REQ_CODE_TAKE_VIDEO:
                    videoUrl = data.getStringExtra("videoUrl");
                    ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND));
                    ivPlay.setVisibility(View.VISIBLE);
                    break;
                    case REQ_CODE_CHOOSE_VIDEO:
                        videoUrl = data.getStringExtra("videoUrl");
                        ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND));
                        ivPlay.setVisibility(View.VISIBLE);
            }
            // For code 1 the result may also carry a content Uri. Its MediaStore DATA column then
            // replaces the videoUrl set above, so when both the extra and the Uri are present, the
            // Uri's path wins.
            if (1 == requestCode && data != null) {
                Uri uri = data.getData();
                if (null != uri) {

                    Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String filePath = cursor.getString(0);
                        videoUrl = filePath;

                        int lastIndex = filePath.lastIndexOf("/");

                        Bitmap videoBit = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                        ivVideo.setImageBitmap(videoBit);
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                    // Closed whether or not a row was found.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    protected void fowardVideo() {
        // Recording starts only while external storage is mounted; otherwise the user only sees a
        // toast.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(this, ActivityTakeVideo.class);
            startActivityForResult(intent, REQ_CODE_TAKE_VIDEO);
        } else {
            MyToast.showShort("内存卡未挂载");
        }
    }

    private void forwardChooseVideo() {
        Intent intent = new Intent(this, ActivityChosePostVidio.class);
        startActivityForResult(intent,REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        // Tag 1 is the success of either post. RESULT_OK tells the caller a post was saved, and
        // other tags are ignored.
        switch (tag) {
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
