package com.elrero.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.umeng.socialize.UMShareAPI;
import com.elrero.app.domain.LocalChanged;
import com.elrero.app.domain.cmdMessage;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.event.EventMessageChange;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.hx.util.Constant;
import com.elrero.hx.util.HxBroadcastHelper;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen after login: three tabs (tattoo feed, chat, user center) in R.id.tab_content,
 * switched with show/hide so each tab keeps its state and gets onHiddenChanged. The chat tab's
 * unread count is shown in badge.
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener {

    private static final String[] TAB_TAGS = {"tab_tattoo", "tab_chat", "tab_user"};
    private static final int[] TAB_ICONS_CHECKED = {R.drawable.home_home_checked,
            R.drawable.home_chat_checked, R.drawable.home_user_checked};
    private static final int[] TAB_ICONS_UNCHECKED = {R.drawable.home_home_uncheck,
            R.drawable.home_chat_uncheck, R.drawable.home_user_uncheck};
    private static final String STATE_TAB = "tab";
    private static final int TAG_QINIU_UPLOADTOKEN = 100;

    /**
     * Text is "" or the decimal unread chat count; FragmentChat parses it.
     */
    TextView badge;
    private View[] mTabButtons;
    private ImageView[] mTabImages;
    private TextView[] mTabTexts;
    private Fragment[] mFragments = new Fragment[3];
    private int mCurrentTab = -1;
    private HxBroadcastHelper mHxBroadcastHelper;
    private Bundle mSavedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        badge = (TextView) findViewById(R.id.messnum);
        mTabButtons = new View[]{findViewById(R.id.lin_home), findViewById(R.id.lin_chat),
                findViewById(R.id.lin_user)};
        mTabImages = new ImageView[]{(ImageView) findViewById(R.id.img_home),
                (ImageView) findViewById(R.id.img_chat), (ImageView) findViewById(R.id.img_user)};
        mTabTexts = new TextView[]{(TextView) findViewById(R.id.txt_home),
                (TextView) findViewById(R.id.txt_chat), (TextView) findViewById(R.id.txt_user)};
    }

    @Override
    protected void initData() {
        super.initData();
        mHxBroadcastHelper = new HxBroadcastHelper(this);
        mHxBroadcastHelper.initHXEnv(mSavedState);
        if (isFinishing()) {
            return;
        }
        mHxBroadcastHelper.registAll();

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            mFragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
        }
        if (mFragments[0] == null) {
            mFragments[0] = new FragmentTattoo();
            mFragments[1] = new FragmentChat();
            mFragments[2] = new FragmentUserCenter();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TAB_TAGS.length; i++) {
                ft.add(R.id.tab_content, mFragments[i], TAB_TAGS[i]);
                if (i != 0) {
                    ft.hide(mFragments[i]);
                }
            }
            ft.commit();
            mCurrentTab = 0;
            selectTabButton(0);
        } else {
            switchTab(mSavedState.getInt(STATE_TAB, 0));
        }
        updateUnreadLabel();
        // ActivityAuth uploads with Global's token.
        getApiEngine().getQiniuUploadToken(TAG_QINIU_UPLOADTOKEN);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        for (View tabButton : mTabButtons) {
            tabButton.setOnClickListener(this);
        }
    }

    @Override
    protected boolean isNeedRegistEvent() {
        return true;
    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        if (tag == TAG_QINIU_UPLOADTOKEN) {
            Global.setQiniuUploadToken(response.getString("data"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabButtons.length; i++) {
            if (mTabButtons[i] == v) {
                switchTab(i);
            }
        }
    }

    /**
     * Shows the tab at index and hides the others.
     */
    void switchTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();
        mCurrentTab = index;
        selectTabButton(index);
    }

    private void selectTabButton(int index) {
        for (int i = 0; i < mTabButtons.length; i++) {
            boolean selected = i == index;
            mTabImages[i].setImageResource(selected ? TAB_ICONS_CHECKED[i] : TAB_ICONS_UNCHECKED[i]);
            mTabTexts[i].setTextColor(getResources().getColor(selected
                    ? R.color.homepage_bottom_text_color_checked : R.color.homepage_bottom_text_color_usual));
        }
    }

    /**
     * Sets badge to the unread chat count, or "" and hidden when there is none.
     */
    void updateUnreadLabel() {
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText("");
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().activityResumed();
        updateUnreadLabel();
    }

    public void onEventMainThread(EMMessage message) {
        updateUnreadLabel();
    }

    public void onEventMainThread(EventMessageChange event) {
        updateUnreadLabel();
    }

    /**
     * A "follow" command: someone followed this user, so the contacts change.
     */
    public void onEventMainThread(cmdMessage message) {
        MessageBody body = message.getMessage().getBody();
        if (body instanceof CmdMessageBody && "follow".equals(((CmdMessageBody) body).action)) {
            EventBus.getDefault().post(new EventContactChange());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentShop's region choice, started by FragmentTattoo through this activity.
        if (requestCode == FragmentTattoo.SHOP_LOCLAL_TAG && resultCode == RESULT_OK && data != null) {
            CharSequence city = data.getCharSequenceExtra("city");
            if (city != null) {
                EventBus.getDefault().post(new LocalChanged(city.toString()));
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_TAB, mCurrentTab);
        outState.putBoolean("isConflict", mHxBroadcastHelper.isConflict);
        outState.putBoolean(Constant.ACCOUNT_REMOVED, mHxBroadcastHelper.isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mHxBroadcastHelper.unRegistAll();
        super.onDestroy();
    }
}
