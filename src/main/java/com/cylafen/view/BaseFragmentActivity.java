/*
 * Base for fragment-hosting screens. onCreate runs a fixed setup order: the progress dialog, the
 * subclass view hook, ButterKnife binding, a thin progress bar laid over the content, the event
 * and data hooks, the title bar lookup, an analytics page event, and EventBus registration. The
 * request and post helpers hand each HTTP call a handler that counts requests in flight to drive
 * the progress bar and dialog. The handler unwraps a JSON reply whose "Result" is "0" into the
 * onDataBinding hooks and sends any other reply to onError. The class also hides the soft keyboard
 * on taps outside the focused EditText and swaps fragments by hiding and showing them.
 */
package com.cylafen.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.easemob.chatui.HXChatApplication;
import com.cylafen.common.Global;
import com.cylafen.common.HttpUtil;
import com.cylafen.common.MyLogger;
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

public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Assigned from R.id.title only after initView, initEvent and initData have run, so title-bar
	 * helpers called from those hooks do nothing unless a subclass set it earlier; initTitleBar is
	 * the first hook where it is looked up.
	 */
	protected TitleView mTitleBar;
	private Fragment mCurrentFragment;
	protected CustomProgressDialog mCustomProgressDialog;
	protected SmoothProgressBar mSmoothProgressBar;
	private boolean mShowProgressWhenLoading = true;
	/**
	 * Number of requests in flight: raised in the handler's onStart and lowered in its onFinish.
	 * The bar and dialog are hidden only when it returns to 0.
	 */
	protected int mHttpRequestTotalNum = 0;
	private MyLogger logger = MyLogger.getLogger("BaseActivity");
	
	/**
	 * Both onCreate and onDestroy call this, so an override must give the same answer each time to
	 * keep register and unregister paired.
	 */
	protected boolean isNeedRegistEvent(){
		return true;
	}

	/**
	 * EventBus delivers to this method on the main thread, so the dialog can be built here
	 * directly.
	 */
	public void onEventMainThread(LoginConflictEvent event){
		showConflictDialog();
	}
	

	private android.app.AlertDialog.Builder conflictBuilder;
	
	/**
	 * Logout and clearing of login info happen before the dialog is built, so they take effect
	 * even if building or showing it throws; such exceptions are swallowed. The dialog cannot be
	 * cancelled, and OK is the only way out: it opens ActivityMain.
	 */
	private void showConflictDialog(){
		
		HXChatApplication.getInstance().logout(null);
		Global.clearLoginInfo();
		try {
			// The builder is reused while non-null and reset only by the OK handler.
			if (conflictBuilder == null)
				conflictBuilder = new android.app.AlertDialog.Builder(this);
			conflictBuilder.setTitle("下线通知");
			conflictBuilder.setMessage(R.string.connect_conflict);
			conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					conflictBuilder = null;
					startActivity(new Intent(BaseFragmentActivity.this, ActivityMain.class));
				}
			});
			
			conflictBuilder.setCancelable(false);
			conflictBuilder.create().show();
		} catch (Exception e) {

		}
		
	}


	public void setShowProgressWhenLoading(boolean show) {
		this.mShowProgressWhenLoading = show;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Replaces the default tag with the concrete subclass name so log lines show which screen
		// wrote them.
		logger = MyLogger.getLogger(getClass().getName());

		// init runs first so mCustomProgressDialog exists before any request a hook may start.
		// ButterKnife binds after initView, so bound fields are usable from initEvent onward.
		init();
		initView();
		ButterKnife.bind(this);

		// Inflated without a parent and added with addContentView as a full-width layer over the
		// layout. It stays hidden until a request starts.
		View titleProgressView = getLayoutInflater().inflate(R.layout.title_progressbar, null);
		mSmoothProgressBar = (SmoothProgressBar) titleProgressView.findViewById(R.id.smoothprogressbar);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mSmoothProgressBar.setVisibility(View.GONE);
		addContentView(titleProgressView, layoutParams);

		initEvent();

		initData();

		mTitleBar = (TitleView) findViewById(R.id.title);

		initTitleBar();
		
		// getPageTitle reads the title bar, so a title set in initTitleBar is what gets reported,
		// sent as a "page" event with value 1; an empty title sends nothing.
		if (!TextUtils.isEmpty(getPageTitle())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("page", getPageTitle());
			MobclickAgent.onEventValue(this, "page", params, 1);
		}
		
		if(isNeedRegistEvent()){
			EventBus.getDefault().register(this);
		}
		
		// The title bar's own load indicator is kept hidden here and by the handler; only the
		// smooth bar shows loading.
		if (mTitleBar != null) {
			mTitleBar.getLoadProgress().setVisibility(View.GONE);
		}
	}

	protected String getPageTitle() {
		return mTitleBar != null ? mTitleBar.getTitleString() : "";
	}

	/**
	 * 初始化
	 */
	private void init() {
		mCustomProgressDialog = new CustomProgressDialog(this);
	}


	/**
	 * Tag -1 is the default. The guard in the full overloads accepts only -1 or tags of 0 and up,
	 * so a tag such as -2 sends nothing and no callback fires. A null bodyField passes the whole
	 * reply to onDataBinding.
	 */
	protected void request(String url, String bodyField) {
		request(url, -1, bodyField);
	}

	protected void request(String url, RequestParams params, String bodyField) {
		request(url, params, -1, bodyField);
	}

	/**
	 * When showProgressDialog is true, the modal dialog opens now and is dismissed in the
	 * handler's onFinish once the in-flight count is back to 0.
	 */
	protected void request(String url, int tag, String bodyField, boolean showProgressDialog) {
		if (tag >= 0 || tag == -1) {
			if (showProgressDialog) { mCustomProgressDialog.show(); }
			HttpUtil.get(url, new MyJsonHttpResponseHandler(tag, bodyField));
		}
	}

	protected void request(String url, int tag, String bodyField) {
		request(url, tag, bodyField, false);
	}

	protected void request(String url, RequestParams params, int tag, String bodyField) {
		this.request(url, params, tag, bodyField, false);
	}

	protected void request(String url, RequestParams params, int tag, String bodyField, boolean showProgressDialog) {
		if (tag >= 0 || tag == -1) {
			if (showProgressDialog) { mCustomProgressDialog.show(); }
			HttpUtil.get(url, params, new MyJsonHttpResponseHandler(tag, bodyField));
		}
	}
	
 

	/**
	 * Unlike request, the post variants never show the modal dialog; the same tag guard applies.
	 */
	protected void post(String url, RequestParams params, String bodyField) {
		post(url, params, -1, bodyField);
	}

	protected void post(String url, RequestParams params, int tag, String bodyField) {
		if (tag >= 0 || tag == -1) {
			HttpUtil.post(url, params, new MyJsonHttpResponseHandler(tag, bodyField));
		}
	}

	/**
	 * One instance is made per call, so its tag and bodyField let the subclass hooks tell which
	 * request answered.
	 */
	public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {

		private String bodyField;
		private int tag;

		public MyJsonHttpResponseHandler(int tag, String bodyField) {
			super();
			this.tag = tag;
			this.bodyField = bodyField;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

			// The default onFail toasts as well, so unless a subclass overrides onFail, a failure
			// shows two messages.
			MyToast.showShort(R.string.net_err);
			BaseFragmentActivity.this.onFail(errorResponse);
		}

		@Override
		public void onRetry(int retryNo) {
			super.onRetry(retryNo);
		}

		@Override
		public void onStart() {
			// Shows the bar for every start while the count only matters on finish, so overlapping
			// requests keep one bar visible.
			mHttpRequestTotalNum++;
			if (mShowProgressWhenLoading) { mSmoothProgressBar.setVisibility(View.VISIBLE); }
			if (mTitleBar != null) {
				mTitleBar.getLoadProgress().setVisibility(View.GONE);
			}
		}

		@Override
		public void onFinish() {
			mHttpRequestTotalNum--;
			// Example: two requests start and the count is 2; the first finish leaves 1 and the
			// bar stays; the second gives 0, which hides the bar and dismisses the dialog. The
			// activity's onFinish hook still runs after every request.
			if (mHttpRequestTotalNum == 0) {
				mSmoothProgressBar.setVisibility(View.GONE);
				if (mCustomProgressDialog.isShowing()) {
					mCustomProgressDialog.dismiss();
				}
				
				if (mTitleBar != null) {
					mTitleBar.getLoadProgress().setVisibility(View.GONE);
				}
			} 
			BaseFragmentActivity.this.onFinish();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			try {
				// getString throws when "Result" is missing, as does response.get when bodyField
				// is missing, and so does a JSONException thrown inside a subclass onDataBinding.
				// All of these land in the catch below, which shows the net_exception toast and
				// calls onError.
				String status = response.getString("Result");

				if (status != null && status.equals("0")) {
					if (this.bodyField != null) {
						Object datas = response.get(this.bodyField);
						// If the field holds neither an object nor an array, for example a string,
						// no hook is called at all.
						if (datas instanceof JSONObject) {
							BaseFragmentActivity.this.onDataBinding(response.getJSONObject(this.bodyField), this.tag);
						} else if (datas instanceof JSONArray) {
							BaseFragmentActivity.this.onDataBinding(response.getJSONArray(this.bodyField), this.tag);
						}
					} else {
						BaseFragmentActivity.this.onDataBinding(response, this.tag);
					}
				} else {
					// A non-zero Result is looked up in HttpConstants.errorMap for a message; an
					// unknown code is shown to the user as-is.
					if (HttpConstants.errorMap.containsKey(status)) {
						MyToast.showShort(HttpConstants.errorMap.get(status));
					} else {
						MyToast.showShort(status);
					}
					BaseFragmentActivity.this.onError(response);
				}

			} catch (JSONException e) {

				MyToast.showShort(R.string.net_exception);
				BaseFragmentActivity.this.onError(response);
			}

		}
	}

	/**
	 * Called after each request completes, whether it succeeded or failed, and after the shared
	 * progress UI is updated.
	 */
	protected void onFinish() {

	}

	protected void onDataBinding(JSONObject response, int tag) throws JSONException {

	}

	protected void onDataBinding(JSONArray datas, int tag) throws JSONException {

	}

	protected void onError(JSONObject response) {

	}

	/**
	 * Default failure reaction; overriding it without calling super removes this toast.
	 */
	protected void onFail(JSONObject response) {

		MyToast.showShort(R.string.net_exception);
	}

	/**
	 * 初始化UI
	 */
	protected abstract void initView();

	/**
	 * 初始化事件
	 */
	protected abstract void initEvent();

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 初始化标题栏
	 */
	protected void initTitleBar() {

	}

	/**
	 * Overrides Activity.setTitle(int) without calling super, so only the title bar text changes.
	 */
	public void setTitle(int pTitle) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(pTitle);
		}
	}

	protected void setTitle(String pTitle) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(pTitle);
		}
	}

	protected void setLeftButtonDefaultClick() {
		setLeftButtonClick(null);
	}
	
	protected void setRightButtonDefaultClick() {
		setRightButtonClick(null);
	}

	/**
	 * 设置左侧按钮的点击事件
	 * 
	 * @param pLeftButtonClickListener
	 */
	protected void setLeftButtonClick(TitleView.OnLeftButtonClickListener pLeftButtonClickListener) {
		setLeftButtonClick("", pLeftButtonClickListener);
	}

	/**
	 * 设置左侧按钮的参数和监听
	 * 
	 * @param pLeftText
	 * @param pLeftButtonClickListener
	 */
	protected void setLeftButtonClick(String pLeftText, TitleView.OnLeftButtonClickListener pLeftButtonClickListener) {
		setLeftButtonClick(pLeftText, -1, pLeftButtonClickListener);
	}

	protected void setLeftButtonClick(int pLeftBackground, TitleView.OnLeftButtonClickListener pLeftButtonClickListener) {
		setLeftButtonClick("", pLeftBackground, pLeftButtonClickListener);
	}

	/**
	 * Every left-button overload ends here. The shorter ones pass "" for no text and -1 for no
	 * background.
	 */
	protected void setLeftButtonClick(String pLeftText, int pLeftBackground, TitleView.OnLeftButtonClickListener pLeftButtonClickListener) {
		if (mTitleBar != null) {
			mTitleBar.setLeftButton(pLeftText, pLeftBackground, pLeftButtonClickListener);
		}
	}

	/**
	 * 设置右侧按钮的参数和监听
	 * 
	 * @param pRightButtonClickListener
	 */
	protected void setRightButtonClick(TitleView.OnRightButtonClickListener pRightButtonClickListener) {
		setRightButtonClick("", pRightButtonClickListener);
	}

	/**
	 * 设置右侧按钮的参数和监听
	 * 
	 * @param pRightText
	 * @param pRightButtonClickListener
	 */
	protected void setRightButtonClick(String pRightText, TitleView.OnRightButtonClickListener pRightButtonClickListener) {
		setRightButtonClick(pRightText, -1, pRightButtonClickListener);
	}

	/**
	 * 设置右侧按钮的参数和监听
	 * 
	 * @param pRightBackground
	 * @param pRightButtonClickListener
	 */
	protected void setRightButtonClick(int pRightBackground, TitleView.OnRightButtonClickListener pRightButtonClickListener) {
		setRightButtonClick("", pRightBackground, pRightButtonClickListener);
	}

	/**
	 * 设置右侧按钮的参数和监听
	 * 
	 * @param pRightText
	 * @param pRightBackground
	 * @param pRightButtonClickListener
	 */
	protected void setRightButtonClick(String pRightText, int pRightBackground, TitleView.OnRightButtonClickListener pRightButtonClickListener) {
		// Every right-button overload ends here, with the same "" and -1 defaults as the left
		// side.
		if (mTitleBar != null) {
			mTitleBar.setRightButton(pRightText, pRightBackground, pRightButtonClickListener);
		}
	}

	/**
	 * 跳转至下一个页面, 默认右进
	 * 
	 * @param cls
	 */
	public final void forward(Class<?> cls) {
		forward(cls, null, -1);
	}

	/**
	 * 跳转至下一个页面, 默认右进
	 * 
	 * @param cls
	 * @param bundle
	 */
	public final void forward(Class<?> cls, Bundle bundle) {
		forward(cls, bundle, -1);
	}

	/**
	 * 跳转至下一个页面
	 * 
	 * @param cls
	 * @param bundle
	 * @param flag
	 */
	public final void forward(Class<?> cls, Bundle bundle, int flag) {
		// A null class is ignored. Flags are added only when greater than 0, so the -1 passed by
		// the shorter overloads means no flags.
		if (cls == null) { return; }

		Intent intent = new Intent(BaseFragmentActivity.this, cls);
		if (bundle != null) { intent.putExtras(bundle); }
		if (flag > 0) { intent.addFlags(flag); }
		startActivityWithDefaultTransition(intent);
	}

	/**
	 * 跳转至下一个页面, 默认右进
	 * 
	 * @param intent
	 */
	public void startActivityWithDefaultTransition(Intent intent) {
		startActivity(intent);
		// overridePendingTransition applies to the launch just started, so it must follow
		// startActivity immediately.
		defaultStartTransition();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN and before dispatching, so the touch still reaches its
		// target after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击
	 * EditText时没必要隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Example: an EditText at (100,200) sized 300x50 keeps the keyboard only for 100<x<400
			// and 200<y<250; the inequalities are strict, so a touch exactly on an edge hides it.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}
  

	/**
	 * 右进（启动一个页面）
	 */
	public void defaultStartTransition() {
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 左出（结束一个页面）
	 */
	public void defaultFinishTransition() {
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		// Same check as in onCreate so unregister matches the earlier register.
		if(isNeedRegistEvent()){
			EventBus.getDefault().unregister(this);
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session is resumed and paused in step with the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 切换不同的fragement
	 * 
	 * @param toFragment
	 *            需要切换到的Fragment实例
	 * @param resId
	 *            Fragment填充的容器ID
	 * @param index
	 *            对加载的Fragment的配置
	 * @param isAnim
	 *            是否有切换动画
	 */
	protected void switchDiffFragmentContent(Fragment toFragment, int resId, int index, boolean isAnim) {
		// The current fragment is identified by the "index" argument this method writes, so asking
		// again for the index already shown does nothing.
		if (toFragment == null
				|| (mCurrentFragment != null && mCurrentFragment.getArguments().getInt("index") == index))
			return;
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		if (isAnim) {
			fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out); // 自定义动画
		}
		// setArguments is allowed only before a fragment becomes active, so the index is written
		// only on first add. Existing arguments are kept, and the fragment is added with its index
		// as the tag.
		if (!toFragment.isAdded()) { 
			Bundle bundle = toFragment.getArguments();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putInt("index", index);
			toFragment.setArguments(bundle);
			if (mCurrentFragment != null) {
				fragmentTransaction.hide(mCurrentFragment);
			}
			fragmentTransaction.add(resId, toFragment, String.valueOf(index));
			fragmentTransaction.commit();
		} else {
			// An already-added fragment is shown again without re-adding, which keeps its views
			// and state.
			fragmentTransaction.hide(mCurrentFragment);
			fragmentTransaction.show(toFragment);
			fragmentTransaction.commit();
		}
		// Remembered so the next switch knows which fragment to hide.
		mCurrentFragment = toFragment;
	}

}
