/*
 * Shows one detail page for either an exhibition opus or an equipment item, chosen by the "flag"
 * extra. initData reads flag, id and a numeric type from the intent, picks the page title from the
 * type, and sends one info request whose path and parameter name depend on the flag. onDataBinding
 * parses the reply into OpusEntity or EquipmentEntity, fills the header, picture, level, content
 * and date, and records the picture URL in imgList. Tapping the picture opens ShowImageActivity
 * with that list, and tapping the author area opens the author's shop page.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cylafen.common.JsonHelper;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.EquipmentEntity;
import com.cylafen.tattoo.domain.OpusEntity;
import com.cylafen.view.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOpusDetail extends BaseActivity {
	/**
	 * Expected to be "exhibition" or "equipment"; it picks the request in initData and the parse
	 * branch in onDataBinding.
	 */
	private String flag;
	private String id;
	private String title;
	/**
	 * Category code read with a default of 0. Codes 21 to 26 and 31 to 34 map to titles.
	 */
	private int type;
	private ArrayList<String> imgList;
	@Bind(R.id.opus_detail_linhead)
	LinearLayout mlinHead;
	@Bind(R.id.opus_detail_headimage)
	ImageView mHeadImage;
	@Bind(R.id.opus_detail_username)
	TextView mUserName;
	@Bind(R.id.opus_detail_level)
	TextView mLevel;
	@Bind(R.id.opus_detail_picture)
	ImageView mPicture;
	@Bind(R.id.opus_detail_content)
	TextView mContent;
	@Bind(R.id.opus_detail_date)
	TextView mCreateDate;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_opus_detail);

	}

	@Override
	protected void initData() {
		flag = getIntent().getStringExtra("flag");
		id = getIntent().getStringExtra("id");
		type = getIntent().getIntExtra("type", 0);

		// Title depends on the category type
		switch (type) {
		case 21:

			title = "传统";
			break;
		case 22:
			title = "欧美";
			break;
		case 23:
			title = "肖像";
			break;
		case 24:
			title = "School";
			break;
		case 25:
			title = "抽象";
			break;
		case 26:
			title = "小清新";
			break;
		case 31:
			title = "纹身机";
			break;
		case 32:
			title = "色料";
			break;
		case 33:
			title = "电源";
			break;
		case 34:
			title = "其他耗材";
			break;
		// Any other code, including the default 0, leaves title null.
		default:
			break;
		}
		RequestParams params = new RequestParams();
		// flag.equals throws if the "flag" extra is absent, and a flag that matches neither value
		// sends no request.
		if (flag.equals("exhibition")) {
			// Opus and equipment send the same id under different parameter names, opusId and
			// emId.
			params.put("opusId", id);
			request("app/opus/info", params, "opusInfo");
		} else if (flag.equals("equipment")) {
			params.put("emId", id);
			request("app/equipment/info", params, "emInfo");
		}

	}

	@Override
	protected void onDataBinding(JSONObject jsonObject, int tag)
			throws JSONException {
		// Rebuilt on each reply, so it holds only the picture URL of the latest reply. Before the
		// first reply it is still null.
		imgList = new ArrayList<String>();
		if (flag.equals("exhibition")) {
			final OpusEntity entity = (OpusEntity) JsonHelper.getObject(
					jsonObject, OpusEntity.class);
			if (!TextUtils.isEmpty(entity.getHeadImgThumb())) {
				Picasso.with(ActivityOpusDetail.this)
						.load(entity.getHeadImgThumb())
						.placeholder(R.drawable.default_avatar).into(mHeadImage);
			}
			// In the opus branch the whole header row is clickable; the equipment branch below
			// attaches the click to the head image only.
			mlinHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("userId", entity.getUserId());
					forward(ActivityShopHomePage.class, bundle);
				}
			});

			mUserName.setText(entity.getUserName());
			// Rank is shown with an "LV " prefix; for example, rank 3 shows "LV 3".
			mLevel.setText("LV " + entity.getRank());
			// The createTime string is parsed into a Date and formatted again by Utils for
			// display.
			Date d = Utils.getDateFromString(entity.getCreateTime());
			mCreateDate.setText(Utils.dateToString(d));
			// Opus content gets a keyword label in front of it, while equipment content below is
			// shown as is.
			mContent.setText("关键字：" + entity.getContent());
			Picasso.with(ActivityOpusDetail.this).load(entity.getUrl())
					.into(mPicture);
			imgList.add(entity.getUrl());
		} else if (flag.equals("equipment")) {
			final EquipmentEntity entity = (EquipmentEntity) JsonHelper
					.getObject(jsonObject, EquipmentEntity.class);

			if (!TextUtils.isEmpty(entity.getHeadImgThumb())) {
				Picasso.with(ActivityOpusDetail.this)
						.load(entity.getHeadImgThumb())
						.placeholder(R.drawable.default_avatar).into(mHeadImage);
			}
			mHeadImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("userId", entity.getUserId());
					forward(ActivityShopHomePage.class, bundle);
				}
			});
			mUserName.setText(entity.getUserName());
			mLevel.setText("LV " + entity.getRank());
			Date d = Utils.getDateFromString(entity.getCreateTime());
			mCreateDate.setText(Utils.dateToString(d));
			mContent.setText(entity.getContent());
			Picasso.with(ActivityOpusDetail.this).load(entity.getUrl())
					.into(mPicture);
			imgList.add(entity.getUrl());

		}
		// The base handling runs only after both branches have filled the views.
		super.onDataBinding(jsonObject, tag);
	}

	@Override
	protected void initEvent() {
		mPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("urls", imgList);
				// Index 0 is always used, because imgList holds a single URL.
				bundle.putInt("currentIndex", 0);
				forward(ShowImageActivity.class, bundle);
			}
		});
	}

	@Override
	protected void initTitleBar() {
		// Uses the title chosen from type in initData, which stays null for codes without a
		// mapping.
		setTitle(title);
		setLeftButtonDefaultClick();
		super.initTitleBar();
	}
}
