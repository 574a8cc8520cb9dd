/*
 * The sample activity is driven through Robolectric, with each button clicked in turn. Some
 * effects are checked at once, from the broadcast or started activity a click leaves behind. The
 * rest are checked at the end, from lines logged under the XPUtils tag. After the activity is
 * destroyed and the user logged out, those lines are filtered and must arrive in one fixed order.
 */
package com.evnenix.popcentersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.Button;

import com.melralor.bajierun.offchan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleScreenTest {

	/**
	 * Reads every XPUtils message in logged order. Each call reads the log anew, so sizes taken
	 * before and after a click can be compared.
	 */
	private static List<String> printed() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XPUtils")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Only direct children are searched, and the first Button whose text equals the wanted text is
	 * returned. A missing button fails the test with that text as the message.
	 */
	private static Button buttonWithText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof Button && text.equals(((Button) group.getChildAt(i)).getText().toString())) {
				return (Button) group.getChildAt(i);
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void everyButtonDoesItsJobAndTheSdkAnswersReachCenterResult() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		activity.findViewById(R.id.test1).performClick();
		List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The click's broadcast is taken as the latest one the application sent.
		Intent broadcast = broadcasts.get(broadcasts.size() - 1);
		assertEquals("android.intent.action.ACTION_SCREEN_ON", broadcast.getAction());
		assertEquals("hello receiver.", broadcast.getStringExtra("msg"));

		activity.findViewById(R.id.test2).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10010", call.getDataString());

		activity.findViewById(R.id.test3).performClick();
		activity.findViewById(R.id.logoutBtn).performClick();
		activity.findViewById(R.id.Chargebutton).performClick();
		activity.findViewById(R.id.ubutton).performClick();
		// The two buttons checked by their text are found among test1's siblings.
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.test1).getParent();
		buttonWithText(root, "计费").performClick();
		buttonWithText(root, "启动并计费").performClick();
		// The count is taken just before the qlbutton click. An equal count afterwards, with no
		// started activity, shows that click did neither.
		int before = printed().size();
		activity.findViewById(R.id.qlbutton).performClick();
		assertEquals(before, printed().size());
		assertNull(shadowOf(activity).getNextStartedActivity());

		controller.pause().stop().destroy();
		N0Run.UserLogout(activity);

		List<String> printed = printed();
		String charge = "runCharge payctrl:pay args=0778761903-0778837366##3:unpaid";
		List<String> answers = new ArrayList<String>();
		// Only answer lines and the exact charge line are kept, so other XPUtils output cannot
		// upset the order check. Six answers follow the six clicks from test3 onward, and the
		// destroy answer comes last.
		for (String message : printed) {
			if (message.startsWith("CenterResult-->") || message.equals(charge)) {
				answers.add(message);
			}
		}
		assertEquals(java.util.Arrays.asList(
				"CenterResult-->submit:R0010@192825",
				"CenterResult-->logout",
				"CenterResult-->charge:com.lequworld.superwarriors.iap_1 1CNY:unpaid",
				"CenterResult-->usercenter:open",
				charge, charge,
				"CenterResult-->destroy:6017382672-4614167288"), answers);
		assertTrue(printed.contains("my activity"));
	}
}
