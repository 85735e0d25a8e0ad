/*
 * Shows pictures for one type and body part in a recycler with pull to refresh. It reads typeId,
 * bodyId and typeName from the launching intent and builds a MasonryAdapter over picEntities. It
 * then supplies the base list class with the recycler, the adapter, the refresh frame, the
 * api/pic/list path, the request parameters, and the PageData type used to parse each response.
 */
package com.elrero.app.ui.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.elrero.adapter.MasonryAdapter;
import com.elrero.app.domain.PicEntity;
import com.elrero.app.ui.base.BaseListActivityRecycler;
import com.elrero.util.PageData;
import com.elrero.widget.LoadMoreRecyclerView;
import com.renvinix.tattoo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryGallerys extends BaseListActivityRecycler<PicEntity> {
    @Bind(R.id.loadmorerecycler)
    LoadMoreRecyclerView loadMoreRecyclerView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    private final  int GET_APP__PIC_LIST=200;
    private String typeName;
    private MasonryAdapter masonryAdapter;
    private List<PicEntity> picEntities=new ArrayList<>();
    private int typeId,bodyId;

    @Override
    protected LoadMoreRecyclerView getRecycler() {
        return loadMoreRecyclerView;
    }

    @Override
    protected MasonryAdapter getAdapter() {
        return masonryAdapter;
    }

    @Override
    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    @Override
    protected String getDataUrl() {
        return "api/pic/list";
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params=new RequestParams();
        params.put("typeId",typeId);
        params.put("bodyId",bodyId);
        return params;
    }

    @Override
    protected Type getResponseDataType() {
        // The TypeToken subclass keeps the generic PageData<PicEntity> type at runtime, so parsing
        // knows the element type.
        Type type=new TypeToken<PageData<PicEntity>>(){}.getType();
        return type;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_category_gallery);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1 for either id, and getRequestParams sends that value unchanged.
        typeId=getIntent().getIntExtra("typeId",-1);
        bodyId=getIntent().getIntExtra("bodyId",-1);
        typeName=getIntent().getStringExtra("typeName");
        masonryAdapter=new MasonryAdapter(this,typeName,picEntities);
        // Adds 16 px on every side of each item, so two neighbouring items end up 32 px apart.
        SpacesItemDecoration decoration=new SpacesItemDecoration(16);
        loadMoreRecyclerView.addItemDecoration(decoration);
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
            outRect.top=space;

        }
    }
    @Override
    protected void initTitleBar() {
        setTitle(typeName);
    }
}
