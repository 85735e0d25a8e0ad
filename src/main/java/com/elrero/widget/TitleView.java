/*
 * A reusable title bar that inflates a layout with a left button, a centred title, a right button,
 * a right-hand text label and a progress bar. The constructor finds these views, hides both
 * buttons and makes the bar itself their click listener, then applies the XML attributes. onClick
 * forwards each click by view id to the stored left or right listener. The right button and the
 * right text share one listener, and setRightButton shows only one of the two. The default left
 * handler casts the context to Activity and finishes it, so the bar must then be hosted by an
 * Activity.
 */
package com.elrero.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvinix.tattoo.R;

/**
 * 通用的标题，包括左button，中间标题和右button
 */
public class TitleView extends FrameLayout implements View.OnClickListener {

	/**
	 * When null, onClick ignores left-button clicks.
	 */
	private OnLeftButtonClickListener mOnLeftButtonClickListener;
	private OnRightButtonClickListener mOnRightButtonClickListener;
	private String mTitleStr;
	private boolean mAllowDefaultLeftBtnListener;
	private TextView mTitle;
	private Button mLeftBtn, mRightBtn;
	/**
	 * Text alternative to mRightBtn; it dispatches to the same right listener.
	 */
	private TextView right_txt;
	private Context mContext;
	private ProgressBar city_locating_progress;

	public Button getLeftBtn() {
		return mLeftBtn;
	}

	public Button getRightBtn() {
		return mRightBtn;
	}

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before findViewById, and setViewAttributes must come last because it
	 * writes to mTitle and mLeftBtn.
	 */
	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_view, this, true);
		right_txt = (TextView) findViewById(R.id.right_txt);
		city_locating_progress = (ProgressBar) findViewById(R.id.city_locating_progress);
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		// Both buttons start hidden; the attributes or setLeftButton may later show the left one.
		mLeftBtn.setVisibility(View.INVISIBLE);
		mLeftBtn.setOnClickListener(this);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mRightBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setOnClickListener(this);
		right_txt.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title_text);
		setViewAttributes(context, attrs);
	}

	/**
	 * 获取自定义属性的值
	 */
	private void setViewAttributes(Context context, AttributeSet attrs) {
		// Index 0 holds the title string and index 1 the flag for installing the default back
		// handler.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleViewWidget);
		mTitleStr = a.getString(0);
		// Defaults to true, so a bar without this attribute shows the left button and finishes the
		// Activity on click.
		mAllowDefaultLeftBtnListener = a.getBoolean(1, true);
		a.recycle();

		if (mTitleStr != null) {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(mTitleStr);
		} else {
			mTitle.setVisibility(View.INVISIBLE);
		}
		if (mAllowDefaultLeftBtnListener) {
			setLeftButtonDefaultClickListener();
		} else {
			mLeftBtn.setVisibility(View.INVISIBLE);
			mOnLeftButtonClickListener = null;
		}

	}

	/**
	 * 设置左button点击事件为默认
	 */
	public void setLeftButtonDefaultClickListener() {
		// Empty text and resId -1 keep the current background; the null listener selects the
		// finishing handler.
		setLeftButton("", -1, null);
	}

	/**
	 * A null listener is replaced by one that finishes the hosting Activity; resId -1 leaves the
	 * background as it is.
	 */
	public void setLeftButton(String text, int resId, OnLeftButtonClickListener l) {
		mLeftBtn.setText(text);
		mLeftBtn.setVisibility(View.VISIBLE);
		if (l == null) {
			mOnLeftButtonClickListener = new OnLeftButtonClickListener() {

				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			};
		} else {
			mOnLeftButtonClickListener = l;
		}
		if (resId != -1) 
			mLeftBtn.setBackgroundResource(resId);
		
	}

	/**
	 * Unlike the other overload, a null listener is stored as given, so clicks then do nothing,
	 * and the background is not touched.
	 */
	public void setLeftButton(int textID, OnLeftButtonClickListener l) {
		mLeftBtn.setText(textID);
		mLeftBtn.setVisibility(View.VISIBLE);
		mOnLeftButtonClickListener = l;
	}

	/**
	 * Clearing the listener means the button does nothing even if showLeftButton makes it visible
	 * again.
	 */
	public void removeLeftButton() {
		mLeftBtn.setText("");
		mLeftBtn.setVisibility(View.INVISIBLE);
		mOnLeftButtonClickListener = null;
	}

	/**
	 * 隐藏进度条
	 */
	public void hiddenProgressBar() {
		city_locating_progress.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示进度条
	 */
	public void showProgressBar() {
		city_locating_progress.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左button
	 */
	public void hiddenLeftButton() {
		// Changes visibility only; the listener is kept.
		mLeftBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示左button
	 */
	public void showLeftButton() {
		mLeftBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Both views get the same text. For example, resId -1 hides mRightBtn (GONE) and shows
	 * right_txt, while any other resId sets the button background and hides right_txt. A null
	 * listener becomes a no-op.
	 */
	public void setRightButton(String text, int resId,
			OnRightButtonClickListener l) {
		mRightBtn.setText(text);
		right_txt.setText(text);
		mRightBtn.setVisibility(View.VISIBLE);
		if (l == null) {
			mOnRightButtonClickListener = new OnRightButtonClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
		} else {
			mOnRightButtonClickListener = l;
		}
		if (resId != -1) {
			mRightBtn.setBackgroundResource(resId);
			right_txt.setVisibility(View.GONE);
		} else {
			mRightBtn.setVisibility(View.GONE);
			right_txt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏右button
	 */
	public void hiddenRightButton() {
		mRightBtn.setVisibility(View.INVISIBLE);
		right_txt.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示右button
	 */
	public void showRightButton() {
		// Only mRightBtn is shown; right_txt stays as hiddenRightButton left it.
		mRightBtn.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
	}

	public void setTitle(int titleID) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(titleID);
	}

	public String getTitleString() {
		return mTitle.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Right button and right text both go to mOnRightButtonClickListener.
		int id = v.getId();
		if (id == R.id.left_btn) {
			if (mOnLeftButtonClickListener != null) {
				mOnLeftButtonClickListener.onClick(v);
			}
		} else if (id == R.id.right_btn) {
			if (mOnRightButtonClickListener != null) {
				mOnRightButtonClickListener.onClick(v);
			}
		} else if (id == R.id.right_txt) {
			if (mOnRightButtonClickListener != null) {
				mOnRightButtonClickListener.onClick(v);
			}
		}
	}

	/**
	 * 左button被点击事件
	 */
	public interface OnLeftButtonClickListener {
		public void onClick(View v);
	}

	/**
	 * 右button被点击事件
	 */
	public interface OnRightButtonClickListener {
		public void onClick(View v);
	}

}
