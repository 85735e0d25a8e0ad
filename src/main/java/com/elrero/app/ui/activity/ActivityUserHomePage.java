/*
 * Shows one user's profile page: a header with the user's details above a pull-to-refresh,
 * load-more list of that user's posts. The base list class runs paging through the hooks given
 * here: the list view, adapter, refresh frame, load-more container, URL, params and response type.
 * This class also fetches the user record through the API engine and handles each reply by tag in
 * OnResponse. The user id is read from the launching intent in initData, and every later request
 * reuses it. user stays null until the first GET_API_USER reply arrives, so the chat button does
 * nothing before then.
 */
package com.elrero.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.util.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.elrero.adapter.base.BaseAdapterHelper;
import com.elrero.adapter.base.QuickAdapter;
import com.elrero.app.domain.PostHotEvent;
import com.elrero.app.domain.Topic;
import com.elrero.app.domain.User;
import com.elrero.app.event.EventContactChange;
import com.elrero.app.ui.base.BaseListActivity;
import com.elrero.global.Global;
import com.elrero.global.SplashImageForHomepage;
import com.elrero.global.StringUtil;
import com.elrero.util.JsonHelper;
import com.elrero.util.PageData;
import com.elrero.widget.CommentAndZan;
import com.elrero.widget.CustomPopupWindow;
import com.elrero.widget.Header;
import com.elrero.widget.MyGridView;
import com.elrero.widget.MyToast;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人首页
 *
 */
public class ActivityUserHomePage extends BaseListActivity<Topic> {
	/**
	 * Intent extra key for the int id of the user whose page is shown; Bundle.getInt gives 0 if
	 * the key is absent.
	 */
	public final static String ARG_USER_ID = "USERID";

	@Bind(R.id.list)
	ListView mListView;
	@Bind(R.id.ptr_frame)
	PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreListViewContainer;
	@Bind(R.id.lin_charsingle)
	LinearLayout lin_charsingle;
	@Bind(R.id.re_root)
	RelativeLayout root;

	Header header;
	private User user;
	private int userid;

	/**
	 * Created on the first delete tap and reused for every later row; its listener is replaced on
	 * each tap so that it acts on the post that was tapped.
	 */
	private CustomPopupWindow selPopWindow;

	/**
	 * Request tags; each reply comes back with one of these so OnResponse can route it.
	 */
	private final int GET_API_USER = 101;
	private final int GET_APP_USER_FOLLOWSTATUS = 201;
	private final int GET_API_TWEET_I_DELETE = 202;

	@Override
	protected AbsListView getListView() {
		return mListView;
	}

