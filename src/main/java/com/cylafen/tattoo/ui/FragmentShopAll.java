/*
 * Lists ShopEntity rows of one type, either as a full listing or as a keyword search, with
 * pull-to-refresh and load more. The type comes from the activity's intent. doSearch sets or
 * clears the keyword and restarts loading, and both getDataUrl and getRequestParams read that
 * keyword, so the next request switches between the list and search endpoints. Each row shows an
 * avatar, name, level and city, and tapping it opens ActivityShopHomePage for that staff id.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.ShopEntity;
import com.cylafen.view.BaseListFragment;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentShopAll extends BaseListFragment<ShopEntity> {

	@Bind(R.id.list)
	ListView mListView;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;
	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;

	private String type = "";
	/**
	 * Empty means a plain listing; any non-empty value selects the search endpoint and adds a key
	 * parameter.
	 */
	private String keyword = "";

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.base_list_fragment, null);
		ButterKnife.bind(view);
		return view;
	}

	@Override
	protected void initData() {
		// getStringExtra gives null when the intent has no "type", which replaces the "" default.
		type = getActivity().getIntent().getStringExtra("type");
		setEmptyDataText(R.string.empty_hint_wenshenshi_wenshendian_shopall);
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

	/**
	 * Reloads from the start with the new keyword; a null or empty word takes the listing path,
	 * because TextUtils.isEmpty treats both as empty.
	 */
	public void doSearch(String word) {
		keyword = word;
		startRefresh();
	}

	/**
	 * Clears the search so the next request goes back to the plain listing endpoint.
	 */
	public void doSearch() {
		keyword = "";
		startRefresh();
	}

	@Override
	protected AbsListView getListView() {
		return mListView;
	}

	@Override
	protected QuickAdapter<ShopEntity> getAdapter() {
		return new QuickAdapter<ShopEntity>(getActivity(), R.layout.item_content_list) {
			@Override
			protected void convert(BaseAdapterHelper helper, final ShopEntity item) {
				// With a thumbnail URL it loads that image, using the default avatar as
				// placeholder; without one it loads the default avatar itself, so every row always
				// gets an image request.
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
					Picasso.with(context).load(item.getHeadImgThumb()).placeholder(R.drawable.default_avatar)
						.into((ImageView) helper.getView(R.id.item_list_headimg));
				} else {
					Picasso.with(context).load(R.drawable.default_avatar)
						.into((ImageView) helper.getView(R.id.item_list_headimg));
				}
				helper.setText(R.id.item_list_username, item.getUserName());
				// The rank is shown with an LV prefix, for example rank 3 gives "LV3".
				helper.setText(R.id.item_list_level, "LV" + item.getRank());
				helper.setText(R.id.item_list_city, item.getCity());
				helper.setOnClickListener(R.id.item_container, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The staff id is passed under the key "userId" to the shop home page.
						bundle.putString("userId", item.getStaffId());
						forward(ActivityShopHomePage.class, bundle);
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
		return ShopEntity.class;
	}

	@Override
	protected String getDataUrl() {
		// For example, keyword "" gives "app/staff/list", and keyword "ink" gives
		// "app/staff/search".
		return TextUtils.isEmpty(keyword) ? "app/staff/list" : "app/staff/search";
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// The paging and city values are fixed constants here and do not depend on any state of
		// the fragment.
		params.put("pageNumber", "10");
		params.put("pageSize", "1");
		params.put("type", type);
		params.put("city", 0);

		// Adds key only while searching, matching the endpoint choice in getDataUrl.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("key", keyword);
		}

		return params;
	}

	@Override
	protected String getDataField() {
		return "staffList";
	}

}
