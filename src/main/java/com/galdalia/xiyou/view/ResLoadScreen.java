/*
 * Shows a loading screen while an AssetManager loads what a GameScreen needs, then hands that same
 * manager to the GameScreen. show builds a stage with a looping run animation, a label and a
 * progress bar, and queues every asset. Each render first checks BACK, then advances loading one
 * step, moves the animation and widens the bar by the manager's progress. Whether all tile maps or
 * only three are queued depends on whether the start and end indices are equal. On BACK the
 * manager is disposed and ModelSelectScreen is shown; when loading finishes, the manager passes on
 * undisposed.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader.TileMapParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.utils.ScreenUtil;

public class ResLoadScreen extends ScreenUtil{
	private Image animImg;
	private Animation anim;
	private TextureRegionDrawable drawable;
	/**
	 * Seconds summed from render deltas since the screen was built; the looping animation picks
	 * its frame from this total.
	 */
	private float timer;
	private AssetManager gameAsset;
	/**
	 * index starts equal to startIndex and nothing here changes it, so the map choice in
	 * loadLevelRes compares the constructor's two arguments.
	 */
	private int startIndex,endIndex,index;
	private Label hintLabel;
	private TextureAtlas atlas;
	private TileMapParameter mapParameter;
	/**
	 * Filled part of the bar: a crop of progress_light that is rebuilt every frame and drawn after
	 * the stage, so it lies over the bar background.
	 */
	TextureRegion progress;
	Texture progress_light;
	private Label tipLabel;

	
	/**
	 * Only stores the range; nothing is created or loaded until show, and startLoad and endLoad
	 * later go unchanged to GameScreen.
	 */
	public ResLoadScreen(GameMain main, int startLoad, int endLoad) {
		super(main);
		startIndex = startLoad;
		endIndex = endLoad;
		index = startLoad;
	}

	@Override
	public void render(float delta) {
		pressBack();
		// BACK has left this screen and released what it drew and loaded.
		if (main.getScreen() != this) {
			return;
		}
		// update runs before drawing so the animation position and bar width match this frame's
		// load progress.
		update(delta);
		stage.draw();
		stage.getSpriteBatch().begin();
		// The cropped region is stretched to progress × 700 px on the 700 px background placed at
		// x 50; at progress 0.5 with a 512 px wide texture, a 256 px crop is drawn 350 px wide,
		// ending at x 400.
		stage.getSpriteBatch().draw(progress, 50, 10, (int)(gameAsset.getProgress() * 700), 40);
		stage.getSpriteBatch().end();
	}

	/**
	 * Data.isBackPressed latches while BACK is held, so one press switches screens only once; the
	 * flag clears on the first frame the key is up.
	 */
	private void pressBack() {
		if (Gdx.input.isKeyPressed(Keys.BACK) && !Data.isBackPressed) {
			Data.isBackPressed = true;
			main.setScreen(new ModelSelectScreen(main));
			// The queue goes to no GameScreen now, so its loaded assets and its loader thread are
			// freed here.
			gameAsset.dispose();
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			Data.isBackPressed = false;
		}
	}

	private void update(float delta) {
		timer += delta;
		// LOOP play mode wraps timer past the last frame, so the run cycle repeats however long
		// loading takes.
		drawable.setRegion(anim.getKeyFrame(timer));
		// The image is resized to each frame's own size because frames from the atlas need not
		// share dimensions.
		animImg.setSize(drawable.getMinWidth(), drawable.getMinHeight());
		animImg.setDrawable(drawable);
		// The runner's x keeps 25 px behind the bar's filled end: at progress 0.5 it sits at 375
		// while the fill ends at 400.
		animImg.setPosition(25 + 700 * gameAsset.getProgress(), 40);
		progress = new TextureRegion(progress_light, 0, 0, (int)(gameAsset.getProgress() * progress_light.getWidth()), progress_light.getHeight());
		// AssetManager.update loads a little more of the queue and returns true only once
		// everything queued is loaded; until then the screen keeps rendering.
		if (gameAsset.update()) {
			main.setScreen(new GameScreen(main,startIndex,endIndex,gameAsset));
		}
	}

	@Override
	public void show() {
		// The shared game state is set to running as soon as the loading screen appears.
		Data.gameState = Constant.RUNNING;
		// All positions on this screen are in this 960 × 540 stage space.
		stage = new Stage(960, 540, false);
		gameAsset = new AssetManager();
		
		// The atlas is read directly, not through gameAsset, so the animation has frames on the
		// very first render; hide disposes it.
		atlas = new TextureAtlas(Gdx.files.internal("hero/bajie.pack"));
		// Each frame of the run regions lasts 0.1 s.
		anim = new Animation(0.1f, atlas.findRegions("run"));
		
		drawable = new TextureRegionDrawable();
		
		anim.setPlayMode(Animation.LOOP);
		animImg = new Image();
		stage.addActor(animImg);
		
		// The font is taken from main's own manager, so it must already be loaded there before
		// this screen is shown.
		hintLabel = new Label("Loading...", new LabelStyle(main.getManager().get("font/btnFont.fnt", BitmapFont.class), Color.WHITE));
		hintLabel.setPosition(790, 10);
		stage.addActor(hintLabel);
		
		Image progressBg = new Image(getTexture("item/progress_bg.bin"));
		// These bounds match the x, y, maximum width and height used when the fill is drawn in
		// render.
		progressBg.setBounds(50, 10, 700, 40);
		stage.addActor(progressBg);
		
		progress_light = getTexture("item/progress_light.bin");
		// A full-size region stands in only until the first update crops it to the real progress.
		progress = new TextureRegion(progress_light);

		// Must follow the creation of gameAsset, because every queued load goes to that manager.
		loadLevelRes();
	}

	private void loadLevelRes() {
		// Runs first because it registers the TextureEx and TileMapRenderer loaders that the map
		// and background loads below rely on.
		loadUniversalRes();
		// When the start and end differ, all nineteen maps, tthMap0 to tthMap18, are queued.
		if (index != endIndex) {
			mapParameter = new TileMapParameter("map/tth", 10, 10);
			gameAsset.load("map/tth/tthMap0.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap1.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap2.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap3.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap4.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap5.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap6.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap7.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap8.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap9.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap10.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap11.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap12.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap13.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap14.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap15.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap16.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap17.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/tthMap18.tmx", TileMapRenderer.class, mapParameter);
		}else {
			// Case k queues maps 2k, 2k+1 and 2k+2, so neighbouring cases share one map; index 3
			// queues maps 6, 7 and 8. Any index outside 0–8 queues no map.
			switch (index) {
			case 0:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap0.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap1.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap2.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 1:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap2.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap3.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap4.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 2:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap4.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap5.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap6.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 3:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap6.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap7.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap8.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 4:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap8.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap9.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap10.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 5:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap10.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap11.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap12.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 6:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap12.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap13.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap14.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 7:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap14.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap15.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap16.tmx", TileMapRenderer.class, mapParameter);
				break;
			case 8:
				mapParameter = new TileMapParameter("map/tth", 10, 10);
				gameAsset.load("map/tth/tthMap16.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap17.tmx", TileMapRenderer.class, mapParameter);
				gameAsset.load("map/tth/tthMap18.tmx", TileMapRenderer.class, mapParameter);
				break;
			default:
				break;
			}
		}
		// These backgrounds and items are queued whichever maps were chosen.
		gameAsset.load("bg/nverguo0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("bg/nverguo1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("bg/nverguo2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/negDi1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/negDi2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/negKong1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/negKong2.bin", TextureEx.class, main.getTextureParameter());
	}

	private void loadUniversalRes() {
		// The AssetManager needs a loader for a type before assets of that type are queued, so
		// these two calls come before any load of TextureEx or TileMapRenderer.
		gameAsset.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		gameAsset.setLoader(TileMapRenderer.class, new TileMapRendererLoader(new InternalFileHandleResolver()));
		
		gameAsset.load("bg/tidaiBg.bin", TextureEx.class, main.getTextureParameter());
		
		gameAsset.load("item/jumpBtn.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/slideBtn.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/cloud.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/zantingBtn0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/zantingBtn1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jiasuTishi0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jiasuTishi1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/btnYellowUp.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/btnYellowDown.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/xitieshi.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jinzhongzhao.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/bianda.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jiasu.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/dun.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/speed.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/numBg.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/life.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/wkIcon.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/light.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/fuhuoBtnUp.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/fuhuoBtnDown.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/fuhuoDialog.bin", TextureEx.class, main.getTextureParameter());
		
		// The pack is also queued in the manager, separate from the atlas this screen reads for
		// its own animation, so the game's copy survives this screen's hide.
		gameAsset.load("hero/bajie.pack", TextureAtlas.class);
		
		gameAsset.load("effect/slide0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/slide1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jump0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jump1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/speed0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/speed1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts3.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts4.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao3.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao4.bin", TextureEx.class, main.getTextureParameter());
		
		gameAsset.load("font/accountNumDark.fnt", BitmapFont.class, main.getFontParameter());
		gameAsset.load("font/accountNumLight.fnt", BitmapFont.class, main.getFontParameter());
		
		// Tutorial fonts and images are queued only if Data.isFirstTeach is true when the screen
		// is shown.
		if (Data.isFirstTeach) {
			gameAsset.load("font/teachFont.fnt", BitmapFont.class, main.getFontParameter());
			gameAsset.load("font/teach.fnt", BitmapFont.class, main.getFontParameter());
			gameAsset.load("item/teachArrow.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/teachFrame.bin", TextureEx.class, main.getTextureParameter());
		}
		
		// The background track is loaded as Music, which libgdx streams, while the short effects
		// are Sound, held fully in memory.
		gameAsset.load("sound/gameBg.ogg", Music.class);
		gameAsset.load("sound/jump.ogg", Sound.class);
		gameAsset.load("sound/buff.ogg", Sound.class);
		gameAsset.load("sound/gold.ogg", Sound.class);
		gameAsset.load("sound/jiasu.ogg", Sound.class);
		gameAsset.load("sound/mission.ogg", Sound.class);
		gameAsset.load("sound/dead.ogg", Sound.class);
	}

	@Override
	public void hide() {
		// gameAsset is not released here: after loading, the GameScreen uses it, and on BACK
		// pressBack disposes it.
		clearRes();
		atlas.dispose();
		stage.clear();
	}

}
