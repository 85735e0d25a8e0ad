/*
 * Contract that a BaseListFragment subclass fills in: the endpoint, extra request params, and the
 * JSON type for the reply's data, plus the list view, refresh frame, load-more container and
 * adapter that the paging code drives.
 */
package com.elrero.app.ui.base;

import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.QuickAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

public interface BaseListInterface<T> {

	String getDataUrl();

	int getRequestMethod();

	RequestParams getRequestParams();

	Type getResponseDataType();

	AbsListView getListView();

	PtrFrameLayout getPtrFrameLayout();

	LoadMoreContainerBase getLoadMoreContainer();

	QuickAdapter<T> getAdapter();

	boolean isLoadDataWhenResume();
	
	
}
