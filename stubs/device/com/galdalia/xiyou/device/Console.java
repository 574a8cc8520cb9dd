package com.galdalia.xiyou.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.GameScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The start command: the game on the device stand-in under Robolectric, driven by typed commands.
 * After each command it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
	private static final String HELP = "commands: tap X Y (960x540, y up) | back | wait N (frames) | dialog TEXT"
			+ " | sample | click ID-or-TEXT | quit";

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Console.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		Device device = Device.start();
		Activity sample = null;
		int printed = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.println(HELP);
		show(device);
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "back":
				device.back();
				break;
			case "wait":
				device.frames(Integer.parseInt(word[1]));
				break;
			case "dialog":
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
					if (dialog != null && dialog.isShowing() && dialog.getButton(which).getText().toString().equals(word[1])) {
						dialog.getButton(which).performClick();
					}
				}
				device.frame();
				break;
			case "sample":
				sample = Robolectric.buildActivity(com.evnenix.popcentersdk.MainActivity.class).setup().get();
				break;
			case "click":
				if (sample != null) {
					int id = sample.getResources().getIdentifier(word[1], "id", sample.getPackageName());
					View view = id != 0 ? sample.findViewById(id) : withText(sample.findViewById(android.R.id.content), word[1]);
					if (view != null) {
						view.performClick();
					}
				}
				break;
			case "quit":
				return;
			default:
				System.out.println(HELP);
				continue;
			}
			if (sample != null) {
				List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("XPUtils");
				for (; printed < logs.size(); printed++) {
					System.out.println("sdk: " + logs.get(printed).msg);
				}
				for (Intent intent; (intent = shadowOf(sample).getNextStartedActivity()) != null;) {
					System.out.println("started: " + intent);
				}
			} else {
				show(device);
			}
		}
	}

	private static View withText(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void show(Device device) {
		if (device.activity.isFinishing()) {
			System.out.println("the game has ended");
			return;
		}
		System.out.println("screen: " + device.screen().getClass().getSimpleName());
		System.out.println("labels: " + String.valueOf(device.labels()).replace('\n', ' '));
		if (device.screen() instanceof GameScreen) {
			System.out.println("run: score " + Data.bxScore + ", distance " + Data.distance);
		}
		System.out.println("lobby music: " + (device.lobbyMusicPlaying() ? "playing" : "off"));
		System.out.println("saved: " + device.saved());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getMessage() + " ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "/"
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
	}
}
