/*
 * Hands every broadcast it receives to one listener, if one is set, and does nothing otherwise.
 * The static strings name actions for contact add, delete, invite, agree, refuse and change
 * events.
 */
package com.cylafen.tattoo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HxContactBroadcastReceiver extends BroadcastReceiver {
	public static String ACTION_CONTACT_ADD = "com.renvinix.HxContactBroadcastReceiver.add";
	public static String ACTION_CONTACT_DEL = "com.renvinix.HxContactBroadcastReceiver.del";
	public static String ACTION_CONTACT_INVITED = "com.renvinix.HxContactBroadcastReceiver.invited";
	public static String ACTION_CONTACT_AGREED= "com.renvinix.HxContactBroadcastReceiver.agreed";
	public static String ACTION_CONTACT_REFUSED = "com.renvinix.HxContactBroadcastReceiver.refused";
	
	public static String ACTION_CONTACT_CHANGE = "com.renvinix.HxContactBroadcastReceiver.change";
	
	
	/**
	 * Only one listener is held, so each call to the setter replaces the previous one.
	 */
	private OnReveiveListener mListener;

	public void setOnReveiveListener(OnReveiveListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a listener the broadcast is dropped.
		if(mListener != null){
			mListener.onReceive(context, intent);
		}
	}
	
	public static interface OnReveiveListener{
		void onReceive(Context context, Intent intent);
	}

}
