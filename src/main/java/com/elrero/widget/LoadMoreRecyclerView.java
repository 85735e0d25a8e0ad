package com.elrero.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * Two-column masonry RecyclerView that asks its listener for the next page when the user scrolls
 * near the end of the list.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** Columns of the masonry grid. */
    private static final int SPAN_COUNT = 2;
    /** A new page is asked for when fewer than this many items are left below the screen. */
    private static final int LOAD_THRESHOLD = 2;

    private LoadMoreListener mLoadMoreListener;
    /** True while a page request is in flight, so one scroll asks only once. */
    private boolean mLoading;
    /** False once the last page has arrived. */
    private boolean mHasMore = true;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Ends a page request.
     *
     * @param empty   whether the list holds no item at all (nothing to scroll then)
     * @param hasMore whether another page can be asked for
     */
    public void loadMoreFinish(boolean empty, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
    }

    /**
     * Shows the items that a page request added to the adapter.
     */
    public void notifyMoreFinish() {
        mLoading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        if (mLoading || !mHasMore || mLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible = -1;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible >= getAdapter().getItemCount() - LOAD_THRESHOLD) {
            mLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }

}
