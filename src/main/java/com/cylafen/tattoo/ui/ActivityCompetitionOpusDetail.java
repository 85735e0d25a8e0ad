/*
 * Shows one competition entry. initData sends the opus id from the intent with tag 4321. On that
 * tag, onDataBinding parses the reply into an OpusVoteEntity, fills the number, contact and shop
 * texts, loads the head image and builds the image list. The full-size urls it collects are shared
 * with the item click listener, which opens them in an image viewer at the tapped position. The
 * stored user id is what a head image tap passes on to the shop home page.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.OpusVoteEntity;
import com.cylafen.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品详情
 */
public class ActivityCompetitionOpusDetail extends BaseActivity {

    @Bind(R.id.competition_opus_detail_no)
    TextView oNo;
    @Bind(R.id.competition_opus_detail_name)
    TextView oName;
    @Bind(R.id.competition_opus_detail_imglist)
    ListView oListView;
    @Bind(R.id.competition_opus_detail_shop)
    TextView oShop;
    @Bind(R.id.competition_opus_detail_headimage)
    ImageView oHeadImg;

    /**
     * Holds the full-size image urls from the last reply. It is assigned only in onDataBinding and
     * read by the list's item click listener.
     */
    private List<String> imgList;
    private Context mContext;
    /**
     * This starts empty and is replaced by the entry's user id once the reply arrives. A head
     * image tap before then forwards an empty id.
     */
    private String userId = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_competition_opus_detail);
        mContext = this;
    }

    @Override
    protected void initData() {
        String opusId = getIntent().getStringExtra("opusId");
        RequestParams params = new RequestParams();
        params.put("opusId", opusId);
        // Tag 4321 is how onDataBinding recognises this reply.
        request("app/match/opus/info", params, 4321, "opusInfo");
    }

    @Override
    protected void onDataBinding(JSONObject response, int tag) throws JSONException {
        if (tag == 4321) {
            OpusVoteEntity opusVoteEntity = (OpusVoteEntity) JsonHelper.getObject(response, OpusVoteEntity.class);
            oNo.setText(opusVoteEntity.getNo());
            oName.setText(opusVoteEntity.getContact());
            oShop.setText(opusVoteEntity.getName());
            // The head image is loaded only for a non-empty url; otherwise the view keeps whatever
            // image the layout gave it.
            if (StringUtil.isNotNullString(opusVoteEntity.getHeadImg())) {
                Picasso.with(mContext).load(opusVoteEntity.getHeadImg()).into(oHeadImg);
            }
            userId = opusVoteEntity.getUserId();
            imgList = new ArrayList<>();
            List<String> imgThumbList = new ArrayList<>();
            List<Map<String, String>> imgUrlList = opusVoteEntity.getImgList();
            // Each image map supplies a url and a urlThumb. The list rows and the viewer both use
            // the full-size url.
            for (Map<String, String> sUrl : imgUrlList) {
                imgList.add(sUrl.get("url"));
                imgThumbList.add(sUrl.get("urlThumb"));
            }
            QuickAdapter<String> adapter = new QuickAdapter<String>(mContext, R.layout.item_competition_opus_detail_image, imgList) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item) {
                    Picasso.with(ActivityCompetitionOpusDetail.this.mContext).load(item).into((ImageView) helper.getView(R.id.item_competition_opus_image));
                }
            };
            oListView.setAdapter(adapter);
        }
        // The base handling runs after this screen's own binding, for every tag.
        super.onDataBinding(response, tag);
    }

    @Override
    protected void initEvent() {
        oListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The cast holds because imgList is only ever assigned an ArrayList.
                bundle.putStringArrayList("urls", (ArrayList<String>) imgList);
                bundle.putInt("currentIndex", position);
                forward(ShowImageActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.competition_opus_detail_headimage)
    void toHome() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        forward(ActivityShopHomePage.class, bundle);
    }
}
