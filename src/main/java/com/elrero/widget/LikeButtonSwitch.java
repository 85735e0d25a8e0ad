/*
 * Implements a follow/unfollow toggle for one User. SwitchFollow sets the state and styling, and a
 * click sends an unfollow request when following, or a follow request otherwise. Both are sent
 * through a new ApiImpl, with this class as the response listener. A follow response adds the
 * user's chat contact to the local user table, reloads the global contacts, posts
 * EventContactChange, and sends an Easemob CMD message with action "follow" to the followed user
 * before switching to the followed state. An unfollow response reverses the state and the local
 * contact entry. Both setFollow and SwitchFollow must run before the first click.
 */
package com.elrero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.global.Global;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeButtonSwitch extends Button implements View.OnClickListener, OnResponseListener {
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    private final int POST_APP_USER_I_UNFOLLOW_TAG = 201;
    private Context mcontext;
    /**
     * Starts null; onClick unboxes it, so SwitchFollow must set it before any click.
     */
    private Boolean isFollow;
    private User user;

    public void setFollow(User user) {
        this.user = user;
    }

    public LikeButtonSwitch(Context context) {
        this(context, null);
    }

    public LikeButtonSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButtonSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both branches send the same followUid parameter taken from user.getId(); only the API
        // call and the tag differ.
        if (isFollow) {
            RequestParams rp = new RequestParams();
            rp.put("followUid", user.getId());
            ApiImpl apiImpl = new ApiImpl(mcontext);
            apiImpl.setOnResponseListener(this);
            apiImpl.post_UnFollow(rp, POST_APP_USER_I_UNFOLLOW_TAG);
        } else {
            RequestParams rp = new RequestParams();
            rp.put("followUid", user.getId());
            ApiImpl apiImpl = new ApiImpl(mcontext);
            apiImpl.setOnResponseListener(this);
            apiImpl.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
        }

    }

    /**
     * Sets state and styling together: true uses the concern border, gray text and the followed
     * label, and false uses the plain border, black text and the add-follow label. The click
     * listener is rebound each time.
     */
    public void SwitchFollow(Boolean booean) {
        isFollow = booean;
        if (booean) {
            this.setBackgroundResource(R.drawable.home_concern_border_concern);
            this.setTextColor(getResources().getColor(R.color.gray));
            this.setText("已关注");
            this.setOnClickListener(this);
        } else {
            this.setBackgroundResource(R.drawable.home_concern_border);
            this.setTextColor(getResources().getColor(R.color.black));
            this.setText("+加关注");
            this.setOnClickListener(this);
        }
    }

    @Override
    public void OnResponse(JSONObject ret, int tag, Object originalRq) throws JSONException {
        switch (tag) {
            case POST_APP_USER_I_FOLLOW_TAG:
                MyToast.showShort("已关注");
                // The local contact table and the global contact cache are updated before the
                // event is posted, so subscribers reading contacts see the change.
                DBService.getInstance().getUserDao().insert(user.getHxUser());
                Global.reloadContactUsers();
                EventBus.getDefault().post(new EventContactChange());
                // 通过环信透传消息通知被关注的用户


                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                String action="follow";
                CmdMessageBody cmdBody = new CmdMessageBody(action);
                String toUsername = user.getHxAccount();//发送给某个人
                cmdMsg.setReceipt(toUsername);
                HxGlobal.addExtra(cmdMsg,user.getHxUser());
                cmdMsg.addBody(cmdBody);
                EMChatManager.getInstance().sendMessage(cmdMsg,new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
                // The button switches only after the send call returns, and does not wait for the
                // message callback.
                SwitchFollow(true);
                break;
            case POST_APP_USER_I_UNFOLLOW_TAG:
                SwitchFollow(false);
                MyToast.showShort("已取消");
                // Removes the same chat contact record that a follow inserts, then reloads
                // contacts before notifying.
                DBService.getInstance().getUserDao().delete(user.getHxUser());
                Global.reloadContactUsers();
                EventBus.getDefault().post(new EventContactChange());

                break;
        }
        // Posted for every response tag, in addition to the posts inside the handled cases.
        EventBus.getDefault().post(new EventContactChange());

    }

    @Override
    public void onStart(int rqType) {
    }

    @Override
    public void onFinish(int rqType) {
    }

    @Override
    public void onFailure(int rqType) {
    }
}
