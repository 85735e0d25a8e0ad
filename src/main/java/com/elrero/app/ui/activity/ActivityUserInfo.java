/*
 * Shows the signed-in user's profile from Global.getUser() and lets each row change one field.
 * Each row starts an editor or picker for a result. onActivityResult turns the returned extra into
 * a partial User and passes it to UpdateUserInfo, which sends only that field and records which
 * field it was in upType. When the server reports success, the user is fetched again and only the
 * recorded field is copied into the global user. An UpdateUserInfo event is then posted, whose
 * handler redraws the screen through initUInfo. The avatar goes through camera or gallery, then
 * ClipActivity, then an upload with a fetched token, and then the same update path.
 */
package com.elrero.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.domain.User;
import com.elrero.app.event.UpdateUserInfo;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.FileUtils;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.elrero.util.JsonHelper;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.MyToast;
import com.elrero.widget.UISwitchButton;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserInfo extends BaseActivity {
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.slid_singlechat)
    UISwitchButton slid_singlechat;
    @Bind(R.id.rel_nicknm)
    RelativeLayout rel_nicknm;
    @Bind(R.id.rel_user_info_account)
    RelativeLayout rel_user_info_account;

    @Bind(R.id.txt_nickname)
    TextView txt_nickname;
    @Bind(R.id.txt_singnature)
    TextView txt_singnature;
    @Bind(R.id.txt_city)
    TextView txt_city;
    @Bind(R.id.txt_provence)
    TextView txt_provence;
    @Bind(R.id.txt_sex)
    TextView txt_sex;
    @Bind(R.id.txt_usertype)
    TextView txt_usertype;
    @Bind(R.id.icon_v_square)
    ImageView icon_v_square;

    /**
     * Tags passed to the API engine and matched in OnResponse. GET_API_USER shares the value 101
     * with ACTIVITYUSERINFO_CITY_TAG, but that one is an activity request code, so the two are
     * never compared against each other.
     */
    final private int GET_API_QINIU_UPLOADTOKEN = 201;
    final private int REQ_NICKNAME = 1001;
    final private int REQ_SIGNATURE = 1002;
    final private int REQ_CITY = 1003;
    final private int GET_API_USER_I_UPDATE = 1004;
    final private int GET_API_USER = 101;



    /**
     * Request codes matched in onActivityResult; together with REQ_NICKNAME and REQ_SIGNATURE they
     * must stay distinct within that switch.
     */
    public static final int REQ_CODE_TAKEPHOTO = 0;
    public static final int REQ_CODE_SELECT_IMG = 1;
    public static final int IMAGE_COMPLETE = 2;
    public static final int ACTIVITYUSERINFO_USERYPE = 3;
    public static final int ACTIVITYUSERINFO_CITY_TAG = 101;
    public static final int ACTIVITYUSERINFO_SEX = 102;
    /**
     * Replaced by the selector's result list on each gallery pick; only index 0 is used.
     */
    ArrayList<String> mOrigBmpUris = new ArrayList<>();

    Context mContext;
    /**
     * File name for the camera photo, set by genImgName before the camera starts and read again
     * when the photo comes back. Being static, it is shared by every instance in the process, so
     * the two reads match only if genImgName is not called in between.
     */
    private static String SNewImgName;


    /**
     * Created on first use and then reused, so its item listener is set only once.
     */
    CustomPopupWindow selPopWindow;

    @OnClick(R.id.rel_headimg)
    void gotoHeadingimage(){
        if(selPopWindow==null) {
            selPopWindow = new CustomPopupWindow(mContext);
            selPopWindow.setupItems("选择图片来源", new String[]{"拍照", "相册"});
            selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selPopWindow.dismiss();
                    switch (position) {
                        case 0: {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A new UUID name is generated before getImgPath is read, so each
                            // capture writes to a fresh file. The REQ_CODE_TAKEPHOTO result
                            // rebuilds the same path from this name.
                            genImgName();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getImgPath())));

                            ((Activity) mContext).startActivityForResult(intent, REQ_CODE_TAKEPHOTO);
                            break;
                        }
                        case 1: {
                            // Single selection (count 1, mode 0) with a camera option; the result
                            // arrives as a list of paths under EXTRA_RESULT.
                            Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);

                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 0);
                            ((Activity) mContext).startActivityForResult(intent, REQ_CODE_SELECT_IMG);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
        selPopWindow.show();
    }

    @OnClick(R.id.rel_nicknm)
    void gotoEdtNm(){
        User user = Global.getUser();
        Intent in = new Intent(this,ActivitySetNickname.class);
        // The nickname is taken from the text shown on screen rather than from the global user.
        in.putExtra("NICKNAME",txt_nickname.getText());
        startActivityForResult(in,REQ_NICKNAME);
    }

    @OnClick(R.id.rel_user_info_signature)
    void gotoSignature(){
        User user = Global.getUser();
        Intent in = new Intent(this,ActivitySetNatureNm.class);
        // Passes the stored signature, which may be empty; initUInfo shows a placeholder for that
        // case.
        in.putExtra("SIGNATURE",user.getInfo());
        startActivityForResult(in, REQ_SIGNATURE);
    }

    @OnClick(R.id.rel_city)
    void gotoChoseCity(){
        User user = Global.getUser();
        Intent in = new Intent(this,ActivityLocalProvence.class);
        // No extras are sent; the picker's result carries CITYID and PROVINCEID.
        startActivityForResult(in, ACTIVITYUSERINFO_CITY_TAG);
    }

    @OnClick(R.id.rel_changeps)
    void gotoChangPs(){
        forward(ActivityUpdatePw.class);
    }

    @OnClick(R.id.rel_user_info_account)
    void gotoAccout(){
        forward(ActivityAccout.class);
    }

    @OnClick(R.id.rel_sex)
    void gotoEditSex(){
        Intent in = new Intent(this,ActivitySex.class);
        // sex is set by initUInfo and by the ACTIVITYUSERINFO_SEX result, so the editor opens on
        // the last known value.
        in.putExtra("SEX", sex);
        startActivityForResult(in, ACTIVITYUSERINFO_SEX);
    }
    private int sex;

    @OnClick(R.id.rel_usertype)
    void gotoSetUserType(){
        User user = Global.getUser();
        Intent in = new Intent(this,ActivityUserType.class);
        in.putExtra("TYPEID",user.getUserType().getId());
        in.putExtra("TYPENAME",user.getUserType().getName());
        startActivityForResult(in, ACTIVITYUSERINFO_USERYPE);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initData() {
        super.initData();
        // mContext must be set before initUInfo, because Picasso and the popup both use it.
        mContext =this;
        initUInfo();
    }

    /**
     * Redraws every row from the global user; it runs on start and again after each UpdateUserInfo
     * event.
     */
    public void initUInfo(){
        User user = Global.getUser();

        if(StringUtil.isNotNullString(user.getAvatar())){
            Picasso.with(mContext).load(user.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatar);
        }
        else{
            Picasso.with(mContext).load(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatar);
        }

       // Type 6 shows icon_v_square; every other type hides it.
       if(user.getType()==6){
            icon_v_square.setVisibility(View.VISIBLE);
        }else {
            icon_v_square.setVisibility(View.GONE);
        }

        // On a reload the previous listener is still attached, so it is removed here; otherwise
        // restoring the stored state would send an update.
        slid_singlechat.setOnCheckedChangeListener(null);
        // chatOff 0 shows the switch on, and any other value shows it off.
        if(user.getChatOff()==0){
            slid_singlechat.setChecked(true);
        }else{
            slid_singlechat.setChecked(false);
        }

        // Attached after setChecked, so setting the stored state on any load does not send an
        // update through this listener.
        slid_singlechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The User built here carries only chatOff, which is the one field UpdateUserInfo
                // reads for UpType.chatOff.
                User user = new User();
                if(isChecked){
                    user.setChatOff(0);
                }else{
                    user.setChatOff(1);
                }
                UpdateUserInfo(user, UpType.chatOff);
            }
        });
        txt_nickname.setText(user.getNickname());
        if(TextUtils.isEmpty(user.getInfo())){
            txt_singnature.setText("未填写");
        }else {
            txt_singnature.setText(user.getInfo());
        }
        txt_city.setText(user.getCityName());
        txt_provence.setText(user.getProvinceName());
        sex = user.getGender();
        String tmpsex="男";
        // Gender 0 shows one label, and any other value shows the other.
        if(sex==0){
           tmpsex = "男";
        }else{
           tmpsex = "女";
        }
        txt_sex.setText(tmpsex);
        txt_usertype.setText(user.getUserType().getName());
    }


    public String getImgName() {
        return this.SNewImgName;
    }

    public void genImgName() {
        this.SNewImgName = StringUtil.getUUID();
    }


    /**
     * The path is a plain concatenation of the storage path and the UUID name, with no extension
     * added.
     */
    public String getImgPath() {
        return FileUtils.getAbsoluteStoragePath() + getImgName();
    }

    /**
     * Results other than RESULT_OK are ignored entirely, including the call to super. Each case
     * fills only the User field that its UpType sends. The photo cases chain: TAKEPHOTO or
     * SELECT_IMG opens ClipActivity, whose IMAGE_COMPLETE result starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            User user = new User();
            switch (requestCode){
                case REQ_CODE_TAKEPHOTO: {
                    Intent intent = new Intent(mContext, ClipActivity.class);
                    intent.putExtra("path", getImgPath());
                    startActivityForResult(intent, IMAGE_COMPLETE);
                    break;
                }
                case REQ_CODE_SELECT_IMG:{
                    if(data!=null) {
                        // A gallery result without data returns early, skipping
                        // super.onActivityResult.
                        mOrigBmpUris = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                        Intent intent = new Intent(mContext, ClipActivity.class);
                        intent.putExtra("path", mOrigBmpUris.get(0));
                        startActivityForResult(intent, IMAGE_COMPLETE);
                        break;
                    }
                    return;
                }
                case IMAGE_COMPLETE: {
                    String temppath = data.getStringExtra("path");
                    sentimag(Uri.parse(temppath).getPath());
                    break;
                }
                case ACTIVITYUSERINFO_USERYPE:{
                    int typeid=data.getIntExtra("TYPEID",0);
                    user.setType(typeid);
                    UpdateUserInfo(user, UpType.type);
                    break;
                }
                case ACTIVITYUSERINFO_CITY_TAG:{
                    // -1 is sent for a city or province missing from the result.
                    int cityid = data.getIntExtra("CITYID", -1);
                    user.setCityId(cityid);
                    int provinceid = data.getIntExtra("PROVINCEID", -1);
                    user.setProvinceId(provinceid);
                    UpdateUserInfo(user, UpType.city);
                    break;
                }
                case ACTIVITYUSERINFO_SEX:{
                    sex = data.getIntExtra("SEX",0);
                    user.setGender(sex);
                    UpdateUserInfo(user, UpType.gender);
                    break;
                }
                case REQ_NICKNAME: {
                    String nickname = data.getStringExtra("NICKNAME");
                    // An empty nickname sends no request.
                    if (!TextUtils.isEmpty(nickname)) {
                        user.setNickname(nickname);
                        UpdateUserInfo(user, UpType.nickname);
                    }
                    break;
                }
                case REQ_SIGNATURE:{
                    // The signature is sent even when it is empty, so a signature can be cleared.
                    String signature = data.getStringExtra("SIGNATURE");
                    user.setInfo(signature);
                    UpdateUserInfo(user, UpType.info);
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Returns null if the file is missing, and decodeStream also returns null for data it cannot
     * decode. The stream is closed in finally on both paths.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    /**
     * Selects both the single parameter that UpdateUserInfo sends and the single field that
     * OnResponse copies back into the global user.
     */
    public enum UpType{
        nickname,//昵称
        info,//签名
        avatar,//头像
        city,//城市
        gender,//性别
        chatOff,//聊天开关
        type//用户类型
    }

    /**
     * Holds only the most recent update request. If a second update starts before the first
     * response arrives, both responses are handled as the later field.
     */
    private UpType upType;

    /**
     * Sends one field per call, all under the tag GET_API_USER_I_UPDATE. For city it sends two
     * parameters: provinceId and cityId, for example -1 and -1 if the picker returned no extras.
     */
    public void UpdateUserInfo(User user, UpType uptype){
        RequestParams rp = new RequestParams();
        switch (uptype){
            case nickname:{
                rp.put("nickname", user.getNickname());
                upType=UpType.nickname;
                break;
            }
            case info:{
                rp.put("info", user.getInfo());
                upType=UpType.info;
                break;
            }
            case avatar:{
                rp.put("avatar", user.getAvatar());
                upType=UpType.avatar;
                break;
            }
            case city:{
                rp.put("provinceId", user.getProvinceId());
                rp.put("cityId", user.getCityId());
                upType=UpType.city;
                break;
            }
            case gender:{
                rp.put("gender", user.getGender());
                upType=UpType.gender;
                break;
            }
            case chatOff:{
                rp.put("chatOff",user.getChatOff());
                upType=UpType.chatOff;
                break;
            }
            case type:{
                rp.put("type",user.getType());
                upType=UpType.type;
            }
        }
        getApiEngine().updateUserInfo(rp,GET_API_USER_I_UPDATE);
    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        // super runs first, so the base class sees every response before this switch.
        super.OnResponse(response, tag, extra);
        switch (tag) {
            case GET_API_USER: {
                User user = (User) JsonHelper.getObject(response.getString("data"),
                        User.class);
                // The global user is edited in place, and only the field named by upType is copied
                // from the fresh copy. The names for city and the UserType object come from the
                // server, which is why a fetch follows every update.
                User guser =Global.getUser();



                switch (upType){
                    case nickname:{
                        guser.setNickname(user.getNickname());
                        break;
                    }
                    case info:{
                        guser.setInfo(user.getInfo());
                        break;
                    }
                    case avatar:{
                        guser.setAvatar(user.getAvatar());
                        break;
                    }
                    case city:{
                        guser.setProvinceId(user.getProvinceId());
                        guser.setProvinceName(user.getProvinceName());
                        guser.setCityId(user.getCityId());
                        guser.setCityName(user.getCityName());
                        break;
                    }
                    case gender:{
                        guser.setGender(user.getGender());
                        break;
                    }
                    case chatOff:{
                        guser.setChatOff(user.getChatOff());
                        break;
                    }
                    case type :{
                        guser.setType(user.getType());
                        guser.setUserType(user.getUserType());
                        break;
                    }
                }
                // After the global and chat user are stored, the posted event reaches
                // onEventMainThread, which redraws the screen.
                Global.setUser(guser);
                HxGlobal.setCurrentUser(guser.getHxUser());
                EventBus.getDefault().post(new UpdateUserInfo(user));
                break;
            }
            case GET_API_USER_I_UPDATE:{
                // Only data equal to 1 counts as success; any other value triggers neither the
                // refetch nor the message.
                int isSuccess= response.getInt("data");
                if(isSuccess==1){
                    getApiEngine().getUser(Global.getUid()+"", GET_API_USER);
                    // Toggling chat gives no message, because the switch already shows the change.
                    if(upType!=UpType.chatOff) {
                        MyToast.showLong("已修改");
                    }
                }
            }
        }
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread methods on the main thread, so initUInfo
     * can touch views even if the event was posted elsewhere.
     */
    public void onEventMainThread(UpdateUserInfo updateUserInfo){
        initUInfo();
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }


    /**
     * Uses its own ApiImpl and listener, so the token response never reaches this activity's
     * OnResponse. First the upload token is fetched; then the file is uploaded with a null key,
     * and the key from the upload response is saved as the avatar through UpdateUserInfo.
     */
    void sentimag(final String uri){

        ApiImpl api = new ApiImpl(mContext);
        api.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onStart(int tag) {

            }

            @Override
            public void onFinish(int tag) {

            }

            @Override
            public void onFailure(int tag) {

            }

            @Override
            public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
                String token = response.getString("data");
                UploadManager uploadManager = new UploadManager();
                File file = new File(uri);
                uploadManager.put(file, null, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                try {
                                    int statusCode = info.statusCode;
                                    // Status 200 saves the returned key as the avatar, and 401
                                    // reports a bad token. 400, 413, 579 and 599 show a generic
                                    // failure, and any other status shows a cancel message.
                                    // Exceptions, such as a missing "key", are only logged.
                                    if (statusCode == 200) {
                                        String fileName = res.getString("key");
                                        User user = new User();
                                        user.setAvatar(fileName);
                                        UpdateUserInfo(user, UpType.avatar);
                                    } else if (statusCode == 401){
                                        MyToast.showShort("上传凭证无效");
                                    } else if(statusCode == 400 ||statusCode == 413 ||statusCode == 579 ||statusCode == 599) {
                                        MyToast.showShort("未知错误，失败了");
                                    } else{
                                        MyToast.showShort("取消上传");
                                    }
                                } catch (Exception ex) {
                                    Log.i("ex",ex.toString());
                                }
                            }
                        }, null);
            }
        });
        api.getQiniuUploadToken(GET_API_QINIU_UPLOADTOKEN);
    }
}
