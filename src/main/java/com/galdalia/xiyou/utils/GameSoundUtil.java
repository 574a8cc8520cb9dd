/*
 * Plays the in-game music and sound effects, fetching each clip from the screen's asset manager on
 * first use and caching it in a field. Each play method checks the music or sound toggle in Data
 * on every call. getInstance hands out one shared instance until dispose clears it.
 */
package com.galdalia.xiyou.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.GameScreen;

public class GameSoundUtil {
	private static GameSoundUtil soundUtil;
	private GameScreen gameScreen;
	private Music gameBg;
	private Sound jumpSound, missionSound, buffSound;
	private Sound deadSound, goldSound, jiasuSound;
	private long mLastTime = 0;

	/**
	 * Later calls return the existing instance and ignore their argument, so the instance stays
	 * bound to the first screen passed in after a dispose.
	 */
	public static GameSoundUtil getInstance(GameScreen gameScreen) {
		if (soundUtil == null) {
			soundUtil = new GameSoundUtil(gameScreen);
		}
		return soundUtil;
	};

	public GameSoundUtil(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void playBg() {
		if (gameBg == null) {
			gameBg = gameScreen.manager.get("sound/gameBg.ogg", Music.class);
		}
		if (gameBg == null || !Data.isMusicOn) {
			return;
		}
		gameBg.setLooping(true);
		gameBg.setVolume(0.3f);
		gameBg.play();
	}

	public void playBuff() {
		if (buffSound == null) {
			buffSound = gameScreen.manager.get("sound/buff.ogg", Sound.class);
		}
		if (buffSound == null || !Data.isSoundOn) {
			return;
		}
		buffSound.play();
	}

	public void playJump() {
		if (jumpSound == null) {
			jumpSound = gameScreen.manager.get("sound/jump.ogg", Sound.class);
		}
		if (jumpSound == null || !Data.isSoundOn) {
			return;
		}
		jumpSound.play();
	}

	public void playJiasu() {
		if (jiasuSound == null) {
			jiasuSound = gameScreen.manager.get("sound/jiasu.ogg", Sound.class);
		}
		if (jiasuSound == null || !Data.isSoundOn) {
			return;
		}
		long id = jiasuSound.play();
		// The raised priority applies to this playback id only.
		jiasuSound.setPriority(id, 2);
	}

	public void playGold() {
		// The clip is fetched only once the manager reports it loaded; until then the call returns
		// silently and tries again next time.
		if (goldSound == null && gameScreen.manager.isLoaded("sound/gold.ogg")) {
			goldSound = gameScreen.manager.get("sound/gold.ogg", Sound.class);
		}
		if (goldSound == null || !Data.isSoundOn) {
			return;
		}
		long now = System.currentTimeMillis();
		// Plays at most once per 100 ms: calls at 1000, 1050 and 1120 ms play, skip and play.
		// mLastTime starts at 0, so the first call plays.
		if (now - mLastTime > 100) {
			goldSound.play();
			mLastTime = now;
		}
	}

	public void playMission() {
		if (missionSound == null) {
			missionSound = gameScreen.manager.get("sound/mission.ogg", Sound.class);
		}
		if (missionSound == null || !Data.isSoundOn) {
			return;
		}
		missionSound.play();
	}

	public void playDead() {
		if (deadSound == null) {
			deadSound = gameScreen.manager.get("sound/dead.ogg", Sound.class);
		}
		if (deadSound == null || !Data.isSoundOn) {
			return;
		}
		deadSound.play();
	}

	public void dispose() {
		if (gameBg != null) {
			gameBg.dispose();
			gameBg = null;
		}
		if (goldSound != null) {
			goldSound.dispose();
			goldSound = null;
		}
		if (buffSound != null) {
			buffSound.dispose();
			buffSound = null;
		}
		if (jiasuSound != null) {
			jiasuSound.dispose();
			jiasuSound = null;
		}
		if (jumpSound != null) {
			jumpSound.dispose();
			jumpSound = null;
		}
		if (deadSound != null) {
			deadSound.dispose();
			deadSound = null;
		}
		if (soundUtil != null) {
			soundUtil = null;
		}
	}

}
