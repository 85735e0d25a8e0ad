/*
 * Submits an entry to a match: a shop name, a contact name, a group picked from a spinner and four
 * to six images, sent with the matchId from the launching intent. initData caps the image count,
 * requests the group list under TAG_GET_GROUP_TYPE and attaches the spinner adapter that
 * onDataBinding later fills. submit runs checkData, builds the request and posts it under
 * TAG_SUBMIT. onDataBinding then shows the outcome and finishes only on success.
 */
package com.cylafen.tattoo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.ImageTools;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.cylafen.tattoo.domain.CompetitionGroup;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostCompetition extends BaseActivity {
	@Bind(R.id.group)
	Spinner mGroupSpinner;
	@Bind(R.id.image_sel_view)
	ImageSelView mImageSelView;
	@Bind(R.id.shop_name)
	EditText mShopNameText;
	@Bind(R.id.name)
	EditText mNameText;
	@Bind(R.id.post_btn)
	Button postBtn;
	@OnClick(R.id.post_btn)
	void submit() {
		if (checkData()) {
			final RequestParams params = new RequestParams();
			params.put("matchId", matchId);
			// With no group loaded or selected, the spinner shakes and nothing is sent.
			CompetitionGroup group = (CompetitionGroup) mGroupSpinner.getSelectedItem();
			if (group == null) {
				YoYo.with(Techniques.Shake).playOn(mGroupSpinner);
				return;
			}
			params.put("type", group.getDetailNo());
			params.put("name", mShopNameText.getText().toString());
			params.put("contact", mNameText.getText().toString());
			params.put("userId", Global.getUid());
			List<String> urls = mImageSelView.getImgUris();
			if (!urls.isEmpty()) {
				File[] bmps = new File[urls.size()];
				for (int i = 0; i < urls.size(); i++) {
					Bitmap imgBitmap = null;
					String uri = urls.get(i);
					try {
						// Images are sent unchanged: each URI's path becomes a File, with no
						// compression step.
						File file = new File(Uri.parse(uri).getPath());
						bmps[i] = file;
					} catch (Exception ex) {

					} finally {
						ImageTools.release(imgBitmap);
					}
				}
				try {
					// Putting the array throws FileNotFoundException when a file does not exist,
					// and that cancels the submit with a failure toast.
					params.put("file", bmps);
				} catch (FileNotFoundException e) {

					e.printStackTrace();
					MyToast.showShort("发布失败");
					return;
				}
			}
			post("app/match/opus/save", params, TAG_SUBMIT, null, new NetResponseListener() {
				
				// These overrides do not call super, so onStart and onFinish only toggle the
				// button, and onError and onFail run nothing in this listener.
				@Override
				public void onStart() {
					postBtn.setEnabled(false);
				}

				@Override
				public void onFinish() {
					postBtn.setEnabled(true);
				}

				@Override
				public void onError(JSONObject res) {
				}

				@Override
				public void onFail(int errorCode) {
				}
			});
		}
	}
	/**
	 * Checks run in order and stop at the first failure, which alone gets a shake or a toast: shop
	 * name, then contact name, then at least four selected images. For example, both names filled
	 * with three images gives the toast and false.
	 */
	private boolean checkData() {
		boolean ret = false;
		if (TextUtils.isEmpty(mShopNameText.getText())) {
			YoYo.with(Techniques.Shake).playOn(mShopNameText);
		} else if (TextUtils.isEmpty(mNameText.getText())) {
			YoYo.with(Techniques.Shake).playOn(mNameText);
		} else if(mImageSelView.getImgUris()==null||mImageSelView.getImgUris().size()<4){
			MyToast.showShort("请选择至少4张图片上传");
		}else {
			ret = true;
		}
		return ret;
	}
	/**
	 * Intent extra key under which callers pass the match id; matchId stays null if the extra is
	 * absent.
	 */
	public static final String ARG_MATCH_ID="matchId";
	private String matchId;
	/**
	 * Tags passed with each request so onDataBinding can tell the group-list response from the
	 * submit response.
	 */
	private final int TAG_GET_GROUP_TYPE=200;
	private final int TAG_SUBMIT=201;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_post_competition);
	}

	@Override
	protected void initData() {
		// The selector allows at most six images, so together with checkData's minimum a submit
		// carries four to six files.
		mImageSelView.setMaxImgCount(6);
		matchId=getIntent().getStringExtra(ARG_MATCH_ID);
		request("app/dict/match/type", null, TAG_GET_GROUP_TYPE, null);
		mGroupAdapter=new QuickAdapter<CompetitionGroup>(this, R.layout.item_menulistview) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					CompetitionGroup item) {
				helper.setText(R.id.edit_menu_text, item.getDetailName());
			}
		};
		mGroupSpinner.setAdapter(mGroupAdapter);
	}

	@Override
	protected void initEvent() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				mImageSelView.onActivityResult(requestCode, resultCode, data);
			}
			break;

		case 1:
			if (resultCode == Activity.RESULT_OK) {
				List<String> paths = data.getStringArrayListExtra("select_result");
				mImageSelView.addImgs(paths);
			}
			break;
		}
	}
	QuickAdapter<CompetitionGroup> mGroupAdapter;
	@Override
	protected void onDataBinding(JSONObject res, int tag) throws JSONException {
		super.onDataBinding(res, tag);
		switch (tag) {
		case TAG_GET_GROUP_TYPE:
			// The group list from the response's list array replaces the adapter's contents. A
			// null result keeps the old entries, so the spinner can stay empty, and submit then
			// only shakes it.
			List<CompetitionGroup> groups = (List<CompetitionGroup>) JsonHelper.getList(
					res.getJSONArray("list"), CompetitionGroup.class);
			if (groups != null) {
				mGroupAdapter.clear();
				mGroupAdapter.addAll(groups);
			}
			break;
			case TAG_SUBMIT:
				// A missing Result reads as -1, so only an explicit 0 counts as success. Success
				// finishes the screen; failure leaves the form open for another try.
				String ret = res.optString("Result", "-1");
				if (ret.equals("0")) {
					MyToast.showShort("发布成功");
					finish();
				}else{
					MyToast.showShort("发布失败");
				}
				break;
		}
	}
}
