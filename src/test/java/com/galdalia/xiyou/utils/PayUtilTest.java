/*
 * PayUtil's pay flow runs on a Robolectric activity with a SIM operator set per test, and whatever
 * reaches the game through IPayCallback is recorded. answerPaid sets what PayInterface and
 * GameInterface answer. Whether carrier billing ran is seen from its "paycode=" line under MyTag.
 * By these cases, PropGift, ReviveGift and LifeGift go out as 001, 002 and 003.
 */
package com.galdalia.xiyou.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dravora.PayInterface;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
	private Activity activity;
	private final List<Boolean> results = new ArrayList<Boolean>();
	/**
	 * Each answer is appended, so a test checks both how many came and in what order.
	 */
	private final PayUtil.IPayCallback callback = new PayUtil.IPayCallback() {
		@Override
		public void onPayFinish(boolean ok) {
			results.add(ok);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * answerPaid is set through static calls, so both are put back to unpaid after every test to
	 * keep one test's answer out of the next.
	 */
	@After
	public void tearDown() {
		PayInterface.answerPaid(false);
		GameInterface.answerPaid(false);
	}

	private void payWithSim(String operator, PayUtil.PayType type) {
		// The operator is set first, so initSDK and pay both run against it.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
		PayUtil.initSDK(activity, new Handler(Looper.getMainLooper()));
		PayUtil.pay(activity, type, callback);
		// Idling the main looper runs whatever initSDK's handler or pay posted, so the callback
		// has fired before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean reachedCarrierBilling(String paycode) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyTag")) {
			if (item.msg.equals("paycode=" + paycode)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void chinaMobileGoesThroughThePaySdkThenCarrierBillingAndAnswersUnpaid() {
		payWithSim("46000", PayUtil.PayType.ReviveGift);
		assertEquals(List.of(false), results);
		assertEquals(true, reachedCarrierBilling("002"));
	}

	@Test
	public void carrierBillingThatAnswersPaidReachesTheGameAsTrue() {
		GameInterface.answerPaid(true);
		payWithSim("46007", PayUtil.PayType.LifeGift);
		assertEquals(List.of(true), results);
		assertEquals(true, reachedCarrierBilling("003"));
	}

	@Test
	public void thePaySdkAnsweringPaidSkipsCarrierBilling() {
		PayInterface.answerPaid(true);
		payWithSim("46000", PayUtil.PayType.PropGift);
		assertEquals(List.of(true), results);
		assertEquals(false, reachedCarrierBilling("001"));
	}

	@Test
	public void otherCarriersAndAnUnreadableSimFail() {
		GameInterface.answerPaid(true);
		for (String operator : new String[] { "46001", "46003", "31026", "" }) {
			payWithSim(operator, PayUtil.PayType.PropGift);
		}
		// There are four unpaid answers and no carrier billing line, even though GameInterface was
		// set to answer paid.
		assertEquals(List.of(false, false, false, false), results);
		assertEquals(false, reachedCarrierBilling("001"));
	}
}
