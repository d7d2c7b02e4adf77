/*
 * Converts between dp, sp and pixel units and reads the screen size on Android. The unit
 * conversions read the Context's resource DisplayMetrics on each call, while the screen size goes
 * through a WindowManager that is looked up once and kept in a static field.
 */
package com.selreza.like.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

	/**
	 * Set on first use by getWindowManager; later calls reuse it whichever Context they pass.
	 */
	private static WindowManager windowManager;

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float getScaledDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager(context).getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	private static WindowManager getWindowManager(Context context) {
		if (null == windowManager)
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager;
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static int pxToDp(Context context, float pxValue) {
		return (int) (pxValue / getDensity(context) + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (sp * getScaledDensity(context) + 0.5f);
	}

	public static int pxToSp(Context context, float pxValue) {
		return (int) (pxValue / getScaledDensity(context) + 0.5f);
	}
}
