/*
 * Shows a full-screen popup menu that slides up from the bottom. A bit-mask mode decides whether
 * the fixed cancel and setting buttons appear. setupItems appends one button per string to
 * dataView, plus separators and an optional title. Item taps report their index to
 * OnDialogListItemClickListener and then dismiss the popup directly. Other exits go through
 * dismissAnim, which plays the slide-out animation, notifies OnDismissAnimListener and then
 * dismisses. initView reads menuMode, so every constructor sets the mode before calling it.
 */
package com.cylafen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinix.tattoo.R;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {

	private OnDismissAnimListener mOnDismissAnimListener;
	View mRootView;
	Button mSettingBtn, mCancelBtn;
	Animation animationIn;
	private LinearLayout dataView, animLayout;
	private TextView titleText;

	/**
	 * Flags are tested with a bitwise AND. ALL is -1, so every bit is set and every check passes.
	 * For example, MODE_SETTING | MODE_CANCEL = 2 | 8 = 10 shows both buttons.
	 */
	public static final int MODE_ALL = -1; // 所有功能
	public static final int MODE_SETTING = 1 << 1; // 显示设置
	public static final int MODE_SHARE = 1 << 2; // 显示分享
	public static final int MODE_CANCEL = 1 << 3; // 显示取消
	public static final int MODE_DEFAULT = MODE_CANCEL; // 默认只显示取消

	public CustomPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The mode and context must be assigned before initView, which reads both.
		menuMode = MODE_DEFAULT;
		mContext = context;
		initView();
	}

	private Context mContext;
	int menuMode;

	public CustomPopupWindow(Context context, int mode) {
		super(context);
		menuMode = mode;
		mContext = context;
		initView();
	}

	public CustomPopupWindow(Context context) {
		this(context, MODE_DEFAULT);
	}

	private OnDialogListItemClickListener onDialogListItemClickListener;

	public static interface OnDialogListItemClickListener {
		public void onItemClick(int position);
	}

	public void setOnDialogListItemClickListener(
			OnDialogListItemClickListener onDialogListItemClickListener) {
		this.onDialogListItemClickListener = onDialogListItemClickListener;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.custom_popupwnd, null);
		// The root view fills the screen, so a tap outside the inner content lands here and starts
		// the animated dismiss.
		mRootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAnim();
			}
		});
		titleText = (TextView) mRootView.findViewById(R.id.title_text);
		animLayout = (LinearLayout) mRootView.findViewById(R.id.anim_layout);
		
			mCancelBtn = (Button) mRootView.findViewById(R.id.cancel);
			dataView = (LinearLayout) mRootView.findViewById(R.id.data_layout);
			mCancelBtn.setOnClickListener(this);
			// With the default mode of 8, this test passes and the setting test below fails, so
			// only cancel is shown.
			if ((menuMode & MODE_CANCEL) != 0) {
				mCancelBtn.setVisibility(View.VISIBLE);
			} else {
				mCancelBtn.setVisibility(View.GONE);
			}
		// setting
		mSettingBtn = (Button) mRootView.findViewById(R.id.setting);
		mSettingBtn.setOnClickListener(this);
		if ((menuMode & MODE_SETTING) != 0) {
			mSettingBtn.setVisibility(View.VISIBLE);
		} else {
			mSettingBtn.setVisibility(View.GONE);
		}

		

		// The popup fills the screen; the visible panel sits inside animLayout.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);

		// A non-null background drawable lets PopupWindow handle outside touches and the back key.
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
				(Bitmap) null));

		setContentView(mRootView);
		animationIn = AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in);
		setAnimationStyle(R.style.popwin_anim_style);
	}

	public void show() {
		// The slide-in runs on the inner layout, while the window itself uses the
		// popwin_anim_style set in initView.
		animLayout.startAnimation(animationIn);
		animLayout.invalidate();
		// The cast requires the popup to have been built with an Activity context.
		showAtLocation(((Activity) mContext).getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The setting and cancel buttons both only play the dismiss animation; neither reports an
		// item index.
		case R.id.setting:
			dismissAnim();
			break;
		case R.id.cancel:
			dismissAnim();
			break;
		default:
			break;
		}
	}

	/*
	 * 底部弹出框
	 */
	public void setupItems(int titleId, String... items) {
		setupItems(mContext.getResources().getString(titleId), items);
	}

	public void setupItems(int textColor, int titleid, String... items) {
		String title = mContext.getResources().getString(titleid);
		setupItems(textColor, title, items);
	}

	/**
	 * Views are appended to dataView, so each call adds to any rows already there.
	 */
	public void setupItems(int btnTextColor, String title, String... items) {
		// When the setting button is shown above the items, it gets a top-rounded background and a
		// 1 px separator is added before the first item.
		if (mSettingBtn.getVisibility() == View.VISIBLE && items.length > 0) {
			mSettingBtn.setBackgroundResource(R.drawable.radius_style_top);
			View setline = new View(mContext);
			setline.setBackgroundResource(R.color.layout_border_color);
			LinearLayout.LayoutParams setlineparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			dataView.addView(setline, setlineparams);
		}
		// A null or empty title hides the title row.
		if (TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.GONE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}
		for (int i = 0; i < items.length; i++) {
			Button but = new Button(mContext);
			but.setTextColor(btnTextColor);
			but.setText((String) items[i]);
			but.setGravity(Gravity.CENTER);
			but.setTextSize(18);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,mContext.getResources().getDimensionPixelSize(R.dimen.popup_item_height));
			params.gravity = Gravity.CENTER;
			// The tag stores the item's index, which the click handler reads back as the reported
			// position.
			but.setTag(Integer.valueOf(i));
			if (i == 0 && mSettingBtn.getVisibility() != View.VISIBLE) {
				but.setBackgroundResource(R.drawable.layout_click);
			} else if (i == items.length - 1) {
				but.setBackgroundResource(R.drawable.layout_click);
			} else {
				but.setBackgroundResource(R.drawable.layout_click);
			}
			but.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = Integer.valueOf(v.getTag().toString());
					if (onDialogListItemClickListener != null) {
						onDialogListItemClickListener.onItemClick(position);
					}
					// Item taps dismiss at once, with no slide-out animation and no
					// OnDismissAnimListener callback.
					dismiss();
				}
			});

			dataView.addView(but, params);
			// Separators go only between items, so three items get two lines.
			if (i != items.length - 1) {
				View line = new View(mContext);
				line.setBackgroundResource(R.color.common_line);
				LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				dataView.addView(line, lineparams);
			}
		}
	}

	public void setupItems(String title, String... items) {
		// Defaults the item text colour to rgb(78, 151, 243).
		setupItems(Color.rgb(78, 151, 243), title, items);
	}

	/**
	 * 自定义 dismiss 方法，主要为触发 OnDismissAnimListener
	 * 
	 */

	public interface OnDismissAnimListener {
		public void onDismissAnim();
	}

	public void setOnDismissAnimListener(OnDismissAnimListener listener) {
		mOnDismissAnimListener = listener;
	}

	/**
	 * The animation is loaded fresh on each call, and the popup is dismissed only when it ends.
	 * Calling dismissAnim twice quickly starts a second animation on the same layout.
	 */
	public void dismissAnim() {
		Animation animation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The listener runs before the real dismiss, while the popup is still attached.
				if (mOnDismissAnimListener != null) {
					mOnDismissAnimListener.onDismissAnim();
				}
				dismiss();
			}
		});
		animLayout.startAnimation(animation);
	}

}
