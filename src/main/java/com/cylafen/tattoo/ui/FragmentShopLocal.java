/*
 * Lists ShopEntity rows of one type filtered by city, or a keyword search sent with city "0", with
 * pull-to-refresh and load more. The type and an optional starting cityId come from the fragment
 * arguments. setCityId and doSearch change the city and keyword and restart loading, and
 * getDataUrl and getRequestParams read that state for every request. preCityId keeps the last city
 * given to setCityId, so it can be restored after a search. Rows show an avatar, name, level and
 * city, and open ActivityShopHomePage on tap.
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

public class FragmentShopLocal extends BaseListFragment<ShopEntity> {

	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;
	@Bind(R.id.list)
	ListView mListView;

	private String type = "";
	/**
	 * The city sent with each request; it starts at this default until the arguments, setCityId or
	 * doSearch replace it.
	 */
	private String cityId = "10327";
	/**
	 * The last non-empty city passed to setCityId. initData does not update it, so a city taken
	 * from the arguments is not what setCityId restores.
	 */
	private String preCityId = "10327";
	private String keyword = "";

	/**
	 * A non-empty id updates both fields, while a null or empty one leaves preCityId as it was. In
	 * both cases the keyword is cleared and cityId is reset to preCityId. For example, after
	 * doSearch sets cityId to "0", setCityId(null) goes back to "10327", or to the last id set,
	 * and lists the shops again instead of searching.
	 */
	public void setCityId(String mcityId) {
		if (!TextUtils.isEmpty(mcityId)) {
			this.cityId = mcityId;
			this.preCityId = this.cityId;
		}
		keyword = "";
		cityId = preCityId;
		startRefresh();
	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.base_list_fragment, null);
		ButterKnife.bind(view);
		return view;
	}

	@Override
	protected void initData() {
		// The arguments must be set, because a null bundle would throw on the next line. The
		// cityId key is optional, and without it the default stays.
		Bundle bundle = getArguments();
		type = bundle.getString("type");
		if (bundle.containsKey("cityId")) {
			cityId = bundle.getString("cityId");
		}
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
	 * A search drops the city filter by sending city "0"; setCityId is what brings a real city
	 * back.
	 */
	public void doSearch(String word) {
		keyword = word;
		cityId = "0";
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
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
					Picasso.with(context).load(item.getHeadImgThumb()).placeholder(R.drawable.default_avatar)
						.into((ImageView) helper.getView(R.id.item_list_headimg));
				} else {
					Picasso.with(context).load(R.drawable.default_avatar)
						.into((ImageView) helper.getView(R.id.item_list_headimg));
				}
				helper.setText(R.id.item_list_username, item.getUserName());
				helper.setText(R.id.item_list_level, "LV" + item.getRank());
				helper.setText(R.id.item_list_city, item.getCity());
				helper.setOnClickListener(R.id.item_container, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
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
		params.put("type", type);
		// The city is always sent, unlike key, which only goes with a non-empty keyword.
		params.put("city", cityId);

		if (!TextUtils.isEmpty(keyword)) {
			params.put("key", keyword);
		}

		return params;
	}

	@Override
	protected String getDataField() {
		// Key in the response under which the shop list is found, parsed as ShopEntity items.
		return "staffList";
	}

}
