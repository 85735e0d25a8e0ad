/*
 * Lets the user write a text post with optional images and upload it; the integer source extra,
 * read in initData, picks the endpoint, the region and type parameters, and whether the type radio
 * group is shown. sendPost checks the text, compresses each selected image into a PNG file and
 * posts a multipart request under tag 1, with the button disabled while it runs. onDataBinding
 * handles the tag-1 response: it posts a category event on EventBus when source is -1, then
 * returns RESULT_OK and finishes. Picked images come back through onActivityResult into the image
 * selector.
 */
package com.cylafen.tattoo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cylafen.common.FileUtils;
import com.cylafen.common.Global;
import com.cylafen.common.ImageTools;
import com.cylafen.common.MyApplication;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.event.PostDiscussEvent;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.ImageSelView;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布
 */
public class ActivityPost extends BaseActivity {
	@Bind(R.id.post_btn)
	Button mPostBtn;
	@Bind(R.id.rg_activity_mini_video_group)
	RadioGroup mTypeRadio;
	@Bind(R.id.image_sel_view)
	ImageSelView mImageSelView;
	@Bind(R.id.keyword)
	EditText mPostContent;

	@OnClick(R.id.post_btn)
	void sendPost() {
		final String postText = mPostContent.getText().toString();

		// Text over 140 characters is refused with a toast before any other check; empty text only
		// shakes the input.
		if (postText.length() > 140) {
			MyToast.showShort("文字内容上限140字");
		} else {
			List<String> urls = mImageSelView.getImgUris();
			if (TextUtils.isEmpty(postText)) {
				YoYo.with(Techniques.Shake).playOn(mPostContent);
			} else {
				RequestParams rp = new RequestParams();
				String region = "";

				// With no source extra the user picks the category: the discuss button gives
				// region 11, the job button gives 12, and no choice aborts with a toast. Source 1
				// gives 13, and any other source leaves region empty.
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
				} else if (source==1) {
					region = "13";
				}

				rp.put("userId", Global.getUid());
				// Source 2 sends no region and type 101 to app/weibo/save, and every other source
				// sends region and type 82 to app/notice/save. For example, source -1 with job
				// checked sends region 12 and type 82 to the notice endpoint.
				if (source != 2) {
					rp.put("region", region);
				}
				if (source != 2) {
					rp.put("type", "82");
				} else {
					rp.put("type", "101");
				}
				rp.put("content", postText);
				if (!urls.isEmpty()) {
					File[] bmps = new File[urls.size()];
					for (int i = 0; i < urls.size(); i++) {
						Bitmap imgBitmap = null;
						String uri = urls.get(i);
						try {
							// Each image is downscaled from its URI and written as a PNG with a
							// random UUID name. One failing image aborts the whole post, and the
							// finally block releases the bitmap whether or not saving worked.
							ImageTools.CompressOptions options = new ImageTools.CompressOptions();
							options.uri = Uri.parse(uri);
							imgBitmap = ImageTools.compressFromUri(
									MyApplication.getInstance_2(), options);
							String compressFilePath = FileUtils.saveBitmap(
									imgBitmap,
									StringUtil.getUUID() + ".png");
							File file = new File(compressFilePath);
							bmps[i] = file;
						} catch (Exception e) {
							MyToast.showShort("图片处理失败");
							return;
						} finally {
							ImageTools.release(imgBitmap);
						}
					}
					try {
						// Putting a File array throws FileNotFoundException if any saved file is
						// missing, which also cancels the send.
						rp.put("file", bmps);
					} catch (FileNotFoundException e) {
						MyToast.showShort("图片处理失败");
						e.printStackTrace();
						return;
					}
				}

				if (source != 2) {
					post("app/notice/save", rp, 1, null,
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
				} else {
					post("app/weibo/save", rp, 1, null,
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

			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_post);
	}

	/**
	 * Defaults to -1, so a launch without the extra runs in the category-choosing mode; initData
	 * overwrites it from the intent.
	 */
	private int source = -1;

	@Override
	protected void initData() {
		source = getIntent().getIntExtra("source", -1);

		if (source != -1) {
			mTypeRadio.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is handed to the image selector itself; request 1 carries a list of paths
		// under select_result, which are appended. A cancelled result changes nothing.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				mImageSelView.onActivityResult(requestCode, resultCode, data);
			}
			break;

		case 1:
			if (resultCode == Activity.RESULT_OK) {
				List<String> paths = data
						.getStringArrayListExtra("select_result");
				mImageSelView.addImgs(paths);
			}
			break;
		}
	}

	@Override
	protected void onDataBinding(JSONObject res, int tag) throws JSONException {
		switch (tag) {
		case 1:
			// The radio group is read again at response time, and its state picks event 1 or 2.
			// The default return is reached only when no button is checked, a case sendPost
			// already refuses before sending.
			if (source == -1) {
				int id = mTypeRadio.getCheckedRadioButtonId();
				switch (id) {
				case R.id.cb_activity_mini_video_discuss:
					EventBus.getDefault().post(new PostDiscussEvent(1));
					break;

				case R.id.cb_activity_mini_video_job:
					EventBus.getDefault().post(new PostDiscussEvent(2));
					break;

				default:
					return;
				}
			}

			setResult(Activity.RESULT_OK);
			finish();

			break;
		}
	}

}
