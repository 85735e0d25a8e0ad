/*
 * Base activity for paged lists that fill a QuickAdapter from JSON, with pull-to-refresh and
 * scroll-to-load-more. Subclasses supply the list, URL, parameters, item class, JSON field and the
 * widgets through the abstract getters, which are called again at each use. A refresh resets the
 * page counter and replaces the adapter contents. Each load-more request asks for the next page
 * and appends the result. Results arrive in onDataBinding under TAG_REFRESH or TAG_LOAD_MORE,
 * which updates the adapter, ends the widget states and shows or hides the empty state.
 */
package com.cylafen.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.cylafen.adapter.base.QuickAdapter;
import com.elrero.global.DeviceUtil;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.elrero.widget.MyToast;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListActivity<T> extends BaseActivity {

	protected QuickAdapter<T> mAdapter;
	AnimationAdapter mAnimAdapter;
	private View mEmptyDataView;
	private LoadMoreWithEmptyFooterView mFooterView;

	/**
	 * Page counter sent with each request. A refresh sets it to 1, each load-more adds one before
	 * sending, and a failed load-more takes that step back.
	 */
	private int mCurrentPage = 0;
	protected static final int TAG_REFRESH = 1, TAG_LOAD_MORE = 2;

	/**
	 * -1 marks "not set". handleEmptyData uses this resource only when it is above 0 and otherwise
	 * falls back to the library's empty string.
	 */
	private int mEmptyDataTextResId;

	public BaseListActivity() {
		mEmptyDataTextResId = -1;
	}

	/**
	 * The view must be non-null, and it starts hidden until handleEmptyData finds the adapter
	 * empty.
	 */
	public void setEmptyDataView(View view) {
		mEmptyDataView = view;
		mEmptyDataView.setVisibility(View.GONE);
	}

	public void setEmptyDataText(int resId) {
		mEmptyDataTextResId = resId;
	}

	protected boolean isLoadDataWhenResume() {
		return true;
	}

	protected abstract AbsListView getListView();

	protected abstract String getDataUrl();

	protected abstract RequestParams getRequestParams();

	protected abstract Class<?> getClassType();

	protected abstract LoadMoreContainerBase getLoadMoreContainer();

	protected abstract QuickAdapter<T> getAdapter();

	protected abstract PtrFrameLayout getPtrFrameLayout();

	protected abstract String getDataField();

	/**
	 * 1 sends through request, 2 through post. With any other value the refresh and load-more
	 * handlers send nothing.
	 */
	protected int getRequestMethod() {
		return 1;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = getAdapter();

		mAnimAdapter = new AlphaInAnimationAdapter(mAdapter);
		mAnimAdapter.setAbsListView(getListView());

		getListView().setAdapter(mAdapter);

		initPullRefreshComponent();
		initLoadMoreComponent();

		// Posting with a 500 ms delay makes the first refresh run after onCreate has returned, and
		// only when a URL exists and the subclass allows loading.
		if (getDataUrl() != null && isLoadDataWhenResume()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startRefresh();
				}
			}, 500);
		}
	}

	private void initPullRefreshComponent() {
		if (getPtrFrameLayout() != null) {
			getPtrFrameLayout().disableWhenHorizontalMove(true);
			getPtrFrameLayout().setPtrHandler(new PtrHandler() {

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					if (!DeviceUtil.isNetworkAvailable()) {
						MyToast.showShort(R.string.net_not_ready);
						onNetNotReady(-1);
					} else {
						// A refresh always restarts at page 1, whatever page load-more had
						// reached.
						mCurrentPage = 1;
						RequestParams params = getRequestParams();
						if (params == null)
							params = new RequestParams();
						// The key "pageSize" carries the page counter and "pageNumber" carries the
						// fixed value 18. The parameters come from getRequestParams, or a new set
						// when it returns null.
						params.put("pageSize", mCurrentPage);
						params.put("pageNumber", 18);

						switch (getRequestMethod()) {
						case 2:
							post(getDataUrl(), params, TAG_REFRESH, null, new NetResponseListener() {
								@Override
								public void onFail(int statusCode) {
									getPtrFrameLayout().refreshComplete();
								}
							});
							break;
						case 1:
							request(getDataUrl(), params, TAG_REFRESH, null, false, new NetResponseListener() {
								@Override
								public void onFail(int statusCode) {
									getPtrFrameLayout().refreshComplete();
								}
							});
							break;
						default:
							break;
						}
					}
				}

				// Allows the pull only when the list is at its top. With an empty adapter, the
				// first child must be absent or have its top at 0. Otherwise the first visible
				// position must be 0 and its child's top 0.
				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
					boolean ret = false;
					if (mAdapter.getCount() == 0) {
						if (getListView().getChildAt(0) == null || getListView().getChildAt(0).getTop() == 0)
							ret = true;
					} else {
						if (getListView().getFirstVisiblePosition() == 0 && getListView().getChildAt(0).getTop() == 0)
							ret = true;
					}
					return ret;
				}
			});
		}
	}

	/**
	 * Closes the refresh header and puts the load-more container into its error state, reported
	 * with code 500.
	 */
	@Override
	protected void onNetNotReady(int tag) {
		if (getPtrFrameLayout() != null)
			getPtrFrameLayout().refreshComplete();
		if (getLoadMoreContainer() != null) {
			getLoadMoreContainer().loadMoreError(500, "网络未就绪");
		}

	}
	private void initLoadMoreComponent() {
		if (getLoadMoreContainer() != null) {
			// A grid container gets no footer, so mFooterView stays null and the footer empty-text
			// handling in handleEmptyData is skipped.
			if(!(getLoadMoreContainer() instanceof LoadMoreGridViewContainer) ){
				mFooterView = new LoadMoreWithEmptyFooterView(this);
				mFooterView.setVisibility(View.GONE);
				getLoadMoreContainer().setLoadMoreView(mFooterView);
				getLoadMoreContainer().setLoadMoreUIHandler(mFooterView);
			}

			getLoadMoreContainer().setLoadMoreHandler(new LoadMoreHandler() {
				@Override
				public void onLoadMore(LoadMoreContainer loadMoreContainer) {
					if (!DeviceUtil.isNetworkAvailable()) {
						MyToast.showShort(R.string.net_not_ready);
						onNetNotReady(-1);
					} else {
						RequestParams params = getRequestParams();
						if (params == null)
							params = new RequestParams();
						// Pre-increment sends the next page. After a refresh to page 1 this
						// request sends 2.
						params.put("pageSize", ++mCurrentPage);
						params.put("pageNumber", 18);

						switch (getRequestMethod()) {
						case 2:
							post(getDataUrl(), params, TAG_LOAD_MORE, null, new NetResponseListener() {
								@Override
								public void onFail(int statusCode) {
									// Rolls the counter back, so a retry asks for the same page
									// again. For example, page 2 fails, the counter returns to 1,
									// and the next attempt sends 2.
									mCurrentPage--;
									getLoadMoreContainer().loadMoreFinish(false, true);
								}
							});
							break;
						case 1:
							request(getDataUrl(), params, TAG_LOAD_MORE, null, false, new NetResponseListener() {
								@Override
								public void onFail(int statusCode) {
									mCurrentPage--;
									getLoadMoreContainer().loadMoreFinish(false, true);
								}
							});
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * Requires a non-null PtrFrameLayout. autoRefresh makes the frame call onRefreshBegin, which
	 * sends the page-1 request.
	 */
	public void startRefresh() {
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
		} else {
			getPtrFrameLayout().autoRefresh();
		}
	}

	/**
	 * A null list leaves the adapter untouched but still ends the widget states. Any other tag is
	 * ignored.
	 */
	@Override
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
		List<T> datas;
		switch (tag) {
		case TAG_REFRESH:
			datas = (List<T>) JsonHelper.getList(response.getJSONArray(getDataField()), getClassType());
			if (datas != null) {
				mAdapter.clear();
				mAdapter.addAll(datas);
			}
			getPtrFrameLayout().refreshComplete();
			if (getLoadMoreContainer() != null) {
				// The first flag is true when the adapter is empty, and the second is true when
				// this batch had items. A refresh with 0 items gives (true, false), so the footer
				// shows its empty state. A batch of 5 gives (false, true), so the footer hides.
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, datas != null && datas.size() > 0);
			}
			// This runs after loadMoreFinish, so the footer has already drawn its finish state
			// with the flag and text it held before this call.
			handleEmptyData();
			break;
		case TAG_LOAD_MORE:
			datas = (List<T>) JsonHelper.getList(response.getJSONArray(getDataField()), getClassType());
			if (datas != null) {
				// Removing the batch before adding it keeps entries that are already in the
				// adapter from being listed twice.
				mAdapter.removeAll(datas);
				mAdapter.addAll(datas);
			}

			if (getLoadMoreContainer() != null) {
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, datas != null && datas.size() > 0);
			}
			handleEmptyData();
			break;

		default:
			break;
		}
	}

	/**
	 * A custom empty view takes priority and tells the footer not to show its own empty text.
	 * Without one, the footer's empty text is set only when the adapter is empty.
	 */
	private void handleEmptyData() {
		if (mEmptyDataView != null) {
			if (mAdapter.getCount() == 0) {
				mEmptyDataView.setVisibility(View.VISIBLE);
				if (mFooterView != null)
					mFooterView.showEmptyView(false);
			} else {
				mEmptyDataView.setVisibility(View.GONE);
			}
		} else if (mFooterView != null && mAdapter.getCount() == 0) {
			if (mEmptyDataTextResId > 0)
				mFooterView.setEmptyText(mEmptyDataTextResId);
			else
				mFooterView.setEmptyText(R.string.cube_views_load_more_loaded_empty);
		}
	}
}
