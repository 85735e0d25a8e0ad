/*
 * Shows a pull-to-refresh, load-more list of discussion posts, with a header list of pinned posts
 * above it. The base list fragment gets the URL, the request parameters and the JSON field to read
 * from this class, and getAdapter draws each post. A post shows its avatar, its text, an image
 * grid and at most one video. Each startRefresh also sends a second request for pinned posts.
 * onDataBinding picks that response out by its tag and loads it into the header adapter built in
 * initData. A keyword set by doSearch changes both the URL and the parameters, and a
 * PostDiscussEvent of type 2 starts a refresh.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

public class FragmentDiscussJob extends BaseListFragment<Discuss> {

	@Bind(R.id.list)
	ListView mListView;

	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;

	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;
	/**
	 * Feeds the pinned-post header list; it stays null until initData runs, so that must happen
	 * before a pinned response arrives.
	 */
	private QuickAdapter<Discuss> mTopAdapter;
	private ListView topListView;
	/**
	 * An empty keyword means the plain list; any other value means search.
	 */
	private String keyword = "";
	/**
	 * Tag for the pinned-post request, so onDataBinding can tell its response apart from page
	 * responses.
	 */
	private final int TAG_GET_TOP_DISCUSS = 200;

	@Override
	public void onClick(View view) {

	}

	@Override
	protected AbsListView getListView() {

		return mListView;
	}

	@Override
	protected QuickAdapter<Discuss> getAdapter() {
		// Row adapter for the main list; every call to convert sets every view in the row, so
		// reused rows keep nothing from an earlier post.
		return new QuickAdapter<Discuss>(getActivity(), R.layout.item_discuss) {

			@Override
			protected void convert(BaseAdapterHelper helper, final Discuss item) {
				// A blank thumbnail URL loads the default avatar directly instead of making a
				// network request.
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
					Picasso.with(context).load(item.getHeadImgThumb()).placeholder(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
				} else {
					Picasso.with(context).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.item_discuss_headimg));
				}
				helper.setText(R.id.item_discuss_username, item.getUserName());
				// The rank is shown with a prefix, so a rank of 3 reads "LV3".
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

				// Inner grid adapter over the post's image maps, each map holding a "urlThumb" and
				// a "url" entry.
				QuickAdapter<Map<String, String>> adapter = new QuickAdapter<Map<String, String>>(getActivity(), R.layout.item_discusspic_gridview, item.getImgList()) {

					@Override
					protected void convert(final BaseAdapterHelper dishelper, Map<String, String> map) {
						Picasso.with(getActivity()).load(map.get("urlThumb")).into((SquareImageView) dishelper.getView(R.id.item_gallary_show));

						// Builds the full-size URL list of all the post's images for each cell, so
						// a tap on any cell opens the viewer with every image.
						final ArrayList<String> imgList = new ArrayList<String>();

						for (int i = 0; i < item.getImgList().size(); i++) {
							imgList.add((String) item.getImgList().get(i).get("url"));
						}
						dishelper.setOnClickListener(R.id.item_gallary_show, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putStringArrayList("urls", imgList);

								// The tapped cell's position tells the viewer which image to start
								// on; tapping the second of three thumbnails passes index 1.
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
				// The thumbnail and URL lists are filled together, so their indexes match; a null
				// or empty video list leaves both empty.
				if (objvideoList != null && !objvideoList.isEmpty()) {
					for (int i = 0; i < objvideoList.size(); i++) {
						lVideoThumbList.add((String) objvideoList.get(i).get("urlThumb"));
						lVideoList.add((String) objvideoList.get(i).get("url"));
					}
				}
				final View videoView = helper.getView(R.id.item_weibo_detail_videoview);
				// The video view is shown or hidden on every bind, because reused rows would
				// otherwise keep the last post's state.
				if (lVideoThumbList != null && !lVideoThumbList.isEmpty()) {
					videoView.setVisibility(View.VISIBLE);
					// Only the first video is shown, even when the post has several.
					final String videoUrl = lVideoList.get(0).toString();
					ImageView videoImg = helper.getView(R.id.iv_item_weibo_detail_video);
					if (!TextUtils.isEmpty(videoUrl)) {
						// An empty URL gets no thumbnail task and shows the default image instead;
						// otherwise a 90 by 90 frame is made from the video in the background.
						ImageUtils.ProgressVideoThumbnailTask v = new ImageUtils.ProgressVideoThumbnailTask(videoImg, 90, 90);
						v.execute(videoUrl);
					} else {
						Picasso.with(FragmentDiscussJob.this.getActivity()).load(R.drawable.default_image).placeholder(R.drawable.default_image).into(videoImg);
					}

					videoView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(videoUrl);
							intent.setDataAndType(uri, "video/mp4");
							// Hands the video URL to the system as mp4, so whichever installed app
							// handles that type plays it.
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
		// With keyword "ink" this gives the search path; with an empty keyword it gives the list
		// path.
		return TextUtils.isEmpty(keyword) ? "app/notice/tack/list" : "app/notice/tack/search";
	}

	/**
	 * Passing an empty string returns the list to unfiltered posts on the next refresh.
	 */
	public void doSearch(String keyword) {
		this.keyword = keyword;
		startRefresh();
	}

	@Override
	protected RequestParams getRequestParams() {
		// Returns null without a keyword, so the list request then carries no "key" parameter.
		RequestParams params = null;
		if (!TextUtils.isEmpty(keyword)) {
			params = new RequestParams();
			params.put("key", keyword);
		}
		return params;
	}

	@Override
	protected String getDataField() {
		return "noticeList";
	}

	@Override
	public void startRefresh() {
		super.startRefresh();
		// Sends the pinned-post request alongside the main refresh; type "12" selects this list's
		// pinned posts.
		RequestParams params = new RequestParams();
		params.put("pageNumber", 18);
		params.put("pageSize", "1");
		params.put("type", "12");
		request("app/notice/zhiding/list", params, TAG_GET_TOP_DISCUSS, null);
	}

	@Override
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
		// The base class handles the response first; only the pinned-post tag is handled here.
		super.onDataBinding(response, tag);
		switch (tag) {
		case TAG_GET_TOP_DISCUSS:
			List<Discuss> datas = JsonHelper.getList(response.getJSONArray("noticeList"), Discuss.class);
			// Clearing before adding replaces the pinned entries rather than appending a copy on
			// each refresh; a null list leaves the header empty.
			mTopAdapter.clear();
			if (datas != null) {
				mTopAdapter.addAll(datas);
			}
			break;
		}
	}

	@Override
	protected void initData() {
		setEmptyDataText(R.string.empty_hint_no_data);


		// Adds the header holding an inner list of pinned posts before the main list's adapter is
		// used.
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
	protected void initEvent() {

	}

	@Override
	protected View initView(Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.base_list_fragment, null);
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

	/**
	 * Only type 2 refreshes this list; other event types are ignored.
	 */
	public void onEventMainThread(PostDiscussEvent event) {
		switch (event.getType()) {
		case 2:
			startRefresh();
			break;
		}
	}
}
