/*
 * Shows a paged picture list in a pull-to-refresh frame with a load-more recycler. It gives its
 * base class the endpoint, the Gson type of each page and the views to drive. initData builds the
 * masonry adapter over picEntities and adds equal spacing around each item before the base sets up
 * the list.
 */
package com.elrero.app.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.elrero.adapter.MasonryAdapter;
import com.elrero.app.domain.PicEntity;
import com.elrero.app.ui.base.BaseListFragmentRecycler;
import com.elrero.util.PageData;
import com.elrero.widget.LoadMoreRecyclerView;
import com.renvinix.tattoo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentRecyclerPic extends BaseListFragmentRecycler<PicEntity> {
    @Bind(R.id.loadmorerecycler)
    LoadMoreRecyclerView loadMoreRecyclerView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    private MasonryAdapter masonryAdapter;
    private List<PicEntity> picEntities = new ArrayList<PicEntity>();
    private final int GET_APP__PIC_LIST = 200;

    @Override
    public LoadMoreRecyclerView getRecycler() {

        return loadMoreRecyclerView;
    }

    @Override
    public MasonryAdapter getAdapter() {


        return masonryAdapter;
    }

    @Override
    public PtrFrameLayout getPtrFrameLayout() {

        return ptrFrameLayout;
    }

    @Override
    public String getDataUrl() {

        return "api/pic/list";
    }

    @Override
    public RequestParams getRequestParams() {

        return null;
    }

    @Override
    public Type getResponseDataType() {
        // The anonymous TypeToken subclass keeps the PageData<PicEntity> argument that erasure
        // would drop, so Gson can parse each item as a PicEntity.
        Type type = new TypeToken<PageData<PicEntity>>() {
        }.getType();
        return type;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {

        View view = getInflater().inflate(R.layout.activity_recycler_pic, null);
        return view;
    }

    @Override
    protected void initData() {
        // The adapter is built before super.initData() because getAdapter returns this field,
        // which is null until now.
        masonryAdapter = new MasonryAdapter(getActivity(),"图库", picEntities);
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        loadMoreRecyclerView.scrollTo(0, 0);
        loadMoreRecyclerView.addItemDecoration(decoration);
        super.initData();
    }

    /**
     * Pads every side of each item by the same pixel count. With 16, two neighbouring items sit 32
     * pixels apart, while the outer edges get 16.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int i) {
            space = i;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
