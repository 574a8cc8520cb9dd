package com.galdalia.xiyou.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Data;

public class LobbySoundUtil {
	private static LobbySoundUtil soundUtil;
	private GameMain main;
	private Music lobbyMusic;
	private Sound clickSound;

	public static LobbySoundUtil getInstance(GameMain main) {
		if (soundUtil == null) {
			soundUtil = new LobbySoundUtil(main);
		}
		return soundUtil;
	};

	/**
	 * Both assets are fetched here, so the manager must already hold them when getInstance is
	 * first called.
	 */
	public LobbySoundUtil(GameMain main) {
		this.main = main;
		lobbyMusic = main.getManager().get("sound/lobbyBg.ogg");
		clickSound = main.getManager().get("sound/clicked.ogg");
	}

	public void playLobby() {
		if(!Data.isMusicOn){
			return;
		}
		lobbyMusic.setLooping(true);
		lobbyMusic.setVolume(0.5f);
		lobbyMusic.play();
	}
	
	public void stopLobby(){
		lobbyMusic.stop();
	}

	public void playClick() {
		if(!Data.isSoundOn){
			return;
		}
		clickSound.play();
	}

	/**
	 * The sounds belong to the game's asset manager, which frees them; this only stops them. With
	 * the singleton cleared, getInstance fetches the assets again on its next call.
	 */
	public void dispose() {
		if (clickSound != null) {
			clickSound.stop();
			clickSound = null;
		}
		if (lobbyMusic != null) {
			lobbyMusic.stop();
			lobbyMusic = null;
		}
		if (soundUtil != null) {
			soundUtil = null;
		}
	}

}
