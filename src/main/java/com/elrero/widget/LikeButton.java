/*
 * Implements a one-way follow button. A click posts a follow request for followUid through a new
 * ApiImpl under tag 200, and this class receives the response. On that tag it hides itself, sets
 * follow status 1 on the attached topic's user and on the shop if either is present, shows a
 * toast, and posts EventContactChange on EventBus. isFollowed sets the initial state: true hides
 * the button and false shows the follow styling.
 */
package com.elrero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.domain.Shop;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.http.OnResponseListener;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeButton extends Button implements View.OnClickListener , OnResponseListener {
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    private final int POST_APP_USER_I_UNFOLLOW_TAG = 201;
    private Context mcontext;
    /**
     * Sent as followUid on click; it is 0 unless setFollowUid is called first.
     */
    private int  followUid;
    private  Boolean isFollow;
    private User user;
    private Topic topic;
    private Shop shop;

    public void setFollowUid(int followUid) {
        this.followUid = followUid;
    }

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        this.setOnClickListener(this);
    }


    public void setTopic(Topic topic) {
        this.topic = topic;
    }
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new ApiImpl with this button as listener and always sends a follow
        // request, whatever isFollow holds.
        RequestParams rp = new RequestParams();
        rp.put("followUid", followUid);
        ApiImpl apiImpl = new ApiImpl(mcontext);
        apiImpl.setOnResponseListener(this);
        apiImpl.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
    }

    /**
     * true hides the button entirely (GONE); false applies the follow border, black text and
     * label, and rebinds the click listener.
     */
    public void isFollowed(Boolean booean){
     isFollow = booean;
        if (booean){
            this.setVisibility(View.GONE);
        }else {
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
                isFollowed(true);
                if(topic!=null){
                    topic.getUser().setFollowStatus(1);
                }
                if(shop !=null){
                    shop.setFollowStatus(1);
                }
                MyToast.showShort("已关注");
                EventBus.getDefault().post(new EventContactChange());
                break;
        }

    }
    @Override
    public void onFinish(int rqType) {
    }

    @Override
    public void onStart(int rqType) {
    }

    @Override
    public void onFailure(int rqType) {
    }


}
