/*
 * Configures a BaseListFragment of Topic items: it returns the bound list view, pull-to-refresh
 * frame and load-more container, builds an adapter over the item_circle_equipment row layout, and
 * names api/topic/list as the data path. Its views come from the base_list_fragment layout. No
 * request parameters are supplied.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.Topic;
import com.elrero.app.ui.base.BaseListFragment;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

public class FragmentCricleEquipment extends BaseListFragment<Topic> {

    /**
     * These three fields are set by FragmentCricleEquipment$$ViewBinder and are null again after
     * its unbind.
     */
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;

    @Override
    public AbsListView getListView() {
        return mListView;
    }

    @Override
    public QuickAdapter<Topic> getAdapter() {
        // Each call creates a new adapter that inflates item_circle_equipment for its rows.
        return new QuickAdapter<Topic>(getActivity(), R.layout.item_circle_equipment) {
            @Override
            protected void convert(BaseAdapterHelper helper, Topic item) {

            }
        };
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout
                ;
    }

    @Override
    public LoadMoreContainerBase getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    @Override
    public Type getResponseDataType() {
        return null;
    }

    @Override
    public String getDataUrl() {
        return "api/topic/list";
    }

    @Override
    public RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // base_list_fragment must contain the list, ptr_frame and load_more_list_view_container
        // ids, because the binder requires each of them.
        View view = getInflater().inflate(R.layout.base_list_fragment, null);
        ButterKnife.bind(view);
        return view;
    }
}
