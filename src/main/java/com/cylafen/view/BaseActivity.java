/*
 * Abstract base for the app's screens that fixes the setup order in onCreate: subclass initView, a
 * top loading bar laid over the content, initEvent and initData, then the title bar lookup,
 * initTitleBar, a page analytics event and EventBus registration. The request and post overloads
 * all funnel into HttpUtil with a MyJsonHttpResponseHandler, which keeps a count of running
 * requests to drive the loading bar and passes the part of the reply chosen by bodyField to the
 * onDataBinding hooks. A LoginConflictEvent logs the user out and shows a blocking dialog. Touches
 * outside a focused EditText hide the keyboard, and starting or finishing screens adds slide
 * transitions.
 */
package com.cylafen.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.easemob.chatui.HXChatApplication;
import com.elrero.global.DeviceUtil;
import com.cylafen.common.Global;
import com.cylafen.common.HttpUtil;
import com.cylafen.common.MyLogger;
import com.cylafen.common.NetResponseListener;
import com.cylafen.tattoo.constant.HttpConstants;
import com.cylafen.tattoo.event.LoginConflictEvent;
import com.cylafen.tattoo.ui.ActivityMain;
import com.cylafen.widget.CustomProgressDialog;
import com.elrero.widget.MyToast;
import com.cylafen.widget.TitleView;
import com.cylafen.widget.smoothprogressbar.SmoothProgressBar;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {

	/**
	 * 子类的全局View
	 */
	protected TitleView mTitleBar;
	/**
	 * Created in onCreate; in this class it is only ever dismissed, in onFinish, once the
	 * running-request count drops back to zero.
	 */
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Inflated in onCreate before initData runs, so request callbacks always find it set; it is
	 * shown in onStart and hidden when the count reaches zero.
	 */
	protected SmoothProgressBar mSmoothProgressBar;
	/**
	 * 用于网络加载时多个请求可能都要开启加载中,这样只有一个加载进度条不能进行统一管理,不能通过是否show判断,所以我回添加一个计数器
	 */
	protected int mHttpRequestTotalNum = 0;
	private MyLogger logger = MyLogger.getLogger("BaseActivity");
	/**
	 * Read only in onStart, so it decides whether the bar is shown; hiding at zero happens
	 * whatever its value.
	 */
	private boolean mShowProgressWhenLoading = true;

	/**
	 * 设置请求时是否显示顶部加载进度条,子类有特殊情况可设置false,默认为true
	 * 
	 * @param show
	 *            true 显示 false 不显示
	 */
	public void setShowProgressWhenLoading(boolean show) {
		// Affects only requests whose onStart runs after this call.
		mShowProgressWhenLoading = show;
	}

	/**
	 * 是否需要注册EventBus,默认为true.不需要则设置为false
	 */
	protected boolean isNeedRegistEvent() {
		// Read in both onCreate and onDestroy, so an override must return the same value both
		// times to keep register and unregister paired.
		return true;
	}

	/**
	 * EventBus calls this on the main thread for each posted LoginConflictEvent, in every
	 * registered activity, so each open screen runs showConflictDialog.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(LoginConflictEvent loginConflictEvent) {
		showConflictDialog();
	}

	/**
	 * 用于登录冲突提醒
	 */
	private AlertDialog.Builder conflictBuilder;

	/**
	 * Logout and clearing the stored login run before the dialog is built, so the session is gone
	 * even if showing the dialog throws and the exception is swallowed.
	 */
	private void showConflictDialog() {
		// 提示登录冲突
		HXChatApplication.getInstance().logout(null);
		Global.clearLoginInfo();
		try {
			// The builder is reused while it exists and set back to null in the OK handler, so the
			// next conflict builds a fresh one.
			if (conflictBuilder == null)
				conflictBuilder = new AlertDialog.Builder(this);
			conflictBuilder.setTitle("下线通知");
			conflictBuilder.setMessage(R.string.connect_conflict);
			conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					conflictBuilder = null;
					startActivity(new Intent(BaseActivity.this, ActivityMain.class));
				}
			});
			// Not cancelable, so back or an outside tap cannot close it; only OK does, and OK
			// opens ActivityMain.
			conflictBuilder.setCancelable(false);
			conflictBuilder.create().show();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding after every setContentView(int) means ButterKnife fields are ready as soon as a
		// subclass sets its layout; the other setContentView overloads are not overridden and do
		// not bind.
		ButterKnife.bind(this);
	}

	private GestureDetector mGestureDetector;
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first so onTouchEvent never sees a null detector once onCreate has run.
		mGestureDetector = new GestureDetector(this, mOnGestureListener);
		mCustomProgressDialog = new CustomProgressDialog(this);
		init();
		initView();
		// Inflated without a parent and added with addContentView at full width above the subclass
		// layout; it stays GONE until a request starts.
		View titleProgressView = getLayoutInflater().inflate(R.layout.title_progressbar, null);
		mSmoothProgressBar = (SmoothProgressBar) titleProgressView.findViewById(R.id.smoothprogressbar);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mSmoothProgressBar.setVisibility(View.GONE);
		addContentView(titleProgressView, p);
		initEvent();
		initData();
		// Looked up only after initView, initEvent and initData, so setTitle and the button
		// helpers called from those hooks do nothing because mTitleBar is still null; initTitleBar
		// is the first hook where it is set.
		mTitleBar = (TitleView) findViewById(R.id.title);
		if (mTitleBar != null) {
			mTitleBar.getLoadProgress().setVisibility(View.GONE);
		}
		initTitleBar();
		// Example: a title bar reading "Home" sends event "page" with {"page": "Home"} and value
		// 1; with no title bar the title is "" and no event is sent.
		if (!TextUtils.isEmpty(getPageTitle())) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("page", getPageTitle());
			MobclickAgent.onEventValue(this, "page", m, 1);
		}
		if (isNeedRegistEvent()) {
			// Registering last means conflict events are only delivered once setup has finished.
			EventBus.getDefault().register(this);
		}
	}

	protected String getPageTitle() {
		return mTitleBar != null ? mTitleBar.getTitleString() : "";
	};

	private void init() {

	}

	@Override
	protected void onDestroy() {
		// Uses the same check as onCreate, so only activities that registered unregister.
		if (isNeedRegistEvent()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session follows this screen's foreground time.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/* ------------------------------------------ 网络请求 ------------------------------------------ */

	/**
	 * get请求
	 * 
	 * @param url
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void request(String url, String bodyField) {
		request(url, -1, bodyField);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param params
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void request(String url, RequestParams params, String bodyField) {
		request(url, params, -1, bodyField);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void request(String url, int tag, String bodyField) {
		request(url, tag, bodyField, false);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param params
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void request(String url, RequestParams params, int tag, String bodyField) {
		request(url, params, tag, bodyField, false);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 * @param showProgressDialog
	 *            是否开启加载提示框,目前未生效
	 */
	protected void request(String url, int tag, String bodyField, boolean showProgressDialog) {
		// Passes null params; all GET overloads end in the six-argument request, with tag -1 and a
		// null listener when not given.
		request(url, null, tag, bodyField, showProgressDialog);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param params
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 * @param showProgressDialog
	 *            是否开启加载提示框,目前未生效
	 */
	protected void request(String url, RequestParams params, int tag, String bodyField, boolean showProgressDialog) {
		request(url, params, tag, bodyField, showProgressDialog, null);
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param params
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 * @param showProgressDialog
	 *            是否开启加载提示框,目前未生效
	 * @param listener
	 *            自定义监听器,可以监听网络结果处理,也可以监听请求开始结束等状态
	 */
	protected void request(String url, RequestParams params, int tag, String bodyField, boolean showProgressDialog,
			NetResponseListener listener) {
		// When offline no handler is made, so onStart, onFinish and the listener never fire and
		// the request counter stays unchanged.
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
			onNetNotReady(tag);
		} else if (tag >= 0 || tag == -1) {
			HttpUtil.get(url, params, new MyJsonHttpResponseHandler(tag, bodyField, listener));
		}
	}

	/**
	 * 网络没准备好,子类可以重写.默认什么都不做
	 */
	protected void onNetNotReady(int tag) {

	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void post(String url, RequestParams params, String bodyField) {
		post(url, params, -1, bodyField);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 */
	protected void post(String url, RequestParams params, int tag, String bodyField) {
		post(url, params, tag, bodyField, null);
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param tag
	 *            响应处理时的识别依据
	 * @param bodyField
	 *            body中需要返回的字段,没有的话可以为空
	 * @param listener
	 *            自定义监听器,可以监听网络结果处理,也可以监听请求开始结束等状态
	 */
	protected void post(String url, RequestParams params, int tag, String bodyField, NetResponseListener listener) {
		// Same offline handling and tag rule as request, but sent with HttpUtil.post.
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
			onNetNotReady(tag);
		} else if (tag >= 0 || tag == -1) {
			HttpUtil.post(url, params, new MyJsonHttpResponseHandler(tag, bodyField, listener));
		}
	}

	/**
	 * Called with the bodyField value when it is a JSON object, or with the whole reply when
	 * bodyField is null; a JSONException thrown here is caught in onSuccess and shown as
	 * net_exception.
	 */
	protected void onDataBinding(JSONObject response, int tag) throws JSONException {
	}

	/**
	 * Called when the bodyField value is a JSON array; a null bodyField never reaches this
	 * overload.
	 */
	protected void onDataBinding(JSONArray response, int tag) throws JSONException {
	}

	/**
	 * One instance per request, holding its tag, bodyField and optional listener; as an inner
	 * class it updates the activity's counter and views directly.
	 */
	public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
		private int tag;
		private String bodyField;
		private NetResponseListener mListener;

		public MyJsonHttpResponseHandler(int tag, String bodyField, NetResponseListener listener) {
			super();
			this.tag = tag;
			this.bodyField = bodyField;
			this.mListener = listener;
		}

		public MyJsonHttpResponseHandler(int tag, String bodyField) {
			this(tag, bodyField, null);
		}

		/**
		 * Both failure overloads end here: a net_err toast, then onFail with the HTTP status code.
		 */
		private void failCallback(int statusCode) {
			MyToast.showShort(R.string.net_err);
			if (mListener != null) {
				mListener.onFail(statusCode);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			failCallback(statusCode);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
			failCallback(statusCode);
		}

		@Override
		public void onRetry(int retryNo) {
			super.onRetry(retryNo);
		}

		@Override
		public void onFinish() {
			// Paired with the increment in onStart. Example: two requests started give 2; the
			// first onFinish leaves 1 and the bar stays; the second reaches 0 and hides the bar,
			// the dialog and the title spinner.
			mHttpRequestTotalNum--;
			if (mHttpRequestTotalNum == 0) {
				mSmoothProgressBar.setVisibility(View.GONE);
				if (mCustomProgressDialog.isShowing()) {
					mCustomProgressDialog.dismiss();
				}
				if (mTitleBar != null) {
					mTitleBar.getLoadProgress().setVisibility(View.GONE);
				}
			}
			if (mListener != null) {
				mListener.onFinish();
			}
		}

		@Override
		public void onStart() {
			mHttpRequestTotalNum++;
			if (mShowProgressWhenLoading) {
				mSmoothProgressBar.setVisibility(View.VISIBLE);
			}
			if (mTitleBar != null) {
				// The title bar's own spinner is kept hidden even while loading; only the smooth
				// bar is shown.
				mTitleBar.getLoadProgress().setVisibility(View.GONE);
			}
			if (mListener != null) {
				mListener.onStart();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			String status;
			try {
				// getString throws JSONException if "Result" is missing, which lands in the catch
				// block; only the exact string "0" counts as success.
				status = response.getString("Result");
				if (status != null && status.equals("0")) {
					// If bodyField names a missing key, get throws and the catch runs; if its
					// value is neither object nor array, for example a number, no hook is called
					// and no error is shown.
					if (bodyField != null) {
						Object data = response.get(bodyField);
						if (data instanceof JSONObject) {
							onDataBinding(response.getJSONObject(bodyField), tag);
						} else if (data instanceof JSONArray) {
							onDataBinding(response.getJSONArray(bodyField), tag);
						}
					} else {
						onDataBinding(response, tag);
					}
				} else {
					// The Result code selects a message from HttpConstants.errorMap; a code not in
					// the map, such as "1", is shown as its raw text "1".
					if (HttpConstants.errorMap.containsKey(status)) {
						MyToast.showShort(HttpConstants.errorMap.get(status));
					} else {
						MyToast.showShort(status);
					}
					if (mListener != null) {
						mListener.onError(response);
					}
				}

			} catch (JSONException e) {
				MyToast.showShort(R.string.net_exception);
				if (mListener != null) {
					mListener.onError(response);
				}
			}
		}
	}

	/* ------------------------------------------ 网络请求 ------------------------------------------ */

	/**
	 * 初始化titlebar,一般定义titlebar对应的button的标题和action
	 */
	protected void initTitleBar() {
	};

	@Override
	public void setTitle(int titleResId) {
		// Replaces Activity.setTitle without calling super, so the window title is never set; it
		// does nothing when there is no title bar.
		if (mTitleBar != null) {
			mTitleBar.setTitle(titleResId);
		}
	}

	protected void setTitle(String title) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(title);
		}
	}

	/**
	 * 设置titlebar的左按钮为默认点击处理
	 */
	protected void setLeftButtonDefaultClick() {
		setLeftButtonClick(null);
	}

	/**
	 * 设置titlebar的右按钮为默认的
	 */
	protected void setRightButtonDefaultClick() {
		setRightButtonClick(null);
	}

	/**
	 * 设置titlebar的左按钮
	 */
	protected void setLeftButtonClick(final TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		// The empty title and the -1 resource id are the defaults the shorter overloads pass on to
		// TitleView.
		setLeftButtonClick("", leftButtonClickListener);
	}

	/**
	 * 设置titlebar的左按钮
	 */
	protected void setLeftButtonClick(String title, final TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick(title, -1, leftButtonClickListener);
	}

	/**
	 * 设置titlebar的左按钮
	 */
	protected void setLeftButtonClick(int resId, final TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick("", resId, leftButtonClickListener);
	}

	/**
	 * 设置titlebar的左按钮,带自定义按钮标题和图标
	 */
	protected void setLeftButtonClick(String title, int resId,
			final TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		// Every left-button overload ends here, so all are no-ops when the layout has no title
		// view.
		if (mTitleBar != null) {
			mTitleBar.setLeftButton(title, resId, leftButtonClickListener);
		}
	}

	/**
	 * 设置titlebar的右按钮
	 */
	protected void setRightButtonClick(final TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", rightButtonClickListener);
	}

	/**
	 * 设置titlebar的右按钮,带自定义按钮标题
	 */
	protected void setRightButtonClick(String title, final TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick(title, -1, rightButtonClickListener);
	}

	/**
	 * 设置titlebar的右按钮,带自定义按钮图标
	 */
	protected void setRightButtonClick(int resId, TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", resId, rightButtonClickListener);
	}

	/**
	 * 设置titlebar的右按钮,带自定义按钮标题和图标
	 */
	protected void setRightButtonClick(String title, int resId,
			final TitleView.OnRightButtonClickListener rightButtonClickListener) {
		// Every right-button overload ends here and is likewise a no-op without a title view.
		if (mTitleBar != null) {
			mTitleBar.setRightButton(title, resId, rightButtonClickListener);
		}
	}

	/**
	 * 页面跳转
	 * 
	 * @param cls
	 *            目标activity
	 */
	public final void forward(Class<?> cls) {
		forward(cls, null, -1);
	}

	/**
	 * 页面跳转
	 * 
	 * @param cls
	 *            目标activity
	 * @param bundle
	 *            跳转的附带数据
	 */
	public final void forward(Class<?> cls, Bundle bundle) {
		forward(cls, bundle, -1);
	}

	/**
	 * 页面跳转
	 * 
	 * @param cls
	 *            目标activity
	 * @param bundle
	 *            跳转的附带数据
	 * @param flags
	 *            Intent的标志,大于0时才添加
	 */
	public final void forward(Class<?> cls, Bundle bundle, int flags) {
		// A null class is ignored with no error; the bundle is copied into the extras and flags
		// are added only when greater than 0, so the default -1 adds none.
		if (cls != null) {
			Intent intent = new Intent(BaseActivity.this, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			if (flags > 0) {
				intent.addFlags(flags);
			}
			// Goes through startActivityWithDefaultTransition so every forward slides in from the
			// right.
			startActivityWithDefaultTransition(intent);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN; the event is still dispatched normally after the keyboard
		// is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch is outside its
		// window bounds. Example: an EditText at (20,100) sized 200x50 covers x 20–220, y 100–150;
		// a touch at (30,120) keeps the keyboard, (30,300) hides it, and a touch exactly on x 20
		// counts as outside because the checks are strict.
		boolean flage = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return flage;
			} else {
				flage = true;
			}
		}
		return flage;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param token {@link View#getWindowToken()}
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every listener callback returns false, so the detector reports the touch as not
		// consumed.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Every callback is empty and returns false, so gestures are detected but cause no action.
	 */
	private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 带默认过渡效果的跳转,比如左右滑动进入
	 * 
	 * @param intent
	 */
	public void startActivityWithDefaultTransition(Intent intent) {
		// The transition is set right after startActivity so overridePendingTransition applies to
		// that launch; a plain startActivity call gets no slide.
		startActivity(intent);
		defaultStartTransition();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Results-based launches get the same slide-in as startActivityWithDefaultTransition.
		defaultStartTransition();

	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the right-slide exit applies to every finish, including the
		// default back-press path, which calls finish.
		defaultFinishTransition();
	}

	/**
	 * 默认过渡进入效果,右左进入
	 */
	public void defaultStartTransition() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 默认过渡进出效果,左右进出
	 */
	public void defaultFinishTransition() {

		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * 初始化界面
	 */
	protected abstract void initView();

	/**
	 * 初始化界面事件
	 */
	protected abstract void initEvent();

	/**
	 * 初始化界面数据
	 */
	protected abstract void initData();
}
