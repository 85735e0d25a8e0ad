/*
 * Base fragment that gives subclasses a root view built by initView, an optional title bar, an
 * ApiImpl whose callbacks come back to this fragment, optional EventBus registration and
 * MobclickAgent page tracking. Setup is spread over the lifecycle: onCreate registers for events,
 * onCreateView stores the inflater and builds and binds the root view, and onActivityCreated
 * creates the ApiImpl, looks up the title bar and then calls the init hooks in a fixed order. The
 * navigation and title-bar helpers use fields assigned in onActivityCreated, so they must be
 * called after it has run.
 */
package com.elrero.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.elrero.app.api.ApiImpl;
import com.elrero.http.OnResponseListener;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements OnResponseListener {

	/**
	 * Assigned in onActivityCreated; forward and startActivityWithDefaultTransition start
	 * activities through it, so they need that step to have run.
	 */
	private FragmentActivity mActivity;
	private View mParent;
	private View rootView;
	protected TitleView mTitleBar;
	private LayoutInflater inflater;
	private ApiImpl apiImpl;
	
	/**
	 * 得到ApiEngine
	 */
	public ApiImpl getApiEngine() {
		// Null until onActivityCreated creates the engine.
		return apiImpl;
	}
	
	/**
	 * Priority passed to EventBus.register in onCreate when registration is enabled; 0 by default.
	 */
	protected int registPriority() {
		return 0;
	}
	
	/**
	 * Read in both onCreate and onDestroy, so set it before onCreate and leave it unchanged;
	 * otherwise registering and unregistering would not pair up.
	 */
	private boolean isNeedRegistEvent = false;
	protected boolean isNeedRegistEvent() {
		return isNeedRegistEvent;
	}

	public void setRegistEvent(boolean isNeedRegistEvent) {
		this.isNeedRegistEvent = isNeedRegistEvent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (isNeedRegistEvent()) {
			EventBus.getDefault().register(this, registPriority());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (isNeedRegistEvent()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so that initView and subclasses can inflate through getInflater().
		this.inflater = inflater;
		rootView = initView(savedInstanceState); 
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A View can have only one parent, so a view returned by initView that is still attached
		// is detached before it is returned to the fragment manager.
		if (parent != null) {
			parent.removeView(rootView);
		}

		// 初始化控件
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	/**
	 * Must return the fragment's root view; it is called from onCreateView after getInflater() has
	 * been set.
	 */
	protected abstract View initView(Bundle savedInstanceState);

	protected void initData() {
	}

	protected void initEvent() {
	}
	
	protected void initTitleBar() {}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mActivity = getActivity();

		// The listener is this fragment, so OnResponse, onFailure, onStart and onFinish for
		// requests made through getApiEngine() arrive here for subclasses to override.
		apiImpl = new ApiImpl(mActivity);
		apiImpl.setOnResponseListener(this);
		
		mParent = getView();
		// Looked up by R.id.title in the fragment's own view; null when the layout has no such
		// view, which setTitle(int) and getPageTitle tolerate but the other title helpers do not.
		mTitleBar = (TitleView) mParent.findViewById(R.id.title);

		// The hooks run in this order after apiImpl and mTitleBar are set, so subclass overrides
		// can use both.
		init();

		initData();

		initEvent();
		
		initTitleBar();
		
		// Reports a "page" event whose value is the fragment's class name.
		if (!TextUtils.isEmpty(getClass().getName())) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("page", getClass().getName());
			MobclickAgent.onEventValue(getActivity(), "page", m, 1);
		}
	}
	
	protected String getPageTitle() {
		return mTitleBar != null ? mTitleBar.getTitleString() : "";
	}

	private void init() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause use the same class name, so each page start has a matching page
		// end.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	@Override
	public void OnResponse(JSONObject response, int tag,Object extra) throws JSONException {}

	@Override
	public void onFailure(int tag) {}

	@Override
	public void onFinish(int tag) {}

	@Override
	public void onStart(int tag) {}

	public final void forward(Class<?> cls) {
		forward(cls, null, -1);
	}

	public final void forward(Class<?> cls, Bundle bundle) {
		forward(cls, bundle, -1);
	}

	/**
	 * A flag of -1, which the shorter overloads pass, or any value up to 0 adds no Intent flags; a
	 * null class starts nothing.
	 */
	public final void forward(Class<?> cls, Bundle bundle, int flag) {
		if (cls != null) {
			Intent intent = new Intent(mActivity, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			if (flag > 0) {
				intent.addFlags(flag);
			}
			startActivityWithDefaultTransition(intent);
		}
	}

	/**
	 * Starts through the host activity, then applies the push_left_in and push_left_out
	 * animations.
	 */
	public void startActivityWithDefaultTransition(Intent intent) {
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	public void setTitle(int res) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(res);
		}
	}

	/**
	 * Only a null title is skipped; unlike setTitle(int), this assumes the title bar exists.
	 */
	protected void setTitle(String title) {
		if (title != null) {
			mTitleBar.setTitle(title);
		}
	}

	protected void setLeftButtonDefaultClick() {
		setLeftButtonClick(null);
	}
	
	protected void setHiddenRightButton() {
		mTitleBar.hiddenRightButton();
	}
	
	protected void setHiddenLeftButton() {
		mTitleBar.hiddenLeftButton();
	}
	
	protected void setHiddenProgerssBar() {
		mTitleBar.hiddenProgressBar();
	}
	
	protected void setShowProgerssBar() {
		mTitleBar.showProgressBar();
	}

	protected void setLeftButtonClick(
			TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick("", leftButtonClickListener);
	}

	protected void setLeftButtonClick(String title,
			TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick(title, -1, leftButtonClickListener);
	}

	protected void setLeftButtonClick(int res,
			TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		setLeftButtonClick("", res, leftButtonClickListener);
	}

	/**
	 * All left-button overloads end here; the shorter ones fill in an empty title and a resource
	 * of -1 for the values not given.
	 */
	protected void setLeftButtonClick(String title, int res,
			TitleView.OnLeftButtonClickListener leftButtonClickListener) {
		mTitleBar.setLeftButton(title, res, leftButtonClickListener);

	}

	public void setRightButtonClick(
			TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", rightButtonClickListener);
	}

	public void setRightButtonClick(String title,
			TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick(title, -1, rightButtonClickListener);
	}

	public void setRightButtonClick(int res,
			TitleView.OnRightButtonClickListener rightButtonClickListener) {
		setRightButtonClick("", res, rightButtonClickListener);
	}

	/**
	 * All right-button overloads end here, with the same empty-title and -1 defaults as the left
	 * button.
	 */
	public void setRightButtonClick(String title, int res,
			TitleView.OnRightButtonClickListener rightButtonClickListener) {
		mTitleBar.setRightButton(title, res, rightButtonClickListener);

	}
}
