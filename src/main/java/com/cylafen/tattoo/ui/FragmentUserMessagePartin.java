/*
 * Shows a paged list of the user's message replies by filling in the hooks of BaseListFragment.
 * Those hooks are the list view, a row adapter, the pull-to-refresh frame, the load-more
 * container, the request path, the parameters, the response field and the item class. initData
 * stores the userId from the host activity's intent, and getRequestParams sends that value. Each
 * row shows the reply, its source type, its formatted date and the original post. A delete button
 * appears only for flagged items, and a row tap opens ActivityArticleDetail.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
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

public class FragmentUserMessagePartin extends BaseListFragment<MyReleaseEntity>  {

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.list)
    ListView mListView;

    private String userId;

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.base_list_fragment, null);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected AbsListView getListView() {
        // The divider drawable is removed, and the divider height is set to 30 pixels.
        mListView.setDivider(null);
        mListView.setDividerHeight(30);
        return mListView;
    }

    @Override
    protected QuickAdapter<MyReleaseEntity> getAdapter() {
        return new QuickAdapter<MyReleaseEntity>(getActivity(),R.layout.item_user_message_partin) {
                @Override
                protected void convert(BaseAdapterHelper helper, final MyReleaseEntity item) {

                    helper.setText(R.id.item_user_message_partin_content,item.getContent());
                    helper.setText(R.id.item_user_message_partin_resource,item.getTypeName());
                    // createTime is parsed from its string form by Utils and then formatted back
                    // into display text.
                    helper.setText(R.id.item_user_message_partin_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));

                    helper.setText(R.id.item_user_message_partin_yuantie,item.getNoticeContent());

                    Button delBtn = helper.getView(R.id.item_user_message_partin_delete);
                    // Views are reused across rows, so visibility is set in both branches. Any
                    // userDel other than "1", including null, hides the button, because "1".equals
                    // never throws on null.
                    if(!"1".equals(item.getUserDel())){
                        delBtn.setVisibility(View.GONE);
                    }else{
                        //userDel  1显示 2.隐藏
                        delBtn.setVisibility(View.VISIBLE);
                        // The delete tap shows only a short toast and sends no request.
                        helper.setOnClickListener(R.id.item_user_message_partin_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyToast.showShort("删除");
                            }
                        });
                    }

                    // Tapping a row passes the item's noticeId in a bundle to
                    // ActivityArticleDetail through forward.
                    helper.setOnClickListener(R.id.item_user_message_partin_parent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("noticeId", item.getNoticeId());
                            forward(ActivityArticleDetail.class, bundle);
                        }
                    });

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
    protected Class<?> getClassType() {
        return MyReleaseEntity.class;
    }

    @Override
    protected String getDataUrl() {
        return "app/user/message/answer/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        // Sends whatever userId initData stored; this is null if the intent had no userId extra or
        // if initData has not yet run.
        requestParams.put("userId", userId);
        return requestParams;
    }

    @Override
    protected String getDataField() {
        // Names the response field holding the list, whose items are typed by getClassType as
        // MyReleaseEntity.
        return "messageList";
    }

    @Override
    protected void initData() {
        // The userId comes from the host activity's intent, so getActivity must be non-null when
        // initData runs.
        userId = getActivity().getIntent().getStringExtra("userId");
        // Sets the text shown when the list comes back empty.
        setEmptyDataText(R.string.empty_hint_vote_page);
    }
}
