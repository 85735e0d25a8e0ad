/*
 * Shows a full-screen bottom sheet whose buttons are built at run time. A constructor inflates the
 * layout and shows or hides the fixed setting and cancel buttons from a bit mask, setupItems
 * appends one button per label, and show() slides the panel up from the window bottom. Cancel,
 * setting and taps on the backdrop go through dismissAnim(), which plays the slide-out animation
 * before dismissing. A dynamic item instead reports its index to the item listener and dismisses
 * at once.
 */
package com.elrero.widget;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinix.tattoo.R;

public class CustomPopupWindow extends PopupWindow implements View.OnClickListener{
	
	Button mSettingBtn,mCancelBtn;
	private TextView titleText;

	View mRootView;
	
	private Context mContext;
	private LinearLayout dataView;
	/**
	 * Modes are bit flags tested with &. MODE_DEFAULT carries the same bit as MODE_CANCEL, so the
	 * default shows only the cancel button, and MODE_ALL (-1, every bit set) shows both.
	 */
	public static final int MODE_DEFAULT=0x08;
	public static final int MODE_SETTING=0x02;
	public static final int MODE_SHARE=0x04;
	public static final int MODE_CANCEL=0x08;
	public static final int MODE_ALL=-1;
	/**
	 * Read only in initView, so it must be set before initView runs, as each constructor does.
	 */
	int menuMode;
	
	public interface OnDialogListItemClickListener{
		void onItemClick(int index);
	}
	
	public interface OnDismissAnimListener{
		void onDismissAnim();
	}
	
	private OnDialogListItemClickListener onDialogListItemClickListener;
	
	
	public CustomPopupWindow(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		menuMode=MODE_DEFAULT;
		mContext=context;
		initView();
	}
	
	public CustomPopupWindow(Context context,int mode) {
		super(context);
		menuMode=mode;
		mContext=context;
		
		
		initView();
	}
	
	public CustomPopupWindow(Context context)
	{
		this(context,MODE_DEFAULT);
	}
	
	public void setOnDialogListItemClickListener(OnDialogListItemClickListener onDialogListItemClickListener)
	{
		this.onDialogListItemClickListener=onDialogListItemClickListener;
	}

	



