/*
 * Hosts an ImagePostVidioGridFragment as the whole content view of this activity.
 */
package com.cylafen.tattoo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 视频 选择页面
 */
public class ActivityChosePostVidio extends FragmentActivity {
	private final static String TAG = "ActivityChosePostVidio";

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// After a configuration change, the fragment manager restores the fragment under TAG. The
		// fragment is therefore added only when none exists yet; otherwise a second grid would be
		// stacked on top.
		if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
			final FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(android.R.id.content, new ImagePostVidioGridFragment(), TAG);
			ft.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
