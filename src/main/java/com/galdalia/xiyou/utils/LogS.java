/*
 * These are thin static wrappers: d and the two-argument e write every time under the given tag.
 */
package com.galdalia.xiyou.utils;

import android.util.Log;

/**
 * Log helper over android.util.Log. The three-argument e() writes only when isShow is true, so
 * per-frame traces can stay in the code switched off.
 */
public class LogS {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, boolean isShow) {
		if (isShow) {
			Log.e(tag, msg);
		}
	}
}
