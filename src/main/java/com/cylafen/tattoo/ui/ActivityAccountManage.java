/*
 * Lets a user view and edit their own account. On start the screen loads the profile and fills in
 * the nickname, city and avatar views. From there the user can pick a new city, upload a new
 * avatar, save the nickname and city, open the password and document screens, or log out. Replies
 * are handled in onDataBinding according to the tag passed to request or post. A successful upload
 * or update fetches the profile again, and each fetched profile is also broadcast on EventBus.
 * userId comes from the launching Intent, but the avatar upload uses Global.getUid() instead.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.cylafen.common.Global;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.CityEntity;
import com.cylafen.tattoo.domain.UserInfo;
import com.cylafen.tattoo.event.UpdateUserInfo;
import com.cylafen.view.BaseActivity;
import com.cylafen.widget.CustomPopupWindow;
import com.elrero.widget.MyToast;
import com.cylafen.widget.TitleView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAccountManage extends BaseActivity {
    /**
     * Key that initData reads; if the extra is absent, getStringExtra returns null and that null
     * becomes userId.
     */
    public final static String ARG_ACCOUNT_USER_ID="userId";

    /**
     * Kept distinct from REQ_CODE_SELECT_IMG (200) so that onActivityResult can tell the two
     * pickers' results apart.
     */
    private final int REQ_CODE_SEL_CITY = 1;
    private Context mContext;

    @Bind(R.id.account_manage_headimg)
    ImageView mHeadimage;
    @Bind(R.id.account_manage_city)
    TextView mCity;
    @Bind(R.id.account_manage_nickname)
    EditText mNickname;

    @OnClick(R.id.account_manage_headimg_layout)
    void setHeadImage(){
        // Opens the selector in single-select mode with the camera offered; the chosen path
        // returns to onActivityResult under REQ_CODE_SELECT_IMG.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 选择模式：单选
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQ_CODE_SELECT_IMG);
    }

    @OnClick(R.id.account_manage_city_layout)
    void setCity(){
        Intent intent = new Intent();
        intent.setClass(mContext, ActivitySelDistrict.class);
        // onActivityResult reads the chosen city from this picker's "city" extra.
        startActivityForResult(intent, REQ_CODE_SEL_CITY);
    }

    @OnClick(R.id.account_manage_pwd_layout)
    void setPassword(){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        forward(ActivityUpdatePassword.class, bundle);
    }

    @OnClick(R.id.account_manage_documents_layout)
    void setDocuments(){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        forward(ActivityDocuments.class, bundle);
    }

    @OnClick(R.id.account_manage_savebtn)
    void submit(){
        // Concatenating with an empty string converts the view's CharSequence into a String.
        String username = ""+mNickname.getText();
        String city = ""+mCity.getText();
        // The checks run in order, and only the first failure shows a toast. For example, a
        // 13-character nickname is rejected before the city is checked, while 12 characters pass.
        if(StringUtil.isNullString(username)){
            MyToast.showShort("请填写昵称");
        }else if(username.length()>12){
            MyToast.showShort("用户昵称不能超过12个字符");
        } else if(StringUtil.isNullString(city)){
            MyToast.showShort("请选择所在地");
        }else{
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            // "city" sends the code held in cityId and "cityName" sends the visible text, so the
            // two must stay matched.
            params.put("city", cityId);
            params.put("cityName", city);
            params.put("userName", username);
            // The reply is handled in onDataBinding under TAG_UPDATE_USER.
            post("app/user/update", params, TAG_UPDATE_USER, null);
        }
    }

    /**
     * Holds the code for the text shown in mCity; the profile reply and the city picker both
     * update the two together.
     */
    private String cityId="";

    private String userId="";
    /**
     * This tag shares the value 200 with REQ_CODE_SELECT_IMG, but tags route network replies while
     * request codes route activity results, so the two never meet in one switch.
     */
    private final int TAG_UPDATE_IMG = 200;
    private final int TAG_UPDATE_USER = 120;
    private final int TAG_GET_USER_INFO = 119;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_account_manage);
        // mContext is this activity; Picasso and the city Intent use it.
        mContext = this;
    }

    @Override
    protected void onDataBinding(JSONObject json, int requestCode) throws JSONException {
        switch (requestCode){
            case TAG_GET_USER_INFO:
                UserInfo user = (UserInfo) JsonHelper.getObject(json, UserInfo.class);
                // The avatar loads only when a thumbnail URL is present; otherwise the image view
                // keeps whatever it already shows.
                if(StringUtil.isNotNullString(user.getUserHeadImgThumb())) {
                    Picasso.with(mContext).load(user.getUserHeadImgThumb())
                            .placeholder(R.drawable.default_avatar)
                            .into(mHeadimage);
                }
                mNickname.setText(user.getUserName());
                mCity.setText(user.getCity());
                // Keeping cityId in step with the displayed city means a later save sends a
                // matching code and name.
                cityId = user.getCityCode();
                // Broadcasts the fresh profile so other subscribers can refresh their copies.
                EventBus.getDefault().post(new UpdateUserInfo(user));
                break;
            case TAG_UPDATE_IMG:
                String tag = json.getString("Result");
                // "0" means success; any other Result is ignored silently. On success the profile
                // is fetched again, which refreshes the views.
                if(tag.equals("0")) {
                    MyToast.showShort("上传成功");
                    requestUserInfo();
                }
                break;
            case TAG_UPDATE_USER:
                String code = json.getString("Result");
                if(code.equals("0")) {
                    MyToast.showShort("修改成功");
                    requestUserInfo();
                }
                break;
        }
        // The base handler runs after every case, including unmatched tags.
        super.onDataBinding(json, requestCode);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Overwrites the empty default, so a missing extra leaves userId null in every later
        // request and forwarded bundle.
        userId = intent.getStringExtra(ARG_ACCOUNT_USER_ID);
        requestUserInfo();
    }

    private void requestUserInfo(){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The reply is handled under TAG_GET_USER_INFO, which fills the views and posts the update
        // event.
        request("app/user/info",
                params,
                TAG_GET_USER_INFO, "userInfo");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initTitleBar() {
        // The right title button opens a one-item menu whose only entry logs out.
        setRightButtonClick(R.drawable.zhuxiao_check, new TitleView.OnRightButtonClickListener() {
            @Override
            public void onClick(View button) {
                CustomPopupWindow dlg = new CustomPopupWindow(ActivityAccountManage.this);
                String[] strs = new String[]{
                        "退出当前账号"
                };
                dlg.setupItems("退出登录", strs);
                dlg.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // Clears stored login data and stops push before opening the main
                                // screen and logging out of chat; finish then removes this screen
                                // so Back cannot return to the logged-out account.
                                Global.clearLoginInfo();
                                PushManager.stopWork(getApplicationContext());
                                forward(ActivityMain.class);
                                EMChatManager.getInstance().logout();
                                finish();
                                break;
                        }
                    }
                });
                dlg.show();
            }
        });
    }

    private final int REQ_CODE_SELECT_IMG = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQ_CODE_SEL_CITY:
                if (resultCode == RESULT_OK) {
                    // Read only on RESULT_OK, so a cancelled picker leaves the city text and
                    // cityId unchanged.
                    CityEntity city = (CityEntity)data.getSerializableExtra("city") ;
                    mCity.setText(city.getName());
                    cityId = city.getId();
                }
                break;
            case REQ_CODE_SELECT_IMG:
                if (resultCode == RESULT_OK) {
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is uploaded; an empty or missing list sends
                    // nothing.
                    if(mSelectPath!=null && mSelectPath.size()>0){
                        RequestParams params = new RequestParams();
                        params.put("type", "01");
                        params.put("userId", Global.getUid());
                        try {
                            params.put("file", new File(mSelectPath.get(0)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            MyToast.showShort("图片处理失败");
                            return;
                        }
                        post("app/user/img",
                                params,
                                TAG_UPDATE_IMG, null);
                    }
                }

                break;
        }

        // Reached for every request code, including unhandled ones, unless the file-error branch
        // returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
