package com.dravora;

import android.app.Activity;
import android.os.Handler;

/**
 * Billing stand-in for the pay SDK: every payment answers unpaid, unless a test has called
 * answerPaid(true).
 */
public class PayInterface {
	private static boolean paid;

	public static void init(Activity activity, Handler handler) {
	}

	public static void pay(int type, String payCode, PayListener listener) {
		listener.onResult(paid);
	}

	/** For tests only. */
	public static void answerPaid(boolean isPaid) {
		paid = isPaid;
	}
}
