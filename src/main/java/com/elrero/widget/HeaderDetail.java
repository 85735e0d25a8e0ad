/*
 * Fills a header view from a Topic and its author: avatar, nickname, level, an icon for type-6
 * users, update time, text, an image grid and a follow button. The constructor inflates the layout
 * and binds the fields. setTweet, or setUserInfo directly, fills the views and records the user,
 * which setFollowStatus needs afterwards. A follow tap posts a request. On success the handler
 * hides the button, stores the contact locally, reloads contacts, posts an EventContactChange and
 * sends a chat command message to the followed user. The comment, like area and like count views
 * are only handed out through getters.
 */
package com.elrero.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.app.api.ApiImpl;
import com.elrero.app.db.DBService;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.ui.activity.ActivityUserHomePage;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.http.OnResponseListener;
import com.elrero.hx.util.HxGlobal;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderDetail extends LinearLayout {

    @Bind(R.id.headingimg)
    ImageView headingimg;
    @Bind(R.id.nikename)
    TextView nikename;
    @Bind(R.id.user_lv)
    TextView user_lv;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.add_follow)
    LikeButton add_follow;
    @Bind(R.id.grd_pic)
    MyGridView grd_pic;
    @Bind(R.id.comment)
    ImageView comment;
    @Bind(R.id.icon_v)
    ImageView icon_v;

    @Bind(R.id.lin_zan)
    LinearLayout lin_zan;

    @Bind(R.id.txt_likenum)
    TextView txt_likenum;

    /**
     * The constructor's context, used for image loading, starting activities and API calls.
     */
    private Context mcontext;

    private final int GET_APP__TWEET_I_LIKE = 200 + 2;

    /**
     * Tag passed to post_Follow and matched in OnResponse, so the handler acts only on the follow
     * response; its value is 200.
     */
    private final int POST_APP_USER_I_FOLLOW_TAG = 200;
    /**
     * Set by setUserInfo and null until then; while it is null, setFollowStatus does nothing.
     */
    private User user;

    public HeaderDetail(Context context) {
        super(context);
        mcontext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this LinearLayout (attachToRoot true), so the bound ids are found
        // among this view's children.
        mInflater.inflate(R.layout.detail_header, this, true);
        // Must follow the inflate: binding earlier would find none of the required ids and fail.
        ButterKnife.bind(this);
        init();
    }

    public void init() {

    }

    public void setUserInfo(final User user) {
        // A non-empty avatar URL is loaded at 100x100 with the default avatar as placeholder;
        // otherwise the default drawable itself is shown.
        if (StringUtil.isNotNullString(user.getAvatar())) {
            Picasso.with(mcontext).load(user.getAvatar()).placeholder(R.drawable.default_avatar).resize(100, 100).into(headingimg);
        } else {
            Picasso.with(mcontext).load(R.drawable.default_avatar).into(headingimg);
        }
        // Type 6 shows icon_v; the same type also makes setFollowStatus leave the follow button
        // untouched.
        if (user.getType() == 6) {
            icon_v.setVisibility(VISIBLE);
        } else {
            icon_v.setVisibility(GONE);
        }
        // The listener captures this user, so the tap opens that user's home page with the id
        // under the USERID extra.
        headingimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mcontext, ActivityUserHomePage.class);
                Bundle bundle = new Bundle();
                bundle.putInt("USERID", user.getId());
                intent1.putExtras(bundle);
                mcontext.startActivity(intent1);
            }
        });
        nikename.setText(user.getNickname());
        user_lv.setVisibility(VISIBLE);
        user_lv.setText("LV." + user.getLevel());
        // Stored last; setFollowStatus reads it, so call setUserInfo or setTweet before
        // setFollowStatus.
        this.user = user;
    }

    public void setTweet(Topic tweet) {
        setUserInfo(tweet.getUser());
        // A fixed label followed by the last-update time as formatted by the chat SDK's DateUtils.
        time.setText("更新于" + DateUtils.getTimestampString(tweet.getLastUpdate()));
        // Empty or null content hides the text view so it takes no space.
        if (TextUtils.isEmpty(tweet.getContent())) {
            content.setVisibility(GONE);
        } else {
            content.setVisibility(VISIBLE);
            content.setText(tweet.getContent());
        }
        content.setText(tweet.getContent());
        // A null resource list becomes an empty one, so the grid is always handed a list.
        List tweetResouces = tweet.getResList() == null ? new ArrayList<>() : tweet.getResList();
        grd_pic.setType(1);
        grd_pic.setResouce(mcontext, tweetResouces);
    }

    public void setFollowStatus() {
        if (user != null) {
            // Acts only for another user who is not type 6; for the current user or a type-6 user
            // the button keeps the visibility set by the layout.
            if (user.getId() != Global.getUid() && user.getType() != 6) {
                add_follow.setVisibility(VISIBLE);
                // Global.isConcern checks the user's chat record to decide whether this user is
                // already followed; if so, the button is hidden.
                if (!Global.isConcern(user.getHxUser())) {
                    add_follow.setVisibility(VISIBLE);
                    add_follow.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The request carries the followed user's id as followUid.
                            RequestParams rp = new RequestParams();
                            rp.put("followUid", user.getId());
                            ApiImpl apiImpl = new ApiImpl(mcontext);
                            apiImpl.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void OnResponse(JSONObject object, int tag, Object postbean) throws JSONException {
                                    switch (tag) {
                                        case POST_APP_USER_I_FOLLOW_TAG:
                                            // v is the tapped follow button. The order on success
                                            // is: hide the button, post the contact-change event,
                                            // show a toast, insert the user's chat record into the
                                            // local user table, reload the global contacts, then
                                            // send the follow command.
                                            v.setVisibility(GONE);
                                            EventBus.getDefault().post(new EventContactChange());
                                            MyToast.showShort("已关注");
                                            DBService.getInstance().getUserDao().insert(user.getHxUser());
                                            Global.reloadContactUsers();
                                            sendCMD(user);
                                            break;
                                    }
                                }

                                @Override
                                public void onStart(int tag) {
                                    // Disabling clicks while the request runs stops repeat taps
                                    // from sending a second follow; onFinish enables them again.
                                    v.setClickable(false);
                                }

                                @Override
                                public void onFinish(int tag) {
                                    v.setClickable(true);
                                }

                                @Override
                                public void onFailure(int tag) {

                                }
                            });
                            apiImpl.post_Follow(rp, POST_APP_USER_I_FOLLOW_TAG);
                        }
                    });
                } else {
                    add_follow.setVisibility(GONE);
                }
            }
        }
    }

    public View getCommentView() {
        return comment;
    }

    public LinearLayout getLin_zan() {
        return lin_zan;
    }

    public TextView getTxt_likenum() {
        return txt_likenum;
    }

    /**
     * Sends a command-type chat message with action "follow" to the given user's chat account. The
     * user's chat record is added as extras through HxGlobal.addExtra. setFollowStatus calls it
     * with the followed user, so that user is the receiver. The send is asynchronous, and only the
     * success callback does anything, showing a toast.
     */
    public void sendCMD(User currentUser) {
        // 创建一条透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // 透传消息的消息体
        String action = "follow";
        CmdMessageBody cmdBody = new CmdMessageBody(action);
        String toUsername = currentUser.getHxAccount();// 要发送人的username
        cmdMsg.setReceipt(toUsername);
        HxGlobal.addExtra(cmdMsg, currentUser.getHxUser());
        cmdMsg.addBody(cmdBody);
        EMChatManager.getInstance().sendMessage(cmdMsg, new EMCallBack() {

            @Override
            public void onSuccess() {
                MyToast.showShort("sucess");
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
