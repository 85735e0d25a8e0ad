/*
 * Shows a swipeable full-screen gallery of image URLs passed in the Intent, with the visit count
 * of the current picture. initData reads the extras "pics", "ids", "currentIndex" and "typeName",
 * installs the pager adapter, and requests details for the starting page. Each page change updates
 * imgurl and currentIndex and sends a new request whose answer arrives in OnResponse under tag
 * GET_APP__PIC. imgurl is the state that gotoSave and gotoShare act on, so it must always name the
 * page on screen.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.elrero.app.domain.PicDetail;
import com.elrero.app.domain.PicEntity;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.util.JsonHelper;
import com.elrero.util.SaveImage;
import com.elrero.widget.PopupShare;
import com.renvinix.tattoo.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class ShowGallaryImageActivity extends BaseActivity {
	@Bind(R.id.photoView)
	ViewPager mViewPager;


	@Bind(R.id.txt_visibleCount)
	TextView txt_visibleCount;


	@Bind(R.id.re_root)
	RelativeLayout root;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_galaryimage);
		mContext = this;
		mPopupShare = new PopupShare(mContext, -1);
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private ArrayList<String> photos;
	private ArrayList<String> ids;
	private Context mContext;
	private LayoutInflater inflater;
	private int currentIndex;
	private PicEntity picEntity;
	int isZan, likeNum;
	private static final int GET_APP__PIC = 200;
	private PopupShare mPopupShare;
	private String typeName;
	private String imgurl;
	@Override
	protected void initData() {
		// photos and ids are parallel lists: a page position indexes both, so entry i of ids must
		// describe entry i of photos.
		photos = getIntent().getStringArrayListExtra("pics");
		ids = getIntent().getStringArrayListExtra("ids");
		currentIndex = getIntent().getIntExtra("currentIndex", 0);
		typeName = getIntent().getStringExtra("typeName");
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setCurrentItem(currentIndex);
		// For example, with five pics and currentIndex 2, the third page is shown, imgurl is
		// photos[2], and details are requested for ids[2].
		imgurl = photos.get(currentIndex);
		initBottomDate(currentIndex);
	}

	@OnClick(R.id.img_save)
	void gotoSave(){
		new SaveImage(this, imgurl).execute();
	}

	@OnClick(R.id.img_share)
	void gotoShare(){
		mPopupShare.setShareContent(typeName, "分享了纹身虫图库", imgurl, imgurl);
		mPopupShare.show();
	}

	/**
	 * Sends the user's uid as the "id" parameter and the picture id in the call; the tag 200
	 * routes the answer to OnResponse.
	 */
	private void initBottomDate(int currentIndex) {
		RequestParams rp = new RequestParams();
		rp.put("id", Global.getUid());
		getApiEngine().getPic(ids.get(currentIndex), rp, GET_APP__PIC);

	}

	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		super.OnResponse(response, tag, extra);
		switch (tag) {
			case GET_APP__PIC:
				// Reads the "data" object into a PicDetail; the count only changes when it holds a
				// PicEntity, otherwise the previous text stays.
				JSONObject object = response.getJSONObject("data");
				PicDetail detail = (PicDetail) JsonHelper.getObject(object, PicDetail.class);
				PicEntity entity = detail.getPicEntity();
				if (entity != null) {
					txt_visibleCount.setText("" + entity.getVisitCount());
				}
				break;
		}
	}

	@Override
	public void onFailure(int tag) {
		super.onFailure(tag);

	}

	@Override
	protected void initTitleBar() {
		setTitle(typeName);
		setLeftButtonDefaultClick();
		super.initTitleBar();
	}

	@Override
	protected void initEvent() {
		// Keeps imgurl and currentIndex in step with the visible page and fetches that page's
		// count on every selection.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				imgurl = photos.get(position);
				currentIndex = position;
				initBottomDate(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.pagershowimage, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.ph_view);
			final LinearLayout lin_loading = (LinearLayout) view.findViewById(R.id.lin_loading);

			// The image is fitted inside 800x1080 keeping its aspect and never enlarged; a
			// 1600x2000 image scales by min(0.5, 0.54) = 0.5 to 800x1000. RGB_565 uses 2 bytes per
			// pixel instead of 4, and both memory policies bypass Picasso's memory cache.
			Picasso.with(mContext).load(photos.get(position)).resize(800, 1080).centerInside().onlyScaleDown()
					.config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(photoView,
							new Callback() {
								@Override
								public void onSuccess() {
									// The loading overlay is hidden on error too, so a failed
									// image leaves an empty PhotoView rather than a spinner.
									lin_loading.setVisibility(View.GONE);
								};

								@Override
								public void onError() {
									lin_loading.setVisibility(View.GONE);
								}
							});
			

			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity and destroyItem removes it directly.
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to UMShareAPI so share flows started from the popup receive their
		// platform callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	int afterlikenum = -1;

}
