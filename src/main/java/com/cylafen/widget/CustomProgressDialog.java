/*
 * Provides a progress dialog with a custom layout: a spinning image and optional info text, no
 * dimming behind it, and cancelling by back key or outside touch. onCreate sets up the layout and
 * window, while the text and the animation are applied each time the dialog is shown.
 */
package com.cylafen.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvinix.tattoo.R;

public class CustomProgressDialog extends ProgressDialog {

	private String mInfoString;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public void setInfo(String info) {
		mInfoString = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_progress_dialog);
		setScreenBrightness();
		// Installing the show listener here replaces any show listener a caller set before the
		// first show. mInfoString is read on every show, so setInfo takes effect the next time the
		// dialog appears.
		this.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				TextView infoText = (TextView) findViewById(R.id.info);
				// Null or empty info hides the text row.
				if (TextUtils.isEmpty(mInfoString)) {
					infoText.setVisibility(View.GONE);
				} else {
					infoText.setVisibility(View.VISIBLE);
					infoText.setText(mInfoString);
				}
				// 旋转图标
				ImageView image = (ImageView) findViewById(R.id.loading_img);
				// Rotates about the image's own centre, one full turn per 1000 ms, repeating
				// without end at constant speed.
				Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				anim.setRepeatCount(Animation.INFINITE);
				anim.setDuration(1000);
				anim.setInterpolator(new LinearInterpolator());
				image.startAnimation(anim);

			}
		});
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);

	}

	/**
	 * 去除背景黑暗
	 */
	private void setScreenBrightness() {

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// A dim amount of 0 leaves the screen behind the dialog at full brightness.
		lp.dimAmount = 0f;
		window.setAttributes(lp);
	}

}
