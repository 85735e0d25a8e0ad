/*
 * Converts sizes between pixels and density-independent or scaled units, and reports the screen
 * size, all from one DisplayMetrics taken from the application's resources. Each public method
 * goes through a check that fills the shared dm field on first use, so later calls reuse that
 * object.
 */
package com.cylafen.common;

import android.util.DisplayMetrics;

public class DisplayUtil {
	public static DisplayMetrics dm;
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		final float scale = getScale();
		// Adding 0.5 before the int cast rounds positive results to the nearest whole number: with
		// density 2.0, px2dip(41) gives 20.5 + 0.5 = 21.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dipValue) {
		final float scale = getScale();
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变
	 */
	public static int px2sp(float pxValue) {
		final float fontScale = getFontScale();
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static int sp2px(float spValue) {
		final float fontScale = getFontScale();
		return (int) (spValue * fontScale + 0.5f);
	}
	
	public static int getScreenWidth() {
		if(dm == null) dm = MyApplication.getInstance().getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	public static int getScreenHeight() {
		if(dm == null) dm = MyApplication.getInstance().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	private static float getScale() {
		if(dm == null) dm = MyApplication.getInstance().getResources().getDisplayMetrics();
		return dm.density;
	}
	
	private static float getFontScale() {
		if(dm == null) dm = MyApplication.getInstance().getResources().getDisplayMetrics();
		return dm.scaledDensity;
	}

}
