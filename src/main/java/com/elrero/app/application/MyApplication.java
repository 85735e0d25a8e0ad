/*
 * Application object that registers social-platform keys during construction, then in onCreate
 * publishes itself as the static instance, configures chat notifications and a location client,
 * sets the video camera SDK's cache folder and starts AssertService. Activities can register
 * themselves with addActivity so that exit can finish every one still alive before ending the
 * process. The chat notification callbacks read the sender from the message's fromHxUser JSON
 * attribute to build the status-bar text and the intent that opens ActivityChat.
 */
package com.elrero.app.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.exceptions.EaseMobException;
import com.umeng.socialize.PlatformConfig;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.ui.activity.ActivityChat;
import com.elrero.global.Global;
import com.elrero.hx.HxApplication;
import com.elrero.hx.util.CommonUtils;
import com.elrero.util.JsonHelper;
import com.yixia.camera.VCamera;
import com.yixia.camera.demo.service.AssertService;
import com.yixia.camera.util.DeviceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MyApplication extends HxApplication {
    /**
     * Set in onCreate; getInstance returns null if called before the framework has run onCreate.
     */
    private static MyApplication mApplicationContext = null;
    /**
     * Public so other code can start and use it; initLocation only configures it.
     */
    public LocationClient mLocationClient;
    private List<WeakReference<Activity>> mList = new LinkedList<>();

    {
        // This instance initializer runs while the object is constructed, so the three platform
        // keys are registered before onCreate.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static MyApplication getInstance() {
        return mApplicationContext;
    }

    @Override
    public String packageName() {
        return "com.renvinix.tattoo";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initLocation passes mApplicationContext to LocationClient, so this assignment must come
        // first or the client would receive null.
        mApplicationContext = this;
        initHxOptions();
        initLocation();
        // init VCamera
        final File dcim = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // On ZTE devices with no DCIM folder at the reported path, /sdcard/ is swapped for
        // /sdcard-ext/, so /sdcard/DCIM becomes /sdcard-ext/DCIM/WeChatJuns/; every other case
        // appends WeChatJuns to DCIM.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                // Concatenating a File uses its path string, so this equals dcim.getPath() plus
                // the subfolder.
                VCamera.setVideoCachePath(dcim + "/WeChatJuns/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/",
                        "/sdcard-ext/")
                        + "/WeChatJuns/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/WeChatJuns/");
        }
        // 开启log输出
        VCamera.setDebugMode(true);
        // 初始化拍摄SDK
        VCamera.initialize(this);

        // Started last, after VCamera has been given its cache path and initialized.
        startService(new Intent(this, AssertService.class));
    }

    public void addActivity(Activity ac) {
        // Held weakly, so a finished activity can still be reclaimed.
        mList.add(new WeakReference<>(ac));
    }

    /**
     * Every registered activity still held is finished, and the process is then ended.
     */
    public void exit() {
        // If finishing any activity throws, the rest are skipped, but the finally block still ends
        // the process with status 0.
        try {
            for (WeakReference<Activity> ref : mList) {
                Activity ac = ref.get();
                if (ac != null) {
                    ac.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    void initHxOptions() {
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        // Notification, sound and vibration follow the Global getters as read once here;
        // invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        options.setNotificationEnable(Global.getNotify());
        options.setNoticeBySound(Global.getSound());
        options.setNoticedByVibrate(Global.getShake());
        options.setShowNotificationInBackgroud(true);
        options.setOnNotificationClickListener(new OnNotificationClickListener() {
            @Override
            public Intent onNotificationClick(EMMessage message) {
                JSONObject jsonObject = null;
                try {
                    // If the attribute is absent the exception is only printed and jsonObject
                    // stays null.
                    jsonObject = message.getJSONObjectAttribute("fromHxUser");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                HxUser cardHxuser = (HxUser) JsonHelper.getObject(jsonObject, HxUser.class);
                Intent intent = new Intent(mApplicationContext, ActivityChat.class);
                // With no parsed user the intent still opens ActivityChat, just without the user
                // extra.
                if (cardHxuser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", cardHxuser);
                    intent.putExtras(bundle);
                }

                return intent;
            }
        });

        options.setNotifyText(new OnMessageNotifyListener() {
            @Override
            public String onNewMessageNotify(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示

                String ticker = CommonUtils.getMessageDigest(message, mApplicationContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Text tokens of two or three characters in square brackets, such as [ab] or
                    // [abc], are each shown as [表情].
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // A message whose is_card_call attribute is "1" shows 名片 instead of its text;
                // without the attribute the default "0" keeps the text.
                if (message.getStringAttribute("is_card_call", "0").equals("1")) {
                    ticker = "名片";
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = message.getJSONObjectAttribute("fromHxUser");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                HxUser cardHxuser = (HxUser) JsonHelper.getObject(jsonObject, HxUser.class);
                Intent intent = new Intent(mApplicationContext, ActivityChat.class);
                String nickName = "";
                if (cardHxuser != null) {
                    nickName = cardHxuser.getNickname();
                }
                // With no sender parsed the nickname stays empty, so the text starts with ": ".
                return nickName + ": " + ticker;
            }

            @Override
            public int onSetSmallIcon(EMMessage arg0) {
                return 0;
            }

            @Override
            public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
                // For 2 senders and 5 messages this gives 2个联系人发来了5条消息.
                return fromUsersNum + "个联系人发来了" + messageNum + "条消息";
            }

            @Override
            public String onSetNotificationTitle(EMMessage message) {
                // Builds the title with the same steps as onNewMessageNotify, so both show the
                // nickname, a colon and the digest.
                String ticker = CommonUtils.getMessageDigest(message, mApplicationContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                if (message.getStringAttribute("is_card_call", "0").equals("1")) {
                    ticker = "名片";
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = message.getJSONObjectAttribute("fromHxUser");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                HxUser cardHxuser = (HxUser) JsonHelper.getObject(jsonObject, HxUser.class);
                Intent intent = new Intent(mApplicationContext, ActivityChat.class);
                String nickName = "";
                if (cardHxuser != null) {
                    nickName = cardHxuser.getNickname();
                }
                return nickName + ": " + ticker;
            }
        });
    }

    void initLocation() {
        mLocationClient = new LocationClient(mApplicationContext);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型：bd09ll 百度经纬度坐标
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，0 代表单次定位
        option.setScanSpan(0);

        //设置使用gps
        option.setOpenGps(true);

        //设置GPS有效时输出GPS结果
        option.setLocationNotify(true);

        //设置在stop的时候不杀死定位进程
        option.setIgnoreKillProcess(false);

        //设置是否需要过滤手机扫描并在上层定位的结果
        option.setEnableSimulateGps(true);

        /**
         * 设置是否需要地址信息
         */
        option.setIsNeedAddress(true);
        /**
         * 设置是否显示语义化地址描述
         */
        option.setIsNeedLocationDescribe(true);
        /**
         * 设置是否显示周边的poi
         */
        option.setIsNeedLocationPoiList(true);
        // The options are applied here, but start is not called, so no location request is made in
        // this method.
        mLocationClient.setLocOption(option);
    }
}
