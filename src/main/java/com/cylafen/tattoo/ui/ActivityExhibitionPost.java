/*
 * Lets a user publish one tattoo work or equipment item, made of one image, a short keyword title
 * and one category, sent as a multipart request. The caller's "flag" extra picks the category
 * list, the label text and the server endpoint. sendPost checks the input, compresses the chosen
 * image and posts with tag 1. onDataBinding handles that tag by returning the category to the
 * caller, posting a sticky PostExhibitionEvent so the list screen can jump to and refresh the
 * matching tab, and closing.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.FileUtils;
import com.cylafen.common.Global;
import com.cylafen.common.ImageTools;
import com.cylafen.common.MyApplication;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.event.PostExhibitionEvent;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExhibitionPost extends BaseActivity {

    @Bind(R.id.image_sel_view)
    ImageSelView mImageSelView;
    @Bind(R.id.keyword)
    EditText mPostContent;
    @Bind(R.id.post_btn)
    Button mPostBtn;
    @Bind(R.id.type_grid)
    GridView mTypeGridView;
    @Bind(R.id.txt_keyword)
    TextView txt_keyword;

    /**
     * Category code of the tapped type chip, empty until the user picks one; sent as "type" and
     * parsed to an int for the event.
     */
    private String mSelType = "";
    private String flag = "";

    @OnClick(R.id.post_btn)
    void sendPost() {
        // Checks run in this order, and each failure shows a toast and stops: an image must be
        // chosen, the title may be at most 10 characters (11 is rejected), and a category must be
        // picked.
        if (!checkData()) return;


        String postText = mPostContent.getText().toString();

        if (postText.length() > 10) {
            MyToast.showShort("文字内容上限10字");
            return;
        }

        if (StringUtil.isNullString(mSelType)) {
            MyToast.showShort("请选择类型");
            return;
        }

        List<String> urls = mImageSelView.getImgUris();
        RequestParams rp = new RequestParams();
        rp.put("userId", Global.getUid());
        rp.put("type", mSelType);
        rp.put("title", postText);
        // Only the first image is uploaded, matching the limit of one set in initData; it is
        // recompressed and written to a new PNG named by a random UUID before being attached as
        // "file".
        if (!urls.isEmpty()) {
            Bitmap bmp;
            ImageTools.CompressOptions options = new ImageTools.CompressOptions();
            options.uri = Uri.parse(urls.get(0));
            bmp = ImageTools.compressFromUri(MyApplication.getInstance_2(), options);
            String compressFilePath = FileUtils.saveBitmap(bmp, StringUtil.getUUID() + ".png");
            // If the file can't be found, the request is not sent.
            try {
                rp.put("file", new File(compressFilePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                MyToast.showShort("图片处理失败");
                return;
            }
        }
        // The endpoint follows the flag, and tag 1 routes the response to onDataBinding. The
        // button stays disabled from request start to finish so a second tap cannot send a
        // duplicate post. With any other flag nothing is sent.
        if ("exhibition".equals(flag)) {
            post("app/opus/save", rp, 1, null, new NetResponseListener() {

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

        } else if ("equipment".equals(flag)) {
            post("app/equipment/save", rp, 1, null, new NetResponseListener() {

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

    private boolean checkData() {

        List<String> urls = mImageSelView.getImgUris();
        if (null == urls || urls.size() == 0) {
            MyToast.showShort("请选择图片");
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exhibition_post);
    }

    @Override
    protected void initData() {
        // Limits the picker to one image, since sendPost uploads only the first.
        mImageSelView.setMaxImgCount(1);
        flag = getIntent().getStringExtra("flag");
        List<TypeBean> beans = new ArrayList<TypeBean>();
        // These are the same type codes the list screen uses for its tabs, so the type returned
        // after posting maps back to a tab.
        if ("exhibition".equals(flag)) {
            txt_keyword.setText("请输入图案关键字:");
            beans.add(new TypeBean("21", "传统"));
            beans.add(new TypeBean("22", "欧美"));
            beans.add(new TypeBean("23", "肖像"));
            beans.add(new TypeBean("24", "School"));
            beans.add(new TypeBean("25", "抽象"));
            beans.add(new TypeBean("26", "小清新"));

        } else if ("equipment".equals(flag)) {
            txt_keyword.setText("请输入器材关键字:");
            beans.add(new TypeBean("31", "纹身机"));
            beans.add(new TypeBean("32", "色料"));
            beans.add(new TypeBean("33", "电源"));
            beans.add(new TypeBean("34", "其他"));
        }

        QuickAdapter<TypeBean> typeAdapter = new QuickAdapter<TypeBean>(this, R.layout.item_checkbox, beans) {

            @Override
            protected void convert(BaseAdapterHelper helper, TypeBean item) {
                helper.setText(R.id.checkbox, item.name);
                // Tapping a chip stores its code and redraws the grid; setChecked then ticks only
                // the item equal to mSelType, so the checkboxes act as a single choice.
                helper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mSelType = item.id;
                        notifyDataSetChanged();
                    }
                });
                helper.setChecked(R.id.checkbox, item.id.equals(mSelType));
            }
        };
        mTypeGridView.setAdapter(typeAdapter);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * A selectable category: id is the code sent to the server and name is the label shown.
     */
    class TypeBean {
        String id;
        String name;

        TypeBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results with code 0 go back to the image picker, and results with code 1 carry a
            // "select_result" list of paths that are added to it directly; cancelled results are
            // ignored.
            case 0:
                if (resultCode == RESULT_OK) {
                    mImageSelView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    List<String> paths = data
                            .getStringArrayListExtra("select_result");
                    mImageSelView.addImgs(paths);
                }
                break;
        }
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        switch (tag) {
            // Tag 1 is the successful response to the post request sent by sendPost.
            case 1:
                Intent intent = new Intent();
                intent.putExtra("data", mSelType);
                setResult(RESULT_OK, intent);
                //发送事件
                EventBus.getDefault().postSticky(new PostExhibitionEvent(Integer.parseInt(mSelType)));
                finish();

                break;
        }
    }
}
