/*
 * Lets the user view and upload three document photos, each held by one ImageSelView: business,
 * tax and organization. initData limits each picker to one image, gives each picker its own
 * request codes, and fetches the saved images as a "list" array. The JSONArray onDataBinding sends
 * each saved image to a picker by its type "05", "06" or "07". onActivityResult routes camera and
 * gallery results to the picker that owns the code. submit uploads the first image of each picker
 * keyed by those same types, and closes the screen when Result is "0".
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.FileUtils;
import com.cylafen.common.Global;
import com.cylafen.common.NetResponseListener;
import com.cylafen.tattoo.util.MyRequestParams;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDocuments extends BaseActivity {

	@Bind(R.id.document_save)
	Button mPostBtn;
	@Bind(R.id.document_tax)
	ImageSelView mTax;
	@Bind(R.id.document_business)
	ImageSelView mBusiness;
	@Bind(R.id.document_organization)
	ImageSelView mOrganization;
	/**
	 * Read in initView and used only to fetch the saved images; the upload sends Global.getUid
	 * instead.
	 */
	private String userId = "";
	
	private Context mContext;
	/**
	 * Tags identify network responses and are separate from the activity request codes below, so
	 * TAG_UPLOAD can share the value 200 with REQ_CODE_TP1.
	 */
	private final int TAG_UPLOAD = 200;
	private final int TAG_GETDATA = 333;

	/**
	 * Each picker owns one hundred-range: 100/101 for business, 200/201 for tax and 300/301 for
	 * organization. The take-photo code ends in 0 and the gallery code ends in 1.
	 */
	private final int REQ_CODE_TP0 = 100;
	private final int REQ_CODE_SI0 = 101;
	private final int REQ_CODE_TP1 = 200;
	private final int REQ_CODE_SI1 = 201;
	private final int REQ_CODE_TP2 = 300;
	private final int REQ_CODE_SI2 = 301;

	@OnClick(R.id.document_save)
	void submit() {
		MyRequestParams params = new MyRequestParams();
		params.put("userId", Global.getUid());
		Map<String, File> imgMap = new HashMap<>();
		List<String> imgList = mBusiness.getImgUris();
		// Only the first URI is sent. A URI that resolves to no file path is skipped, so that
		// picker is left out of the upload.
		if (imgList.size() > 0) {
			String path = FileUtils.getFileAbsolutePath(mContext,
					Uri.parse(imgList.get(0)));
			if (!TextUtils.isEmpty(path)) {
				// The key "05.jpg" pairs with the type "05" that the fetched list uses for the
				// business picker; "06" and "07" follow the same pattern.
				imgMap.put("05.jpg", new File(path));
			}
		}

		imgList = mTax.getImgUris();
		if (imgList.size() > 0) {
			String path = FileUtils.getFileAbsolutePath(mContext,
					Uri.parse(imgList.get(0)));
			if (!TextUtils.isEmpty(path)) {
				imgMap.put("06.jpg", new File(path));
			}
		}

		imgList = mOrganization.getImgUris();
		if (imgList.size() > 0) {
			String path = FileUtils.getFileAbsolutePath(mContext,
					Uri.parse(imgList.get(0)));
			if (!TextUtils.isEmpty(path)) {
				imgMap.put("07.jpg", new File(path));
			}
		}

		try {
			// A mapped file that no longer exists throws here, and submit then returns without
			// posting.
			params.put("file", imgMap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// The save button stays disabled from onStart to onFinish, which blocks a second upload
		// while one is running.
		post("app/user/paper", params, TAG_UPLOAD, null,
				new NetResponseListener() {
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

	@Override
	protected void onDataBinding(JSONObject response, int tag)
			throws JSONException {
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_UPLOAD:
			// Only Result "0" shows the toast and closes the screen; any other value leaves the
			// screen open.
			if (response.getString("Result").equals("0")) {
				MyToast.showShort("上传成功");
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDataBinding(JSONArray response, int tag)
			throws JSONException {
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_GETDATA:
			// Each entry needs both "type" and "url". An entry with any other type is skipped.
			for (int i = 0; i < response.length(); i++) {
				String imgType = response.getJSONObject(i).getString("type");
				String imgUrl = response.getJSONObject(i).getString("url");
				Uri uri = Uri.parse(imgUrl);
				if ("05".equals(imgType)) {
					mBusiness.addImg(uri);
				} else if ("06".equals(imgType)) {
					mTax.addImg(uri);
				} else if ("07".equals(imgType)) {
					mOrganization.addImg(uri);
				}
			}
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_documents);
		mContext = this;
		// userId becomes null if the caller did not pass the "userId" extra.
		userId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void initData() {
		// A maximum of one image per picker matches submit, which reads only index 0.
		mBusiness.setMaxImgCount(1);
		mBusiness.setReqCodeTakePhoto(REQ_CODE_TP0);
		mBusiness.setReqCodeSelImage(REQ_CODE_SI0);
		mTax.setMaxImgCount(1);
		mTax.setReqCodeTakePhoto(REQ_CODE_TP1);
		mTax.setReqCodeSelImage(REQ_CODE_SI1);
		mOrganization.setMaxImgCount(1);
		mOrganization.setReqCodeTakePhoto(REQ_CODE_TP2);
		mOrganization.setReqCodeSelImage(REQ_CODE_SI2);
		request("app/user/pic/zhengjian", new RequestParams("userId", userId),
				TAG_GETDATA, "list");
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_TP0:
			// For every code, a result other than RESULT_OK is ignored.
			if (resultCode == RESULT_OK) {
				// A camera result goes back to the picker that started the capture, so that picker
				// can add the photo.
				mBusiness.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case REQ_CODE_SI0:
			if (resultCode == RESULT_OK) {
				// A gallery result carries the chosen paths as the "select_result" string list,
				// which is added to the picker.
				List<String> mSelectPath = data
						.getStringArrayListExtra("select_result");
				mBusiness.addImgs(mSelectPath);
			}
			break;
		case REQ_CODE_TP1:
			if (resultCode == RESULT_OK) {
				mTax.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case REQ_CODE_SI1:
			if (resultCode == RESULT_OK) {
				List<String> mSelectPath = data
						.getStringArrayListExtra("select_result");
				mTax.addImgs(mSelectPath);
			}
			break;
		case REQ_CODE_TP2:
			if (resultCode == RESULT_OK) {
				mOrganization.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case REQ_CODE_SI2:
			if (resultCode == RESULT_OK) {
				List<String> mSelectPath = data
						.getStringArrayListExtra("select_result");
				mOrganization.addImgs(mSelectPath);
			}
			break;

		}
	}
}
