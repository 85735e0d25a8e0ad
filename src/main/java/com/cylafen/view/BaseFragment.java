/*
 * Base class for app pages: it builds each page's root view once through the subclass's initView
 * and reuses it afterwards, then after the activity exists it finds the title bar, creates a
 * progress dialog and calls initTitleBar, initData and initEvent in that order. It also offers
 * helpers for starting activities and setting the title bar, plus GET and POST wrappers. These
 * wrappers check the network first and send JSON replies through the inner handler. The handler
 * treats a "Result" of "0" as success and passes the body to the onDataBinding overloads, and the
 * shared counter mHttpRequestTotalNum keeps the smooth progress bar visible while any request is
 * still running.
 */
package com.cylafen.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elrero.global.DeviceUtil;
import com.cylafen.common.HttpUtil;
import com.cylafen.common.MyLogger;
import com.cylafen.common.NetResponseListener;
import com.cylafen.tattoo.constant.HttpConstants;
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

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * The logger is named after the runtime subclass, not after BaseFragment.
	 */
	protected MyLogger logger = MyLogger.getLogger(getClass().getName());
	private FragmentActivity mActivity;
	private View mParent;
	protected TitleView mTitleBar;
	/**
	 * The root view is kept across onCreateView calls, so initView runs only once per fragment
	 * instance, and the view and its state come back when the fragment's view is recreated.
	 */
	private View rootView;
	protected CustomProgressDialog mProgressDialog;

	private LayoutInflater inflater;

	protected SmoothProgressBar mSmoothProgressBar;

	/**
	 * This is the number of requests that have started but not finished: onStart adds one and
	 * onFinish takes one away. The smooth progress bar is hidden only when the count drops back to
	 * 0.
	 */
	protected int mHttpRequestTotalNum = 0;

	/**
	 * 设置是否接收eventbus广播
	 */
	protected boolean isNeedRegistEvent() {
		return false;
	}

	/**
	 * This priority is passed to EventBus.register and is used only when isNeedRegistEvent returns
	 * true.
	 */
	protected int registPriority() {
		return 0;
	}

	/**
	 * This is called from onCreateView only while no root view is cached. The layout it returns
	 * needs a view with id title for the title-bar helpers to work.
	 */
	protected abstract View initView(Bundle savedInstanceState);

	protected abstract void initTitleBar();

	protected abstract void initData();

	protected abstract void initEvent();

	protected void setSmoothProgressBar(SmoothProgressBar smoothProgressBar) {
		mSmoothProgressBar = smoothProgressBar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering here and unregistering in onDestroy both depend on isNeedRegistEvent, so an
		// override must give the same answer both times.
		if (isNeedRegistEvent())
			EventBus.getDefault().register(this, registPriority());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (isNeedRegistEvent())
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (rootView == null) {
			Log.d("FragmentPage", "onCreateView");
			rootView = this.initView(savedInstanceState);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Binding runs on every onCreateView call, against the same cached root view.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	protected String getPageTitle() {
		// This returns an empty string when there is no title bar, which makes onActivityCreated
		// skip its page event.
		return mTitleBar != null ? mTitleBar.getTitleString() : "";
	}

	protected void setTitlebarVisible(boolean show) {
		if (show) {
			// This needs the title view found in onActivityCreated; unlike setTitle(int), it does
			// not check for null.
			mTitleBar.setVisibility(View.VISIBLE);
		} else {
			mTitleBar.setVisibility(View.GONE);
		}
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity, view and title bar are only set here, so forward, the title setters and
		// the request helpers that use the dialog work only after onActivityCreated.
		mActivity = this.getActivity();
		mParent = this.getView();
		mTitleBar = (TitleView) mParent.findViewById(R.id.title);

		mProgressDialog = new CustomProgressDialog(mActivity);

		// The title bar is set up before data loading and event wiring, so initData can already
		// change the title or buttons.
		initTitleBar();

		initData();
		initEvent();
		// page 事件
		if (!TextUtils.isEmpty(getPageTitle())) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("page", getPageTitle());
			MobclickAgent.onEventValue(getActivity(), "page", m, 1);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same class-name key, so each resume and
		// pause pair marks one visit.
		MobclickAgent.onPageStart(getClass().getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
	public final void forward(Class<?> cls) {
		// Passing -1 as flags means no flags are added, because only positive values go to
		// addFlags.
		forward(cls, null, -1);
	}

	public final void forward(Class<?> cls, Bundle bundle) {
		forward(cls, bundle, -1);
	}

	public final void forward(Class<?> cls, Bundle bundle, int flags) {
		if (cls != null) {
			Intent intent = new Intent(mActivity, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			if (flags > 0) {
				intent.addFlags(flags);
			}
			// Each navigation through forward uses the push-left enter and exit animations.
			startActivityWithDefaultTransition(intent);
		}
	}

	public void startActivityWithDefaultTransition(Intent intent) {
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void setTitle(int titleResId) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(titleResId);
		}
	}

	protected void setTitle(String title) {
		// A null title is ignored and the current title is kept.
		if (title != null) {
			mTitleBar.setTitle(title);
		}
	}

	protected void setLeftButtonDefaultClick() {
		setLeftButtonClick(null);
	}

	protected void setLeftButtonClick(TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick("", leftButtonClickListener);
	}

	protected void setLeftButtonClick(String title, TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick(title, -1, leftButtonClickListener);
	}

	protected void setLeftButtonClick(int resId, TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick("", resId, leftButtonClickListener);
	}

	protected void setLeftButtonClick(String title, int resId, TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		// The shorter overloads fill in "" for the title and -1 for the resource before reaching
		// this form.
		mTitleBar.setLeftButton(title, resId, leftButtonClickListener);
	}

	protected void setRightButtonClick(TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", rightButtonClickListener);
	}

	protected void setRightButtonClick(String title, TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick(title, -1, rightButtonClickListener);
	}

	protected void setRightButtonClick(int resId, TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", resId, rightButtonClickListener);
	}

	protected void setRightButtonClick(String title, int resId, TitleView.OnRightButtonClickListener rightButtonClickListener) {
		mTitleBar.setRightButton(title, resId, rightButtonClickListener);
	}

	protected void request(String url, String bodyField) {
		request(url, null, -1, bodyField);
	}

	protected void request(String url, RequestParams params, String bodyField) {
		request(url, params, -1, bodyField);
	}

	protected void request(String url, int tag, String bodyField) {
		// Any tag below -1 drops the request silently, before the network check. -1 means an
		// untagged request.
		if (tag >= 0 || tag == -1)
			request(url, null, tag, bodyField);
	}

	protected void request(String url, RequestParams params, int tag,
			String bodyField){
		request(url, params, tag, bodyField, null);
	}
	protected void request(String url, RequestParams params, int tag,
			String bodyField, NetResponseListener listener) {
		// When offline, no handler is created, so the listener gets none of its start, finish or
		// error callbacks; only the toast and onNetNotReady run.
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
			onNetNotReady(tag);
		} else {
			if (tag >= 0 || tag == -1) {
				// A new handler is made for each request, holding its own tag, body field and
				// listener.
				HttpUtil.get(url, params, new MyJsonHttpResponseHandler(tag,
						bodyField, listener));
			}
		}
	}

	protected void post(String url, RequestParams params, String bodyField) {
		post(url, params, -1, bodyField);
	}

	protected void post(String url, RequestParams params, int tag,
			String bodyField) {
		post(url, params, tag, bodyField, null);
	}

	protected void post(String url, RequestParams params, int tag,
			String bodyField, NetResponseListener listener) {
		post(url, params, tag, bodyField, listener, null);
	}
	protected void post(String url, RequestParams params, int tag,
			String bodyField, NetResponseListener listener,Object obj) {
		// The extra object is stored on the handler as extraObj, next to the tag.
		if (!DeviceUtil.isNetworkAvailable()) {
			MyToast.showShort(R.string.net_not_ready);
			onNetNotReady(tag);
		} else {
			if (tag >= 0 || tag == -1) {
				HttpUtil.post(url, params, new MyJsonHttpResponseHandler(tag,
						bodyField, listener,obj));
			}
		}
	}

	/**
	 * This is a hook that subclasses override, for example to stop a refresh indicator when a
	 * request could not be sent.
	 */
	protected void onNetNotReady(int tag) {

	}

	/**
	 * This receives the JSON object at bodyField, or the whole response when bodyField is null.
	 * The tag tells apart the requests a page has running at once.
	 */
	protected void onDataBinding(JSONObject response, int tag)
			throws JSONException {

	}

	protected void onDataBinding(JSONArray response, int tag)
			throws JSONException {
	}

	/**
	 * 定义带tag的请求回调类
	 */
	public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
		private int tag;
		private String bodyField;
		private NetResponseListener mListener;
		private Object extraObj;
		public MyJsonHttpResponseHandler(int tag, String bodyField,
				NetResponseListener listener,Object obj) {
			this.tag = tag;
			this.bodyField = bodyField;
			this.mListener = listener;
			this.extraObj = obj;
		}
		public MyJsonHttpResponseHandler(int tag, String bodyField,
				NetResponseListener listener) {
			this(tag,bodyField,listener,null);
		}

		public MyJsonHttpResponseHandler(int tag, String bodyField) {
			this(tag, bodyField, null);
		}

		/**
		 * This is the shared failure path for all three onFailure forms: it closes the dialog,
		 * shows a generic network-error toast and passes the HTTP status to the listener.
		 */
		private void failCallback(int statusCode) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			MyToast.showShort(R.string.net_err);
			if(mListener!=null){
				mListener.onFail(statusCode);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONObject errorResponse) {
			failCallback(statusCode);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseBody, Throwable e) {
			failCallback(statusCode);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {
			failCallback(statusCode);
		}

		@Override
		public void onFinish() {
			// This pairs with the increment in onStart. If another request is still running, the
			// counter stays above 0 and the bar stays visible.
			mHttpRequestTotalNum--;
			if (mHttpRequestTotalNum == 0) {
				if (mSmoothProgressBar != null) {
					mSmoothProgressBar.setVisibility(View.GONE);
				}
			}

			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if(mListener!=null){
				mListener.onFinish();
			}
		}

		@Override
		public void onStart() {
			// The counter is raised when the request starts, so overlapping requests keep the bar
			// shown until the last one finishes.
			mHttpRequestTotalNum++;
			if (mSmoothProgressBar != null) {
				mSmoothProgressBar.setVisibility(View.VISIBLE);
			}
			if(mListener!=null){
				mListener.onStart();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			try {
				// A reply with no "Result" key throws here and ends in the net_exception toast.
				String status = response.getString("Result");

				// For example, with the reply {"Result":"0","Data":[...]} and bodyField "Data",
				// the array overload is called. If the field holds a plain string or number,
				// neither overload runs.
				if (status != null && status.equals("0")) {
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
					// Known status codes are shown with their mapped message, and unknown ones are
					// shown as the raw status text.
					if(HttpConstants.errorMap.containsKey(status)){
						MyToast.showShort(HttpConstants.errorMap.get(status));
					}else{
						MyToast.showShort(status);
					}
					if(mListener!=null){
						mListener.onError(response);
					}
				}
			} catch (JSONException e) {
				MyToast.showShort(R.string.net_exception);
				if(mListener!=null){
					mListener.onError(response);
				}
			}
		}

	}

}
