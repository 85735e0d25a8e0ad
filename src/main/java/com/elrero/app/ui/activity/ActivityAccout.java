/*
 * Account-switching screen over the users saved in Global. Each row shows avatar, nickname and
 * phone and marks the current user; tapping another row switches to that user through LoginHelper,
 * by openId for platform accounts or by phone and stored password otherwise. right_btn toggles an
 * edit mode that shows delete icons, lin_addmore opens ActivityAddAccount, whose OK result adds
 * the new current user to the saved list, and txt_account_logout logs out. The AccoutDialog made
 * in initData is shown while a switch runs and dismissed on success or error.
 */
package com.elrero.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventLoginUserChange;
import com.elrero.app.event.UpdateUserInfo;
import com.elrero.app.helper.LoginHelper;
import com.elrero.app.helper.WxCallback;
import com.elrero.app.ui.base.BaseActivity;
import com.elrero.global.Global;
import com.elrero.global.StringUtil;
import com.elrero.widget.AccoutDialog;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityAccout extends BaseActivity {

    private QuickAdapter accoutAdapter;

    @Bind(R.id.lt_accout)
    ListView lt_accout;

    @Bind(R.id.lin_content)
    LinearLayout lin_content;

    @Bind(R.id.lin_addmore)
    LinearLayout lin_addmore;

    @Bind(R.id.txt_account_logout)
    TextView txt_account_logout;

    @Bind(R.id.right_btn)
    Button right_btn;

    /**
     * Rows shown by accoutAdapter; replaced by the list from Global when one exists.
     */
    private List<User> userlist = new ArrayList<User>();
    private final int USER_ID = 0;
    private final int GET_API_USER_I_UPDATE = 1004;
    /**
     * Edit-mode flag read in convert; when true, each row shows and wires its delete icon.
     */
    private Boolean isAccountSelected = false;
    @OnClick(R.id.txt_account_logout)
    void gotLogOut() {
        // Clears the login and auto-login flags and sends an empty bdPushToken to the server,
        // without waiting for the reply, before leaving.
        Global.setLoginStatus(false);
        Global.setAutoLogin(false);
        RequestParams rp = new RequestParams();
        rp.put("bdPushToken", "");
        getApiEngine().updateUserInfo(rp, GET_API_USER_I_UPDATE);
        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back in ActivityLogin
        // cannot return to this screen.
        forward(ActivityLogin.class, null, Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }
    @OnClick(R.id.right_btn)
    void gotoEdit() {
        isAccountSelected=!isAccountSelected;
        // The button reads 完成 while editing and 编辑 otherwise; notifyDataSetChanged reruns convert
        // so each row shows or hides its delete icon.
        String s =isAccountSelected?"完成":"编辑";
        right_btn.setText(s);
        accoutAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_accout);
    }
    @Override
    protected void initEvent() {
        // With no saved list only the current user is shown; otherwise the current user is
        // appended only when isUserSaved is false for its uid, so it is not listed twice.
        if (Global.getListuser() == null)
            userlist.add(Global.getUser());
        else {
            userlist = Global.getListuser();
            if (!Global.isUserSaved(Global.getUid())) {
                userlist.add(Global.getUser());
            }
        }
        accoutAdapter = new QuickAdapter<User>(this, R.layout.item_accout_user,
                userlist) {

            @Override
            protected void convert(final BaseAdapterHelper helper,
                                   final User item) {
                // Rows without an avatar URL load the default drawable, which also serves as the
                // placeholder while a URL loads.
                if (StringUtil.isNotNullString(item.getAvatar())) {
                    Picasso.with(context).load(item.getAvatar())
                            .placeholder(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.headimage));
                } else {
                    Picasso.with(context).load(R.drawable.default_avatar)
                            .into((ImageView) helper.getView(R.id.headimage));
                }
                helper.setText(R.id.nickname, item.getNickname());
                helper.setText(R.id.txt_count, item.getPhone());
                helper.setOnClickListener(R.id.rel_content, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the current user's row does nothing. For another user, the push
                        // token is first blanked on the server for the current session; then a
                        // userplatform of "1" logs in by platform flag and openId, and any other
                        // value logs in by phone and saved password.
                        if (item.getId() != Global.getUid()) {
                            RequestParams rpbd = new RequestParams();
                            rpbd.put("bdPushToken", "");
                            getApiEngine().updateUserInfo(rpbd, GET_API_USER_I_UPDATE);
                            if("1".equals(item.getUserplatform())){
                                RequestParams rp = new RequestParams();
                                rp.put("platform", item.getPlatflag());
                                rp.put("openId", item.getOpenId());
                                loginflatform(rp);
                            }else
                            login(item.getPhone(), item.getPassword());
                        }
                    }
                });
                if (item.getId() == Global.getUid()) {
                    helper.setVisible(R.id.img_curentacc, true);
                } else {
                    helper.setVisible(R.id.img_curentacc, false);
                }
                if (isAccountSelected) {
                    helper.setVisible(R.id.img_delaccount, true);
                    helper.setOnClickListener(R.id.img_delaccount, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int positon = helper.getPosition();
                            // Removes the row from the adapter and the user from Global's saved
                            // list; deleting the current user also logs out.
                            remove(positon);
                            Global.removeUser(item);
                            if (item.getId() == Global.getUid()) {
                                gotLogOut();
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.img_delaccount, false);
                }

            }
        };
        lt_accout.setAdapter(accoutAdapter);

    }
    @OnClick(R.id.lin_addmore)
    void addMore() {
        Intent intent = new Intent(this, ActivityAddAccount.class);
        startActivityForResult(intent, 1);
    }
    @Override
    protected void initData() {
        super.initData();
        // pd must exist before login or loginflatform runs, since both call pd.show first.
        pd = new AccoutDialog(this);
    }
    @OnClick(R.id.left_btn)
    void goFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK counts as an added account: Global's current user is
        // added to the saved list, and the adapter is refilled from that list.
        if (resultCode == RESULT_OK) {
            Global.addAccoutList(Global.getUser());
            userlist = Global.getListuser();
            accoutAdapter.clear();
            accoutAdapter.addAll(userlist);
        }

    }

    private final int API_USER_LIST = 200;
    /**
     * Passed to loginplatform as its flag.
     */
    private final int GET_API_PLATFORMLOGIN = 202;
    //登录
    private AccoutDialog pd;

    private void login(String phone, final String pwd) {
        pd.show();
        LoginHelper.getInstance().login(phone, pwd,
                new WxCallback() {
                    @Override
                    public void onSuccess() {
                        // Only a successful switch stores pwd as Global's password;
                        // notifyDataSetChanged moves the current-user marker, and two events
                        // announce the new user.
                        Global.setPassword(pwd);
                        pd.dismiss();
                        accoutAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new UpdateUserInfo(Global.getUser()));
                        EventBus.getDefault().post(new EventLoginUserChange(Global.getUser()));
                    }

                    @Override
                    public void onError() {
                        pd.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 平台登录
     *
     * @param rp
     */
    private void loginflatform(RequestParams rp) {
        pd.show();
        LoginHelper.getInstance().loginplatform(rp, GET_API_PLATFORMLOGIN, new WxCallback() {
            @Override
            public void onSuccess() {
                // A successful platform switch turns auto-login off.
                Global.setAutoLogin(false);
                pd.dismiss();
                accoutAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new UpdateUserInfo(Global.getUser()));
                EventBus.getDefault().post(new EventLoginUserChange(Global.getUser()));
            }

            @Override
            public void onError() {
                pd.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
