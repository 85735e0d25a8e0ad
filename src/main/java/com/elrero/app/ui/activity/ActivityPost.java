/*
 * Lets the user write a text post with optional images and publish it. sendPost checks the input,
 * then either publishes text directly or fetches a Qiniu upload token and uploads the chosen
 * images one at a time. Each finished upload starts the next and adds the returned key to
 * fileNames, and the last one hands the keys to senturls, which sends the create request. The
 * dialog pd shows progress, and dismissing it sets isCancelled, which the upload's cancellation
 * signal reads, so dismissal also stops an upload in progress.
 */
package com.elrero.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.elrero.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.elrero.widget.PostingPicDialog;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPost extends BaseActivity {
    @Bind(R.id.image_sel_view)
    ImageSelView mImageSelView;
    @Bind(R.id.keyword)
    EditText mPostContent;
    @Bind(R.id.post_btn)
    Button mPostBtn;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    @Bind(R.id.txt_num)
    TextView txt_num;

    /**
     * Created in initData. sendPost and the upload callbacks assume it exists, so initData must
     * run before the first post.
     */
    private PostingPicDialog pd;
    /**
     * Reset to false at the start of each upload run and set to true by the dialog's dismiss
     * listener; the Qiniu cancellation signal polls it.
     */
    private boolean isCancelled;
    /**
     * Keys returned by Qiniu for the uploaded images, in upload order. Cleared when an upload run
     * starts or fails.
     */
    private List<String> fileNames = new ArrayList<String>();
    private final int GET_APP_TWEET_I_CREATE = 200;
    private final int GET_API_QINIU_UPLOADTOKEN = 201;


    /**
     * 提交动态
     * @param v
     */
    @OnClick(R.id.post_btn)
    void sendPost(final View v) {
        // Posting needs text or at least one image. With neither, both inputs shake and a toast is
        // shown.
        String postText = mPostContent.getText().toString();
        urls = mImageSelView.getImgUris();
        if (TextUtils.isEmpty(postText)&&urls.size()==0) {
            YoYo.with(Techniques.Shake).playOn(mPostContent);
            YoYo.with(Techniques.Shake).playOn(mImageSelView);
            MyToast.showLong("内容不能为空");
            return;
        }

        if (!Utils.isNetWorkConnected(this)) {
            MyToast.showLong("网络无法连接");
            return;
        }

        // A text-only post needs no token or upload and goes straight to the create request, with
        // fileNames as the image list.
        if(urls.size()==0){
            senturls(fileNames);
            return;
        }
        // The token request uses its own ApiImpl and listener, so its callbacks reach the
        // anonymous listener below rather than this activity's OnResponse, onFailure and onStart
        // overrides.
        ApiImpl api=new ApiImpl(this);
        api.setOnResponseListener(new OnResponseListener() {
            @Override
            public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                // The token is read from the response's data field. The counter starts at 1 of the
                // image count, e.g. "1/3" for three images.
                String token=response.getString("data");
                pd.show();
                v.setClickable(false);
                isCancelled = false;
                pd.getTxt_upnum().setText("1/" + urls.size());
                fileNames.clear();
                UploadPics(urls, 0,token);
            }

            @Override
            public void onFailure(int tag) {
             v.setClickable(true);
             MyToast.showLong("网络繁忙");
            }

            @Override
            public void onFinish(int tag) {

            }

            @Override
            public void onStart(int tag) {
                // Disables the tapped button while the token request runs. It is enabled again on
                // failure or when the dialog is dismissed.
                v.setClickable(false);
            }
        });
        api.getQiniuUploadToken(GET_API_QINIU_UPLOADTOKEN);
    }

    /**
     * 把动态添加到服务器中
     * @param urls
     */
    void senturls(List<String> urls) {
        // Builds indexed form fields. With two keys this sends resList[0].resContent and
        // resList[1].resContent, each with resTypeId 1, along with the text as content.
        RequestParams rp = new RequestParams();
        rp.put("content", mPostContent.getText().toString());
        rp.put("resTypeId", 1);
        for (int i = 0; i < urls.size(); i++) {
            rp.put("resList[" + i + "].resTypeId", 1);
            rp.put("resList[" + i + "].resContent", urls.get(i));
        }
        // The reply arrives in OnResponse under GET_APP_TWEET_I_CREATE, which closes the screen.
        getApiEngine().post_CreatTweet(rp, GET_APP_TWEET_I_CREATE);
    }

    List<String> urls = new ArrayList<>();
    UploadManager uploadManager = new UploadManager();

    /**
     * 上传七牛
     *
     * @param Imageurls
     * @param i
     */
    public void UploadPics(final List<String> Imageurls, final int i, final String token) {
        // Imageurls holds Uri strings, and only their path part is used to find the local file.
        String url = Imageurls.get(i);
        File file = new File(Uri.parse(url).getPath());
        // No key is supplied, and the stored key is read from the response's key field instead.
        uploadManager.put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // On success the next index is uploaded. With three images, finishing
                        // index 0 sets num to 1, shows "2/3", resets the bar and uploads index 1;
                        // finishing index 2 gives num 3, which ends the chain with senturls.
                        if (info.statusCode == 200) {
                            int num = i + 1;
                            String urlpic = "";
                            try {
                                urlpic = res.getString("key");
                                fileNames.add(urlpic);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (num < Imageurls.size()) {
                                pd.getTxt_upnum().setText(num + 1 + "/" + Imageurls.size());
                                pd.getPb().setProgress(0);
                                UploadPics(Imageurls, num,token);
                            } else {
                                //上传完成，发表动态
                                senturls(fileNames);
                            }
                        } else if (info.statusCode == 401) {
                            // Every failure branch clears the collected keys and dismisses the
                            // dialog, which also sets isCancelled and makes the post button
                            // clickable through the dismiss listener.
                            fileNames.clear();
                            MyToast.showShort("上传凭证无效");
                            pd.dismiss();
                        } else if (info.statusCode == 400 || info.statusCode == 413 || info.statusCode == 579 || info.statusCode == 599) {
                            fileNames.clear();

                            MyToast.showShort("未知错误，失败了");
                            pd.dismiss();
                        } else {
                            fileNames.clear();
                            // Any status not matched above lands here and is reported as a
                            // cancelled upload.
                            MyToast.showShort("取消上传");
                            pd.dismiss();
                        }
                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        // Scales the 0 to 1 fraction by 10000 for the progress bar, e.g. 0.25
                        // becomes 2500.
                        int perone = Double.valueOf(percent * 10000).intValue();
                        pd.getPb().setProgress(perone);
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }

        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 forwards to the image view and code 1 adds the paths from the
        // "select_result" list; both enable the post button only on RESULT_OK. Code 2 is forwarded
        // whatever the result.
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK) {
                    mImageSelView.onActivityResult(requestCode, resultCode, data);
                    mPostBtn.setClickable(true);
                    mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
                }
                break;
            }
            case 1: {
                if (resultCode == RESULT_OK) {
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    mImageSelView.addImgs(paths);
                    mPostBtn.setClickable(true);
                    mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
                }
                break;
            }
            case 2:
                mImageSelView.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    //事件处理
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag) {
            // 发布动态
            case GET_APP_TWEET_I_CREATE: {
                // Dismissing runs the dismiss listener, so isCancelled becomes true and the button
                // is made clickable before the screen finishes.
                pd.dismiss();
                // Posts a PostHotEvent on the default EventBus so that subscribers can react to
                // the new post, then returns RESULT_OK to the caller.
                EventBus.getDefault().post(new PostHotEvent(1));
                MyToast.showShort("发布成功");
                if(pd.isShowing()) {
                    pd.dismiss();
                }
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    @Override
    public void onFailure(int tag) {
        super.onFailure(tag);
        // Failure of a request reported to the activity, such as the create request, closes the
        // progress dialog.
        pd.dismiss();
        MyToast.showLong("网络繁忙");
    }

    @Override
    public void onFinish(int tag) {
        super.onFinish(tag);
        // Together with onStart, this keeps the button disabled only while such a request is in
        // flight.
        mPostBtn.setClickable(true);
    }

    @Override
    public void onStart(int tag) {
        super.onStart(tag);
        mPostBtn.setClickable(false);
    }


    @Override
    //初始化控件
    protected void initView() {
        setContentView(R.layout.activity_activity_post);
        // The button starts grey and unclickable. Text changes or picked images enable it.
        mPostBtn.setClickable(false);
        mPostBtn.setBackgroundResource(R.color.gray);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mPostContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit enables the button, even one that empties the field, because sendPost
                // repeats the emptiness check.
                mPostBtn.setClickable(true);
                mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. "42/300". The count is only displayed
                // and is not enforced here.
                txt_num.setText(mPostContent.length() + "/300");
            }
        });
    }

    //添加动态进度
    @Override
    protected void initData() {
        super.initData();
        pd = new PostingPicDialog(this);
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismissal for any reason stops a running upload through the cancellation
                // signal and makes the button clickable again.
                isCancelled = true;
                mPostBtn.setClickable(true);
            }
        });
        mPostBtn.setClickable(false);
        mPostBtn.setBackgroundResource(R.color.gray);
    }
}
