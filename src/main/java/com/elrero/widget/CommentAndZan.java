/*
 * A compound view showing a topic's like count, comment count and a chat entry, with click actions
 * for each. The constructor inflates the layout, reads two styled flags, binds the views and
 * registers a response listener on its own ApiImpl. setData must be called before any click,
 * because every handler reads topic, hxUser or chatoff. A like click sends a request tagged 200,
 * and when that response arrives the listener raises the shown count by one and writes it back
 * into the topic.
 */
package com.elrero.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrero.app.api.ApiImpl;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.greendao.HxUser;
import com.elrero.app.ui.activity.ActivityChat;
import com.elrero.app.ui.activity.ActivityDetail;
import com.elrero.global.Global;
import com.elrero.global.Utils;
import com.elrero.http.OnResponseListener;
import com.renvinix.tattoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAndZan extends LinearLayout {

    @Bind(R.id.lin_comment)
    LinearLayout lin_comment;

    @Bind(R.id.lin_chat)
    LinearLayout lin_chat;

    @Bind(R.id.lin_zan)
    LinearLayout lin_zan;

    @Bind(R.id.txt_comment_num)
    TextView txt_comment_num;

    @Bind(R.id.txt_likenum)
    TextView txt_likenum;

    @Bind(R.id.comment)
    ImageView comment;

    @Bind(R.id.zan)
    ImageView zan;

    @Bind(R.id.img_personchat)
    ImageView img_personchat;

    private ZanClickListener zanClickListener;

    private Topic topic;

    private HxUser hxUser;

    private boolean showcomment;
    private boolean showchat;
    private int chatoff;

    private ApiImpl apiEngine;

    private Context mcontext;

    /**
     * Tag that sends like responses to the matching case in the response listener set up by
     * initEvent.
     */
    private final int GET_APP__TWEET_I_LIKE = 200;

    public void setZanClickListener(ZanClickListener zanClickListener) {
        this.zanClickListener = zanClickListener;
    }

    public CommentAndZan(Context context) {
        this(context,null);
    }

    public CommentAndZan(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentAndZan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.commentandzan, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommentAndZan, defStyle, 0);
        // Styleable entries are read by index, in their declared order; both default to true, so
        // chat and comment show when the attributes are absent.
        showchat=typedArray.getBoolean(0, true);
        showcomment=typedArray.getBoolean(1, true);
        typedArray.recycle();
        mcontext=context;
        apiEngine=new ApiImpl(context);
        // Binding must follow the inflate, or the required ids are not yet in this view's
        // hierarchy.
        ButterKnife.bind(this);
        initEvent();
    }

    public void setData(Topic topic){
        // topic.getUser() must be non-null; all three fields are taken from it before initData
        // runs.
        this.chatoff=topic.getUser().getChatOff();
        this.hxUser=topic.getUser().getHxUser();
        this.topic=topic;
        initData();
    }

    private void initData(){
        // Seeds the counter, so the response handler starts from the topic's number instead of
        // parsing the formatted text.
        afterlikenum=topic.getLikeNum();
        txt_likenum.setText(Utils.numberWithDelimiter(topic.getLikeNum()));
        // Chat is hidden on the current user's own topics even when showchat is true.
        if (showchat && topic.getUser().getId()!=Global.getUid()){
            lin_chat.setVisibility(VISIBLE);
        }else{
            lin_chat.setVisibility(GONE);
        }
        if (!showcomment){
            lin_comment.setVisibility(GONE);
        }else{
            lin_comment.setVisibility(VISIBLE);
        }
        // A count of zero shows empty text rather than "0".
        if (topic.getCommentNum()==0){
            txt_comment_num.setText("");
        }else{
            txt_comment_num.setText(topic.getCommentNum()+"");
        }
    }

    @OnClick(R.id.lin_comment)
    void todoComment(){
        Intent intent=new Intent(mcontext,ActivityDetail.class);
        Bundle bundle=new Bundle();
        bundle.putInt("Id",topic.getId());
        intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }

    @OnClick(R.id.lin_zan)
    void todoZan(){
        // The listener is told right away, without waiting for the server response that updates
        // the count.
        apiEngine.tweetZan(topic.getId()+"",null, GET_APP__TWEET_I_LIKE);
        if (zanClickListener !=null){
            zanClickListener.zanClick(lin_zan);
        }
    }

    @OnClick(R.id.lin_chat)
    void todoChat(){
        // Only a chatoff of 0 opens the chat screen with the serialized hxUser; any other value
        // shows a toast instead.
        if (chatoff==0) {
            Intent intent = new Intent(mcontext, ActivityChat.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", hxUser);
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        } else {
            MyToast.showShort("该用户暂未开启接受私聊");
        }
    }

    /**
     * -1 means not yet seeded; initData replaces it with the topic's like count.
     */
    private int afterlikenum=-1;
    int likeNum;
    private void initEvent(){

        apiEngine.setOnResponseListener(new OnResponseListener() {
            @Override
            public void OnResponse(JSONObject json,int tag, Object ossFile) throws JSONException {
                switch (tag){
                    case GET_APP__TWEET_I_LIKE:
                        // Example: topic has 9 likes, so initData set 9; the first response shows
                        // 10 and stores 10 in both afterlikenum and topic, and the next response
                        // gives 11.
                        if (afterlikenum != -1) {
                            likeNum = afterlikenum;
                        } else {
                            likeNum = Integer.parseInt(txt_likenum.getText().toString());
                        }
                        likeNum = likeNum + 1;
                        txt_likenum.setText(Utils.numberWithDelimiter(likeNum));
                        afterlikenum=likeNum;
                        topic.setLikeNum(likeNum);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStart(int tag) {

            }

            @Override
            public void onFinish(int tag) {

            }

            @Override
            public void onFailure(int tag) {

            }
        });
    }


    /**
     * Implemented by hosts that want to react to a like tap; it receives the tapped lin_zan
     * container.
     */
    public interface ZanClickListener{
        void zanClick(LinearLayout lin_zan);
    }
}
