/*
 * Fragment counterpart of the list base: it loads paged JSON into a QuickAdapter with
 * pull-to-refresh and load-more. onCreateView builds the adapter and wires both widgets, and the
 * adapter is attached to the list later, in onActivityCreated. The abstract getters supply the
 * list, URL, parameters, item class, JSON field and widgets. Refresh requests page 1 and replaces
 * the data, while load-more asks for the next page and appends it. onDataBinding routes results by
 * tag to update the adapter, the widget states and the empty state.
 */
package com.cylafen.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class BaseListFragment<T> extends BaseFragment {

	private QuickAdapter<T> mAdapter;
	AnimationAdapter mAnimAdapter;
	private View mEmptyDataView;
	private LoadMoreWithEmptyFooterView mFooterView;

	/**
	 * Page counter sent with each request. Refresh sets it to 1, load-more increments it before
	 * sending, and a failed load-more decrements it again.
	 */
	private int mCurrentPage = 0;
	private final int TAG_REFRESH = 1, TAG_LOAD_MORE = 2;

	/**
	 * -1 means no custom empty text, and handleEmptyData then falls back to the library's empty
	 * string when the value is not above 0.
	 */
	private int mEmptyDataTextResId;

	public BaseListFragment() {
		mEmptyDataTextResId = -1;
	}

	/**
	 * The view must be non-null, and it is hidden at once until handleEmptyData sees an empty
	 * adapter.
	 */
	public void setEmptyDataView(View view) {
		mEmptyDataView = view;
		mEmptyDataView.setVisibility(View.GONE);
	}

	public void setEmptyDataText(int resId) {
		mEmptyDataTextResId = resId;
	}
	
	/**
	 * 设置请求方式: 1 为 request, 2 为 post, 默认 1
	 */
	protected int getRequestMethod(){
		return 1;
	}
	
	/**
	 * When false, the delayed first refresh in onCreateView is not scheduled.
	 */
	protected boolean isLoadDataWhenResume(){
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list and widget getters are used right after super.onCreateView, so subclasses must
		// have them ready by this point.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mAdapter = getAdapter();

		mAnimAdapter = new AlphaInAnimationAdapter(mAdapter);
		mAnimAdapter.setAbsListView(getListView());

		initPullRefreshComponent();
		initLoadMoreComponent();

		// The delayed post starts the first refresh 500 ms after the view is created, and only
		// when a URL is given.
		if (getDataUrl() != null && isLoadDataWhenResume()) {
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					startRefresh();
				}	
			}, 500);
		}
		return view;
	}

	/**
	 * The adapter is attached here rather than in onCreateView, after the activity exists.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setAdapter(mAdapter);
	}
	/**
	 * Ends a running refresh and puts the load-more container into its error state with code 500.
	 */
	@Override
	protected void onNetNotReady(int tag) {
		if (getPtrFrameLayout() != null)
			getPtrFrameLayout().refreshComplete();
		if (getLoadMoreContainer() != null) {
			getLoadMoreContainer().loadMoreError(500, "网络未就绪");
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
						// Each refresh starts over at page 1.
						mCurrentPage = 1;
						RequestParams params = getRequestParams();
						if (params == null)
							params = new RequestParams();
						// The key "pageSize" carries the page counter and "pageNumber" carries the
						// fixed value 18. Null parameters from the subclass are replaced by a
						// fresh set.
						params.put("pageSize", mCurrentPage);
						params.put("pageNumber", 18);

						// Method 1 uses request and 2 uses post. Any other value sends nothing.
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
							request(getDataUrl(), params, TAG_REFRESH, null, new NetResponseListener() {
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

				// Allows the pull only at the list top. With an empty adapter, there must be no
				// first child or its top must be 0. With items, the first visible position and its
				// top must both be 0.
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

	private void initLoadMoreComponent() {
		if (getLoadMoreContainer() != null) {
			// A grid container gets no footer, which leaves mFooterView null for handleEmptyData.
			if(!(getLoadMoreContainer() instanceof LoadMoreGridViewContainer) ){
				mFooterView = new LoadMoreWithEmptyFooterView(getActivity());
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
						// Advances before sending, so after a refresh the first load-more asks for
						// page 2.
						params.put("pageSize", ++mCurrentPage);
						params.put("pageNumber", 18);

						switch (getRequestMethod()) {
						case 2:
							post(getDataUrl(), params, TAG_LOAD_MORE, null, new NetResponseListener() {
								@Override
								public void onFail(int statusCode) {
									// Undoes the increment, so the next attempt repeats the same
									// page, for example 2 again after a failed 2.
									mCurrentPage--;
									getLoadMoreContainer().loadMoreFinish(false, true);
								}
							});
							break;
						case 1:
							request(getDataUrl(), params, TAG_LOAD_MORE, null, new NetResponseListener() {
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
	 * Needs a non-null PtrFrameLayout. autoRefresh makes the frame run onRefreshBegin, which
	 * performs the request.
	 */
	public void startRefresh() {
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
		} else {
			getPtrFrameLayout().autoRefresh();
		}
	}

	/**
	 * A null list skips the adapter update but still finishes the widgets. Unknown tags do
	 * nothing.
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
			// handleEmptyData runs before loadMoreFinish, so the footer already has its flag and
			// empty text when it draws the finish state.
			handleEmptyData();
			if (getLoadMoreContainer() != null) {
				// The arguments are (adapter empty, batch non-empty). A refresh with no items
				// gives (true, false) and shows the empty state. A full batch gives (false, true)
				// and hides the footer.
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, datas != null && datas.size() > 0);
			}
			break;
		case TAG_LOAD_MORE:
			datas = (List<T>) JsonHelper.getList(response.getJSONArray(getDataField()), getClassType());
			if (datas != null) {
				// The batch is removed before it is appended, so entries that are already present
				// are not shown twice.
				mAdapter.removeAll(datas);
				mAdapter.addAll(datas);
			}
			handleEmptyData();
			if (getLoadMoreContainer() != null) {
				getLoadMoreContainer().loadMoreFinish(mAdapter.getCount() == 0, datas != null && datas.size() > 0);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A custom empty view is toggled by item count and silences the footer's empty text. Otherwise
	 * the footer receives the custom or default empty text when there are no items.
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
