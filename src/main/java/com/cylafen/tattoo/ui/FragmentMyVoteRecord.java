/*
 * Shows a pull-to-refresh, load-more list of one user's vote records, one row per MyVoteEntity
 * with its type name and date. The overrides supply what the list base class needs: the endpoint,
 * the request parameters, the response field and entity class for parsing, the adapter for rows
 * and the three bound views. getRequestParams reads userId, so initData has to have run before a
 * request is built.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.MyVoteEntity;
import com.cylafen.view.BaseListFragment;
import com.loopj.android.http.RequestParams;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentMyVoteRecord extends BaseListFragment<MyVoteEntity> {

	@Bind(R.id.list)
	ListView mListView;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;
	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;
	/**
	 * Read from the hosting activity's intent extra "userId" in initData; it is null before that,
	 * or when the extra is absent, and it is the only request parameter.
	 */
	private String userId;

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.base_list_fragment, null);
		ButterKnife.bind(view);

		return view;
	}

	@Override
	protected void initData() {
		userId = getActivity().getIntent().getStringExtra("userId");
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected AbsListView getListView() {
		return mListView;
	}

	@Override
	protected QuickAdapter<MyVoteEntity> getAdapter() {
		// Each row inflates item_my_vote_record and fills its name and date texts from one record.
		return new QuickAdapter<MyVoteEntity>(getActivity(), R.layout.item_my_vote_record) {
			@Override
			protected void convert(BaseAdapterHelper helper, MyVoteEntity item) {
				helper.setText(R.id.item_my_vote_record_name, item.getTypeName());
				// createTime is parsed into a date and formatted again, so the shown text follows
				// the Utils format rather than the raw server string.
				helper.setText(R.id.item_my_vote_record_date,
						Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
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
		return MyVoteEntity.class;
	}

	@Override
	protected String getDataUrl() {
		// A relative path; the user is chosen only by the userId parameter, and no paging values
		// are added here.
		return "app/user/poll/list";
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		return params;
	}

	@Override
	protected String getDataField() {
		// Key in the response under which the record list is found, parsed as MyVoteEntity items.
		return "pollList";
	}

}
