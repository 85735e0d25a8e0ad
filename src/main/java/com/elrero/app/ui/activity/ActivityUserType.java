/*
 * Lets the user pick one user type from a list fetched by the API engine and returns the choice to
 * the caller. initData reads the current type id and name from the starting intent, builds an
 * adapter that ticks the row matching typeid, and requests the list. OnResponse adds the returned
 * items when the tag matches. Tapping a row updates typeid and typeName and redraws the list, and
 * the right button returns them with RESULT_OK.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.UserType;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.util.JsonHelper;
import com.renvinix.tattoo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserType extends BaseActivity {
    @Bind(R.id.ty_list)
    ListView listView;
    @Bind(R.id.right_btn)
    Button right_btn;
    /**
     * Starts as the caller's TYPEID extra, or 0 if it is absent, and is replaced by each row tap;
     * it decides which row shows the tick.
     */
    private int typeid;
    private String typeName;
    private int selectPosition = -1;
    /**
     * Request tag passed to getUserTypeList and matched in OnResponse to route the reply.
     */
    private final int GET_API_USER_I_DELETE = 200;
    private QuickAdapter userTypeAdapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_type);
    }

    @Override
    protected void initData() {
        super.initData();
        typeid= getIntent().getIntExtra("TYPEID",0);
        typeName= getIntent().getStringExtra("TYPENAME");
        userTypeAdapter = new QuickAdapter<UserType>(this, R.layout.item_usertype) {
            @Override
            protected void convert(BaseAdapterHelper helper, final UserType item) {
                helper.setText(R.id.typename,item.getName());
                helper.setOnClickListener(R.id.rel_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-enables the right button, which initData disabled, so a choice can
                        // now be confirmed.
                        right_btn.setClickable(true);
                        right_btn.setTextColor(getResources().getColor(R.color.green));
                        typeid=item.getId();
                        typeName=item.getName();
                        // Redraws so convert moves the tick: after tapping the item with id 3,
                        // only the row whose id is 3 shows img_select.
                        userTypeAdapter.notifyDataSetChanged();
                    }
                });
                if(item.getId()==typeid){
                    helper.setVisible(R.id.img_select,true);
                }else{
                    helper.setVisible(R.id.img_select,false);
                }
                // Hides the divider on the last row only; with 4 items, position 3 has no hor_lin.
                if(helper.getPosition()==getCount()-1){
                    helper.setVisible(R.id.hor_lin,false);
                }else{
                    helper.setVisible(R.id.hor_lin,true);
                }
            }
        };
        listView.setAdapter(userTypeAdapter);
        getApiEngine().getUserTypeList(GET_API_USER_I_DELETE);
        // Stays disabled until a row is tapped.
        right_btn.setClickable(false);
    }

    @OnClick(R.id.right_btn)void gotoOK(){
        Intent intent=new Intent();
        intent.putExtra("TYPEID",typeid);
        intent.putExtra("TYPENAME",typeName);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
        super.OnResponse(response, tag, extra);
        switch (tag){
            case GET_API_USER_I_DELETE:
                // Expects the items under "data"; getJSONArray throws JSONException if that key is
                // missing, which propagates out of this method. addAll appends to any rows already
                // shown.
                List<UserType> list= JsonHelper.getList(response.getJSONArray("data"),UserType.class);
                if(list!=null){
                    userTypeAdapter.addAll(list);
                }
                break;
        }
    }
    @OnClick(R.id.left_btn) void  goFinish(){
        finish();
    }
}
