package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Billing stand-in for the carrier's billing SDK: doBilling answers through the callback with 2
 * (failed, unpaid), or 1 (paid) only after a test has called answerPaid(true).
 */
public class GameInterface {
	private static boolean paid;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean isSound, boolean isMusic, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	/** For tests only. */
	public static void answerPaid(boolean isPaid) {
		paid = isPaid;
	}
}
