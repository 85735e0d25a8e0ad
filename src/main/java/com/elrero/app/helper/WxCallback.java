package com.elrero.app.helper;

/**
 * If the login response has no user, neither onSuccess nor onError is called.
 */
public interface WxCallback {
	public void onSuccess(); 
	public void onError(); 
	public void onFinish();
	public void onStart();
}
