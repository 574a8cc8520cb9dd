package com.dravora;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.PayUtil;

public class HeUtil {
	private static String[] PROP_DESC = { "超值礼包", "满血复活", "爱心礼包" };
	/**
	 * Indexed by PayType ordinal, so the order must follow the PayType declaration. An ordinal of
	 * 3 or more throws ArrayIndexOutOfBoundsException.
	 */
	private static String[] PROP_CODES = { "001", "002", "003" };

	public static void init(Activity activity) {
		GameInterface.initializeApp(activity);
	}

	/**
	 * 购买道具
	 * 
	 * @param paytype
	 *            道具类型，按序号对应计费代码
	 */
	public static void pay(Activity activity, PayUtil.PayType paytype,
			final PayUtil.IPayCallback callback) {
		LogS.d("MyTag", "HeUtil pay");
		boolean isSound = true;
		boolean isMusic = true;
		String paycode = PROP_CODES[paytype.ordinal()];
		LogS.d("MyTag", "paycode=" + paycode);
		GameInterface.doBilling(activity, isSound, isMusic, paycode, null,
				new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String billingIndex,
							Object obj) {
						LogS.e("MyTag", "on Result");
						LogS.e("MyTag", "resultCode=" + resultCode);
						LogS.e("MyTag", "billingIndex=" + billingIndex);
						String msg = "";
						// Only 1 counts as success. 2 and any other code both report false, so the
						// callback cannot tell failure from cancel.
						switch (resultCode) {
						case 1:
							msg = "购买道具：[" + billingIndex + "] 成功！";
							if (callback != null) {
								callback.onPayFinish(true);
							}
							break;
						case 2:
							msg = "购买道具：[" + billingIndex + "] 失败！";
							if (callback != null) {
								callback.onPayFinish(false);
							}
							break;
						default:
							msg = "购买道具：[" + billingIndex + "] 取消！";
							if (callback != null) {
								callback.onPayFinish(false);
							}
							break;
						}
					}
				});
	}
}
