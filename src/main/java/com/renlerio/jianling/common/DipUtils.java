/*
 * Converts between dp and pixels using a screen density cached by init, which must run first.
 * Until then the density is 0, each conversion logs an error, dip2px returns 0 and px2dip divides
 * by zero.
 */
package com.renlerio.jianling.common;

import android.content.Context;

import com.renlerio.jianling.Log;
import com.renlerio.jianling.MyApplication;

/**
 * 像素转换计算
 */
public class DipUtils {

	private static float myDensity = 0.0f;

	// dip to px
	public static int dip2px(float dipValue) {
		return dip2px(MyApplication.context,dipValue);
	}

	// px to dip
	public static int px2dip(float pxValue) {
		return px2dip(MyApplication.context,pxValue);
	}

	// dip to px
	public static int dip2px(Context context, float dipValue) {
		if (myDensity == 0.0f) {
			Log.e("DipUtils_density", myDensity + "");
		}
		// Adding 0.5 before the int cast rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5
		// = 23 px.
		return (int) (dipValue * myDensity + 0.5);
	}

	// px to dip
	public static int px2dip(Context context, float pxValue) {
		if (myDensity == 0.0f) {
			Log.e("DipUtils_density", myDensity + "");
		}
		return (int) (pxValue / myDensity + 0.5f);
	}

	
	public static void init(Context context){
		myDensity = context.getResources().getDisplayMetrics().density;
		if (myDensity == 0.0f) {
			Log.e("DipUtils_density", myDensity + "");
		}
	}
}
