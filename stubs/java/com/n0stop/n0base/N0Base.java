package com.n0stop.n0base;

import android.content.Context;

import com.evnenix.popcentersdk.util.XPUtils;

/**
 * Billing stand-in for the sample screen's pay SDK: runCharge reads the charge request
 * ("action?args=...&...") and answers unpaid in the log.
 */
public class N0Base {
	public static void runCharge(Context context, String chargeInfo) {
		String[] request = chargeInfo.split("\\?", 2);
		String args = "";
		for (String param : request[request.length - 1].split("&")) {
			if (param.startsWith("args=")) {
				args = param.substring(5);
			}
		}
		XPUtils.xpPrint("runCharge " + request[0] + " args=" + args + ":unpaid");
	}
}
