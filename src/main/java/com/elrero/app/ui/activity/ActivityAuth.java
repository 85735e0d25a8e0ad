/*
 * Collects three images and submits them as an auth request. initData caps the selector at three,
 * fetches existing auth images to prefill it, and grays out the post button. sendPost splits the
 * chosen images into local files, which sentimag uploads, and remote ones, whose last path segment
 * is kept in netWorkUrls. Once the upload handler reports all files done, senturls merges both
 * name lists into an indexed auths request. onStart and onFinish gray out and restore the button
 * around each tagged request.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.elrero.app.domain.Auth;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.FileUtils;
import com.elrero.global.Global;
import com.elrero.global.MyUpCompletionHandler;
import com.elrero.util.JsonHelper;
import com.elrero.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.elrero.widget.PostingPicDialog;
import com.renvinix.tattoo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAuth extends BaseActivity {
    @Bind(R.id.image_sel_view)
    ImageSelView mImageSelView;
    @Bind(R.id.post_btn)
    Button mPostBtn;
    @Bind(R.id.lin_content)
    LinearLayout lin_content;
    /**
     * Tag for the create request. GET_API_USER_AUTH_I_LIST, declared at the end of the class, tags
     * the list request that prefills the selector.
     */
    private final int GET_APP_AUTH_I_CREATE=200;
    private PostingPicDialog pd;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_auth);
    }

    @OnClick(R.id.post_btn)
    void sendPost(){
        List<String> urls=mImageSelView.getImgUris();
        // Exactly three images are required; any other count shakes the selector and sends
        // nothing.
        if(urls.size()!=3){
            MyToast.showShort("请确保三证齐全");
            YoYo.with(Techniques.Shake).playOn(mImageSelView);
            return;
        }else {
            List<String> loclUrls=new ArrayList<>();
            netWorkUrls.clear();
            for (String url: urls){
                // An empty local path marks the URI as remote, so only its file name is kept for
                // resending; otherwise the URI joins the upload list.
                String isFileNet=FileUtils.getFileAbsolutePath(this, Uri.parse(url));
                if(TextUtils.isEmpty(isFileNet)){
                    String fileName=url.substring(url.lastIndexOf("/")+1);
                    netWorkUrls.add(fileName);
                }else {
                    loclUrls.add(url);
                }
            }
            if(loclUrls.size()!=0){
                sentimag(loclUrls);
            }
        }
    }
    void senturls(List<String> fileNames){
        // Removing the remote names and adding them back keeps each of them once, after the
        // uploaded names. For example, two uploads plus one remote name give entries auths[0] to
        // auths[2].
        fileNames.removeAll(netWorkUrls);
        fileNames.addAll(netWorkUrls);
        RequestParams rp=new RequestParams();
        for (int i=0;i<fileNames.size();i++){
            rp.put("auths["+i+"].typeId",1);
            rp.put("auths["+i+"].resContent",fileNames.get(i));
        }
        getApiEngine().PostAuthCreate(rp,GET_APP_AUTH_I_CREATE);
    }
    List<String> netWorkUrls=new ArrayList<>();
    public void sentimag(final List<String> urls) {
        String token = Global.getQiniuUploadToken();
        UploadManager uploadManager = new UploadManager();
        final List<String> fileNames=new ArrayList<>();
        pd.show();
        // The handler is given the file count. Only successful completions reach super.complete,
        // and AllCompleter is where the collected names are sent.
        MyUpCompletionHandler myUpCompletionHandler = new MyUpCompletionHandler(urls.size()) {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                try {
                    // A non-200 status shows a toast and closes the dialog without reaching
                    // super.complete for that file.
                    if (info.statusCode == 200) {
                        String fileName = response.getString("key");
                        fileNames.add(fileName);
                        super.complete(key, info, response);
                    } else {
                        MyToast.showShort("网络繁忙，请稍后再试");
                        pd.dismiss();
                    }
                } catch (Exception ex) {
                    Log.i("ex", ex.toString());
                }
            }

            @Override
            public void AllCompleter() {
                senturls(fileNames);
            }
        };
        for (int i = 0; i < urls.size(); i++) {
            String uri = urls.get(i);
            // Each local URI becomes a File from its path. The key passed to put is null, and the
            // stored key is read from the upload response.
            File file = new File(Uri.parse(uri).getPath());
            uploadManager.put(file, null, token, myUpCompletionHandler, null);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Codes 0 and 1 re-enable the post button only on RESULT_OK. Code 1 adds the paths
            // from select_result, while codes 0 and 2 are handed to the selector itself.
            case 0:
                if (resultCode == RESULT_OK) {
                    mImageSelView.onActivityResult(requestCode, resultCode, intent);
                    mPostBtn.setClickable(true);
                    mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
                }
                break;
            case 1://选图片
                if (resultCode == RESULT_OK) {
                    List<String> paths = intent.getStringArrayListExtra("select_result");
                    mImageSelView.addImgs(paths);
                    mPostBtn.setClickable(true);
                    mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
                }
                break;
            case 2:
                mImageSelView.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }
    @Override
    public void OnResponse(JSONObject response, int tag,Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag){
            case GET_APP_AUTH_I_CREATE:
                pd.dismiss();
                finish();
                break;
            // The prefill response turns each auth's resContent into a Uri and gives them all to
            // the selector.
            case GET_API_USER_AUTH_I_LIST:
                ArrayList<Auth> authlist=(ArrayList<Auth>)JsonHelper.getList(response.getJSONArray("data"),Auth.class);
                List<Uri> Uris=new ArrayList<>();
                for (Auth auth:
                     authlist) {
                    Uris.add(Uri.parse(auth.getResContent()));
                }
                mImageSelView.addUris(Uris);
                break;
        }
    }

    @Override
    public void onFailure(int tag) {
        super.onFailure(tag);
        pd.dismiss();
        MyToast.showLong("error");
    }

    @Override
    public void onFinish(int tag) {
        super.onFinish(tag);
        mPostBtn.setClickable(true);
        mPostBtn.setBackgroundResource(R.drawable.switch_bg_login_btn);
    }

    @Override
    public void onStart(int tag) {
        super.onStart(tag);
        mPostBtn.setClickable(false);
        mPostBtn.setBackgroundResource(R.drawable.bg_login_gray_corner);
    }

    @Override
    protected void initData() {
        super.initData();
        mImageSelView.setMaxImgCount(3);
        getApiEngine().getAuthList(GET_API_USER_AUTH_I_LIST);
        pd=new PostingPicDialog(this);
        mPostBtn.setClickable(false);
        mPostBtn.setBackgroundResource(R.drawable.bg_login_gray_corner);
    }
    private final int GET_API_USER_AUTH_I_LIST=203;
}
