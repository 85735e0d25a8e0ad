/*
 * Creates toasts that use the custom_toast layout in place of the platform's default toast view.
 * Both static makeText variants reach the four-argument version, which inflates the layout, sets
 * the text and duration, and returns the toast unshown.
 */
package com.cylafen.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinix.tattoo.R;

public class CustomToast extends Toast {
	public static final int TOAST_TYPE_SUCCESS = 0;
	public static final int TOAST_TYPE_FAIL = 1;

	/**
	 * This static method hides Toast.makeText with the same signature, so calls made through
	 * CustomToast get the custom layout.
	 */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return makeText_2(context, text, duration);
	}

	public CustomToast(Context context) {
		super(context);
	}

	/**
	 * The inflated view becomes the toast's view, and the caller must still call show().
	 */
	public static CustomToast makeText(Context context, CharSequence text,
			int duration, int toastType) {
		CustomToast result = new CustomToast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.custom_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_text);
		tv.setText(text);
		result.setDuration(duration);
		result.setView(v);
		return result;
	}

	public static CustomToast makeText_2(Context context, CharSequence text,
			int duration) {
		return makeText(context, text, duration, TOAST_TYPE_SUCCESS);
	}
}