	private void initView()
	{
		LayoutInflater inflater = (LayoutInflater)mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.custom_popupwnd, null);
		// The root view fills the screen, so a tap outside the animated panel lands here and
		// closes the sheet with the slide-out animation.
		mRootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissAnim();
			}
		});
		titleText=(TextView) mRootView.findViewById(R.id.title_text);
		animLayout=(LinearLayout) mRootView.findViewById(R.id.anim_layout);
		mCancelBtn=(Button) mRootView.findViewById(R.id.cancel);
		dataView=(LinearLayout) mRootView.findViewById(R.id.data_layout);
		mCancelBtn.setOnClickListener(this);
		// Example with mode 0x08: 0x08 & 0x08 = 8 makes cancel visible, while 0x08 & 0x02 = 0
		// hides setting.
		if((menuMode & MODE_CANCEL)!=0)
		{
			mCancelBtn.setVisibility(View.VISIBLE);
		}else{
			mCancelBtn.setVisibility(View.GONE);
		}
		
		mSettingBtn=(Button) mRootView.findViewById(R.id.setting);
		mSettingBtn.setOnClickListener(this);
		if((menuMode & MODE_SETTING)!=0)
		{
			mSettingBtn.setVisibility(View.VISIBLE);
		}else{
			mSettingBtn.setVisibility(View.GONE);
		}

		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

		this.setContentView(mRootView);
		animationIn= AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
		this.setAnimationStyle(R.style.popwin_anim_style);
		
		
	}
	
	Animation animationIn;
	private LinearLayout animLayout;
	public void show()
	{
		// The panel animation starts before the window is placed at the bottom of the activity's
		// decor view. The cast throws ClassCastException if the context is not an Activity.
		animLayout.startAnimation(animationIn);
		animLayout.invalidate();

		this.showAtLocation(((Activity)mContext).getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0); 
	}

	@Override
	public void onClick(View v) {
		// Both fixed buttons only close the sheet and notify no item listener.
		switch(v.getId())
		{
		case R.id.cancel:
			dismissAnim();
			break;
		case R.id.setting:
			dismissAnim();
			break;
		default:
			
			break;
		}
		
	}
	
	
	public void setupItems(int titleResId,String... buttons)
	{
		setupItems(mContext.getResources().getString(titleResId),buttons);
	}
	
	public void setupItems(int btnTextColor,int titleResId,String... buttons)
	{
		setupItems(btnTextColor,mContext.getResources().getString(titleResId),buttons);
	}
	
	/**
	 * Adds views to the data layout without clearing it, so each call appends another set of
	 * buttons. When the setting button is visible and at least one label is given, a one-pixel
	 * border line first separates it from the new buttons. An empty title hides the title view. A
	 * divider follows every button but the last, so three labels give button, line, button, line,
	 * button.
	 */
	public void setupItems(int btnTextColor,String title,String... buttons)
	{
		
		if(mSettingBtn.getVisibility()==View.VISIBLE && buttons.length>0)
		{
			mSettingBtn.setBackgroundResource(R.drawable.radius_style_top);
			View setline=new View(mContext);
			setline.setBackgroundResource(R.color.layout_border_color);
			LinearLayout.LayoutParams setlineparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
			dataView.addView(setline,setlineparams);
		}
		
		if(TextUtils.isEmpty(title))
		{
			titleText.setVisibility(View.GONE);
		}else{
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}
		for(int i=0;i<buttons.length;++i)
		{
			Button but=new Button(mContext);
			but.setTextColor(btnTextColor);
			but.setText(buttons[i]);
			but.setGravity(Gravity.CENTER);
			but.setTextSize(18);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mContext.getResources().getDimensionPixelSize(R.dimen.popup_item_height));
			params.gravity=Gravity.CENTER;
			// The tag carries the position that the click handler reads back and passes to
			// onItemClick.
			but.setTag(i);
			if(i==0 && mSettingBtn.getVisibility()!=View.VISIBLE)
			{
				but.setBackgroundResource(R.drawable.layout_click);
			}else if(i==buttons.length-1){
				but.setBackgroundResource(R.drawable.layout_click);
			}else{
				but.setBackgroundResource(R.drawable.layout_click);
			}
			
			but.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index=Integer.valueOf(v.getTag().toString());
					if(onDialogListItemClickListener!=null)
						onDialogListItemClickListener.onItemClick(index);
					
					// Dynamic items dismiss directly, skipping the slide-out animation and the
					// dismiss-animation listener.
					dismiss();
				}
			});
			dataView.addView(but,params);
			
			if(i!=buttons.length-1)
			{
				View line=new View(mContext);
				line.setBackgroundResource(R.color.common_line);
				LinearLayout.LayoutParams lineparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
				dataView.addView(line,lineparams);
			}
		}
		
	}
	
	
	
	public void setupItems(String title,String... buttons)
	{
		setupItems(Color.rgb(78, 151, 243),title,buttons);
		
	}




	private OnDismissAnimListener mOnDismissAnimListener;
	public void setOnDismissAnimListener(OnDismissAnimListener listener)
	{
		mOnDismissAnimListener=listener;
	}


	/**
	 * Loads a fresh slide-out animation on each call. When it ends, the listener runs first and
	 * the window is dismissed after, so the listener still sees the window showing.
	 */
	public void dismissAnim() {
		Animation animation=AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(mOnDismissAnimListener!=null)
				{
					mOnDismissAnimListener.onDismissAnim();
				}
				dismiss();
			}
		});
		animLayout.startAnimation(animation);
	}
	
	

}
