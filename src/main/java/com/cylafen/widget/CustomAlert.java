/*
 * Builds a fixed-width alert dialog from the custom_alert layout, or from a view the caller
 * supplies. The Builder collects a title, a message and two click listeners. create() shows the
 * dialog, then replaces its window content with the inflated layout and wires the buttons. It also
 * stores the title and content views in the dialog, so setTitle and setContent can change the text
 * afterwards. Both create methods return a dialog that is already showing.
 */
package com.cylafen.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cylafen.common.DisplayUtil;
import com.renvinix.tattoo.R;

public class CustomAlert extends AlertDialog {
	Context mContext;
	TextView titleView, contentView;
	/**
	 * Instances come from the Builder, which fills titleView and contentView; the setters below
	 * rely on those fields being set.
	 */
	protected CustomAlert(Context context) {
		super(context);
		mContext = context;
	}
	
	public void setTitle(String text){
		titleView.setText(text);
	}
	
	public void setContent(String text){
		contentView.setText(text);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		android.view.View.OnClickListener positiveButtonClickListener;
		android.view.View.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// Resolves the resource through context.getText before storing it; the int setTitle
			// works the same way.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(android.view.View.OnClickListener listener) {
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(android.view.View.OnClickListener listener) {
			negativeButtonClickListener = listener;
			return this;
		}

		public CustomAlert create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomAlert dialog = new CustomAlert(context);
			// show() runs first so the platform AlertDialog sets up its own layout in onCreate.
			// The window content is replaced only after that, so the inflated layout is not
			// overwritten.
			dialog.show();
			final View layout = inflater.inflate(R.layout.custom_alert, null);
			// These references are what setTitle and setContent write to once the dialog exists.
			dialog.titleView = (TextView) layout.findViewById(R.id.title);
			dialog.contentView = (TextView) layout.findViewById(R.id.content);
			// Null fields leave the layout's default text in place.
			if (title != null) {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}
			if (message != null) {
				((TextView) layout.findViewById(R.id.content)).setText(message);
			}
			// A button with no listener gets no click handler here.
			if (negativeButtonClickListener != null) {
				((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						// The listener receives the whole inflated layout instead of the tapped
						// button, so it can find other views in the dialog, for example the
						// content text.
						negativeButtonClickListener.onClick(layout);
					}
				});
			}
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.ok_btn)).setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(layout);
					}
				});
			}
			// The width comes from DisplayUtil.dip2px(280) and the height wraps the content. Both
			// are set on the window after show so they apply to the replaced content.
			dialog.getWindow().setLayout(DisplayUtil.dip2px(280), WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setContentView(layout);
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}
		
		public CustomAlert createWithView(View view) {
			final CustomAlert dialog = new CustomAlert(context);
			dialog.show();
			dialog.getWindow().setLayout(DisplayUtil.dip2px(280), WindowManager.LayoutParams.WRAP_CONTENT);
			// Clearing this flag lets text fields in the caller's view bring up the soft keyboard
			// inside the dialog.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setContentView(view);
			return dialog;
		}
	}
}
