/*
 * Shows a swipeable gallery of remote images passed in through the intent, with a bottom bar of
 * like and view counts for the current picture, a share popup and a title-bar button that saves
 * the current image. initData reads the parallel URL and id lists and the start index, sets the
 * pager adapter and loads the detail for the shown picture. Each page change updates imgurl and
 * currentIndex and requests the detail again. Responses come back through onDataBinding, keyed by
 * request tag, which fills in the counts and the like checkbox state. Liking posts to the server,
 * and saving downloads imgurl on a background task and then asks the media scanner to index the
 * new file.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.cylafen.tattoo.domain.GallaryEntity;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.PopupShare;
import com.cylafen.widget.TitleView;
import com.cylafen.widget.photoview.HackyViewPager;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class ShowGallaryImageActivity extends BaseActivity {
    /**
     * Request tags that tell onDataBinding which call a response belongs to: the like post uses 0
     * and the detail request uses 1.
     */
    private static final int APP_PIC_ZAN_TAG = 0;
    private static final int APP_PIC_DETAIL_TAG = 1;
    @Bind(R.id.txt_zan)TextView txt_zan;
    @Bind(R.id.txt_showcnt)TextView txt_showcnt;
    @Bind(R.id.chb_zan)CheckBox chb_zan;
    @Bind(R.id.hackviewpager)HackyViewPager mViewPager;
    private Context mContext;
    /**
     * photos and ids are parallel lists: index i gives the image URL shown on page i and the
     * picture id sent to the server for it.
     */
    private ArrayList<String> photos;
    private ArrayList<String> ids;
    /**
     * Index of the shown page, set from the intent and then by onPageSelected; clickZan reads it
     * to pick the picture id.
     */
    private int currentIndex;
    /**
     * URL of the shown image, which SaveImage downloads.
     */
    private String imgurl;
    private PopupShare mPopupShare;
    private String typeName;
    /**
     * Like flag copied from the detail response. A value of 1 means the user already liked this
     * picture; 0 lets updatZan send a like.
     */
    int isZan;
    private GallaryEntity picEntity;

    @Override
    protected void initView() {
        setContentView(R.layout.cylafen_activity_show_galaryimage);
        mContext = this;
        // Created once here and reused by every gotoShare call.
        mPopupShare = new PopupShare(mContext,-1);

    }

    @Override
    protected void initData() {
        // Both lists are required. photos is read a few lines below and ids on every detail
        // request, and currentIndex (default 0) must be a valid index into both.
        photos= getIntent().getStringArrayListExtra("pics");
        ids= getIntent().getStringArrayListExtra("ids");
        currentIndex=getIntent().getIntExtra("currentIndex", 0);
        typeName=getIntent().getStringExtra("typeName");
        // The adapter is set before setCurrentItem so the pager has pages to move to.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(currentIndex);
        imgurl=photos.get(currentIndex);
        // setCurrentItem fires onPageSelected, which loads the bottom bar, for any index but 0.
        if (currentIndex == 0)
            initBottomDate(currentIndex);

    }
    @OnClick(R.id.img_share)
    void gotoShare(){
        // The share text is fixed; it does not depend on the shown image.
        mPopupShare.setShareContent("欢迎下载纹讯App", "纹讯");
        mPopupShare.show();
    }
    @OnClick(R.id.chb_zan)
    void updatZan(){
        // A logged-in user with isZan 0 sends a like, while isZan 1 makes the click do nothing
        // here. A logged-out user gets a dialog whose positive button opens the login screen.
        if (Global.getLoginStatus())
        {
            if(isZan ==0)

            {
                clickZan();
            }
        }
        else{
            // Undoes the check the click just made, since no like is sent.
            chb_zan.setChecked(false);
            ConfirmDialog dialog =
                    new ConfirmDialog(this, R.string.tip, R.string.need_login);
            dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                @Override
                public void onClick(View v) {
                    forward(ActivityLogin.class);
                }
            });
            dialog.show();
        }
    }
    private void clickZan(){
        RequestParams rp = new RequestParams();
        // Uses currentIndex so the liked id matches the page on screen.
        rp.put("picId",ids.get(currentIndex));
        rp.put("userId",Global.getUid());
        post("app/piclib/detail/like",rp,APP_PIC_ZAN_TAG,null,new NetResponseListener(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Parses the shown count and adds one, so "12" becomes "13". Text that is not an
                // integer throws NumberFormatException.
                int num = Integer.parseInt((String) txt_zan.getText());
                num++;
                txt_zan.setText(num+"");
                // Locks the checkbox after a like; the next detail response resets clickability
                // from isUserLike.
                chb_zan.setClickable(false);
            }

            @Override
            public void onFail(int statusCode) {
                super.onFail(statusCode);
                // A failed post clears the check the click had set.
                chb_zan.setChecked(false);

            }
        });

    }

    /**
     * Sends picId, and userId when logged in, so the server can report isUserLike for this user.
     * The response arrives in onDataBinding with the detail tag.
     */
    private void initBottomDate(int currentIndex) {
        RequestParams rp = new RequestParams();
        rp.put("picId",ids.get(currentIndex));
        if (Global.getLoginStatus()){
            rp.put("userId",Global.getUid());
        }
        request("app/piclib/detail",rp,APP_PIC_DETAIL_TAG,null);
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        switch(tag){
            case APP_PIC_ZAN_TAG:
                response.getString("Result").equals("0");
                break;
            case APP_PIC_DETAIL_TAG:
                // Maps the "picture" object to a GallaryEntity. A missing "picture" or
                // "isUserLike" key throws JSONException.
                picEntity = JsonHelper.getObject(response.getJSONObject("picture"), GallaryEntity.class);
                int islikeBoolean = response.getInt("isUserLike");
                // When the mapping yields null, the bar keeps the previous page's values.
                if (null != picEntity){
                    String isZanCount = picEntity.getPicLikeCnt();
                    txt_zan.setText(isZanCount);
                    isZan=islikeBoolean;
                    // A value of 1 shows the box checked and locked. Any other value re-enables it
                    // unchecked, which also undoes the lock set after liking a different page.
                    if (isZan==1){
                        chb_zan.setChecked(true);
                        chb_zan.setClickable(false);
                    }else{
                        chb_zan.setClickable(true);
                        chb_zan.setChecked(false);
                    }
                    String isShowCount = picEntity.getPicVisitCnt();
                    txt_showcnt.setText(isShowCount);
                }
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        setTitle(typeName);
        setLeftButtonDefaultClick();
        setRightButtonClick(R.drawable.title_right_save_btn, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                // A new task is made on each click because an AsyncTask instance can execute only
                // once.
                new SaveImage().execute();
            }
        });
        super.initTitleBar();
    }
    @Override
    protected void initEvent() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updates the state shared by save and like, then reloads the bottom bar for the
                // new page.
                imgurl=photos.get(position);
                currentIndex=position;
                initBottomDate(position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }




    /**
     * Builds each page on demand as a PhotoView added to the container. That view is returned as
     * the page key, which is why isViewFromObject compares identity.
     */
    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Fits the image inside 800x1080, keeping its aspect ratio and only shrinking, so
            // 1600x2160 decodes at 800x1080 while smaller images keep their size. RGB_565 uses 2
            // bytes per pixel, and the memory cache is neither read nor written. The callbacks are
            // empty, so a failed load leaves the page blank.
            Picasso.with(mContext).load(photos.get(position)).resize(800,1080).centerInside().onlyScaleDown().config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError() {
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    /**
     * Downloads imgurl into the Download folder of external storage on a background thread. It
     * returns a message for the toast, and any exception becomes a failure message.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        //开始异步任务
        @Override
        protected String doInBackground(String... params) {
            try {
                String sdcard = Environment.getExternalStorageDirectory()
                        .toString();
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File imageFile;
                String str = ".jpg";

                // The file is named by the current time in milliseconds plus .jpg, so repeated
                // saves get distinct names unless they fall in the same millisecond.
                imageFile = new File(sdcard + "/Download/" + new Date().getTime()
                        + str);

                URL httpUrl = new URL(imgurl);
                InputStream input = null;
                HttpURLConnection httpUrlcn = (HttpURLConnection) httpUrl
                        .openConnection();
                FileOutputStream output = null;
                try {
                    httpUrlcn.setRequestMethod("GET");
                    // Only the connect phase is bounded, at 20 seconds; no read timeout is set.
                    httpUrlcn.setConnectTimeout(20 * 1000);
                    // Any status other than 200 returns a failure message with the code; the
                    // finally block still runs and disconnects.
                    if (httpUrlcn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        input = httpUrlcn.getInputStream();
                    } else {
                        return "保存失败！" + httpUrlcn.getResponseCode();
                    }
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    byte[] temp = new byte[1024 * 4];
                    int i = 0;
                    output = new FileOutputStream(imageFile);
                    while ((i = input.read(temp)) != -1) {
                        output.write(temp, 0, i);
                    }
                    output.flush();
                    output.close();
                } finally {
                    // Closes the streams whatever happened; closing the output again after the
                    // normal close above has no effect.
                    if (output != null) {
                        try { output.close(); } catch (IOException ignored) { }
                    }
                    if (input != null) {
                        try { input.close(); } catch (IOException ignored) { }
                    }
                    httpUrlcn.disconnect();
                }

                String result = "图片已保存至：" + imageFile.getAbsolutePath();
                String imgPath = imageFile.getAbsolutePath();
                // Starts the scan only after the file is fully written. The scan runs
                // asynchronously, and the result is returned without waiting for it.
                new MediaScanner(mContext).scanFile(imgPath, "image/jpeg");
                return result;
            } catch (Exception e) {
                return "保存失败！" + e.getLocalizedMessage();
            }

        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread with the message built in doInBackground.
            Toast.makeText(mContext,result,Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Wraps a MediaScannerConnection: scanFile stores the path and type and then connects. The
     * connected callback scans what was stored and clears it, and a completed scan disconnects.
     */
    class MediaScanner {
        private MediaScannerConnection mediaScanConn = null;
        private MusicSannerClient client = null;
        private String filePath = null;
        private String fileType = null;
        private String[] filePaths = null;

        public MediaScanner(Context context) {
            if (client == null) {
                client = new MusicSannerClient();
            }
            if (mediaScanConn == null) {
                mediaScanConn = new MediaScannerConnection(context, client);
            }
        }

        class MusicSannerClient implements
                MediaScannerConnection.MediaScannerConnectionClient {
            @Override
            public void onMediaScannerConnected() {
                if (filePath != null) {
                    mediaScanConn.scanFile(filePath, fileType);
                }
                if (filePaths != null) {
                    for (String s : filePaths) {
                        mediaScanConn.scanFile(s, fileType);
                    }
                }

                // Cleared so that a later connection does not rescan the same path.
                filePath = null;
                fileType = null;
                filePaths = null;
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Closes the connection opened by scanFile once a scan completes.
                mediaScanConn.disconnect();
            }

        }

        /**
         * The path and type are stored before connecting because the scan itself is issued from
         * the connected callback.
         */
        public void scanFile(String filepath, String fileType) {
            this.filePath = filepath;
            this.fileType = fileType;
            mediaScanConn.connect();
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

    }
}
