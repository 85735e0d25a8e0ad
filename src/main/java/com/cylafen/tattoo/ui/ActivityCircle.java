/*
 * Feed screen of posts from all users. It plugs the ListView, pull-to-refresh frame and load-more
 * container into the base list activity. That base is given app/weibo/listall, the Global uid as
 * acceptId and the weiboList field to turn into WeiBoEntity items. The adapter's convert fills one
 * post row with avatar, name, rank, date, text, an image grid and an optional video. It also wires
 * clicks that open the author's page, the post detail, a like or unlike request, or the share
 * popup. mPopupShare is created in initView and also receives activity results.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.adapter.MyGridViewAdapter;
import com.cylafen.tattoo.domain.WeiBoEntity;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.cylafen.widget.PopupShare;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCircle extends BaseListActivity<WeiBoEntity> {

	@Bind(R.id.list)
	ListView listView;
	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;

	/**
	 * Created in initView. The share button of each row and onActivityResult both use it, so
	 * initView has to run before either.
	 */
	private PopupShare mPopupShare;// 弹出分享菜单

	@Override
	protected AbsListView getListView() {
		return listView;
	}

	@Override
	protected QuickAdapter<WeiBoEntity> getAdapter() {
		// Builds a fresh adapter on each call. Its convert binds one WeiBoEntity into a reused
		// item_weibo_detail row, so most views are set on both branches to clear state left by the
		// previous post.
		return new QuickAdapter<WeiBoEntity>(this, R.layout.item_weibo_detail) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					final WeiBoEntity item) {
				ImageView headImg = helper.getView(R.id.item_weibo_detail_headimage);
				// Without a thumbnail, the pending Picasso load for this recycled view is
				// cancelled before the default avatar is shown. Otherwise an earlier post's avatar
				// could arrive late and replace it.
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) {
					Picasso.with(context).load(item.getHeadImgThumb())
							.into(headImg);
				} else {
					Picasso.with(context).cancelRequest(headImg);
					headImg.setImageResource(R.drawable.default_avatar);
				}
				helper.setOnClickListener(R.id.item_weibo_detail_headimage,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Bundle bundle = new Bundle();
								bundle.putString("userId", item.getUserId());
								forward(ActivityShopHomePage.class, bundle);
							}
						});
				helper.setText(R.id.item_weibo_detail_name, item.getUserName());
				helper.setText(R.id.item_weibo_detail_level,
						"LV" + item.getRank());
				// The createTime string is parsed to a date and formatted again for display by the
				// Utils helpers.
				helper.setText(R.id.item_weibo_detail_date, Utils
						.dateToString(Utils.getDateFromString(item
								.getCreateTime())));

				// 内容=======================================================
				if (StringUtil.isNullString(item.getContent())) {
					helper.getView(R.id.item_weibo_detail_content)
							.setVisibility(View.GONE);
				} else {
					helper.getView(R.id.item_weibo_detail_content)
							.setVisibility(View.VISIBLE);
					helper.setText(R.id.item_weibo_detail_content,
							item.getContent());
				}

				// 置顶=======================================================
				if ("01".equals(item.getTop())) {
					helper.getView(R.id.item_weibo_detail_topbtn).setVisibility(
							View.GONE);
				} else {
					helper.getView(R.id.item_weibo_detail_topbtn).setVisibility(
							View.GONE);
				}

				helper.setText(R.id.item_weibo_txt_pinglun, item.getAssess());
				helper.setText(R.id.item_weibo_txt_zan, item.getZanNum());
					// isZan is fixed when the row is bound and captured by the detail, comment and
					// like listeners below. Any zan value other than "0" counts as liked.
					boolean isZan;
					if (!"0".equals(item.getZan())) {// 点赞啦 点击取消赞
						isZan = true;
						((ImageView) helper.getView(R.id.item_weibo_img_zan))
								.setImageResource(R.drawable.item_zan_on);
					} else {// 未点赞 点击点赞
						isZan = false;
						((ImageView) helper.getView(R.id.item_weibo_img_zan))
								.setImageResource(R.drawable.item_zan);
					}

				// 显示图片
				MyGridView rGridView = (MyGridView) helper
						.getView(R.id.item_weibo_detail_gridview);
				List<String> imgThumbList = new ArrayList<String>();
				final ArrayList<String> imgList = new ArrayList<String>();
				List<Map<String, String>> objList = item.getImgList();

				// The image grid is hidden when the post has no image list or an empty one.
				if (objList == null || objList.isEmpty()) {
					rGridView.setVisibility(View.GONE);
				} else {
					rGridView.setVisibility(View.VISIBLE);
					for (int i = 0; i < objList.size(); i++) {
						// Thumbnail and full-size URLs are collected in parallel, so a grid
						// position also indexes imgList. Tapping the third thumbnail passes
						// currentIndex 2 together with the full urls list to ShowImageActivity.
						imgThumbList.add(objList.get(i).get("urlThumb"));
						imgList.add(objList.get(i).get("url"));
					}
					MyGridViewAdapter madapter = new MyGridViewAdapter(context,
							imgThumbList);
					rGridView.setAdapter(madapter);
					rGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Bundle bundle = new Bundle();
							bundle.putStringArrayList("urls", imgList);
							bundle.putInt("currentIndex", position);
							forward(ShowImageActivity.class, bundle);
						}
					});
				}
				
				rGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
							@Override
							public boolean onTouchInvalidPosition(int motionEvent) {								
								MyToast.showShort("fuck");
								return false;
							}
						});

				// 显示视频
				List<String> lVideoThumbList = new ArrayList<String>();
				final List<String> lVideoList = new ArrayList<String>();

				List<Map<String, String>> objvideoList = item.getVideoList();
				// Video URLs are gathered the same way. A null or empty video list leaves both
				// lists empty, and the video area is then hidden.
				if (!(objvideoList == null || objvideoList.isEmpty())) {
					for (int i = 0; i < objvideoList.size(); i++) {
						lVideoThumbList.add(objvideoList.get(i).get("urlThumb"));
						lVideoList.add(objvideoList.get(i).get("url"));
					}
				}
				View videoView = helper
						.getView(R.id.item_weibo_detail_videoview);
				if (lVideoThumbList == null || lVideoThumbList.isEmpty()) {
					videoView.setVisibility(View.GONE);
				} else {
					videoView.setVisibility(View.VISIBLE);
					// Only the first video of the post is shown and played.
					final String videoUrl = lVideoList.get(0).toString();
					ImageView videoImg = (ImageView) helper
							.getView(R.id.iv_item_weibo_detail_video);
					// A non-empty URL gets its thumbnail from ProgressVideoThumbnailTask at 90 by
					// 90. An empty one falls back to the default image through Picasso.
					if (!TextUtils.isEmpty(videoUrl)) {
						ImageUtils.ProgressVideoThumbnailTask videoTask=  new ImageUtils.ProgressVideoThumbnailTask(videoImg, 90, 90);
						videoTask.execute(videoUrl);
					} else {
						Picasso.with(ActivityCircle.this).load(R.drawable.default_image)
								.placeholder(R.drawable.default_image)
								.into(videoImg);
					}
					videoView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The URL is handed to an installed app that handles video/mp4 through
							// ACTION_VIEW. startActivity throws ActivityNotFoundException if no
							// app does.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(videoUrl);
							intent.setDataAndType(uri, "video/mp4");
							startActivity(intent);
						}
					});
				}

				helper.setOnClickListener(R.id.item_weibo_container,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("weiboId", item.getId());
								// isUser is true when Global.getUid() equals the post's author id.
								// The container and the comment area differ only in isComm, which
								// is false here and true below.
								bundle.putBoolean("isUser", Global.getUid()
										.equals(item.getUserId()));
								bundle.putBoolean("isComm", false);
								bundle.putBoolean("isZan", isZan);
								Intent intent = new Intent(ActivityCircle.this,
										ActivityWeiboDetail.class);
								intent.putExtras(bundle);
								forward(ActivityWeiboDetail.class, bundle);
							}
						});

				helper.setOnClickListener(R.id.item_weibo_comment_view,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("weiboId", item.getId());
								bundle.putBoolean("isUser", Global.getUid()
										.equals(item.getUserId()));
								bundle.putBoolean("isComm", true);
								bundle.putBoolean("isZan", isZan);
								forward(ActivityWeiboDetail.class, bundle);
							}
						});

				helper.setOnClickListener(R.id.item_weibo_zan_view,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Liking requires a login. A logged-out user instead gets a
								// confirm dialog whose positive button opens ActivityLogin.
								if (Global.getLoginStatus()) {
									RequestParams params = new RequestParams();
									params.put("userId", Global.getUid());
									params.put("weiboId", item.getId());
									// Based on isZan captured at bind time, a liked post goes to
									// the unlike endpoint with tag 1002, and an unliked post goes
									// to the save endpoint with tag 1003.
									if (isZan) {
										post("app/weibo/zan/un", params, 1002,
												null);
									} else {
										post("app/weibo/zan/save", params,
												1003, null);
									}
								} else {
									ConfirmDialog dialog=new ConfirmDialog(ActivityCircle.this,R.string.tip,R.string.need_login);
									dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {										
										@Override
										public void onClick(View v) {
											forward(ActivityLogin.class);
										}
									});
									dialog.show();
								}
							}
						});

				helper.setOnClickListener(R.id.item_weibo_share_view,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The shared text is the same fixed app promotion for every post,
								// not the post's own content.
								mPopupShare.setShareContent("欢迎下载纹讯App",
										"纹讯");
								mPopupShare.show();
							}
						});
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
		return WeiBoEntity.class;
	}

	@Override
	protected String getDataUrl() {
		return "app/weibo/listall";
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("acceptId", Global.getUid());
		return params;
	}

	@Override
	protected String getDataField() {
		return "weiboList";
	}

	@Override
	protected void initView() {
		setContentView(R.layout.base_list_activity);
		mPopupShare = new PopupShare(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initTitleBar() {
		setTitle("圈子");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the share popup first, so a share SSO flow started from it can finish, and
		// then to the base class.
		mPopupShare.ssoCallback(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
