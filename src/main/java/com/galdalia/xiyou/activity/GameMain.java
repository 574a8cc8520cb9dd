/*
 * Starts the libGDX game and holds its shared resources. On create it opens the app's private
 * SharedPreferences, queues every lobby texture, bitmap font, music and sound into one
 * AssetManager, and blocks until all of them are loaded. It then copies saved settings and
 * counters into the static fields of Data, and only then shows ModelSelectScreen. Screens reach
 * the assets through getManager and persist values through the typed commit2Sp and getDataFromSp
 * pairs, which all go through the single sp handle. dispose calls dispose on the LobbySoundUtil
 * instance and then on the AssetManager.
 */
package com.galdalia.xiyou.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class GameMain extends Game {
	/**
	 * Created in create, so getManager returns null if it is called before create has run.
	 */
	private AssetManager manager;
	private MainActivity activity;
	/**
	 * One parameter object shared by every TextureEx load in loadRes; getTextureParameter hands
	 * out the same instance with linear min and mag filtering.
	 */
	private TextureLoaderEx.TextureParameterEx textureParameter;
	private BitmapFontLoader.BitmapFontParameter fontParameter;

	public GameMain(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Assigned only in create; every commit2Sp and getDataFromSp overload dereferences it, so
	 * calling any of them earlier throws NullPointerException.
	 */
	private SharedPreferences sp;

	@Override
	public void create() {
		// This must run before DataInit, because every getDataFromSp call reads through sp.
		sp = activity.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
		
		// loadRes runs before setScreen so that all assets are already loaded when the first
		// screen is built.
		manager = new AssetManager();
		loadRes();
		DataInit();
		setScreen(new ModelSelectScreen(this));
	}

	/**
	 * Each lookup returns the stored value, or the literal default when the key is absent. On a
	 * first launch this gives music and sound on, life and lifeUpper at 2, buffTime at 5 and the
	 * counters at 0. The literal picks the overload: 0 reads with getInt, 5f with getFloat and
	 * System.currentTimeMillis() with getLong. A key saved under a different type throws
	 * ClassCastException here, for example highScroe written through the long commit2Sp.
	 */
	private void DataInit() {
		Data.isMusicOn = getDataFromSp(Constant.MUSIC, true);
		Data.isSoundOn = getDataFromSp(Constant.SOUND, true);
		Data.speed400Count = getDataFromSp(Constant.SPEEDCOUNT, 0);
		Data.jjzCount = getDataFromSp(Constant.JJZCOUNT, 0);
		Data.fuhuoCount = getDataFromSp(Constant.FUHUOCOUNT, 0);
		Data.life = getDataFromSp(Constant.LIFE, 2);
		Data.lifeUpper = getDataFromSp(Constant.LIFEUPPER, 2);
		// With no saved value this falls back to the time at which DataInit runs. The literal key
		// has to match the spelling used wherever the value is written.
		Data.justNeedTime = getDataFromSp("justNeedTime", System.currentTimeMillis());
		Data.highScroe = getDataFromSp(Constant.HIGHSCROE, 0);
		Data.isFirstTeach = getDataFromSp(Constant.FIRSTTEACH, true);
		Data.isFirstInto = getDataFromSp(Constant.FIRSTINTO, true);
		Data.buffTime = getDataFromSp(Constant.BUFFTIME, 5f);
		Data.l1 = getDataFromSp("l1", 0);
		Data.l2 = getDataFromSp("l2", -1);
		Data.l3 = getDataFromSp("l3", -1);
		Data.l4 = getDataFromSp("l4", -1);
		Data.l5 = getDataFromSp("l5", -1);
		Data.l6 = getDataFromSp("l6", -1);
		Data.l7 = getDataFromSp("l7", -1);
		Data.l8 = getDataFromSp("l8", -1);
		Data.l9 = getDataFromSp("l9", -1);
		Data.curr = getDataFromSp("curr", 1);
		
		// Not read from storage, so it is false after every launch whatever was saved before.
		Data.isShowShop = false;
	}
	
	@Override
	public void render() {
		// Clears the color buffer to the current GL clear color before the active screen renders,
		// so each frame starts from a cleared buffer.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	/**
	 * TextureLoaderEx must be registered for TextureEx before any .bin file is queued, otherwise
	 * the AssetManager has no loader for that type.
	 */
	private void loadRes() {
		manager.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		textureParameter = new TextureLoaderEx.TextureParameterEx();
		textureParameter.minFilter = TextureFilter.Linear;
		textureParameter.magFilter = TextureFilter.Linear;

		manager.load("bg/bg.bin", TextureEx.class, textureParameter);
		manager.load("item/bg.bin", TextureEx.class, textureParameter);
		manager.load("item/textShadow.bin", TextureEx.class, textureParameter);
		manager.load("item/btnShadow.bin", TextureEx.class, textureParameter);
		manager.load("file/quxiaoBtn0.bin", TextureEx.class, textureParameter);
		manager.load("file/quxiaoBtn1.bin", TextureEx.class, textureParameter);
		manager.load("item/logo1.bin", TextureEx.class, textureParameter);
		manager.load("item/logo2.bin", TextureEx.class, textureParameter);
		manager.load("item/btnYellowDown.bin", TextureEx.class, textureParameter);
		manager.load("item/btnYellowUp.bin", TextureEx.class, textureParameter);
		manager.load("item/levelModelDown.bin", TextureEx.class, textureParameter);
		manager.load("item/levelModelUp.bin", TextureEx.class, textureParameter);
		manager.load("item/fightModelDown.bin", TextureEx.class, textureParameter);
		manager.load("item/fightModelUp.bin", TextureEx.class, textureParameter);
		manager.load("item/startButtonUp.bin", TextureEx.class, textureParameter);
		manager.load("item/startButtonDown.bin", TextureEx.class, textureParameter);
		manager.load("item/list.bin", TextureEx.class, textureParameter);
		manager.load("item/levelLogo.bin", TextureEx.class, textureParameter);
		manager.load("item/fightLogo.bin", TextureEx.class, textureParameter);
		manager.load("item/blackBg.bin", TextureEx.class, textureParameter);
		manager.load("item/blueBg.bin", TextureEx.class, textureParameter);
		manager.load("item/lock.bin", TextureEx.class, textureParameter);
		manager.load("item/lightStar.bin", TextureEx.class, textureParameter);
		manager.load("item/blackStar.bin", TextureEx.class, textureParameter);
		manager.load("item/soundOff.bin", TextureEx.class, textureParameter);
		manager.load("item/soundOn.bin", TextureEx.class, textureParameter);
		manager.load("item/musicOff.bin", TextureEx.class, textureParameter);
		manager.load("item/musicOn.bin", TextureEx.class, textureParameter);
		manager.load("item/life.bin", TextureEx.class, textureParameter);
		manager.load("item/lifeBg.bin", TextureEx.class, textureParameter);
		manager.load("item/addButton.bin", TextureEx.class, textureParameter);
		manager.load("item/addButtonDown.bin", TextureEx.class, textureParameter);
		manager.load("item/giftBg.bin", TextureEx.class, textureParameter);
		manager.load("item/reviveGift.bin", TextureEx.class, textureParameter);
		manager.load("item/propGift.bin", TextureEx.class, textureParameter);
		manager.load("item/lifeGift.bin", TextureEx.class, textureParameter);
		manager.load("item/freeGift.bin", TextureEx.class, textureParameter);
		manager.load("item/okBtnUp.bin", TextureEx.class, textureParameter);
		manager.load("item/okBtnDown.bin", TextureEx.class, textureParameter);
		manager.load("item/star.bin", TextureEx.class, textureParameter);
		manager.load("item/progress_bg.bin", TextureEx.class, textureParameter);
		manager.load("item/progress_light.bin", TextureEx.class, textureParameter);
		manager.load("item/yellowBtn.bin", TextureEx.class, textureParameter);
		manager.load("item/firstDialog.bin", TextureEx.class, textureParameter);
		 
		
		// Fonts get their own parameter object with linear filtering for both minification and
		// magnification.
		fontParameter = new BitmapFontLoader.BitmapFontParameter();
		fontParameter.minFilter = TextureFilter.Linear;
		fontParameter.maxFilter = TextureFilter.Linear;
		manager.load("font/btnFont.fnt", BitmapFont.class, fontParameter);
		manager.load("font/describeFont.fnt", BitmapFont.class, fontParameter);
		manager.load("font/titleFont.fnt", BitmapFont.class, fontParameter);
		manager.load("font/levelFont.fnt", BitmapFont.class, fontParameter);
		manager.load("font/aboutFont.fnt", BitmapFont.class, fontParameter);
		manager.load("font/jl.fnt", BitmapFont.class, fontParameter);
		
		
		
		
		// Music and Sound use the AssetManager's built-in loaders with no parameters.
		manager.load("sound/lobbyBg.ogg", Music.class);
		manager.load("sound/clicked.ogg", Sound.class);
		
		
		// Blocks until every queued asset is loaded, so a missing or unreadable file throws here
		// during create rather than later inside a screen.
		manager.finishLoading();
	}

	@Override
	public void dispose() {
		// super.dispose hides the current screen first. The LobbySoundUtil instance is disposed
		// before the manager.
		super.dispose();

		LobbySoundUtil.getInstance(this).dispose();
		manager.dispose();
	}

	/**
	 * Each commit2Sp overload writes synchronously with commit, blocking the caller until the
	 * value is stored. The overload follows the static type of data, so values must be read back
	 * with the getDataFromSp of the same type.
	 */
	public void commit2Sp(String key, int data) {
		sp.edit().putInt(key, data).commit();
	}

	public int getDataFromSp(String key, int defaultInt) {
		return sp.getInt(key, defaultInt);
	}

	public void commit2Sp(String key, long data) {
		sp.edit().putLong(key, data).commit();
	}

	public long getDataFromSp(String key, long defaultLong) {
		return sp.getLong(key, defaultLong);
	}

	public void commit2Sp(String key, float data) {
		sp.edit().putFloat(key, data).commit();
	}

	public float getDataFromSp(String key, float defaultFloat) {
		return sp.getFloat(key, defaultFloat);
	}

	public void commit2Sp(String key, boolean data) {
		sp.edit().putBoolean(key, data).commit();
	}

	public boolean getDataFromSp(String key, boolean defaultBoolean) {
		return sp.getBoolean(key, defaultBoolean);
	}

	public void commit2Sp(String key, String data) {
		sp.edit().putString(key, data).commit();
	}

	public String getDataFromSp(String key, String defaultString) {
		return sp.getString(key, defaultString);
	}
	
	// getter | setter方法
	public AssetManager getManager() {
		return manager;
	}

	/**
	 * Replacing the manager does not dispose the old one; dispose only releases the manager that
	 * is current at that time.
	 */
	public void setManager(AssetManager manager) {
		this.manager = manager;
	}

	public MainActivity getActivity() {
		return activity;
	}

	public TextureLoaderEx.TextureParameterEx getTextureParameter() {
		return textureParameter;
	}

	public void setTextureParameter(
			TextureLoaderEx.TextureParameterEx textureParameter) {
		this.textureParameter = textureParameter;
	}

	public BitmapFontLoader.BitmapFontParameter getFontParameter() {
		return fontParameter;
	}

	public void setFontParameter(BitmapFontLoader.BitmapFontParameter fontParameter) {
		this.fontParameter = fontParameter;
	}

}
