/*
 * Base fragment that fills an AbsListView with paged server data through a pull-to-refresh frame
 * and an optional load-more container, both supplied by the subclass. Refresh and load-more each
 * build params from getRequestParams, add page and pageSize from the shared mPage, and call
 * getCommonListData with TAG_REFRESH or TAG_LOAD_MORE. OnResponse switches on that tag to either
 * replace or extend the adapter's rows. Each reply replaces mPage with the server's page, which
 * sets the next page number and whether more remain. initData reads the list view and containers,
 * so the subclass must have them ready by then.
 */
package com.elrero.app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.QuickAdapter;
import com.cylafen.view.LoadMoreWithEmptyFooterView;
import com.elrero.global.DeviceUtil;
import com.elrero.util.JsonHelper;
import com.elrero.util.Page;
import com.elrero.util.PageData;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragment<T> extends BaseFragment implements BaseListInterface<T> {

	/**
	 * Created only for load-more containers that are not grid containers; stays null otherwise.
	 */
	private LoadMoreWithEmptyFooterView mFooterView;

	/**
	 * Tags sent with each request and handed back to OnResponse, which uses them to tell a refresh
	 * reply from a load-more reply.
	 */
	protected static final int TAG_REFRESH = 1;
	protected static final int TAG_LOAD_MORE = 2;
	/**
	 * Paging state shared by both request paths and overwritten by the page object in each parsed
	 * reply, so later page sizes come from the server.
	 */
	private Page mPage = new Page(1);
	protected QuickAdapter<T> mAdapter;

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
		getListView().setAdapter(mAdapter);
		initPullRefreshComponent();
		initLoadMoreComponent();

		// A null URL turns off the automatic first load; otherwise startRefresh is posted to run
		// 500 ms later rather than being called inside initData.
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
		// Nothing happens without a network connection; otherwise autoRefresh moves the frame into
		// onRefreshBegin, which sends the request.
		if (DeviceUtil.isNetworkAvailable()) {
			getPtrFrameLayout().autoRefresh();
		}
	}

	// 子类可以覆盖
	public void startPullRefreshComponent() {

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
					// The subclass hook runs before the params are built.
					startPullRefreshComponent();
					RequestParams params = getRequestParams();
					if (params == null) {
						params = new RequestParams();
					}
					// Reset comes before reading the next page, so a refresh asks for the page
					// that reset leaves next instead of continuing after the last load-more.
					mPage.reset();
					params.put("page", mPage.getNextPage());
					params.put("pageSize", getPageSize());
					getApiEngine().getCommonListData(getDataUrl(), params, TAG_REFRESH);
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
					// Pulling is allowed only at the list's top: with an empty adapter, when there
					// is no first child or its top is 0; otherwise the first visible position must
					// be 0 and that view's top 0.
					if (mAdapter.getCount() == 0) {
						return (getListView().getChildAt(0) != null ? getListView().getChildAt(0).getTop() == 0 : true);
					} else {
						return getListView().getFirstVisiblePosition() == 0 && getListView().getChildAt(0).getTop() == 0;
					}
				}
			});
		}
	}

	/**
	 * 初始化加载更多组件
	 */
	private void initLoadMoreComponent() {
		if (getLoadMoreContainer() != null) {
			// grid containers get no footer view
			if (!(getLoadMoreContainer() instanceof LoadMoreGridViewContainer)) {
				// The footer starts hidden and is registered as both the load-more view and its UI
				// handler.
				mFooterView = new LoadMoreWithEmptyFooterView(getActivity());
				mFooterView.setVisibility(View.GONE);
				getLoadMoreContainer().setLoadMoreView(mFooterView);
				getLoadMoreContainer().setLoadMoreUIHandler(mFooterView);
			}

			getLoadMoreContainer().setLoadMoreHandler(new LoadMoreHandler() {
				@Override
				public void onLoadMore(LoadMoreContainer loadMoreContainer) {
					RequestParams params = getRequestParams();
					if (params == null) {
						params = new RequestParams();
					}
					// mPage is not reset here, so this asks for the page after the one in the last
					// reply.
					params.put("page", mPage.getNextPage());
					params.put("pageSize", getPageSize());
					getApiEngine().getCommonListData(getDataUrl(), params, TAG_LOAD_MORE);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		switch (tag) {
		case TAG_REFRESH:
			// The "data" object is parsed with the subclass's type and cast to PageData; a reply
			// without "data" throws JSONException to the caller.
			PageData data = (PageData) JsonHelper.getObject(response.getJSONObject("data"), getResponseDataType());
			if (data != null) {
				mPage = data.getPage();
				List<T> datas = data.getList();
				if (datas != null) {
					// A null list keeps the current rows; a non-null one, even an empty one,
					// replaces them.
					mAdapter.clear();
					mAdapter.addAll(datas);
				}
			}
			// 告诉ptr刷新已经完毕
			getPtrFrameLayout().refreshComplete();

			if (getLoadMoreContainer() != null) {
				// The second argument is whether more pages remain, e.g. false for pageIndex 3 of
				// totalPage 3 and true for 2 of 3; the first reports an empty adapter.
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, (mPage.getPageIndex() >= mPage.getTotalPage() ? false : true));
			}
			handleEmptyData();
			break;
		case TAG_LOAD_MORE:
			data = (PageData) JsonHelper.getObject(response.getJSONObject("data"), getResponseDataType());
			if (data != null) {
				mPage = data.getPage();
				List<T> datas = data.getList();
				if (datas != null) {
					// The existing rows stay; the new page is handed to removeAll and then
					// appended.
					mAdapter.removeAll(datas);
					mAdapter.addAll(datas);
				}
			}

			if (getLoadMoreContainer() != null) {
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, (mPage.getPageIndex() >= mPage.getTotalPage() ? false : true));
			}
			handleEmptyData();
			break;
		}
	}

	/**
	 * A failure of either request ends the refresh indicator and reports a non-empty result with
	 * more pages, which leaves the load-more container active.
	 */
	@Override
	public void onFailure(int tag) {
		// 告诉ptr刷新已经完毕
		getPtrFrameLayout().refreshComplete();
		if (getLoadMoreContainer() != null) {
			getLoadMoreContainer().loadMoreFinish(false, true);
		}
	}

	private void handleEmptyData() {
	}

}
