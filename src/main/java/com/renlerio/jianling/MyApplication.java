package com.renlerio.jianling;

import android.content.Context;

public class MyApplication {
	public static Context context;
	public static int HEIGHT = 0;
	public static int WIDTH = 0;
	public static int DENSITY_DPI = 0;

	public static void setDisplay(int width, int height, int density) {
		HEIGHT = height;
		WIDTH = width;
		DENSITY_DPI = density;
	}

	/**
	 * 宽或高不小于800时为0，否则宽大于240且高大于320时为1，其余为2
	 */
	public static int getTitleDisplayMode() {
		if (HEIGHT < 800 && WIDTH < 800) {
			if (HEIGHT > 320 && WIDTH > 240) {
				return 1;
			} else {
				return 2;
			}
		} else {
			return 0;
		}
	}

}
