/*
 * Variant of the paged list base for a LoadMoreRecyclerView and a MasonryAdapter of PicEntity
 * items. The flow matches the list version: a delayed automatic refresh, a pull refresh that
 * resets the page, load more with the next page, and OnResponse switching on the tag to replace or
 * extend the adapter and update mPage. The recycler reports load more itself through its
 * LoadMoreListener and is told through notifyMoreFinish when a page has been added.
 */
package com.elrero.app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.MasonryAdapter;
import com.elrero.app.domain.PicEntity;
import com.cylafen.view.LoadMoreWithEmptyFooterView;
import com.elrero.global.DeviceUtil;
import com.elrero.util.JsonHelper;
import com.elrero.util.Page;
import com.elrero.util.PageData;
import com.elrero.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListActivityRecycler<T> extends BaseActivity {

	protected static final int TAG_REFRESH = 1;
	protected static final int TAG_LOAD_MORE = 2;
	private Page mPage = new Page(1);
	/**
	 * Holds PicEntity items regardless of T, since OnResponse reads each parsed list as PicEntity.
	 */
	protected MasonryAdapter mAdapter;
	private LoadMoreWithEmptyFooterView mFooterView;

	protected abstract PtrFrameLayout getPtrFrameLayout();
	protected abstract MasonryAdapter getAdapter();
	protected abstract String getDataUrl();
	protected abstract Type getResponseDataType();
	protected abstract RequestParams getRequestParams();

	protected boolean isLoadDataWhenResume() {
		return true;
	};

	/**
	 * initLoadMoreComponent uses it without a null check, so it must be non-null once
	 * super.onCreate has returned.
	 */
	protected abstract LoadMoreRecyclerView getRecycler();

	protected int getRequestMethod() {
		return 1;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = getAdapter();
		if (getRecycler() != null) {
			getRecycler().setAdapter(mAdapter);
		}
		initPullRefreshComponent();
		initLoadMoreComponent();
		// No automatic refresh happens without a URL; otherwise it is posted 500 ms later on the
		// main looper.
		if (getDataUrl() != null && isLoadDataWhenResume()) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					startRefresh();
				}
			}, 500);
		}
	}



	public void startPullRefreshComponent() {

	}

	public void startRefresh() {
		if (DeviceUtil.isNetworkAvailable()) {
			getPtrFrameLayout().autoRefresh();
		}
	}

	private void initPullRefreshComponent() {
		if (getPtrFrameLayout() != null) {
			getPtrFrameLayout().disableWhenHorizontalMove(true);
			getPtrFrameLayout().setPtrHandler(new PtrHandler() {

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					startPullRefreshComponent();
					RequestParams params = getRequestParams();
					if (params == null)
						params = new RequestParams();
					mPage.reset();
					params.put("page", mPage.getNextPage());
					params.put("pageSize", mPage.getPageSize());
					getApiEngine().getCommonListData(getDataUrl(),
							params, 
							TAG_REFRESH);
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame,
						View content, View header) {
					// Allowed when the adapter is empty, when there is no first child, or when the
					// first child's top is above 0; with items and a first child at top 0, the
					// pull is refused.
					return mAdapter.getItemCount() == 0 || getRecycler().getChildAt(0) == null
							|| getRecycler().getChildAt(0).getTop() > 0;
				}
			});
		}
	}

	private void initLoadMoreComponent() {
		// No footer is created here; the recycler calls onLoadMore itself.
		getRecycler().setLoadMoreListener(
				new LoadMoreRecyclerView.LoadMoreListener() {
					@Override
					public void onLoadMore() {
						RequestParams params = getRequestParams();
						if (params == null)
							params = new RequestParams();
						params.put("page", mPage.getNextPage());
						params.put("pageSize", mPage.getPageSize());
						getApiEngine().getCommonListData(getDataUrl(),
								params,
								TAG_LOAD_MORE);
					}
				});
	}

	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		switch (tag) {
			case TAG_REFRESH:
				PageData data = (PageData) JsonHelper.getObject(response.getJSONObject("data"),getResponseDataType());

				if (data != null) {
					mPage = data.getPage();
					List<PicEntity> datas = data.getList();
					if (datas != null) {
						mAdapter.clear();
						mAdapter.addAll(datas);
						// Notifies whatever getAdapter() returns, so that method must return the
						// same instance stored in mAdapter for the recycler to redraw.
						getAdapter().notifyDataSetChanged();
					}
				}


				getPtrFrameLayout().refreshComplete();
				if (getRecycler() != null) {
					// The second argument is true while pageIndex is below totalPage, so page 3 of
					// 3 reports that nothing more remains.
					getRecycler()
							.loadMoreFinish(mAdapter.getItemCount() == 0,
									mPage.getPageIndex() >= mPage
											.getTotalPage() ? false : true);
				}
				handleEmptyData();
				break;
			case TAG_LOAD_MORE:
				PageData moreData = (PageData) JsonHelper.getObject(response.getJSONObject("data"),getResponseDataType());
				if (moreData != null) {
					mPage = moreData.getPage();
					List<PicEntity> moreDatas = moreData.getList();
					if (moreDatas != null) {
						// Incoming items go to removeAll before addAll, so items already held are
						// not kept twice.
						mAdapter.removeAll(moreDatas);
						mAdapter.addAll(moreDatas);
						// Runs only when the page carried a list.
						getRecycler().notifyMoreFinish();
					}
				}
				if (getRecycler() != null) {
					getRecycler()
							.loadMoreFinish(mAdapter.getItemCount() == 0,
									mPage.getPageIndex() >= mPage
											.getTotalPage() ? false : true);
				}
				handleEmptyData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(int tag) {
		// Any failing tag ends the refresh and tells the recycler the result was not empty and
		// more items remain.
		getPtrFrameLayout().refreshComplete();
		if (getRecycler() != null) {
			getRecycler().loadMoreFinish(false, true);
		}
	}

	private void handleEmptyData() {
	}

}
