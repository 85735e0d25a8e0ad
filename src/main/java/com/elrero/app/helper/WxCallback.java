package com.elrero.app.helper;

/**
 * If the login response has no user, onError is called.
 */
public interface WxCallback {
	public void onSuccess(); 
	public void onError(); 
	public void onFinish();
	public void onStart();
}
