/*
 * Runs in-app purchases of three gift packs through a payment SDK, falling back to an
 * operator-specific path when the SDK fails. initSDK must run first, since it stores the Handler
 * that the fallback posts to. The callback gets true on SDK success, otherwise whatever the
 * fallback reports.
 */
package com.galdalia.xiyou.utils;

import android.app.Activity;
import android.os.Handler;

import com.dravora.HeUtil;
import com.dravora.PayInterface;
import com.dravora.PayListener;
import com.dravora.Util;

/**
 * 茂业付费工具类
 * 
 */
public class PayUtil {
	private static final boolean IS_HE = true;
	private static int[] PROP_PRICE = { 10, 8, 6 };
	
	/**
	 * Indexed by PayType ordinal: PropGift is "001", ReviveGift "002" and LifeGift "003", so the
	 * enum order and this array must match.
	 */
	private static String[] PROP_CODES = { "001", "002", "003" };
	public static Handler mHandler = null;

	public static enum PayType {
		// 道具礼包.复活礼包,生命礼包
		PropGift, ReviveGift, LifeGift
	}

	public interface IPayCallback {
		// 是否付费成功
		public void onPayFinish(boolean ok);
	}

	public static enum PlatformType {
		ENone, EHe, EMm, EWo, EEgame
	}

	/**
	 * Operator types 1, 2 and 3 give EHe, EWo and EEgame; every other value gives ENone.
	 */
	public static PlatformType getPlatformType(Activity activity) {
		PlatformType ret = PlatformType.ENone;
		int opType = Util.getOperatorType(activity);
		switch (opType) {
		case 1:
			ret = PlatformType.EHe;
			break;
		case 2:
			ret = PlatformType.EWo;
			break;
		case 3:
			ret = PlatformType.EEgame;
			break;
		}
		return ret;
	}

	public static void pay(final Activity activity, final PayType paytype, final IPayCallback callback) {
		LogS.d("MyTag", "PayUtil pay");
		final int opType = Util.getOperatorType(activity);
		LogS.d("MyTag", "opType=" + opType);
		if (opType < 0) { // 没调出
			callback.onPayFinish(false);
			return;

		}
		PayInterface.pay(0, PROP_CODES[paytype.ordinal()], new PayListener() {
			@Override
			public void onResult(boolean ret) {
				// A failed SDK payment is not reported as false here; it goes on to the operator
				// path.
				if (ret)
					callback.onPayFinish(ret);
				else
					pay(activity, paytype, callback, opType);
			}
		});
	}

	/**
	 * Posts to mHandler, so initSDK must have run first. Only operator 1 reaches HeUtil, and
	 * every other type reports failure.
	 */
	private static void pay(final Activity activity, final PayType paytype, final IPayCallback callback,
			final int opType) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (opType) {
				case 0:
					callback.onPayFinish(false);
					break;
				case 1:
					HeUtil.pay(activity, paytype, callback);
					break;
				default:
					callback.onPayFinish(false);
					break;
				}
			}
		});

	}

	public static void initSDK(final Activity activity, Handler handler) {
		// The handler is stored before the operator check, so mHandler is set even when no
		// operator is found.
		mHandler = handler;
		int opType = Util.getOperatorType(activity);
		if (opType < 0) // 没调出
			return;
		PayInterface.init(activity, handler);
		if (opType == 1)
			HeUtil.init(activity);
	}

	public static boolean isJsdkReady(PayType paytype) {
		return true;
	}

}
