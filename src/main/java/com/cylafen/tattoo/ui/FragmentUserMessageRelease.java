/*
 * Shows the current user's released messages as a refreshable, pageable list built on a base list
 * fragment. The overridden getters give that base the list view, refresh and load-more widgets,
 * the endpoint, request parameters, the response field "messageList" and the row class. The
 * adapter turns each MyReleaseEntity into a row and routes taps to a detail screen chosen by the
 * row's type code. userId comes from the host activity's intent in initData, and getRequestParams
 * reads it, so the parameters carry a null userId until initData has run.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.MyReleaseEntity;
import com.cylafen.view.BaseListFragment;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的--消息---发布
 */
public class FragmentUserMessageRelease extends BaseListFragment<MyReleaseEntity> {

    /**
     * Filled by the generated ViewBinder, which finds each view by the id in its annotation.
     */
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Override
    protected AbsListView getListView() {
        // setDivider(null) also resets the divider height to zero, so the height must be set
        // afterwards. The 30 px then stays as blank spacing between rows with no line drawn.
        mListView.setDivider(null);
        mListView.setDividerHeight(30);
        return mListView;
    }

    @Override
    protected QuickAdapter<MyReleaseEntity> getAdapter() {
        // Each row is built from item_user_message_release, and convert runs again whenever a row
        // view is reused for another item.
        return new QuickAdapter<MyReleaseEntity>(getActivity(),
                R.layout.item_user_message_release) {
            @Override
            protected void convert(
                    BaseAdapterHelper helper, final MyReleaseEntity item) {
                helper.setText(R.id.item_user_message_release_content, item.getContent());
                helper.setText(R.id.item_user_message_release_resource, item.getTypeName());
                // createTime is parsed into a date and formatted back, so the row shows the Utils
                // display format rather than the raw server string.
                helper.setText(R.id.item_user_message_release_date,
                        Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
                Button delBtn = helper.getView(R.id.item_user_message_release_delete);
                // Visibility is set on both branches because row views are recycled. A row whose
                // userDel is not "1" must hide a button that an earlier item may have made
                // visible.
                if (!"1".equals(item.getUserDel())) {
                    delBtn.setVisibility(View.GONE);
                } else {
                    delBtn.setVisibility(View.VISIBLE);
                    helper.setOnClickListener(R.id.item_user_message_release_delete, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            MyToast.showShort("删除");
                        }
                    });
                }
                // A tap on the whole row opens a detail screen when the type matches one of the
                // codes below; any other type only logs.
                helper.setOnClickListener(R.id.item_user_message_release_parent, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Types "82" and "83" open the article detail, passing the entity id under
                        // the key "noticeId".
                        if (item.getType().equals("82") || item.getType().equals("83")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("noticeId", item.getId());
                            forward(ActivityArticleDetail.class, bundle);
                        }

                        Log.i("=================", item.getType());

                        // Type "04" opens the opus detail with the id, the type as a number and a
                        // flag taken from the type name.
                        if (item.getType().equals("04")) {
                            Bundle b = new Bundle();
                            b.putString("id", item.getId());
                            // Integer.valueOf drops the leading zero, so "04" is stored as the int
                            // 4.
                            b.putInt("type", Integer.valueOf(item.getType()));
                            // A type name matching neither label leaves "flag" unset in the
                            // bundle.
                            if (item.getTypeName().equals("作品展示"))
                                b.putString("flag", "exhibition");
                            if (item.getTypeName().equals("器材展示"))
                                b.putString("flag", "equipment");
                            forward(ActivityOpusDetail.class, b);
                        }
                    }
                });
            }
        };
    }

    /**
     * Set in initData from the host intent's "userId" extra and sent with every list request.
     */
    private String userId;

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    protected Class<?> getClassType() {
        return MyReleaseEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/user/message/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        // A fresh parameter set is built on each call, so it picks up userId as it stands at that
        // moment.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        return params;
    }

    @Override
    protected String getDataField() {
        return "messageList";
    }

    @Override
    protected void initData() {
        // The host activity must put a "userId" string extra on its intent; without it the value
        // is null.
        userId = getActivity().getIntent().getStringExtra("userId");
        setEmptyDataText(R.string.empty_hint_release_page);
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflates the shared base list layout, which holds the list, ptr_frame and
        // load_more_list_view_container ids that the bound fields need.
        View view = getInflater().inflate(R.layout.base_list_fragment, null);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

}
