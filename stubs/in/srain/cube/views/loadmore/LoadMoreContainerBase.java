// Stand-in for cube-sdk's load-more container (in.srain.cube.views.loadmore.LoadMoreContainerBase), newer API (loadMoreError) than the served cube-sdk 1.0.44.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a list view and asks the LoadMoreHandler for the next page when the list shows its last
 * item, while a next page exists (loadMoreFinish(..., true)) and no load is running. A page is
 * asked for once per list length: if the end is still in view after a failed or empty load, the
 * UI handler is told to wait, and a tap on the load-more view or a scroll that stops at the end
 * asks again.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView mAbsListView;
    private View mLoadMoreView;
    private boolean mLoadMoreViewAdded;
    private LoadMoreUIHandler mUIHandler;
    private LoadMoreHandler mLoadMoreHandler;

    private boolean mLoading;
    private boolean mHasMore;
    private boolean mError;
    private boolean mWaiting;
    /** List length when the last page was asked for; -1 after a refresh. */
    private int mLastLoadCount = -1;

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                tryToLoadMore();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }
            if (totalItemCount != mLastLoadCount) {
                tryToLoadMore();
            } else if (!mLoading && mHasMore && !mError && !mWaiting) {
                mWaiting = true;
                if (mUIHandler != null) {
                    mUIHandler.onWaitToLoadMore(LoadMoreContainerBase.this);
                }
            }
        }
    };

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list view inside this container, or null while there is none. */
    protected abstract AbsListView retrieveAbsListView();

    /** Shows the load-more view at the end of the list. */
    protected abstract void addFooterLoadMoreView(View view);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachList();
    }

    private void attachList() {
        if (mAbsListView == null) {
            mAbsListView = retrieveAbsListView();
            if (mAbsListView != null) {
                mAbsListView.setOnScrollListener(mScrollListener);
            }
        }
        if (mAbsListView != null && mLoadMoreView != null && !mLoadMoreViewAdded) {
            mLoadMoreViewAdded = true;
            addFooterLoadMoreView(mLoadMoreView);
        }
    }

    protected AbsListView getAbsListView() {
        return mAbsListView;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (view == null || view == mLoadMoreView) {
            return;
        }
        mLoadMoreView = view;
        mLoadMoreViewAdded = false;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore();
            }
        });
        attachList();
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        if (!mLoading) {
            // A refresh, not a page asked for here: the list starts over.
            mLastLoadCount = -1;
        }
        mLoading = false;
        mError = false;
        mWaiting = false;
        mHasMore = hasMore;
        if (mUIHandler != null) {
            mUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        mError = true;
        mWaiting = false;
        if (mUIHandler != null) {
            mUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    private void tryToLoadMore() {
        if (mLoading || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mLoading = true;
        mError = false;
        mWaiting = false;
        mLastLoadCount = mAbsListView != null ? mAbsListView.getCount() : -1;
        if (mUIHandler != null) {
            mUIHandler.onLoading(this);
        }
        mLoadMoreHandler.onLoadMore(this);
    }

    /** The first view of the given class among this container's descendants, depth first. */
    protected static <T extends View> T findDescendant(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findDescendant((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
