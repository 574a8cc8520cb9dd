/*
 * Serves as the base for the game's screens, holding their stages, a private asset manager, a
 * cache of particle pools and the last payment outcome. getTexture and getBitmapFont load files on
 * demand and block until they are ready, and getParticle draws effects from per-file pools.
 * clearRes frees the private assets and pools and nulls both holders, so it must follow the last
 * of those calls. showExitDialog raises a native confirmation that exits the app on yes.
 */
package com.galdalia.xiyou.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.utils.PayUtil.PayType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ScreenUtil extends InputListener implements Screen {
	private AssetManager tempAsset;
	public GameMain main;
	public Stage stage;
	public Stage dialogStage;
	public CommonDialog commonDialog;
	/**
	 * Static, so one flag covers every screen: at most one exit dialog shows at a time, and the
	 * yes, no and cancel paths each reset it.
	 */
	private static boolean isShowing = false;
	public Map<String, ParticleEffectPool> particleMap;
	protected PayType payType;
	protected boolean isPayOk;

	public ScreenUtil(GameMain main) {
		this.main = main;
		tempAsset = new AssetManager();
		// Without this loader the manager could not load TextureEx files in getTexture.
		tempAsset.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		particleMap = new HashMap<String, ParticleEffectPool>();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}

	public void addProcess(Stage stage) {
	}

	public void payDeal() {
	}

	public void clearRes() {
		tempAsset.clear();
		tempAsset = null;
		Set<String> strSet = particleMap.keySet();
		for (Iterator<String> iterator = strSet.iterator(); iterator.hasNext();) {
			String string = iterator.next();
			ParticleEffectPool tempPool = particleMap.get(string);
			tempPool.obtain().dispose();
			tempPool.clear();
			LogS.e(ScreenUtil.class.getSimpleName(), string + "--remove", false);
		}
		particleMap.clear();
		particleMap = null;
		strSet.clear();
	}

	public void showExitDialog() {
		if (!isShowing) {
			isShowing = true;
			// Android dialogs must be created on the UI thread, which libGDX rendering does not
			// run on, so the builder is posted to the activity's handler.
			main.getActivity().mHandler.post(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(main.getActivity()).setTitle("提示").setMessage("退出游戏？")
							.setPositiveButton("是", new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isShowing = false;
									// Stops the lobby sounds and clears their singleton before the
									// app exits.
									LobbySoundUtil.getInstance(main).dispose();
									Gdx.app.exit();
								}

							}).setNegativeButton("否", new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isShowing = false;
									dialog.dismiss();
								}

							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isShowing = false;
								}

							}).create().show();
				}
			});
		}
	}

	public boolean isOnBound(Actor listenerActor, Actor actor, float x, float y) {
		// Treats x and y as local to the actor and excludes the edges: for a 100 by 50 actor, (50,
		// 25) is inside while (0, 25) and (100, 25) are not.
		return listenerActor == actor && x > 0 && y > 0 && x < actor.getWidth() && y < actor.getHeight();
	}

	public ImageButton getImageButton(AssetManager manager, String up, String down, String text, BitmapFont font,
			float x, float y, float width, float height) {
		// Both textures must already be loaded in the given manager, since get does not load them.
		TextureRegionDrawable upDrawable = getDrawable(manager.get(up, TextureEx.class), width, height);
		TextureRegionDrawable downDrawable = getDrawable(manager.get(down, TextureEx.class), width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		Label label = new Label(text, new LabelStyle(font, Color.WHITE));
		// Centres the label in the button: a 200-wide button with an 80-wide label puts it at x =
		// 60.
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2 - label.getHeight() / 2);
		imageButton.addActor(label);
		return imageButton;
	}

	public ImageButton getImageButton(AssetManager manager, String up, String down, float x, float y, float width,
			float height) {
		TextureRegionDrawable upDrawable = getDrawable(manager.get(up, TextureEx.class), width, height);
		TextureRegionDrawable downDrawable = getDrawable(manager.get(down, TextureEx.class), width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		return imageButton;
	}

	public TextureEx getTexture(String filePath) {
		// The first request loads synchronously through finishLoading; later requests return the
		// cached asset.
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, TextureEx.class, main.getTextureParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, TextureEx.class);
	}

	public BitmapFont getBitmapFont(String filePath) {
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, BitmapFont.class, main.getFontParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, BitmapFont.class);
	}

	public ParticleEffect getParticle(String effectFile, String imagesDir, int initNum, int maxNum) {
		ParticleEffect effect;
		// Only the first request for a file loads the effect and sizes its pool; later requests
		// reuse that pool and ignore imagesDir, initNum and maxNum.
		if (particleMap.containsKey(effectFile)) {
			effect = particleMap.get(effectFile).obtain();
		} else {
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
			ParticleEffectPool pool = new ParticleEffectPool(effect, initNum, maxNum);
			particleMap.put(effectFile, pool);
			// The loaded effect serves as the pool's template; callers get an instance obtained
			// from the pool rather than the template itself.
			effect = particleMap.get(effectFile).obtain();
			LogS.e(ScreenUtil.class.getSimpleName(), effectFile + "--add", false);
		}
		return effect;
	}



	/**
	 * Stores the outcome and gift type in protected fields for subclasses; payDeal is empty here.
	 */
	public void setPayOk(boolean isPayOk, PayType type) {
		this.isPayOk = isPayOk;
		this.payType = type;
	}

	private TextureRegionDrawable getDrawable(TextureEx texture, float width, float height) {
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
		drawable.setMinWidth(width);
		drawable.setMinHeight(height);
		return drawable;
	}

}
