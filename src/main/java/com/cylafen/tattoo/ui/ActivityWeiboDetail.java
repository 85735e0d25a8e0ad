/*
 * Shows one weibo above its comment list and lets the user zan it, comment, share it or, on their
 * own post, pin or delete it. initData inflates a list header, reads the weibo id and flags from
 * the Intent and requests the weibo info, while the get* overrides describe the comment list to
 * BaseListActivity. Every server reply comes back through onDataBinding, keyed by the integer tag
 * passed to request or post, which fills the header, flips the zan icon, clears the comment box or
 * closes the screen. A touch outside the comment box swaps it back to the action row.
 */
package com.cylafen.tattoo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cylafen.adapter.base.BaseAdapterHelper;
import com.cylafen.adapter.base.QuickAdapter;
import com.cylafen.common.Global;
import com.cylafen.common.ImageUtils;
import com.cylafen.common.JsonHelper;
import com.cylafen.common.NetResponseListener;
import com.cylafen.common.StringUtil;
import com.cylafen.common.Utils;
import com.cylafen.tattoo.adapter.MyGridViewAdapter;
import com.cylafen.tattoo.domain.WeiBoEntity;
import com.cylafen.view.BaseListActivity;
import com.cylafen.widget.ConfirmDialog;
import com.cylafen.widget.CustomPopupWindow;
import com.elrero.widget.MyToast;
import com.cylafen.widget.PopupShare;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.renvinix.tattoo.R;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeiBoEntity serves both as the weibo shown in the header and as each comment row.
 */
public class ActivityWeiboDetail extends BaseListActivity<WeiBoEntity> {

