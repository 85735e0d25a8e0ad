/*
 * Recycler counterpart of BaseListInterface, supplying the endpoint, params and response type plus
 * the LoadMoreRecyclerView, refresh frame and MasonryAdapter that BaseListFragmentRecycler drives.
 */
package com.elrero.app.ui.base;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.MasonryAdapter;
import com.elrero.widget.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

public interface BaseRecyclerInterface<T> {

	String getDataUrl();

	int getRequestMethod();

	RequestParams getRequestParams();

	Type getResponseDataType();

	LoadMoreRecyclerView getRecycler();

	PtrFrameLayout getPtrFrameLayout();

	MasonryAdapter getAdapter();

	boolean isLoadDataWhenResume();
}
