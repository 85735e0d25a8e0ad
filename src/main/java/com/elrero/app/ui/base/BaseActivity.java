package com.elrero.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elrero.app.api.ApiImpl;
import com.elrero.http.OnResponseListener;
import com.elrero.widget.TitleView;
import com.renvinix.tattoo.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens: owns an ApiImpl that reports to this screen, binds the views as soon as
 * the layout is set, looks up the R.id.title bar and runs the subclass hooks in onCreate in this
 * order: initView, initData, initEvent, initTitleBar.
 */
public abstract class BaseActivity extends FragmentActivity implements OnResponseListener {

    protected TitleView mTitleBar;
    private ApiImpl apiImpl;

    public ApiImpl getApiEngine() {
        return apiImpl;
    }

    /**
     * Read in onCreate and again in onDestroy, so keep the answer unchanged.
     */
    protected boolean isNeedRegistEvent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedRegistEvent()) {
            EventBus.getDefault().register(this);
        }

        apiImpl = new ApiImpl(this);
        apiImpl.setOnResponseListener(this);

        initView();
        // May be null when the layout has no R.id.title; the title helpers below tolerate that.
        mTitleBar = (TitleView) findViewById(R.id.title);

        initData();

        initEvent();

        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        if (isNeedRegistEvent()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Calls setContentView; the views are bound by the time it returns.
     */
    protected abstract void initView();

    protected void initData() {
    }

    protected void initEvent() {
    }

    protected void initTitleBar() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * A tap outside the focused text field closes the soft keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (isShouldHideInput(focused, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when v is a text field and the touch falls outside it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void OnResponse(JSONObject response, int tag, Object extra) throws JSONException {
    }

    @Override
    public void onFailure(int tag) {
    }

    @Override
    public void onFinish(int tag) {
    }

    @Override
    public void onStart(int tag) {
    }

    public final void forward(Class<?> cls) {
        // A flag of -1 means no flags; a null class starts nothing.
        forward(cls, null, -1);
    }

    public final void forward(Class<?> cls, Bundle bundle) {
        forward(cls, bundle, -1);
    }

    public final void forward(Class<?> cls, Bundle bundle, int flag) {
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (flag > 0) {
                intent.addFlags(flag);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    protected void setTitle(String title) {
        if (title != null && mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    protected void setLeftButtonDefaultClick() {
        if (mTitleBar != null) {
            mTitleBar.setLeftButtonDefaultClickListener();
        }
    }

    public void setRightButtonClick(int res, TitleView.OnRightButtonClickListener rightButtonClickListener) {
        if (mTitleBar != null) {
            mTitleBar.setRightButton("", res, rightButtonClickListener);
        }
    }
}
