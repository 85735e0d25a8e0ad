package com.cylafen.tattoo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Message event action strings (a new chat message, a read receipt). Like
 * HxContactBroadcastReceiver, onReceive hands every broadcast to the listener, which checks the
 * action itself.
 */
public class HxMsgBroadcastReceiver extends BroadcastReceiver {
	public static String ACTION_NEW_MSG = "com.renvinix.HxMsgBroadcastReceiver.newmsg";
	public static String ACTION_ACK_MSG = "com.renvinix.HxMsgBroadcastReceiver.ackmsg";

	private OnReveiveListener mListener;

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setOnReveiveListener(OnReveiveListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Registers a new receiver of both actions with the app's local broadcasts; the caller
	 * unregisters it.
	 */
	public static HxMsgBroadcastReceiver register(Context context, OnReveiveListener listener) {
		HxMsgBroadcastReceiver receiver = new HxMsgBroadcastReceiver();
		receiver.setOnReveiveListener(listener);
		IntentFilter filter = new IntentFilter(ACTION_NEW_MSG);
		filter.addAction(ACTION_ACK_MSG);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		return receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mListener != null) {
			mListener.onReceive(context, intent);
		}
	}

	public static interface OnReveiveListener {
		void onReceive(Context context, Intent intent);
	}
}
