/*
 * Wraps android.util.Log, forwarding each call at the same level only while isDebug is true. The
 * flag is public and mutable, so setting it false anywhere silences all later calls through this
 * class.
 */
package com.free.commonlibrary.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Starts true, so logging is on until some code sets it false.
     */
    public static boolean isDebug = true;// 是否打印日志


   
	public static void v(String tag, String msg) {
		  if (isDebug)
			  Log.v(tag, msg);
	    }
	/**
	 * 
	 * @param tag 主题
	 * @param msg 显示的内容
	 * @param tr 异常
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.v(tag, msg, tr);
	}
	
	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}
	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.d(tag, msg, tr);
	}
	
	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}
	
	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.i(tag, msg, tr);
	}
	
	public static void w(String tag, String msg) {
		if (isDebug)
			Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.w(tag, msg, tr);
	}
	
	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (isDebug)
			Log.e(tag, msg, tr);
	}

}
