/*
 * Shows notifications in a pull-to-refresh, load-more list by answering the hooks of
 * BaseListActivity: the list view, the container views, the row adapter, the endpoint path and the
 * Gson type for a page of Notification. initView sets the context that the adapter and the row
 * click handler rely on, so it must run before the adapter is used. After the base class's data
 * setup, initData also asks the server to mark all notifications read.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.Notification;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.global.StringUtil;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotificationLIst extends BaseListActivity<Notification>{


    /**
     * Assigned only in initView and null until then.
     */
    private Context mcontext;
    /**
     * Tag identifying the mark-all-read request.
     */
    private final int GET_API_NOTIFICATION_I_READALL=200;

    @Bind(R.id.list)
    ListView mListView;

    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<Notification> getAdapter() {
        return new QuickAdapter<Notification>(mcontext, R.layout.row_new_notifitionmessage) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Notification item) {
                // A non-empty avatar URL is loaded at 100x100 with the default avatar as
                // placeholder; otherwise the default avatar is loaded directly.
                if(StringUtil.isNotNullString(item.getFromUser().getAvatar())) {
                    Picasso.with(context).load(item.getFromUser().getAvatar())
                            .placeholder(R.drawable.default_avatar).resize(100, 100)
                            .into((ImageView) helper.getView(R.id.avatar));
                }else{
                    Picasso.with(context).load(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.avatar));
                }
                // Both branches set visibility explicitly, so if a row view is reused it never
                // keeps the previous row's badge state.
                if(item.getFromUser().getType()==6){
                    helper.setVisible(R.id.icon_v_square, true);
                }else{
                    helper.setVisible(R.id.icon_v_square, false);
                }
                helper.setText(R.id.txt_nackname, item.getFromUser().getNickname());
                helper.setText(R.id.comment_mess, item.getDescription());
                // A null creation time writes an empty string instead of leaving whatever text the
                // row held.
                if(item.getCreateTime()==null){
                    helper.setText(R.id.message_time,"");
                }else
                {
                    helper.setText(R.id.message_time, DateUtils.getTimestampString(item.getCreateTime()));
                }
                helper.setOnClickListener(R.id.lin_message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The custom field must parse as a JSON object; if it does not, the
                            // exception is printed and nothing opens.
                            JSONObject customJson=new JSONObject(item.getCustomField());
                            // isNull is true both when "id" is missing and when it is JSON null,
                            // so only notifications carrying an id open the detail screen, with
                            // the id passed under the key "Id".
                            if(!customJson.isNull("id")){
                                int tweetId=customJson.getInt("id");
                                Intent intent=new Intent();
                                Bundle bundle=new Bundle();
                                bundle.putInt("Id", tweetId);//跳转动态id
                                intent.putExtras(bundle);
                                intent.setClass(mcontext, ActivityDetail.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mcontext.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Hides the divider under the last row only; with 5 items, position 4 hides it and
                // positions 0 to 3 show it.
                if(helper.getPosition()==getCount()-1){
                    helper.setVisible(R.id.hor_lin,false);
                }else {
                    helper.setVisible(R.id.hor_lin,true);
                }


            }
        };
    }

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    protected String getDataUrl() {
        return "api/notification/i/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        // No extra request parameters are sent to the list endpoint.
        return null;
    }

    @Override
    protected Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can build a page of
        // Notification objects rather than a raw PageData.
        Type type=new TypeToken<PageData<Notification>>(){}.getType();
        return type;
    }

    @Override
    protected void initView() {
        mcontext=this;;
        setContentView(R.layout.activity_activity_notification_list);
    }

    @Override
    protected void initData() {
        super.initData();
        // Marks all notifications read each time this screen's data is initialised, tagged with
        // GET_API_NOTIFICATION_I_READALL.
        getApiEngine().getNotificationReadALL(null,GET_API_NOTIFICATION_I_READALL);
    }
}
