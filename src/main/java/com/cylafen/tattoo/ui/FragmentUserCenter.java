package com.cylafen.tattoo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.common.Global;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.event.EventLoginUserChange;
import com.cylafen.tattoo.event.EventUnReadNotifiationChange;
import com.cylafen.tattoo.event.UpdateUserImage;
import com.cylafen.tattoo.event.UpdateUserInfo;
import com.cylafen.view.BaseFragment;
import com.cylafen.widget.ConfirmDialog;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserCenter extends BaseFragment {

    @Bind(R.id.user_center_level)   TextView mLevelText;
    @Bind(R.id.user_center_scrollview)  ScrollView mCrollview;
    @Bind(R.id.user_center_name)  TextView mNameText;
    @Bind(R.id.unread_num)
    TextView unread_num;
    @Bind(R.id.user_center_headimage)   ImageView mHeadImageView;
    @Bind(R.id.usercenter_fans)     TextView mFansTextView;
    @Bind(R.id.usercenter_city)      TextView mCityTextView;
    @Bind(R.id.user_center_background) ImageView mBackImageView;

	private Context mContext;
	private String userId = "";
	private String userScore = "0";

    private final int UREAD_NUM=101;


	@OnClick(R.id.user_center_my_homepage)
	void gotoHomepage(){
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		forward(ActivityShopHomePage.class,bundle);
	}
	
	@OnClick(R.id.user_center_my_message)
	void gotoMessage(){
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
        forward(ActivityUserMessage.class,bundle);
	}
	
	@OnClick(R.id.user_center_my_notification)
	void gotoNotice(){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
		forward(ActivityUserNotification.class,bundle);
	}
	
	@OnClick(R.id.user_center_my_vote)
	void gotoVote(){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
		forward(ActivityMyVote.class,bundle);
	}
	
	@OnClick(R.id.user_center_account)
	void gotoAccount(){
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		forward(ActivityAccountManage.class,bundle);
	}
	
	@OnClick(R.id.user_center_rule)
	void gotoRule(){
		Bundle bundle = new Bundle();
		bundle.putString("userScore", userScore);
		forward(ActivityIntegralRules.class,bundle);
	}
	
	@OnClick(R.id.user_center_help)
	void gotoHelp(){
		forward(ActivityHelp.class);
	}
	
	@OnClick(R.id.user_center_headimage)
	void updateHeadImg(){
		Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
		// whether show camera
		intent.putExtra("show_camera", true);
		// select mode
		intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, REQ_CODE_SELECT_HEADIMG);
		getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	@OnClick(R.id.user_center_background)
	void updateBgImg(){
		Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
		// whether show camera
		intent.putExtra("show_camera", true);
		// select mode
		intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, REQ_CODE_SELECT_IMG);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}
	
	@Override
	protected boolean isNeedRegistEvent() {
		return true;
	}

    @SuppressWarnings("unused")
    public void onEventMainThread(EventLoginUserChange event){
        UserInfo userInfo = event.getUserInfo();
        if(userInfo != null){
            mNameText.setText(userInfo.getUserName());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateUserImage event){
        String imgPath = event.getBgImagePath();
        if(!TextUtils.isEmpty(imgPath)){
            switch (event.getType()){
                case 1:
                    Picasso.with(getActivity()).load(new File(imgPath)).into(mBackImageView);
                    break;
                case 2:
                    Picasso.with(getActivity()).load(new File(imgPath)).into(mHeadImageView);
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateUserInfo event){
        UserInfo userInfo = event.getUserInfo();
        if(userInfo != null){
            Global.setUser(userInfo);
            initData();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventUnReadNotifiationChange event){
        String numString = (String) unread_num.getText();
        int num = Integer.parseInt(numString);
        if(num - 1>0){
            unread_num.setVisibility(View.VISIBLE);
        }else{
            unread_num.setVisibility(View.GONE);
        }
    }



    private void initUnReadData() {
        userId = Global.getUid();
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid",userId);
        request("app/notification/user/unread_num", requestParams, UREAD_NUM, null);
    }



	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initData() {
		userId = Global.getUid();
		RequestParams requestParams = new RequestParams();
		requestParams.put("userId", userId);
		request("app/user/info", requestParams, 199, "userInfo");
	}

	public void gotoScrollTop(){
		if(mCrollview != null){
			mCrollview.scrollTo(0, 0);
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FragmentUserCente", "============================");
        initUnReadData();
    }

    @Override
	protected void initEvent() {

	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.cylafen_fragment_usercenter, null);
		mContext = getActivity();
		return view;
	}

    @Override
    protected void initTitleBar() {

    }

    private final int REQ_CODE_SELECT_IMG = 200;
	private final int REQ_CODE_SELECT_HEADIMG = 201;
    String bgPath = "",headPath = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SELECT_IMG:
			if(resultCode == Activity.RESULT_OK){
				final List<String> paths = data.getStringArrayListExtra("select_result");
				if(paths != null && paths.size() > 0){
					ConfirmDialog dialog = new ConfirmDialog(getActivity(), "确认", "更新背景图片？");
					dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
						@Override
						public void onClick(View v) {
							RequestParams requestParams = new RequestParams();
							requestParams.put("type", "02");
							requestParams.put("userId", Global.getUid());
							try {
								requestParams.put("file", new File(paths.get(0)));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								MyToast.showShort("图片处理失败");
								return;
							}
                            bgPath = paths.get(0);
							post("app/user/img", requestParams, TAG_UPDATE_BG_IMG,null);
						}
					});
					dialog.show();
				}
			}
			break;
		case REQ_CODE_SELECT_HEADIMG:
			if(resultCode == Activity.RESULT_OK){
				final List<String> paths = data.getStringArrayListExtra("select_result");
				if(paths != null && paths.size() > 0){
					// 显示剪切界面
					crop(Uri.fromFile(new File(paths.get(0))));
				}
			}
			break;
		case PHOTO_REQUEST_CUT:
			if(resultCode == Activity.RESULT_OK){
				Bitmap bitmap = data.getParcelableExtra("data");
				File file = new File(getActivity().getFilesDir() + "/01.jpg");
				ImageUtils.storeImage(bitmap, file);
                ConfirmDialog dialog = new ConfirmDialog(getActivity(),"确认","更新头像？");
                final File finalFile = file;
                dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("type", "01");
                        requestParams.put("userId", Global.getUid());
                        try {
                            requestParams.put("file", finalFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            MyToast.showShort("图片处理失败");
                            return;
                        }
                        headPath = finalFile.getPath();
                        post("app/user/img", requestParams, TAG_UPDATE_HEAD_IMG, null);
                    }
                });
                dialog.show();
			}
			break;
		}
	}

	private final int TAG_UPDATE_BG_IMG = 200;
	private final int TAG_UPDATE_HEAD_IMG = 201;
	@Override
	protected void onDataBinding(JSONObject jsonObject, int tag)
			throws JSONException {
		super.onDataBinding(jsonObject, tag);
		switch (tag) {

            case UREAD_NUM:
                int num = jsonObject.getInt("num");
                unread_num.setText(String.valueOf(num));
                if(num>0){
                    unread_num.setVisibility(View.VISIBLE);
                }else{
                    unread_num.setVisibility(View.GONE);
                }
                break;

			case 199:
				UserInfo userInfo = (UserInfo) JsonHelper.getObject(jsonObject, UserInfo.class);
				if(userInfo!=null){
					userScore = userInfo.getUserScore();
					if(userInfo.getUserType()!=null){
						if (userInfo.getUserType().equals("01")) {
							setTitle("个人用户");
						}else if (userInfo.getUserType().equals("02")) {
							setTitle("纹身师");
						}else if (userInfo.getUserType().equals("03")) {
							setTitle("纹身店");
						}else if (userInfo.getUserType().equals("04")) {
							setTitle("器材商铺");
						}else if (userInfo.getUserType().equals("05")) {
							setTitle("纹身培训机构");
						}
					}
					mFansTextView.setText(userInfo.getUserFans());
					mCityTextView.setText(userInfo.getCity());
					mNameText.setText(userInfo.getUserName());
					if(userInfo.getUserHeadImg() != null && StringUtil.isNotNullString(userInfo.getUserHeadImg())){
						Picasso.with(mContext).load(userInfo.getUserHeadImg()).resize(100, 100).centerCrop().placeholder(R.drawable.default_avatar).into(mHeadImageView);
					}
					if(userInfo.getUserbackImgThumb() != null && StringUtil.isNotNullString(userInfo.getUserbackImgThumb())){
						Picasso.with(mContext).load(userInfo.getUserbackImgThumb()).into(mBackImageView);
					}
					mLevelText.setText("LV" + userInfo.getUserRank());
				}
				break;
			case TAG_UPDATE_BG_IMG:
				String Result = jsonObject.getString("Result");
				if(Result.equals("0")){
					MyToast.showShort("操作成功");
					initData();
				}
				break;
			case TAG_UPDATE_HEAD_IMG:
				String result = jsonObject.getString("Result");
				if(result.equals("0")){
					MyToast.showShort("操作成功");
					initData();
				}
				break;
		}
	}
	
	private final int PHOTO_REQUEST_CUT = 202;
	
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
}
