/*
 * Footer view for the load-more container. It inflates a layout holding a status text and a
 * separate empty-data text, and switches their visibility and strings as the container reports
 * loading, waiting, finished or error. The list base classes set its empty text and flag, and the
 * container then calls the LoadMoreUIHandler methods.
 */
package com.cylafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class LoadMoreWithEmptyFooterView extends RelativeLayout implements LoadMoreUIHandler {

	/**
	 * Decides whether the empty text appears when a load finishes empty. It starts true until
	 * showEmptyView changes it.
	 */
	private boolean mShowEmptyView = true;
	private TextView mTextView;
	private TextView mEmptyText;

	public LoadMoreWithEmptyFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreWithEmptyFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer_with_emptydata, this);
		mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
		mEmptyText = (TextView) findViewById(R.id.foot_empty_text);
	}
	
	public void setEmptyText(int resId) {
		mEmptyText.setText(resId);
	}
	
	/**
	 * Only stores the flag. It takes effect at the next onLoadFinish that reports an empty result.
	 */
	public void showEmptyView(boolean show) {
		mShowEmptyView = show;
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		this.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_loading);
	}

	/**
	 * With more data pending the footer hides. Otherwise an empty result hides the status text and
	 * shows the empty text if allowed, while a non-empty result shows the no-more message instead.
	 */
	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
		if (!hasMore) {
			this.setVisibility(View.VISIBLE);
			if (empty) {
				mTextView.setText(R.string.cube_views_load_more_loaded_empty);
				mTextView.setVisibility(View.INVISIBLE);
				if(mShowEmptyView) 
					mEmptyText.setVisibility(View.VISIBLE);
				else 
					mEmptyText.setVisibility(View.GONE);
			} else {
				mTextView.setVisibility(View.VISIBLE);
				mEmptyText.setVisibility(View.GONE);
				mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
			}
		} else {
			// INVISIBLE rather than GONE, so the footer keeps its space in the layout.
			this.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		this.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
		mTextView.setText(R.string.cube_views_load_more_error);
	}

}
