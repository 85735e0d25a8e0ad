/*
 * Displays a refreshable, pageable list of topic posts, with pinned posts in a list header above
 * it. The base list fragment is given this class's URL, parameters and JSON field. The adapter
 * from getAdapter draws each post with an avatar, text, an image grid and at most one video. Each
 * startRefresh sends a separate pinned-post request. onDataBinding recognises that response by its
 * tag and loads it into the header adapter set up in initData. doSearch switches the URL and the
 * parameters to search mode, and a PostDiscussEvent of type 1 refreshes the list.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.domain.Discuss;
import com.cylafen.tattoo.event.PostDiscussEvent;
import com.cylafen.view.BaseListFragment;
import com.cylafen.widget.SquareImageView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDiscussWenshen extends BaseListFragment<Discuss> {

	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;

	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;

	@Bind(R.id.list)
	ListView mListView;

	private ListView topListView;
	/**
	 * 置顶帖子
	 */
	private QuickAdapter<Discuss> mTopAdapter;

	/**
	 * Empty selects the topic list path; any text selects the search path and adds a "key"
	 * parameter.
	 */
	private String keyword = "";

	@Override
	public void onClick(View v) {

	}

	@Override
	protected AbsListView getListView() {
		return mListView;
	}

	@Override
	protected QuickAdapter<Discuss> getAdapter() {
		// Post row adapter; every bind sets all the row's views, so a reused row shows nothing
		// from the post it held before.
		return new QuickAdapter<Discuss>(getActivity(), R.layout.item_discuss) {

			@Override
			protected void convert(BaseAdapterHelper helper, final Discuss item) {
				// A blank thumbnail skips the network and shows the bundled default avatar.
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
					Picasso.with(context).load(item.getHeadImgThumb()).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
				} else {
					Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
				}
				helper.setText(R.id.item_discuss_username, item.getUserName());
				// The level label joins "LV" and the rank, so a rank of 5 gives "LV5".
				helper.setText(R.id.item_discuss_level, "LV" + item.getRank());

				helper.setText(R.id.item_discuss_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));
				helper.setText(R.id.item_discuss_content, item.getNoticeContent());

				helper.setOnClickListener(R.id.container, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("noticeId", item.getId());

						forward(ActivityArticleDetail.class, bundle);
					}
				});

				helper.setOnClickListener(R.id.item_discuss_headimg, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userId", item.getUserId());
						forward(ActivityShopHomePage.class, bundle);
					}
				});

				// Grid of the post's images; each map supplies "urlThumb" for the cell and "url"
				// for the full image.
				QuickAdapter<Map<String, String>> adapter = new QuickAdapter<Map<String, String>>(getActivity(), R.layout.item_discusspic_gridview, item.getImgList()) {

					@Override
					protected void convert(final BaseAdapterHelper dishelper, Map<String, String> map) {
						Picasso.with(getActivity()).load(map.get("urlThumb")).into((SquareImageView) dishelper.getView(R.id.item_gallary_show));

						// Each cell gathers the full URLs of all the post's images, so the viewer
						// can page through the whole set.
						final ArrayList<String> imgList = new ArrayList<String>();

						for (int i = 0; i < item.getImgList().size(); i++) {
							imgList.add((String) item.getImgList().get(i).get("url"));
						}
						dishelper.setOnClickListener(R.id.item_gallary_show, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putStringArrayList("urls", imgList);

								// The cell's position picks the starting image; the first cell
								// passes 0.
								bundle.putInt("currentIndex", dishelper.getPosition());

								forward(ShowImageActivity.class, bundle);
							}
						});
					}
				};

				helper.setAdapter(R.id.discussgview, adapter);

				List<String> lVideoThumbList = new ArrayList<String>();
				List<String> lVideoList = new ArrayList<String>();
				List<Map<String, String>> objvideoList = item.getVideoList();
				// Thumbnails and URLs are added in pairs, so index 0 in one list matches index 0
				// in the other; without videos both stay empty.
				if (objvideoList != null && !objvideoList.isEmpty()) {
					for (int i = 0; i < objvideoList.size(); i++) {
						lVideoThumbList.add((String) objvideoList.get(i).get("urlThumb"));
						lVideoList.add((String) objvideoList.get(i).get("url"));
					}
				}
				final View videoView = helper.getView(R.id.item_weibo_detail_videoview);
				// Visibility is set in both branches because rows are reused between posts.
				if (lVideoThumbList != null && !lVideoThumbList.isEmpty()) {
					videoView.setVisibility(View.VISIBLE);
					// Only the first video of the post is used.
					final String videoUrl = lVideoList.get(0).toString();
					ImageView videoImg = helper.getView(R.id.iv_item_weibo_detail_video);
					// An empty URL gets the default image; otherwise a background task draws a 90
					// by 90 frame taken from the video.
					if (!TextUtils.isEmpty(videoUrl)) {
						ImageUtils.ProgressVideoThumbnailTask v = new ImageUtils.ProgressVideoThumbnailTask(videoImg, 90, 90);
						v.execute(videoUrl);
					} else {
						Picasso.with(FragmentDiscussWenshen.this.getActivity()).load(R.drawable.default_image).placeholder(R.drawable.default_image).into(videoImg);
					}

					videoView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(videoUrl);
							intent.setDataAndType(uri, "video/mp4");
							// Asks the system to open the URL as an mp4 video in an app that
							// handles it.
							startActivity(intent);
						}
					});
				} else {
					videoView.setVisibility(View.GONE);
				}

			}
		};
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
		return Discuss.class;
	}

	@Override
	protected String getDataUrl() {
		// For example, keyword "koi" gives the topic search path, and an empty keyword gives the
		// topic list path.
		return TextUtils.isEmpty(keyword) ? "app/notice/topic/list" : "app/notice/topic/search";
	}

	/**
	 * An empty string clears the search, and the refresh loads the plain list.
	 */
	public void doSearch(String keyword) {
		this.keyword = keyword;
		startRefresh();
	}

	@Override
	protected String getDataField() {
		return "noticeList";
	}

	/**
	 * Marks the pinned-post request so its response is routed to the header adapter.
	 */
	final private int TAG_GET_TOP_DISCUSS = 200;

	@Override
	protected void initData() {
		// The header's inner list and mTopAdapter are created here, so this must run before any
		// pinned response is bound.
		View topHeader = getInflater().inflate(R.layout.header_top_article, null);
		mListView.addHeaderView(topHeader);
		topListView = (ListView) topHeader.findViewById(R.id.top_list);
		mTopAdapter = new QuickAdapter<Discuss>(getActivity(), R.layout.item_top_discuss) {

			@Override
			protected void convert(BaseAdapterHelper helper, final Discuss item) {
				helper.setText(R.id.content, item.getNoticeContent());

				helper.setOnClickListener(R.id.container, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString(ActivityDiscussTopDetail.ARG_ID, item.getId());
						forward(ActivityDiscussTopDetail.class, bundle);
					}
				});
			}
		};
		topListView.setAdapter(mTopAdapter);

	}

	@Override
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_GET_TOP_DISCUSS:
			List<Discuss> datas = JsonHelper.getList(response.getJSONArray("noticeList"), Discuss.class);
			// Clears and then refills the list, so repeated refreshes do not duplicate pinned
			// entries; a null list leaves the header empty.
			mTopAdapter.clear();
			if (datas != null) {
				mTopAdapter.addAll(datas);
			}
			break;
		}
	}

	@Override
	public void startRefresh() {
		super.startRefresh();
		// Each refresh also reloads the pinned posts; type "11" selects this list's pinned posts.
		RequestParams params = new RequestParams();
		params.put("pageNumber", 18);
		params.put("pageSize", "1");
		params.put("type", "11");
		request("app/notice/zhiding/list", params, TAG_GET_TOP_DISCUSS, null);
	}

	@Override
	protected RequestParams getRequestParams() {
		// Null without a keyword, so the plain list request sends no "key".
		RequestParams params = null;
		if (!TextUtils.isEmpty(keyword)) {
			params = new RequestParams();
			params.put("key", keyword);
		}
		return params;
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.fragment_discuss_wenshen, null);
		ButterKnife.bind(view);
		return view;
	}

	@Override
	protected void initTitleBar() {

	}

	@Override
	protected boolean isNeedRegistEvent() {
		return true;
	}

	public void onEventMainThread(PostDiscussEvent event) {
		switch (event.getType()) {
		// Type 1 refreshes this list; all other types fall through to default and are ignored.
		case 1:
			Log.i("discuss", "=========onEventMainThread");
			startRefresh();
			break;

		default:
			break;
		}
	}
}
