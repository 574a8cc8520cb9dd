package com.evnenix.popcentersdk.util;

import android.util.Log;

/**
 * Stand-in for the sign-in SDK's log helper.
 */
public class XPUtils {
	public static void xpPrint(String msg) {
		Log.i("XPUtils", msg);
	}
}
