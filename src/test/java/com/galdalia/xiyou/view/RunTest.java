/*
 * Runs of the game are played frame by frame through Device. The checks cover the hero, map speed,
 * score, props, buffs, the missile and the end-of-run screens. Each test saves its start values,
 * reaches a GameScreen with endlessRun or levelRun, and waits with placed until the run is under
 * way. Most tests save FIRSTTEACH false so the run does not wait for a first touch. cameraX() is
 * the centre of the 960-wide view, so the view's left edge is at cameraX() - 480 in world units.
 */
package com.galdalia.xiyou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.entity.CollisionParticle;
import com.galdalia.xiyou.entity.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	private Device device;
	private GameScreen game;

	@After
	public void closeTheGame() {
		if (device != null && !device.activity.isFinishing()) {
			device.destroy();
		}
	}

	private void until(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// The condition is checked before each frame, so one already true runs no frame. The
			// failure names the game state to show where the run stuck.
			assertTrue("waited too long, state " + Data.gameState, i < 5000);
			device.frame();
		}
	}

	private void load() {
		// The level loads on the AssetManager's own thread: each frame leaves it a millisecond.
		until(() -> {
			LockSupport.parkNanos(1000000);
			return device.screen() instanceof GameScreen;
		});
		game = (GameScreen) device.screen();
	}

	/** Starts the endless run from the fight lobby; the prop gift offered there is closed. */
	private void endlessRun() {
		// FIRSTINTO false makes the fight lobby offer only the prop gift, so one close tap is
		// enough.
		LobbyTest.saved().putBoolean("FIRSTINTO", false).commit();
		device = Device.start();
		device.tap(680, 240);
		device.tap(683, 416);
		device.tap(710, 180);
		load();
	}

	private void levelRun(int level) {
		LobbyTest.saved().putBoolean("FIRSTINTO", false).commit();
		device = Device.start();
		device.tap(680, 120);
		device.tap(683, 416);
		// Levels sit three to a row from (550, 350), 150 apart across and 120 down. Level 4 gives
		// (550 + 0 * 150, 350 - 1 * 120) = (550, 230).
		device.tap(550 + (level - 1) % 3 * 150, 350 - (level - 1) / 3 * 120);
		load();
	}

	/** Runs until the hero has taken its place, and closes the prop gift offered then. */
	private void placed() {
		until(() -> !game.hero.isBegin() && Data.gameState == Constant.PAUSEANDSHOP);
		// The gift dialog shows one frame after PAUSEANDSHOP begins, as
		// aPropButtonWithNoneLeftOffersThePropGift also relies on, so a frame runs before its
		// close point is tapped.
		device.frame();
		device.tap(683, 416);
		assertEquals(Constant.RUNNING, Data.gameState);
	}

	private float cameraX() {
		return game.movingStage.getCamera().position.x;
	}

	@Test
	public void theEndlessRunScrollsItsMapsCountsAndSpeedsUp() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		for (int i = 0; i < 19; i++) {
			assertTrue(game.manager.isLoaded("map/tth/tthMap" + i + ".tmx", TileMapRenderer.class));
		}
		assertEquals(Hero.ANIM.FALL, game.hero.getState());
		placed();
		assertEquals(300f, game.hero.getX(), 0);
		// Starting the run took one of the two default lives and saved the count at once.
		assertEquals(1, Data.life);
		assertEquals(1, device.saved().get("life"));

		device.frames(230);
		// After 230 frames the view's left edge is past world x 1920. Distance is at least 55 by
		// then, and bonuses put the score above it.
		assertTrue(cameraX() > 480 + 1920);
		assertEquals(Constant.RUNNING, Data.gameState);
		assertEquals(Hero.ANIM.RUN, game.hero.getState());
		assertTrue(Data.distance >= 55);
		assertTrue(Data.bxScore > Data.distance);

		// After distance is pushed to 400, the map runs at 10 rather than the 9 seen in other
		// tests.
		Data.distance = 400;
		device.frames(20);
		assertEquals(10f, game.map.getSpeed(), 0);
		assertTrue(game.standingStage.getActors().contains(game.hint, true));
	}

	@Test
	public void theFirstRunWaitsForTheFirstTouch() {
		endlessRun();
		// Without FIRSTTEACH saved false, the hero waits at x 0. The first tap clears and saves
		// the flag, and then the hero moves.
		device.frames(100);
		assertTrue(game.hero.isStop());
		assertEquals(0f, game.hero.getX(), 0);
		device.tap(480, 400);
		assertFalse(Data.isFirstTeach);
		assertEquals(false, device.saved().get("FIRSTTEACH"));
		device.frames(30);
		assertTrue(game.hero.getX() > 0);
	}

	@Test
	public void jumpTwiceThenSlideUnderAnOverheadBlock() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l4", 0).commit();
		levelRun(4);
		placed();
		device.touchDown(800, 120);
		assertEquals(Hero.ANIM.JUMP, game.hero.getState());
		device.frames(3);
		assertTrue(game.hero.getY() > 56);
		device.touchUp(800, 120);
		device.touchDown(800, 120);
		assertEquals(Hero.ANIM.TWOJUMP, game.hero.getState());
		// A third press during TWOJUMP changes nothing, since there is no third jump.
		device.touchDown(800, 120);
		assertEquals(Hero.ANIM.TWOJUMP, game.hero.getState());
		device.touchUp(800, 120);
		until(() -> game.hero.getState() == Hero.ANIM.RUN);

		// A left-half touch slides and is held until isSlideContinue. The hero stays in SLIDE past
		// the release and passes under the block without isHitKong.
		device.touchDown(160, 120);
		until(() -> game.hero.isSlideContinue());
		device.touchUp(160, 120);
		assertEquals(Hero.ANIM.SLIDE, game.hero.getState());
		until(() -> game.hero.getState() == Hero.ANIM.RUN);
		assertFalse(game.hero.isHitKong());
		assertEquals(300f, game.hero.getX(), 0);
	}

	@Test
	public void runningIntoAnOverheadBlockPushesTheHeroBack() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l4", 0).commit();
		levelRun(4);
		placed();
		// With no input the hero runs into the block and within 10 frames is pushed left of x 300.
		until(() -> game.hero.isHitKong());
		device.frames(10);
		assertTrue(game.hero.getX() < 300);
	}

	@Test
	public void theSpeedPropIsUsedOnceAndBreaksBlocks() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l4", 0).putInt("speedCount", 2).commit();
		levelRun(4);
		placed();
		// (910, 300) is the speed prop. One use drops speedCount from 2 to 1 and sets the map to
		// 19, and a second tap while sped up uses nothing.
		device.tap(910, 300);
		assertTrue(game.hero.isSpeed());
		assertEquals(Hero.ANIM.JIASU, game.hero.getState());
		assertEquals(19f, game.map.getSpeed(), 0);
		assertEquals(1, device.saved().get("speedCount"));
		device.tap(910, 300);
		assertEquals(1, Data.speed400Count);

		device.frames(100);
		assertTrue(cameraX() > 1000);
		assertEquals(Constant.RUNNING, Data.gameState);
		// A key for effect/block.p in particleMap is taken as the sign that a block burst was
		// made.
		assertTrue(game.particleMap.containsKey("effect/block.p"));
		until(() -> !game.hero.isSpeed());
		assertEquals(9f, game.map.getSpeed(), 0);
	}

	@Test
	public void aPropButtonWithNoneLeftOffersThePropGift() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		// (50, 300) is the big prop. With none saved it pauses into PAUSEANDSHOP instead, and the
		// prop gift shows a frame later.
		device.tap(50, 300);
		assertEquals(Constant.PAUSEANDSHOP, Data.gameState);
		assertFalse(game.hero.isBig());
		device.frame();
		assertTrue(device.labels().contains(LobbyTest.PROP_GIFT));
	}

	@Test
	public void theBigPropIsUsedOnlyWhenNotBigAndBreaksAGroundBlock() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l3", 0).putInt("jjzCount", 2).commit();
		levelRun(3);
		placed();
		device.tap(50, 300);
		assertTrue(game.hero.isBig());
		// A second tap while big uses nothing, so jjzCount goes from 2 to 1 only once.
		device.tap(50, 300);
		assertEquals(1, Data.jjzCount);
		assertEquals(1, device.saved().get("jjzCount"));
		device.frame();
		assertEquals(1.5f, game.hero.getScaleX(), 0);
		until(() -> cameraX() > 700 + 480);
		assertEquals(Constant.RUNNING, Data.gameState);
		assertTrue(game.particleMap.containsKey("effect/block.p"));
	}

	/** The score beyond what the distance gave. */
	private int bonus() {
		return Data.bxScore - Data.distance;
	}

	@Test
	public void eachCoinScoresTwoWithParticles() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		int bonus = bonus();
		device.frames(40);
		// Each coin gives 2, so the gain over 40 frames is positive and even.
		assertTrue(bonus() > bonus && (bonus() - bonus) % 2 == 0);
		assertTrue(game.particleMap.containsKey("effect/coin.p"));
	}

	@Test
	public void landingOnAGroundBlockBouncesAndScoresFive() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l3", 0).commit();
		levelRun(3);
		placed();
		// At 790 the view's left edge is past world x 310, and the jump is pressed there.
		until(() -> cameraX() > 700 + 480 - 300 - 90);
		int bonus = bonus();
		device.touchDown(800, 120);
		until(() -> game.hero.getState() == Hero.ANIM.SPECIALJUMP);
		// A block landing adds 5 on top of even coin points, so the gain is at least 5 and odd.
		assertTrue(bonus() - bonus >= 5 && (bonus() - bonus) % 2 == 1);
		device.touchUp(800, 120);
		until(() -> game.hero.getState() == Hero.ANIM.RUN);
		assertEquals(Constant.RUNNING, Data.gameState);
	}

	/** Runs until the buff comes, of the kind given to the game's random pick; the frames it took. */
	private int buffComes(int kind) {
		Random random = MathUtils.random;
		// nextInt(bound) returns kind, or bound - 1 when kind is out of range. Every nextInt pick
		// the game makes meanwhile is therefore that kind, and the old generator is put back
		// afterwards.
		MathUtils.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return Math.min(kind, bound - 1);
			}
		};
		int frames = 0;
		// The buff counts as arrived once its x leaves 0.
		for (; game.buff.getX() == 0; frames++) {
			device.frame();
		}
		MathUtils.random = random;
		return frames;
	}

	@Test
	public void theMagnetComesAfterTenSecondsAndPullsCoins() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		game.map.setSpeed(0);
		// With the map stopped, a coin is placed 80 left of the camera centre at height 400. The
		// unchanged score afterwards shows the hero does not take it unaided.
		game.gold.addGold(new Vector2(cameraX() - 180 + 100, 400));
		int bonus = bonus();
		int frames = buffComes(0);
		// The test takes 500 to 600 frames as its ten-second window.
		assertTrue(frames > 500 && frames <= 600);
		assertEquals(1600f, game.buff.getX(), 0);
		assertEquals(bonus, bonus());

		game.map.setSpeed(9);
		until(() -> game.hero.isAttract());
		game.map.setSpeed(0);
		device.frames(30);
		bonus = bonus();
		game.gold.addGold(new Vector2(cameraX() - 180 + 100, 400));
		device.frames(30);
		// With the magnet on, the same placement scores 2 within 30 frames.
		assertEquals(bonus + 2, bonus());
	}

	@Test
	public void theBuffCanAlsoComeAsTheGrowBuff() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		game.map.setSpeed(0);
		buffComes(3);
		game.map.setSpeed(9);
		until(() -> game.hero.isBig());
		assertTrue(game.hero.isShake());
		assertFalse(game.hero.isAttract());
	}

	@Test
	public void pastDistance700AWarningComesBeforeTheMissile() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		Data.distance = 701;
		// The condition waits for the camera to pass 3840 + 640 + 180 = 4660. The hero is still
		// running 55 frames later, and the missile ends the run before the centre reaches 5760.
		until(() -> cameraX() > 3840 + 640 + 180);
		device.frames(55);
		assertEquals(Constant.RUNNING, Data.gameState);
		until(() -> Data.gameState != Constant.RUNNING);
		assertTrue(cameraX() < 3840 + 1920);
		assertTrue(device.images().contains("item/reviveGift.bin"));
	}

	@Test
	public void aBigHeroBreaksTheMissileAndItsBurstShowsInView() throws Exception {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("jjzCount", 1).commit();
		endlessRun();
		placed();
		Data.distance = 701;
		until(() -> cameraX() > 3840 + 640 + 180);
		// Growing big while the warning shows lets the hero break the missile rather than die.
		device.tap(50, 300);
		assertTrue(game.hero.isBig());
		until(() -> game.particleMap.containsKey("effect/block.p"));
		assertEquals(Constant.RUNNING, Data.gameState);

		// The private effects list is read by reflection to find the emitter named block. Its x, a
		// world position, must lie within 480, half the view, of the camera centre.
		java.lang.reflect.Field effects = CollisionParticle.class.getDeclaredField("effects");
		effects.setAccessible(true);
		float burstX = Float.NaN;
		for (ParticleEffect effect : (java.util.List<ParticleEffect>) effects.get(game.collisionParticle)) {
			if (effect.getEmitters().get(0).getName().equals("block")) {
				burstX = effect.getEmitters().get(0).getX();
			}
		}
		assertTrue("burst at " + burstX + ", camera at " + cameraX(), Math.abs(burstX - cameraX()) <= 480);
		device.frames(30);
		assertEquals(Constant.RUNNING, Data.gameState);
		assertFalse(device.images().contains("item/reviveGift.bin"));
	}

	@Test
	public void pauseByBackOrButtonThenContinueOrGiveUp() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		endlessRun();
		placed();
		device.back();
		assertEquals(Constant.PAUSE, Data.gameState);
		assertTrue(device.labels().containsAll(java.util.Arrays.asList("暂    停", "继续游戏", "放弃游戏")));
		float paused = cameraX();
		device.frames(10);
		// While paused, the camera does not move over 10 frames, and (480, 310) continues the run.
		assertEquals(paused, cameraX(), 0);
		device.tap(480, 310);
		assertEquals(Constant.RUNNING, Data.gameState);
		device.frames(10);
		assertTrue(cameraX() > paused);

		// (920, 500) is the pause button, and after a frame (480, 190) gives up and returns to the
		// mode select screen.
		device.tap(920, 500);
		assertEquals(Constant.PAUSE, Data.gameState);
		device.frame();
		device.tap(480, 190);
		assertTrue(device.screen() instanceof ModelSelectScreen);
	}

	private void dieAtTheFirstBlock(int revives) {
		// Level 3 with no input ends at its first block, and revives sets the fuhuoCount the run
		// starts with.
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l3", 0).putInt("fuhuoCount", revives).commit();
		levelRun(3);
		placed();
		until(() -> Data.gameState != Constant.RUNNING);
		device.frame();
	}

	@Test
	public void aReviveIsUsedAndTheRunGoesOnSpedUp() {
		dieAtTheFirstBlock(1);
		assertEquals(Constant.REVIVE, Data.gameState);
		assertTrue(device.labels().contains("1") && device.images().contains("item/life.bin"));
		device.tap(487, 170);
		assertEquals(Constant.RUNNING, Data.gameState);
		assertEquals(0, device.saved().get("fuhuoCount"));
		// Using the one revive restarts the run sped up and saves fuhuoCount as 0.
		assertTrue(game.hero.isSpeed());
		device.frames(60);
		assertEquals(Constant.RUNNING, Data.gameState);
	}

	@Test
	public void closingTheReviveDialogShowsTheResultsAndANewHighScoreIsSaved() {
		LobbyTest.saved().putInt("highScroe", 10).commit();
		dieAtTheFirstBlock(1);
		device.tap(740, 396);
		assertEquals(Constant.GAMEOVER, Data.gameState);
		// With bxScore 40 and distance 30, the total is 80 + 90 = 170. That is above the saved 10,
		// so it is stored as highScroe.
		int total = Data.bxScore * 2 + Data.distance * 3;
		assertTrue(device.labels().contains(String.valueOf(total)));
		assertEquals(total, device.saved().get("highScroe"));
		device.frames(60);
		assertEquals(2, Collections.frequency(device.labels(), String.valueOf(total)));
		device.tap(480, 122);
		assertTrue(device.screen() instanceof ModelSelectScreen);
	}

	@Test
	public void withoutRevivesTheUnpaidReviveGiftLeadsToTheResults() {
		dieAtTheFirstBlock(0);
		assertTrue(device.images().contains("item/reviveGift.bin"));
		// (479, 163) confirms the revive gift. Unpaid, it ends the run and fuhuoCount stays 0.
		device.tap(479, 163);
		assertEquals(Constant.GAMEOVER, Data.gameState);
		assertEquals(0, Data.fuhuoCount);
		device.frame();
		device.tap(700, 421);
		assertTrue(device.screen() instanceof ModelSelectScreen);
	}

	@Test
	public void passingTheLevelDistanceWinsStarsAndOpensTheNextLevel() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).commit();
		levelRun(1);
		placed();
		// Distance 499 and bxScore 1450 are set so the end comes at once: PASS with the hero sped
		// up, then WIN.
		Data.distance = 499;
		Data.bxScore = 1450;
		until(() -> Data.gameState == Constant.PASS);
		assertTrue(game.hero.isSpeed());
		until(() -> Data.gameState == Constant.WIN);
		assertTrue(device.labels().contains("渡 劫 成 功"));
		// The win records l1 as 2, l2 as 0 and curr as 2, and level select then shows 2 light
		// stars and 7 locks.
		assertEquals(2, device.saved().get("l1"));
		assertEquals(0, device.saved().get("l2"));
		assertEquals(2, device.saved().get("curr"));
		device.frame();
		device.tap(480, 110);
		assertTrue(device.screen() instanceof LevelSelectScreen);
		device.frame();
		device.tap(683, 416);
		assertEquals(2, Collections.frequency(device.images(), "item/lightStar.bin"));
		assertEquals(7, Collections.frequency(device.images(), "item/lock.bin"));
	}

	@Test
	public void aWorseWinKeepsTheBestStarsAndDoesNotOpenTheNextLevelAgain() {
		LobbyTest.saved().putBoolean("FIRSTTEACH", false).putInt("l1", 3).putInt("l2", 1).putInt("curr", 2).commit();
		levelRun(1);
		placed();
		Data.distance = 499;
		// A bxScore of 100 earns 1 star this time, but the saved 3, l2's 1 and curr 2 stay as they
		// were.
		Data.bxScore = 100;
		until(() -> Data.gameState == Constant.WIN);
		assertEquals(1, Data.currStar);
		assertEquals(3, device.saved().get("l1"));
		assertEquals(1, device.saved().get("l2"));
		assertEquals(2, device.saved().get("curr"));
	}
}
