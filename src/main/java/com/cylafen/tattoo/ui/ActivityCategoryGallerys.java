/*
 * Grid screen listing the pictures of one category. initData reads the category id and name from
 * the launching intent. The base list activity is given the endpoint app/piclib/list, the category
 * id as catId and the picList field to turn into GallaryEntity items. The adapter built in
 * initView draws each thumbnail. Tapping a thumbnail opens ShowGallaryImageActivity with the
 * full-size URLs and ids of all loaded items, plus the tapped position.
 */
package com.cylafen.tattoo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.StringUtil;
import com.cylafen.tattoo.domain.GallaryEntity;
import com.cylafen.view.BaseListActivity;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ActivityCategoryGallerys extends BaseListActivity<GallaryEntity> {

	@Bind(R.id.gridview)
	GridView mGridView;
	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreGridViewContainer loadMoreListViewContainer;

	QuickAdapter<GallaryEntity> gallaryAdapter;

	private int typeId;
	private String typeName;

	@Override
	protected AbsListView getListView() {
		return mGridView;
	}

	@Override
	protected QuickAdapter<GallaryEntity> getAdapter() {
		return gallaryAdapter;
	}

	@Override
	protected PtrFrameLayout getPtrFrameLayout() {
		return ptrFrameLayout;
	}

	@Override
	protected LoadMoreContainerBase getLoadMoreContainer() {
		return loadMoreListViewContainer;
	}

	@Override
	protected Class<?> getClassType() {
		return GallaryEntity.class;
	}

	@Override
	protected String getDataUrl() {
		return "app/piclib/list";
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// typeId is 0 when the launching intent carries no typeId extra.
		params.put("catId", typeId);
		return params;
	}

	@Override
	protected String getDataField() {
		return "picList";
	}

	@Override
	protected void initView() {
		setContentView(R.layout.cylafen_activity_category_gallery);
		gallaryAdapter = new QuickAdapter<GallaryEntity>(this,
				R.layout.item_exhibition_gallery) {
			@Override
			protected void convert(final BaseAdapterHelper helper,
					final GallaryEntity item) {
				// When a thumbnail URL exists, it is loaded scaled to 160 by 160 pixels.
				// Otherwise, any pending load for this reused image view is cancelled and the
				// image cleared, so a late result from an earlier row cannot appear here.
				if (StringUtil.isNotNullString(item.getPicUrlThumb()))
					Picasso.with(context).load(item.getPicUrlThumb())
							.resize(160, 160)
							.into((ImageView) helper.getView(R.id.item_opus_show));
				else {
					Picasso.with(context).cancelRequest((ImageView) helper.getView(R.id.item_opus_show));
					helper.setImageDrawable(R.id.item_opus_show, null);
				}
				helper.setOnClickListener(R.id.item_opus_show,
						new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("typeName", typeName);
								ArrayList<String> pics=new ArrayList<String>();
								ArrayList<String> ids=new ArrayList<String>();
								// The lists are rebuilt from every item currently in the adapter
								// on each tap, so pics and ids stay index-aligned with the grid.
								// With 30 loaded items, both lists hold 30 entries, and
								// currentIndex is the tapped row's helper position.
								for (int i = 0; i < gallaryAdapter.getCount(); i++) {
									GallaryEntity entity= gallaryAdapter.getItem(i);
									pics.add(entity.getPicUrl());
									ids.add(entity.getPicId());
								}
								bundle.putStringArrayList("pics", pics);
								bundle.putStringArrayList("ids", ids);
								bundle.putInt("currentIndex", helper.getPosition());					
								forward(ShowGallaryImageActivity.class, bundle);
							}
						});
			}
		};
	}

	@Override
	protected void initData() {
		typeId = getIntent().getIntExtra("typeId", 0);
		typeName = getIntent().getStringExtra("typeName");
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initTitleBar() {
		// typeName comes from the intent extra and is null when that extra is absent.
		setTitle(typeName);
	}

}
