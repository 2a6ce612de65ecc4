package com.renlerio.jianling;

/**
 * 日志输出，LoLApplication.DEBUG 为 true 时才打印调试信息，错误总是打印
 */
public class Log {

	public static void d(String tag, String msg) {
		if (LoLApplication.DEBUG)
			android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (LoLApplication.DEBUG)
			android.util.Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (LoLApplication.DEBUG)
			android.util.Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
