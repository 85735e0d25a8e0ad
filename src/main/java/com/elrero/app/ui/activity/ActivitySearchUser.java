/*
 * Searches users by keyword and lists them through BaseListActivity. The trimmed text of
 * edt_search is sent as "keyword" to api/user/list, and the reply is parsed as PageData<User>. A
 * search starts from btn_search through the pull-to-refresh frame, or from the keyboard's search
 * action through startRefresh. A text watcher shows the clear icon only while the box has text.
 * getAdapter creates one adapter and caches it, and each row opens that user's home page.
 */
package com.elrero.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.User;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.util.PageData;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

/**
 * 用户搜索页
 */
public class ActivitySearchUser extends BaseListActivity<User> {
    /**
     * Set in initView before the layout is inflated; the adapter and input method lookup use it.
     */
    private Context mcontext;

    @Bind(R.id.edt_search)
    EditText edt_search;//搜索框
    @Bind(R.id.img_cancel)
    ImageView img_cancel;//“×”图标
    @Bind(R.id.btn_search)
    Button btn_search;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Raw-typed cache filled lazily by getAdapter, so every call after the first returns the same
     * instance.
     */
    private QuickAdapter quickAdapter;


    @OnClick(R.id.left_btn)
    void gotoBack() {
        finish();
    }

    @OnClick(R.id.img_cancel)
    void gotoCancel() {
        // Clearing the text fires onTextChanged with empty text, which hides img_cancel; the list
        // is not reloaded.
        edt_search.setText("");
    }

    @OnClick(R.id.btn_search)
    void gotoSearch() {
        // Starts the refresh through the pull-to-refresh frame's autoRefresh, while the keyboard
        // path calls startRefresh directly.
        ptrFrameLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        mcontext = this;
        setContentView(R.layout.activity_activity_search_user);
    }

    @Override
    protected boolean isLoadDataWhenResume() {
        return false;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box hides the clear icon. Non-empty text makes it visible only if it is
                // currently GONE, which skips redundant updates on each keystroke.
                if (TextUtils.isEmpty(s)) {
                    img_cancel.setVisibility(View.GONE);
                } else {
                    if (img_cancel.getVisibility() == View.GONE) {
                        img_cancel.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action, this hides the soft keyboard if the input
                // method is active, reloads the list and returns true to consume the action. Other
                // actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {

                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    startRefresh();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected AbsListView getListView() {
        return mListView;
    }

    @Override
    protected QuickAdapter<User> getAdapter() {
        if (quickAdapter == null) {
            quickAdapter = new QuickAdapter<User>(mcontext, R.layout.item_search_user) {
                @Override
                protected void convert(BaseAdapterHelper helper, final User user) {
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        // The avatar is loaded at 100x100, and the default avatar serves as both
                        // placeholder and error image, so a failed load still shows it.
                        Picasso.with(mcontext).load(user.getAvatar()).resize(100, 100).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
                    } else {
                        Picasso.with(mcontext).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));

                    }
                    if (user.getType() == 6) {
                        helper.setVisible(R.id.icon_v, true);
                    } else {
                        helper.setVisible(R.id.icon_v, false);
                    }
                    helper.setText(R.id.txt_nackname, user.getNickname());
                    // Counts are shown as plain decimal strings; for example, 1200 becomes "1200",
                    // with no delimiter.
                    helper.setText(R.id.txt_fancenum, user.getFansCount() + "");
                    helper.setText(R.id.txt_follownum, user.getFollowCount() + "");

                    // The divider is hidden on the last row only: with 5 rows, position 4 equals
                    // getCount() - 1, so its hor_lin is hidden.
                    if (helper.getPosition() == getCount() - 1) {
                        helper.setVisible(R.id.hor_lin, false);
                    } else {
                        helper.setVisible(R.id.hor_lin, true);
                    }

                    // A tap opens ActivityUserHomePage with the user's id under "USERID".
                    helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("USERID", user.getId());
                            forward(ActivityUserHomePage.class, bundle);
                        }
                    });

                }
            };
        }

        return quickAdapter;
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
        return "api/user/list";
    }

    /**
     * The keyword is always sent, trimmed, and may be an empty string; no other parameters are
     * added.
     */
    @Override
    protected RequestParams getRequestParams() {
        RequestParams rp = new RequestParams();
        rp.put("keyword", edt_search.getText().toString().trim());
        return rp;
    }

    @Override
    protected Type getResponseDataType() {
        Type type = new TypeToken<PageData<User>>() {
        }.getType();
        return type;
    }
}