	@Bind(R.id.list) ListView wListView;
	@Bind(R.id.ptr_frame) PtrFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more_list_view_container) LoadMoreListViewContainer loadMoreListViewContainer;
	@Bind(R.id.weibo_detail_comment_edittext)EditText wCommentText;
	@Bind(R.id.weibo_detail_share_btn) ImageView wShareBtn;
	@Bind(R.id.weibo_detail_zan_btn) ImageView wZanBtn;
	@Bind(R.id.weibo_detail_comment_sendbtn) Button mPostBtn;
	@Bind(R.id.weibo_detail_comment_btn) ImageView wCommentBtn;
	@Bind(R.id.ll_weibo_detail_comment_lay) View wCommentView;//评论框布局
	@Bind(R.id.ll_weibo_detail_operate) View wOperateView;//操作布局
	/**
	 * Assigned in initData from the inflated header, so it is null until initData has run;
	 * onDataBinding changes its background for tags 1 and 2.
	 */
	View mCommentsSumLayout;//评论总布局，无评论，底部为圆角
	
	private List<WeiBoEntity> wList;
	
	//微博id
	private String weiboId;
	//微博是否点赞过
	private boolean isZan;
	//是否是自己的微博
	private boolean isUser;
	//是否是点击评论跳转过来的
	private boolean isComm;
	//置顶，删除布局
	private Button wTopOrDelete;
	//微博用户头像
	private ImageView wHeadImage;
	//用户名称
	private TextView wName;
	//用户等级
	private TextView wLevel;
	//微博内容
	private TextView wContent;
	//微博时间
	private TextView wDate;
	//微博九宫格图片
	private GridView wGridView;
	//微博视频
	private View wVideoView;
	//微博视频预览图
	private ImageView wVideoImage;
	//微博视频播放健
	private ImageView wVideoPlay;
	//微博评论数目
	private TextView wCommentNum;
	//微博点赞数目
	private TextView wZanNum;
	//微博头部
	private View header;

	private int pageSize = 1;
	
	/**
	 * Created in initView and used by share and onActivityResult, so both rely on initView having
	 * run first.
	 */
	PopupShare mPopupShare;
	
	/**
	 * Equals the literal 3000 that initData passes to request for the weibo info, so that reply
	 * reaches the header-filling branch of onDataBinding.
	 */
	private static final int TAG_WEIBO_INFO = 3000;//微博信息
	
	/**
	 * Intent extra key for the weibo id; the isUser, isComm and isZan extras are read with literal
	 * keys in initData.
	 */
	public static final String DETAIL_WEIBO_ID = "weiboId";
	
	//置顶，删除操作
	void topOrDelete() {
		// The popup offers two items: position 0 posts the pin request with tag 3006 and position
		// 1 the delete request with tag 3007. onDataBinding finishes the activity with RESULT_OK
		// when either one succeeds.
		CustomPopupWindow dialog = new CustomPopupWindow(this);
		dialog.setupItems(null, new String[]{"置顶","删除"});
		dialog.setOnDialogListItemClickListener(new CustomPopupWindow.OnDialogListItemClickListener() {

			@Override
			public void onItemClick(int position) {
				RequestParams params =  new RequestParams("weiboId", weiboId);
				switch(position){
				case 0:
					post("app/weibo/top", params, 3006, null); 
					break;
				case 1:
					post("app/weibo/delete", params, 3007, null); 
					break;
				default:
					break;
				}
			
			}
		});
		dialog.show();
	}
	//评论点击事件
	@OnClick(R.id.weibo_detail_comment_btn) void comment(){
		// Swaps the action row for the comment box and focuses the input; dispatchTouchEvent
		// reverses this on a touch outside the box.
		wOperateView.setVisibility(View.GONE);
		wCommentView.setVisibility(View.VISIBLE);
		wCommentText.requestFocus();
		
	}
	//分享点击事件
	@OnClick(R.id.weibo_detail_share_btn) void share(){
		mPopupShare.setShareContent("欢迎下载纹讯App","纹讯");
		mPopupShare.show();
	}
	//点赞或取消赞事件
	@OnClick(R.id.weibo_detail_zan_btn) void zan(){
		// The request chosen depends on isZan, which starts from the Intent extra and only changes
		// when a 3004 or 3005 reply arrives. Tapping again before a reply therefore sends the same
		// request.
		if (Global.getLoginStatus()) {
			RequestParams params = new RequestParams();
			params.put("userId", Global.getUid());
			params.put("weiboId", weiboId);
			if(isZan)
				post("app/weibo/zan/un", params, 3004, null);//取消赞
			else
				post("app/weibo/zan/save", params, 3005, null);//点赞
		} else {// 未登录提示
			// When not logged in, the positive button of this dialog opens ActivityLogin instead
			// of sending anything.
			final ConfirmDialog dialog = new ConfirmDialog(ActivityWeiboDetail.this, R.string.tip, R.string.need_login);
			dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
				@Override
				public void onClick(View v) {
					forward(ActivityLogin.class);
				}
			});
			dialog.show();
		}
	}
	//发送评论事件
	@OnClick(R.id.weibo_detail_comment_sendbtn) void sendComment(){
		
		if(Global.getLoginStatus())
		{
			
			// The Editable is turned into a String and checked with StringUtil.isNullString before
			// any request is built.
			String commentStr = ""  + wCommentText.getText();
			if (StringUtil.isNullString(commentStr)) {
				MyToast.showShort("评论内容不能为空");
			} else {
				RequestParams params = new RequestParams();
				params.put("weiboId", weiboId);
				params.put("content", commentStr);
				params.put("userId", Global.getUid());
		
				// Tag 3003 sends success to onDataBinding, which hides the box, clears the text
				// and refreshes the list. The listener keeps mPostBtn disabled from start to
				// finish, so the same comment is not posted twice while a request is pending.
				post("app/weibo/comment/save", params, 3003,null, new NetResponseListener() {
					@Override
					public void onStart() {
						super.onStart();
						// 防止重复
						mPostBtn.setEnabled(false);
					}
		
					@Override
					public void onFinish() {
						super.onFinish();
						// 取消防止重复
						mPostBtn.setEnabled(true);
					}
				});
			}
		}
		else
		{
			// Same login prompt as in zan; nothing is posted until the user has logged in.
			final ConfirmDialog dialog = new ConfirmDialog(ActivityWeiboDetail.this, R.string.tip, R.string.need_login);
			dialog.setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
		
				@Override
				public void onClick(View v) {
					forward(ActivityLogin.class);
				}
			});
			dialog.show();
			}
		}
	@Override
	protected void initView() {
		// The bound fields are first read in initData, so binding has to happen after this layout
		// is set.
		setContentView(R.layout.activity_weibo_detail);
		mPopupShare = new PopupShare(this, -1);
	}

	@Override
	protected void initData() {
		
		//获取头布局
		View header = getLayoutInflater().inflate(R.layout.include_header_weibo_detail, null); 
		// The header is inflated without a parent and added to the list so it scrolls with the
		// comments. Each header widget is looked up once here and kept in a field for
		// onDataBinding.
		mCommentsSumLayout = header.findViewById(R.id.comments_indicator_layout);
		//初始化头控件
		wTopOrDelete = (Button) header.findViewById(R.id.weibo_detail_top_or_delete);
		wHeadImage = (ImageView) header.findViewById(R.id.weibo_detail_headimage);
		wName = (TextView) header.findViewById(R.id.weibo_detail_name);
		wLevel = (TextView) header.findViewById(R.id.weibo_detail_level);
		wDate = (TextView) header.findViewById(R.id.weibo_detail_date);
		wContent = (TextView) header.findViewById(R.id.weibo_detail_content);
		wGridView = (GridView) header.findViewById(R.id.weibo_detail_gridview);
		wVideoView = (View) header.findViewById(R.id.weibo_detail_videoview);
		wVideoImage = (ImageView) header.findViewById(R.id.iv_weibo_detail_video);
		wVideoPlay = (ImageView) header.findViewById(R.id.iv_weibo_detail_video_play);
		wCommentNum = (TextView) header.findViewById(R.id.weibo_detail_comment_num);
		wZanNum = (TextView) header.findViewById(R.id.weibo_detail_zan_num);
		//添加头
		wListView.addHeaderView(header);
		
		
		// The pin/delete button opens the popup in topOrDelete, but it is only visible when the
		// isUser extra is true.
		wTopOrDelete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// 置顶,删除操作
				topOrDelete();
			}

		});
		//微博id
		weiboId = getIntent().getStringExtra(DETAIL_WEIBO_ID);
		//是否是用户
		isUser = getIntent().getBooleanExtra("isUser", false);
		//是否是评论跳转过来的
		isComm = getIntent().getBooleanExtra("isComm", false);
		//是否是点赞过的
		isZan = getIntent().getBooleanExtra("isZan", false);
		//设置置顶，删除操作，只有自己有权限操作
		if(isUser){
			wTopOrDelete.setVisibility(View.VISIBLE);
		}else{
			wTopOrDelete.setVisibility(View.GONE);
		}
		//是评论跳转过来的，评论框可见，操作布局不可见
		if(isComm){
			wCommentView.setVisibility(View.VISIBLE);
			wCommentText.requestFocus();
			wOperateView.setVisibility(View.GONE);
		}else{//不是评论跳转过来的，评论框不可见，操作布局可见
			wCommentView.setVisibility(View.GONE);
			wOperateView.setVisibility(View.VISIBLE);
		}

		//是否是点赞过的，点赞过，显示已赞图标，否则，显示默认
		if(isZan){
			// onDataBinding swaps this icon again after each 3004 or 3005 reply.
			wZanBtn.setImageResource(R.drawable.btn_zan_true);
		}else{
			wZanBtn.setImageResource(R.drawable.btn_zan_selector);
		}
		//设置加载list显示为空时的提示文字
		setEmptyDataText(R.string.empty_hint_empty_comment);
		//加装微博具体信息请求
		RequestParams params = new RequestParams();
		params.put("weiboId", weiboId);
		request("app/weibo/info", params, 3000, "weiboInfo");
		
	}

	@Override
	protected void initEvent() {
		
		
	}

	@Override
	protected void onDataBinding(JSONObject data, int tag) throws JSONException {
		// The base class handles the reply first, then the switch reacts per tag; tags not listed
		// do nothing here.
		super.onDataBinding(data, tag);

		
		switch (tag) {
		// For tags 1 and 2 the indicator background depends on the adapter count. With no rows the
		// whole block keeps rounded corners; otherwise only its top is rounded, and the last row's
		// bottom corners come from getAdapter.
		case 1:
		case 2:
			//无评论列表，整体圆角
			if(mAdapter.getCount() == 0){
				mCommentsSumLayout.setBackgroundResource(R.drawable.bg_coner_style);
			}else{//有评论列表，只保留顶部圆角
				mCommentsSumLayout.setBackgroundResource(R.drawable.top_corner_style);
			}
			break;
			
		case TAG_WEIBO_INFO:
			//初始化微博详细信息
			WeiBoEntity weiBoEntity = (WeiBoEntity) JsonHelper.getObject(data, WeiBoEntity.class);
			// With no avatar URL the header image is left as it is.
			if (StringUtil.isNotNullString(weiBoEntity.getHeadImgThumb())) // 头像
			{
				Picasso.with(this) //
						.load(weiBoEntity.getHeadImgThumb()) //
						.into(wHeadImage);
			}
			//设置评价数目
			wCommentNum.setText("评论 "+weiBoEntity.getAssess());
			//设置点赞数目
			wZanNum.setText("赞 "+weiBoEntity.getZanNum());
			//设置用户名称
			wName.setText(weiBoEntity.getUserName());
			//用户等级
			wLevel.setText("LV"+weiBoEntity.getRank());
			//用户发表时间
			Date date = Utils.getDateFromString(weiBoEntity.getCreateTime());
			wDate.setText(Utils.dateToString(date));
			//判断是否需要隐藏内容框
			if (StringUtil.isNullString(weiBoEntity.getContent())) {
				wContent.setVisibility(View.GONE);
			}else{
				wContent.setVisibility(View.VISIBLE);
				wContent.setText(weiBoEntity.getContent());
			}
			//设置图片
			final List<String> lImageThumbList = new ArrayList<String>();
			final ArrayList<String> lImageList = new ArrayList<String>();
			// Thumbnail and full-size URLs are collected in parallel from each map's urlThumb and
			// url keys, so index i matches in both lists. The grid shows thumbnails, and a tap
			// passes the full-size list and the tapped position to ShowImageActivity.
			List<Map<String, String>> objList = weiBoEntity.getImgList();
			if (objList != null && !objList.isEmpty()) {
				for (int i = 0; i < objList.size(); i++) {
					lImageThumbList.add(objList.get(i).get("urlThumb"));
					lImageList.add(objList.get(i).get("url"));
				}
			}
			if (lImageThumbList != null && !lImageThumbList.isEmpty()) {
				wGridView.setVisibility(View.VISIBLE);
				wGridView.setAdapter(new MyGridViewAdapter(this, lImageThumbList));
				wGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// 将图片链接发送到ShowImageActivity中
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("urls", lImageList);// 图片
						bundle.putInt("currentIndex", arg2);
						forward(ShowImageActivity.class, bundle);
					}
				});
			}else{
				wGridView.setVisibility(View.GONE);
			}
			// 设置视频
			final List<String> lVideoThumbList = new ArrayList<String>();
			final List<String> lVideoList = new ArrayList<String>();
			List<Map<String, String>> objvideoList = weiBoEntity.getVideoList();
			if (objvideoList != null && !objvideoList.isEmpty()) {
				for (int i = 0; i < objvideoList.size(); i++) {
					lVideoThumbList.add(objvideoList.get(i).get("urlThumb"));
					lVideoList.add(objvideoList.get(i).get("url"));
				}
			}
			if (lVideoThumbList != null && !lVideoThumbList.isEmpty()) {
				wVideoView.setVisibility(View.VISIBLE);
				// Only the first video is used: its URL is kept in videoUrl, a thumbnail task
				// fills wVideoImage from it, and a tap on the video area opens that URL.
				videoUrl =lVideoList.get(0).toString();
				ImageUtils.ProgressVideoThumbnailTask task = new ImageUtils.ProgressVideoThumbnailTask(wVideoImage, 90, 90);
				task.execute(videoUrl);
				
				
				wVideoView.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// ACTION_VIEW with type video/mp4 lets the system pick a player;
						// startActivity throws ActivityNotFoundException if no installed app
						// handles it.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(videoUrl);
						intent.setDataAndType(uri, "video/mp4");
						startActivity(intent);
					}

				});
			}else{
				wVideoView.setVisibility(View.GONE);
			}
			break;
		case 3003:// 保存评论
			
			// The keyboard and box are hidden first, then the text is cleared and startRefresh is
			// called so the list can show the new comment.
			hideCommentLayout();
			// 设置评论信息为空
			wCommentText.setText("");
			//显示评论成功
			MyToast.showShort("评论成功");
			//评论列表下拉刷新
			startRefresh();
		
	
			break;
		case 3004://取消点赞
			// isZan changes only here and in 3005, after the server confirms, so the next zan()
			// sends the opposite request.
			isZan = false;
			//显示未点赞图片
			wZanBtn.setImageResource(R.drawable.btn_zan_selector);
			break;
		case 3005://点赞
			isZan = true;
			//显示点赞图片
			wZanBtn.setImageResource(R.drawable.btn_zan_true);
			break;
			
		// Pin and delete both return RESULT_OK with no data, so the caller cannot tell from the
		// result which one happened.
		case 3006:
			//置顶通知显示
			MyToast.showShort("置顶成功");
			//设置置顶的返回码
			setResult(RESULT_OK);
			//结束页面
			finish();
			break;
		case 3007:
			// 删除通知显示
			MyToast.showShort("删除成功");
			//设置删除的返回码
			setResult(RESULT_OK);
			//结束页面
			finish();
			break;	
		
		}
	}

	/**
	 * Written when the info reply has a video and read by the video click listener; null until
	 * then.
	 */
	private String videoUrl;
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	
	/*************************** 隐藏评论框 **************************************/

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, a touch outside the comment box hides it, shows the action row and
		// hides the keyboard of the focused view. The event is still passed on, so the tapped view
		// receives it as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(wCommentView, ev)) {
				wCommentView.setVisibility(View.GONE);
				wOperateView.setVisibility(View.VISIBLE);
				
				if (v != null) {
					hideSoftInput(v.getWindowToken());
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when v is a LinearLayout and the touch lies outside its window bounds;
		// points on an edge count as outside, and any other view type returns false. Example: for
		// a box at left 0, top 1000, 1080 wide and 150 high, a touch at y 900 is above the top, so
		// the result is true.
		if (v != null && (v instanceof LinearLayout)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void hideSoftInput(IBinder token) {
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
private void hideCommentLayout() {
		
		//隐藏软件盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Unlike dispatchTouchEvent, this uses the comment field's own window token with flag 0,
		// and only when the input method is active.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(wCommentText.getWindowToken(), 0);
		}
		
		// 隐藏输入框
		wCommentView.setVisibility(View.GONE);
		wOperateView.setVisibility(View.VISIBLE);
			
	}

	@Override
	protected AbsListView getListView() {
		return wListView;
	}

	@Override
	protected QuickAdapter<WeiBoEntity> getAdapter() {
		return new QuickAdapter<WeiBoEntity>(this, R.layout.item_weibo_detail_comment, wList) //
		{
			@Override
			protected void convert(BaseAdapterHelper helper, WeiBoEntity item) {
				ImageView headImg = helper.getView(R.id.item_weibo_detail_comment_headimage);
				if (StringUtil.isNotNullString(item.getHeadImgThumb())) // 头像
				{
					Picasso.with(ActivityWeiboDetail.this) //
							.load(item.getHeadImgThumb()) //
							.placeholder(R.drawable.default_avatar)
							.into(headImg);
				} else {
					// Rows are recycled, so without an avatar URL any pending Picasso load for
					// this ImageView is cancelled before the default is set; otherwise an older
					// load could overwrite it.
					Picasso.with(ActivityWeiboDetail.this).cancelRequest(headImg);
					headImg.setImageResource(R.drawable.default_avatar);
				}
				helper.setText(R.id.item_weibo_detail_comment_name, item.getUserName());//名称
				helper.setText(R.id.item_weibo_detail_comment_level, "LV"+item.getRank());//等级
				helper.setText(R.id.item_weibo_detail_comment_date, Utils.dateToString(Utils.getDateFromString(item.getCreateTime())));//时间
				helper.setText(R.id.item_weibo_detail_comment_content, item.getContent());//内容
				//表尾，底部为圆角
				if(helper.getPosition() == getCount()-1 ){
					helper.setBackgroundRes(R.id.container, R.drawable.bottom_corner_style);
				}else{
					helper.setBackgroundRes(R.id.container, R.drawable.white_bg_style);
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
		return WeiBoEntity.class;
	}

	@Override
	protected String getDataUrl() {
		// getDataUrl, getRequestParams and getDataField give BaseListActivity the comment
		// endpoint, the weibo id parameter and the name commentList.
		return "app/weibo/comment/list";
	}


	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put("weiboId", weiboId);
		return params;
	}

	@Override
	protected String getDataField() {
		return "commentList";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mPopupShare receives every activity result before the base class handles it.
		mPopupShare.ssoCallback(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
