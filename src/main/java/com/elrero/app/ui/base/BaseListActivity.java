/*
 * Base activity for a paged list screen built from a pull-to-refresh frame and a load-more
 * container. A pull refresh resets the page and calls getCommonListData with TAG_REFRESH, while
 * load more requests the next page of the current mPage with TAG_LOAD_MORE. OnResponse tells the
 * two apart by tag, parses the "data" object into a PageData, replaces mPage with the server's
 * page and either replaces or extends the adapter's items. Subclasses supply the views, adapter,
 * URL, response type and extra parameters.
 */
package com.elrero.app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.QuickAdapter;
import com.cylafen.view.LoadMoreWithEmptyFooterView;
import com.elrero.global.DeviceUtil;
import com.elrero.util.JsonHelper;
import com.elrero.util.Page;
import com.elrero.util.PageData;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListActivity<T> extends BaseActivity {

	/**
	 * Request tags passed to getCommonListData and switched on in OnResponse to tell a refresh
	 * reply from a load-more reply.
	 */
	protected static final int TAG_REFRESH = 1;
	protected static final int TAG_LOAD_MORE = 2;
	/**
	 * Paging state shared by both request paths; each parsed response replaces it, and the next
	 * request reads its page number from it.
	 */
	private Page mPage = new Page(1);
	protected QuickAdapter<T> mAdapter;
	private LoadMoreWithEmptyFooterView mFooterView;

	protected abstract PtrFrameLayout getPtrFrameLayout();
	protected abstract QuickAdapter<T> getAdapter();
	protected abstract String getDataUrl();
	/**
	 * Type handed to JsonHelper to parse the "data" object; the result is cast to PageData, and
	 * its list is read as T.
	 */
	protected abstract Type getResponseDataType();
	/**
	 * May return null, in which case empty parameters are used; page and pageSize are put into
	 * whatever object is returned.
	 */
	protected abstract RequestParams getRequestParams();

	/**
	 * Read only in onCreate, to decide whether the first refresh starts automatically.
	 */
	protected boolean isLoadDataWhenResume() {
		return true;
	};

	protected abstract AbsListView getListView();
	protected abstract LoadMoreContainerBase getLoadMoreContainer();

	protected int getRequestMethod() {
		return 1;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = getAdapter();
		if (getListView() != null) {
			getListView().setAdapter(mAdapter);
		}
		initPullRefreshComponent();
		initLoadMoreComponent();

		// No automatic refresh happens without a URL; otherwise it is posted to run 500 ms later
		// on the main looper instead of inside onCreate.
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
	 * Hook run at the start of each pull refresh, before parameters are built; empty here.
	 */
	public void startPullRefreshComponent() {

	}

	public void startRefresh() {
		// Without a network nothing happens; otherwise autoRefresh goes through the PtrHandler
		// below, which sends the request.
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
					if (params == null) {
						params = new RequestParams();
					}
					// mPage is reset before its next page is read, whereas load more reads it as
					// the last response left it.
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
					// The pull is allowed only at the top: with an empty adapter, when there is no
					// first child or its top is 0; otherwise when position 0 is first visible and
					// its top is 0. For example, position 0 with top -12 refuses the pull.
					boolean ableRefresh = false;
					if (mAdapter.getCount() == 0) {
						if (getListView().getChildAt(
								0) == null
								|| getListView()
										.getChildAt(0)
										.getTop() == 0) {
							ableRefresh = true;
						}
					} else {
						if (getListView().getFirstVisiblePosition() == 0
								&& getListView()
										.getChildAt(0)
										.getTop() == 0) {
							ableRefresh = true;
						}
					}
					return ableRefresh;
				}
			});

		}
	}

	private void initLoadMoreComponent() {
		if (getLoadMoreContainer() != null) {
			// Grid containers keep their own load-more view; other containers get a footer that
			// starts hidden and also handles the load-more UI states.
			if (!(getLoadMoreContainer() instanceof LoadMoreGridViewContainer))
            {
				mFooterView = new LoadMoreWithEmptyFooterView(this);
				mFooterView.setVisibility(View.GONE);
				getLoadMoreContainer().setLoadMoreView(mFooterView);
				getLoadMoreContainer().setLoadMoreUIHandler(mFooterView);
			}
			getLoadMoreContainer().setLoadMoreHandler(
					new LoadMoreHandler() {

						@Override
						public void onLoadMore(
								LoadMoreContainer loadMoreContainer) {

							RequestParams params = getRequestParams();
							if (params == null) {
								params = new RequestParams();
							}
							params.put("page", mPage.getNextPage());
							params.put("pageSize", mPage.getPageSize());
							getApiEngine().getCommonListData(getDataUrl(),
									params, 
									TAG_LOAD_MORE);
						}
					});
		}
	}

	@Override
	public void OnResponse(JSONObject response, int tag,Object extra) throws JSONException {
		switch (tag) {
		case TAG_REFRESH:
			PageData data = (PageData) JsonHelper.getObject(response.getJSONObject("data"),getResponseDataType());
			
			// When parsing yields null or the list is null, mPage and the adapter may stay
			// unchanged, but refreshComplete and loadMoreFinish still run.
			if (data != null) {
				mPage = data.getPage();
				List<T> datas = data.getList();
				if (datas != null) {
					mAdapter.clear();
					mAdapter.addAll(datas);
				}
			}


			getPtrFrameLayout().refreshComplete();
			if (getLoadMoreContainer() != null) {
				// The second argument is true while pageIndex is below totalPage: page 2 of 5
				// gives true, page 5 of 5 gives false; the first reports an empty adapter.
				getLoadMoreContainer()
						.loadMoreFinish(mAdapter.getCount() == 0,
								mPage.getPageIndex() >= mPage
										.getTotalPage() ? false : true);
			}
			handleEmptyData();
			break;
		// Unlike the refresh branch, this does not call refreshComplete.
		case TAG_LOAD_MORE:
			PageData moreData = (PageData) JsonHelper.getObject(response.getJSONObject("data"),getResponseDataType());
			if (moreData != null) {
				mPage = moreData.getPage();
				List<T> moreDatas = moreData.getList();
				if (moreDatas != null) {
					// The incoming items are passed to removeAll before addAll, so items the
					// adapter already holds are not kept twice.
					mAdapter.removeAll(moreDatas);
					mAdapter.addAll(moreDatas);
				}
			}
			if (getLoadMoreContainer() != null) {
				getLoadMoreContainer()
						.loadMoreFinish(mAdapter.getCount() == 0,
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
		// Any failing tag ends the refresh and tells the container the result was not empty and
		// more items remain.
		getPtrFrameLayout().refreshComplete();
		if (getLoadMoreContainer() != null) {
			getLoadMoreContainer().loadMoreFinish(false, true);
		}
	}

	private void handleEmptyData() {
	}

}
