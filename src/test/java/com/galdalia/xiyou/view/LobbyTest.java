/*
 * The whole game boots on Robolectric through Device, and the lobby screens are checked as a
 * player sees them. The checks cover which screen is up, the texts and images drawn, the music,
 * and what is kept in the "data" preferences. Saved values are committed with saved() before
 * start(), so the game reads them at startup. Taps are screen points: (683, 416) closes a gift
 * dialog, (479, 163) confirms one, (680, 240) enters the fight lobby and (680, 120) the level
 * select screen.
 */
package com.galdalia.xiyou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.assets.AssetManager;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.device.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	/**
	 * The gift texts are compared exactly, line breaks included, with the labels drawn.
	 */
	static final String PROP_GIFT = "超值礼包：包括超级加速3个，无\n敌护盾3个。仅需10元，点击确定\n按钮产生扣费，信息费由合作方\n代收，客服热线：01012345678";
	static final String LIFE_GIFT = "爱心礼包：包括体力6个，复活\n道具1个。仅需6元，点击确定按\n钮产生扣费，信息费由合作方代\n收，客服热线：01012345678";
	private static final long MINUTE = 60 * 1000;
	private Device device;

	/**
	 * Edits the same private "data" preferences the game loads and saves. Callers must commit
	 * before start() for the game to see the values.
	 */
	static SharedPreferences.Editor saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit();
	}

	@After
	public void closeTheGame() {
		if (device != null && !device.activity.isFinishing()) {
			device.destroy();
		}
	}

	private Device start() {
		device = Device.start();
		// One frame runs so the first screen is built before anything is tapped or checked.
		device.frame();
		return device;
	}

	private void closeGiftDialog() {
		device.tap(683, 416);
	}

	private void tapGiftOk() {
		device.tap(479, 163);
	}

	@Test
	public void aFreshInstallStartsOnTheModeSelectScreenWithDefaultsAndLobbyMusic() {
		start();
		assertTrue(device.screen() instanceof ModelSelectScreen);
		assertEquals(2, Data.life);
		assertEquals(2, Data.lifeUpper);
		assertEquals(0, Data.l1);
		assertEquals(-1, Data.l9);
		assertTrue(Data.isFirstTeach && Data.isFirstInto);
		assertTrue(device.lobbyMusicPlaying());
	}

	@Test
	public void savedValuesAreRestoredAndMusicOffKeepsTheLobbyQuiet() {
		// The keys use the game's own spellings, such as highScroe, and upper-case BUFFTIME feeds
		// Data.buffTime.
		saved().putBoolean("music", false).putInt("highScroe", 4321).putInt("l3", 2).putFloat("BUFFTIME", 7f).commit();
		start();
		assertFalse(Data.isMusicOn);
		assertEquals(4321, Data.highScroe);
		assertEquals(2, Data.l3);
		assertEquals(7f, Data.buffTime, 0);
		assertFalse(device.lobbyMusicPlaying());
	}

	@Test
	public void soundAndMusicSwitchesFlipTheirFlagsIconsAndMusicAndAreKept() {
		start();
		device.tap(45, 45);
		device.tap(145, 45);
		assertFalse(Data.isSoundOn);
		assertFalse(Data.isMusicOn);
		assertTrue(device.images().containsAll(java.util.Arrays.asList("item/soundOff.bin", "item/musicOff.bin")));
		assertFalse(device.lobbyMusicPlaying());

		device.destroy();
		// The flags are forced back on in memory, so after the restart they can only be off if
		// they were read from storage.
		Data.isSoundOn = Data.isMusicOn = true;
		start();
		assertFalse(Data.isSoundOn || Data.isMusicOn);
		assertTrue(device.images().containsAll(java.util.Arrays.asList("item/soundOff.bin", "item/musicOff.bin")));
		assertFalse(device.lobbyMusicPlaying());

		device.tap(145, 45);
		assertTrue(Data.isMusicOn);
		assertTrue(device.images().contains("item/musicOn.bin"));
		assertTrue(device.lobbyMusicPlaying());
		assertEquals(true, device.saved().get("music"));
	}

	@Test
	public void theCustomerServiceLabelOpensTheAboutDialogAndItsCloseButtonHandsTouchesBack() {
		start();
		device.tap(40, 490);
		assertTrue(device.labels().stream().anyMatch(text -> text.startsWith("程序名称：奔跑吧师兄")));
		// (816, 453) closes the about dialog, leaving one label. The sound switch then answers
		// again, so the dialog no longer holds the touches.
		device.tap(816, 453);
		assertEquals(1, device.labels().size());
		device.tap(45, 45);
		assertFalse(Data.isSoundOn);
	}

	@Test
	public void backOffersThePropGiftThenAsksBeforeLeaving() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
		start();
		device.back();
		assertTrue(device.labels().contains(PROP_GIFT));
		tapGiftOk();
		// Confirming the prop gift reaches carrier billing with pay code 001, but with nothing
		// paid jjzCount stays 0.
		assertTrue(ShadowLog.getLogsForTag("MyTag").stream().anyMatch(log -> log.msg.equals("paycode=001")));
		assertEquals(0, Data.jjzCount);
		closeGiftDialog();
		assertFalse(device.labels().contains(PROP_GIFT));

		device.back();
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏？", shadowOf(leave).getMessage());
		// A second back while the leave question is open must not raise a new dialog.
		device.back();
		assertSame(leave, ShadowAlertDialog.getLatestAlertDialog());
		leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		device.frame();
		assertFalse(device.activity.isFinishing());

		device.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.frame();
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void theEndlessLobbyShowsLivesCountdownAndItsGifts() {
		saved().putInt("life", 1).putLong("justNeedTime", System.currentTimeMillis() - 10 * MINUTE).commit();
		start();
		device.tap(680, 240);
		assertTrue(device.screen() instanceof FightMoledScreen);
		assertTrue(device.images().contains("item/freeGift.bin"));
		assertTrue(device.labels().contains("X1"));
		// One life was saved ten minutes ago, and 30 minus 10 leaves a 20:00 countdown. The
		// pattern allows down to 19:50 in case seconds pass before the frame is drawn.
		assertTrue(device.labels().stream().anyMatch(text -> text.matches("(19:5\\d|20:00)")));

		// On a first entry the free gift comes first. Confirming it saves FIRSTINTO false and
		// brings up the prop gift.
		tapGiftOk();
		assertEquals(false, device.saved().get("FIRSTINTO"));
		assertTrue(device.labels().contains(PROP_GIFT));
		closeGiftDialog();

		device.tap(854, 325);
		assertTrue(device.labels().contains(LIFE_GIFT));
		tapGiftOk();
		// Unpaid, the life gift's confirm only closes the dialog, and lives and fuhuoCount stay as
		// they were.
		assertFalse(device.labels().contains(LIFE_GIFT));
		assertEquals(1, Data.life);
		assertEquals(0, Data.fuhuoCount);

		device.back();
		assertTrue(device.screen() instanceof ModelSelectScreen);
		// With FIRSTINTO now false, the free gift is skipped and the prop gift opens straight
		// away.
		device.tap(680, 240);
		assertTrue(device.labels().contains(PROP_GIFT));
	}

	@Test
	public void aLifeComesBackAfterThirtyMinutesAndIsKept() {
		saved().putInt("life", 0).putLong("justNeedTime", System.currentTimeMillis() - 61 * MINUTE).commit();
		start();
		device.tap(680, 240);
		// From zero lives, 61 minutes holds two whole 30-minute steps, so there are 2 lives, saved
		// at once.
		assertEquals(2, Data.life);
		assertEquals(2, device.saved().get("life"));

		Data.life = 1;
		Data.justNeedTime = System.currentTimeMillis() - 181 * MINUTE;
		device.frame();
		// From one life, 181 minutes holds six steps, and the expected count is 3.
		assertEquals(3, Data.life);
		assertEquals(3, device.saved().get("life"));
	}

	@Test
	public void theLevelSelectScreenOpensOnlyUnlockedLevels() {
		saved().putBoolean("FIRSTINTO", false).putInt("l1", 2).putInt("l2", 0).commit();
		start();
		device.tap(680, 120);
		assertTrue(device.screen() instanceof LevelSelectScreen);
		closeGiftDialog();
		assertTrue(device.labels().containsAll(java.util.Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9")));
		// With l1 at 2 and l2 at 0, two of the nine levels are open. That gives 7 locks, and their
		// 6 stars split into 2 light and 4 black.
		assertEquals(7, Collections.frequency(device.images(), "item/lock.bin"));
		assertEquals(2, Collections.frequency(device.images(), "item/lightStar.bin"));
		assertEquals(4, Collections.frequency(device.images(), "item/blackStar.bin"));

		// (850, 350) is the third level's place, as in RunTest.levelRun. It is locked, so the
		// screen stays.
		device.tap(850, 350);
		assertTrue(device.screen() instanceof LevelSelectScreen);
		device.back();
		assertTrue(device.screen() instanceof ModelSelectScreen);

		device.tap(680, 120);
		closeGiftDialog();
		device.tap(700, 350);
		assertTrue(device.screen() instanceof ResLoadScreen);
		assertEquals(2, Data.enterLevel);
	}

	@Test
	public void livesComeBackByWholeDaysOnTheLevelSelectScreen() {
		// Going back 36 hours counts as one whole day and gives one life. Five days back from one
		// life is expected to give 3.
		saved().putInt("life", 0).putLong("justNeedTime", System.currentTimeMillis() - 36 * 60 * MINUTE).commit();
		start();
		device.tap(680, 120);
		assertEquals(1, Data.life);
		assertEquals(1, device.saved().get("life"));

		Data.justNeedTime = System.currentTimeMillis() - 5 * 24 * 60 * MINUTE;
		device.frame();
		assertEquals(3, Data.life);
		assertEquals(3, device.saved().get("life"));
	}

	@Test
	public void theLoadingScreenFillsItsBarAsTheLevelLoadsAndBackLetsItGo() throws Exception {
		saved().putBoolean("FIRSTINTO", false).commit();
		start();
		device.tap(680, 120);
		closeGiftDialog();
		device.tap(550, 350);
		assertTrue(device.labels().contains("Loading..."));
		assertTrue(device.images().contains("item/progress_bg.bin"));
		device.frames(10);
		ResLoadScreen loading = (ResLoadScreen) device.screen();
		float runnerX = loading.stage.getActors().get(0).getX();
		// After ten frames the first stage actor must be past 25 + 700 * 5 / 80, that is, 68.75.
		assertTrue(runnerX > 25 + 700 * 5 / 80f);

		device.back();
		device.frames(300);
		assertTrue(device.screen() instanceof ModelSelectScreen);
		// The private gameAsset manager is read by reflection. Zero loaded assets means backing
		// out released everything the level had loaded.
		java.lang.reflect.Field queue = ResLoadScreen.class.getDeclaredField("gameAsset");
		queue.setAccessible(true);
		assertEquals(0, ((AssetManager) queue.get(loading)).getLoadedAssets());
	}
}
