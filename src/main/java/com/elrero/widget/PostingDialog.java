/*
 * Shows a title-less dialog around either a layout resource, inflated in the constructor, or a
 * view passed in by the caller. onCreate sets that view as content, applies a loading background
 * and blocks dismissal by touching outside.
 */
package com.elrero.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.renvinix.tattoo.R;

public class PostingDialog extends Dialog {
	private Context mContext = null;
	private int id;
	
	private View view;
	
	public PostingDialog(Context context, int id) {
		super(context);
		this.mContext = context;
		this.id = id;
		// Inflating here means the view exists as soon as the dialog is constructed, before
		// onCreate runs.
		view = this.getLayoutInflater().inflate(id, null);
	}
	
	public PostingDialog(Context context, View view) {
		super(context);
		this.mContext = context;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(this.view);
		
		this.setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.loading_bg));

	}

}
