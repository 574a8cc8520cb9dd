package com.dravora;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the pay SDK's helper. getOperatorType reads the SIM's operator code; the update
 * server behind checkNewVersion is no part of this project, so no newer version is ever found.
 */
public class Util {

	/**
	 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 another carrier, -1 when no operator code
	 * can be read.
	 */
	public static int getOperatorType(Activity activity) {
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager == null ? null : manager.getSimOperator();
		if (operator == null || operator.length() == 0) {
			return -1;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return 1;
		case "46001":
		case "46006":
		case "46009":
			return 2;
		case "46003":
		case "46005":
		case "46011":
			return 3;
		default:
			return 0;
		}
	}

	public static void checkNewVersion(Activity activity, Handler handler) {
	}
}
