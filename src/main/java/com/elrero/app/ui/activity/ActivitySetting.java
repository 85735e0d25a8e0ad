/*
 * Settings screen that keeps three notification toggles in step with stored preferences and with
 * the chat and push SDKs. initView sets the layout so the bound switches exist. initData then
 * seeds each switch from Global and registers a listener that writes every change back to Global
 * and to the matching SDK setting. The cache row's click only shows a toast.
 */
package com.elrero.app.ui.activity;

import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.widget.MyToast;
import com.elrero.widget.UISwitchButton;
import com.renvinix.tattoo.R;

/**
 * 设置
 */
public class ActivitySetting extends BaseActivity {
    @Bind(R.id.switch_sound) UISwitchButton switch_sound;
    @Bind(R.id.switch_shack) UISwitchButton switch_shack;
    @Bind(R.id.switch_receivemessage) UISwitchButton switch_receivemessage;

    /**
     * Shows a long toast and does nothing else; no cache is touched here.
     */
    @OnClick(R.id.lin_clearcach) void gotoClearcach(){
        MyToast .showLong("已清除");
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initData(){
        // Each switch is seeded before its listener is attached, so setting the stored value does
        // not fire onCheckedChanged and write that same value back.
        switch_sound.setChecked(Global.getSound());
        // Fetched once and shared by the sound and vibrate listeners, which change the chat SDK's
        // notice options on this one object.
        final EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        switch_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Global.setSound(true);
                    options.setNoticeBySound(true);
                }else{
                    Global.setSound(false);
                    options.setNoticeBySound(false);
                }
            }
        });


        switch_shack.setChecked(Global.getShake());
        switch_shack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Global.setShake(true);
                    options.setNoticedByVibrate(true);
                }else{
                    Global.setShake(false);
                    options.setNoticedByVibrate(false);
                }
            }
        });

        // Besides saving the flag in Global, toggling this switch resumes or stops the push
        // service for this activity's context.
        switch_receivemessage.setChecked(Global.getNotify());
        switch_receivemessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Global.setNotify(true);
                    PushManager.resumeWork(ActivitySetting.this);
                } else {
                    Global.setNotify(false);
                    PushManager.stopWork(ActivitySetting.this);
                }
            }
        });
    }

}