	@Override
	protected QuickAdapter<Topic> getAdapter() {
		return new QuickAdapter<Topic>(this, R.layout.item_user_homepage) {
			@Override
			protected void convert(BaseAdapterHelper helper, final Topic item) {
				// A remote avatar loads at 300x300 with the default image as placeholder. An empty
				// avatar loads the default drawable directly, so a recycled row never shows the
				// previous user's picture.
				if (StringUtil.isNotNullString(item.getUser().getAvatar())) {
					Picasso.with(ActivityUserHomePage.this).load(item.getUser().getAvatar()).placeholder(R.drawable.default_avatar).resize(300, 300).into((ImageView) helper.getView(R.id.headingimg));
				} else {
					Picasso.with(ActivityUserHomePage.this).load(R.drawable.default_avatar).into((ImageView) helper.getView(R.id.headingimg));
				}
				//认证用户显示“V”
				if(item.getUser().getType()==6){
					helper.setVisible(R.id.icon_v, true);
				}else{
					helper.setVisible(R.id.icon_v, false);
				}

				// Tapping the body opens the post detail and passes both the post id and its
				// author's id.
				helper.setOnClickListener(R.id.lin_content, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("Id", item.getId());
						bundle.putInt("user_id", item.getUser().getId());
						forward(ActivityDetail.class, bundle);

					}
				});

				helper.setText(R.id.nikename, item.getUser().getNickname());
				helper.setText(R.id.time, "更新于" + DateUtils.getTimestampString(item.getLastUpdate()));
				if (!TextUtils.isEmpty(item.getContent())) {
					helper.setVisible(R.id.content, true);
					helper.setText(R.id.content, item.getContent());
				} else {
					helper.setVisible(R.id.content, false);
				}
				MyGridView myGridView = helper.getView(R.id.homepagegview);
				// 设置最多显示的图片个数
				myGridView.setMaxCount(6);
				myGridView.setResouce(ActivityUserHomePage.this, item.getResList());
				CommentAndZan commentAndZan = helper.getView(R.id.commentandzan);
				commentAndZan.setData(item);
				commentAndZan.setZanClickListener(new CommentAndZan.ZanClickListener() {
					@Override
					public void zanClick(LinearLayout lin_zan) {

						// getLocationOnScreen fills x, then y, in screen pixels; these are handed
						// with root to the heart animation so it starts where the like button is.
						int[] location = new int[2];
						lin_zan.getLocationOnScreen(location);
						int x = location[0];
						int y = location[1];
						SplashImageForHomepage.with(ActivityUserHomePage.this).addHeart(root, x, y);
					}
				});
				// Only the signed-in user's own posts show the delete button; the listener below
				// is attached to every row but can only be tapped while visible.
				if (Global.getUid() == item.getUser().getId()) {
					helper.setVisible(R.id.del_btn, true);
				} else {
					helper.setVisible(R.id.del_btn, false);
				}
				helper.setOnClickListener(R.id.del_btn, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (selPopWindow == null) {
							selPopWindow = new CustomPopupWindow(ActivityUserHomePage.this);
							// The prompt and the single option are set only once, at creation, so
							// index 0 is always the delete option.
							selPopWindow.setupItems("删除无法恢复、确认删除", new String[]{"删除"});
						}
						selPopWindow.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {
							@Override
							public void onItemClick(int index) {
								selPopWindow.dismiss();
								switch (index) {
									case 0:// 删除
										RequestParams rp = new RequestParams();
										rp.put("id", item.getId());
										// The post id goes both as an argument and as the "id"
										// parameter; the reply returns under
										// GET_API_TWEET_I_DELETE.
										getApiEngine().post_TweetDelete(item.getId(), rp, GET_API_TWEET_I_DELETE);
										break;
								}
							}
						});
						selPopWindow.show();
						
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

	/**
	 * 下拉刷新时同时重新请求用户信息
	 */
	@Override
	public void startPullRefreshComponent() {
		super.startPullRefreshComponent();
		getApiEngine().getUser("" + userid, GET_API_USER);
	}

	@Override
	protected String getDataUrl() {
		return "api/tweet/list";
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// The list endpoint is filtered by userId, so only this user's posts are paged in.
		params.put("userId", userid);
		return params;
	}

	@Override
	protected Type getResponseDataType() {
		// The anonymous TypeToken subclass keeps the generic argument, so the reply can be parsed
		// as a page of Topic rather than untyped objects.
		Type type = new TypeToken<PageData<Topic>>() {
		}.getType();
		return type;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_home_page);
		header = new Header(this);
		// The header sits at list position 0, ahead of every adapter row.
		mListView.addHeaderView(header);
	}

	@Override
	protected void initData() {
		userid = getIntent().getExtras().getInt(ARG_USER_ID);

		//请求  用户信息
		getApiEngine().getUser(""+userid, GET_API_USER);
		// Chat is hidden on one's own page.
		if(userid==Global.getUid()){
			lin_charsingle.setVisibility(View.GONE);
		}
	}

	// 是否关注
	public void reqFollowStatus() {
		RequestParams rp = new RequestParams();
		rp.put("userId", Global.getUid());
		rp.put("followUid", user.getId());
		getApiEngine().getFollowStatus(rp, GET_APP_USER_FOLLOWSTATUS);

	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	@Override
	public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
		super.OnResponse(response, tag, extra);
		switch (tag) {
		case GET_API_USER:
			// If parsing yields null, the header and title keep their earlier content.
			user = JsonHelper.getObject(response.getString("data"), User.class);
			if(user!=null){
				//设置个人信息
				header.initDate(user, -1);
				//设置头标题
				mTitleBar.setTitle(user.getUserType().getName());
			}

			break;
		case GET_API_TWEET_I_DELETE:
			int data = response.getInt("data");
			if (data == 1) {
				MyToast.showShort("删除成功");
				// Both PostHotEvent values are posted so that listeners for either one see the
				// deletion; autoRefresh then reloads this list.
				EventBus.getDefault().post(new PostHotEvent(1));
				EventBus.getDefault().post(new PostHotEvent(2));
				getPtrFrameLayout().autoRefresh();
			}
			break;

		}
	}

	@OnClick(R.id.lin_charsingle)
	void gotoChat() {
		if(user!=null){
			// A chatOff of 0 allows opening the chat with user.getHxUser() under the key "user";
			// any other value shows a toast instead.
			if(user.getChatOff()==0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", user.getHxUser());
				forward(ActivityChat.class, bundle);
			}else{
				MyToast.showShort("该用户暂未开启接受私聊");
			}
		}
	}

	@Override
	protected boolean isNeedRegistEvent() {
		// Returning true opts this activity into event registration in the base class, which is
		// what lets onEventMainThread receive events.
		return true;
	}
	/**
	 * EventBus finds this handler by its name and runs it on the main thread for each posted
	 * EventContactChange.
	 */
	public void onEventMainThread(EventContactChange event) {
		//联系人变化后重新请求用户信息
		getApiEngine().getUser(""+userid,GET_API_USER);
	}

}
