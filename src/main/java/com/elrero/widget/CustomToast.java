/*
 * Builds a toast whose view is a custom layout showing the given text, with the duration left to
 * the caller.
 */
package com.elrero.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinix.tattoo.R;

public class CustomToast extends Toast {
	
	
	public static final int TOAST_TYPE_SUCCESS=0;
	public static final int TOAST_TYPE_FAIL=1;

	public CustomToast(Context context) {
		super(context);
		
	}
	
	
	/**
	 * Inflates a new custom_toast view for each call and sets it on a new toast; the caller still
	 * has to call show().
	 */
	public static CustomToast  makeText(Context context, CharSequence text, int duration,int type)
	{
		CustomToast result=new CustomToast(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.custom_toast, null);
		TextView tv = (TextView)v.findViewById(R.id.toast_text); 
		tv.setText(text);	
        
		result.setDuration(duration);
		
		
		result.setView(v);
		return result;
	}
	
	
	public static CustomToast makeText(Context context, CharSequence text,
			int duration) {
		return makeText(context,text,duration,TOAST_TYPE_SUCCESS);
	}

}
