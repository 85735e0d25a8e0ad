/*
 * Same paging flow as the list-view base fragment, but driven by a LoadMoreRecyclerView and a
 * MasonryAdapter holding PicEntity items. Pull-to-refresh resets mPage and sends page and pageSize
 * with TAG_REFRESH, while the recycler's load-more listener sends the next page with
 * TAG_LOAD_MORE. OnResponse switches on the tag to replace or extend the adapter, then tells the
 * recycler whether more pages remain. Each reply replaces mPage with the server's page.
 * getRecycler must be non-null when initData runs, because the adapter and the load-more listener
 * are set on it without a check.
 */
package com.elrero.app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragmentRecycler<T> extends BaseFragment implements BaseRecyclerInterface<T> {

	private LoadMoreWithEmptyFooterView mFooterView;

	protected static final int TAG_REFRESH = 1;
	protected static final int TAG_LOAD_MORE = 2;
	/**
	 * Paging state shared by refresh and load-more and replaced by each parsed reply's page
	 * object.
	 */
	private Page mPage = new Page(1);
	protected MasonryAdapter mAdapter;

	public int getPageSize() {
		return mPage.getPageSize();
	}

	/**
	 * 判断是否自动加载数据
	 * 
	 * @return
	 */
	public boolean isLoadDataWhenResume() {
		return true;
	}

	/**
	 * 网络接口调用方式
	 * 
	 * @return
	 */
	public int getRequestMethod() {
		return 1;
	}

	/**
	 * 默认不创建视图，子类可覆盖
	 * @return
	 */
	protected View initView(Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		return view;
	}

	@Override
	protected void initData() {
		mAdapter = getAdapter();
		getRecycler().setAdapter(mAdapter);
		initPullRefreshComponent();
		initLoadMoreComponent();

		// A null URL turns off the automatic first load; otherwise it is posted to run 500 ms
		// later rather than inside initData.
		if (getDataUrl() != null && isLoadDataWhenResume()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startRefresh();
				}
			}, 500);
		}
	}

	/**
	 * 主动进入刷新
	 */
	public void startRefresh() {
		if (DeviceUtil.isNetworkAvailable()) {
			getPtrFrameLayout().autoRefresh();
		}
	}

	/**
	 * 初始化下拉刷新组件
	 */
	private void initPullRefreshComponent() {
		if (getPtrFrameLayout() != null) {
			getPtrFrameLayout().disableWhenHorizontalMove(true);

			getPtrFrameLayout().setPtrHandler(new PtrHandler() {

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					RequestParams params = getRequestParams();
					if (params == null) {
						params = new RequestParams();
					}
					// Reset comes before reading the next page, so a refresh does not continue
					// from the last load-more position.
					mPage.reset();
					params.put("page", mPage.getNextPage());
					params.put("pageSize", getPageSize());
					getApiEngine().getCommonListData(getDataUrl(), params, TAG_REFRESH);
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		            // Refresh is allowed when the adapter is empty, when the recycler has no first
		            // child, or when the first child's top is greater than 0.
		            return mAdapter.getItemCount() == 0 || getRecycler().getChildAt(0)==null ||getRecycler().getChildAt(0).getTop()>0;
				}
			});
		}
	}

	/**
	 * 初始化加载更多组件
	 */
	private void initLoadMoreComponent() {
		getRecycler().setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {

			@Override
			public void onLoadMore() {
				RequestParams params = getRequestParams();
				if (params == null) {
					params = new RequestParams();
				}
				// There is no reset here, so this asks for the page after the one in the last
				// reply.
				params.put("page", mPage.getNextPage());
				params.put("pageSize", getPageSize());
				getApiEngine().getCommonListData(getDataUrl(), params, TAG_LOAD_MORE);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		switch (tag) {
		case TAG_REFRESH:
			PageData data = (PageData) JsonHelper.getObject(response.getJSONObject("data"), getResponseDataType());
			if (data != null) {
				mPage = data.getPage();
				// Items are typed as PicEntity whatever T is, to match the MasonryAdapter.
				List<PicEntity> datas = data.getList();
				if (datas != null) {
					mAdapter.clear();
					mAdapter.addAll(datas);
					// The recycler is notified only when a non-null list arrived; a null list
					// leaves the current items in place.
					getAdapter().notifyDataSetChanged();
				}
			}
			// 告诉ptr刷新已经完毕
			getPtrFrameLayout().refreshComplete();

			if (getRecycler() != null) {
				// hasMore becomes false once pageIndex reaches totalPage, e.g. 4 of 4, and is true
				// for 3 of 4; the first argument reports an empty adapter.
				getRecycler().loadMoreFinish(mAdapter.getItemCount() == 0, (mPage.getPageIndex() >= mPage.getTotalPage() ? false : true));
			}
			handleEmptyData();
			break;
		case TAG_LOAD_MORE:
			data = (PageData) JsonHelper.getObject(response.getJSONObject("data"), getResponseDataType());
			if (data != null) {
				mPage = data.getPage();
				List<PicEntity> datas = data.getList();
				if (datas != null) {
					// The existing items are kept and the new page is appended; notifyMoreFinish
					// runs only when a list arrived.
					mAdapter.removeAll(datas);
					mAdapter.addAll(datas);
					getRecycler().notifyMoreFinish();
				}
			}

			if (getRecycler() != null) {
				getRecycler().loadMoreFinish(mAdapter.getItemCount() == 0, (mPage.getPageIndex() >= mPage.getTotalPage() ? false : true));
			}
			handleEmptyData();
			break;
		}
	}

	/**
	 * A failure of either request ends the refresh indicator and reports a non-empty result with
	 * more pages to the recycler.
	 */
	@Override
	public void onFailure(int tag) {
		// 告诉ptr刷新已经完毕
		getPtrFrameLayout().refreshComplete();
		if (getRecycler() != null) {
			getRecycler().loadMoreFinish(false, true);
		}
	}

	private void handleEmptyData() {
	}

}
