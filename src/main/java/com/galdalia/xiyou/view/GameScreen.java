/*
 * Runs one play session of the runner. The constructor fixes mapIndex and Data.passDistance. show
 * resets per-run Data, builds four stages and the game objects, which each receive this screen,
 * and starts in RUNNING. render branches on Data.gameState: RUNNING and PASS act and draw every
 * layer, while the other states only draw the world and act the dialog stage. switchState is where
 * the state changes and input is routed between the standing and dialog stages. payDeal applies
 * purchase results and picks the next state. hide empties the object pools and disposes the asset
 * manager and the sound.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BackGround;
import com.galdalia.xiyou.entity.Block;
import com.galdalia.xiyou.entity.Buff;
import com.galdalia.xiyou.entity.BuffEffectControl;
import com.galdalia.xiyou.entity.Button;
import com.galdalia.xiyou.entity.CollisionParticle;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.EmissionControl;
import com.galdalia.xiyou.entity.FootBoard;
import com.galdalia.xiyou.entity.GameDialog;
import com.galdalia.xiyou.entity.GameParticle;
import com.galdalia.xiyou.entity.GoldControl;
import com.galdalia.xiyou.entity.Hero;
import com.galdalia.xiyou.entity.Hint;
import com.galdalia.xiyou.entity.Map;
import com.galdalia.xiyou.entity.ScoreHintControl;
import com.galdalia.xiyou.entity.UiWidget;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class GameScreen extends ScreenUtil {

	/**
	 * Holds the scrolling world objects (gold, blocks, boards, buffs, collision particles); its
	 * camera position drives getXOnScreen.
	 */
	public Stage movingStage;
	/**
	 * Holds the hero, UI, buttons, emissions, score hints and buff effects, and receives input
	 * while RUNNING or PASS.
	 */
	public Stage standingStage;
	private InputMultiplexer input;
	public int mapIndex;
	public int startIndex;
	public int endIndex;
	/**
	 * Supplied by the caller but disposed by this screen in hide.
	 */
	public AssetManager manager;

	public Hero hero;
	public Block block;
	public FootBoard board;
	public EmissionControl emission;
	public Map map;
	public UiWidget ui;
	public GameDialog dialog;
	public Button button;
	public Buff buff;
	public ScoreHintControl scoreHintControl;
	public CollisionParticle collisionParticle;
	public BuffEffectControl buffEffectControl;
	public Hint hint;
	public GoldControl gold;
	public BackGround backGround;
	public GameParticle particle;

	public GameScreen(GameMain main,int startIndex,int endIndex,AssetManager manager) {
		super(main);
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.manager = manager;
		// A single map picks its pass distance: index 0 gives 500, 1 gives 600, then each index
		// adds 200, up to 2000 at index 8. An index outside 0–8, or a range of maps, leaves
		// Data.passDistance as it was, and a range starts at map 0.
		if (startIndex == endIndex) {
			mapIndex = startIndex;
			switch(mapIndex){

			case 0:
				Data.passDistance = 500;
				break;
			case 1:
				Data.passDistance = 600;
				break;
			case 2:
				Data.passDistance = 800;
				break;
			case 3:
				Data.passDistance = 1000;
				break;
			case 4:
				Data.passDistance = 1200;
				break;
			case 5:
				Data.passDistance = 1400;
				break;
			case 6:
				Data.passDistance = 1600;
				break;
			case 7:
				Data.passDistance = 1800;
				break;
			case 8:
				Data.passDistance = 2000;
				break;
			}
		}else{
			mapIndex = 0;
		}
	}

	@Override
	public void render(float delta) {
		// The draw order (background stage, map, moving objects, standing objects) puts each later
		// layer on top.
		switch (Data.gameState) {
		case Constant.RUNNING:
			pressBack();
			stage.act();
			stage.draw();
			map.update(delta);
			map.render();
			movingStage.act();
			movingStage.draw();
			standingStage.act();
			standingStage.draw();
			break;
		case Constant.PASS:
			stage.act();
			stage.draw();
			map.update(delta);
			map.render();
			movingStage.act();
			movingStage.draw();
			standingStage.act();
			standingStage.draw();
			// PASS keeps the world running until the hero's ending action finishes, then shows the
			// win dialog.
			if (hero.actionDone()) {
				switchState(Constant.WIN);
			}
			break;
		// PAUSE, WIN, GAMEOVER and REVIVE draw the world without acting it, so it stays frozen
		// under the dialog.
		default:
			stage.draw();
			map.render();
			movingStage.draw();
			standingStage.draw();
			dialogStage.act();
			dialogStage.draw();
			if (dialog.isIsBuyHeroPaySuccessful()) {
				dialog.setIsBuyHeroPaySuccessful(false);
			}
			break;
		}
		payDeal();
	}

	private void pressBack() {
		// Data.isBackPressed latches while BACK is held, so a long press pauses only once;
		// releasing the key re-arms it.
		if (Gdx.input.isKeyPressed(Keys.BACK)&&!Data.isBackPressed) {
			switchState(Constant.PAUSE);
			Data.isBackPressed = true;
		}else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			Data.isBackPressed = false;
		}
	}

	@Override
	public void pause() {
		// Only RUNNING is paused when the app loses focus; PASS and the dialog states are left as
		// they are.
		if (Data.gameState == Constant.RUNNING) {
			switchState(Constant.PAUSE);
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Resets score, distance, distance limit and the back-key latch for the new run; the
		// teaching run also sets buffTime to 5.
		dataInit();
		stage = new Stage(960, 540, false);
		standingStage = new Stage(960, 540, false);
		movingStage = new Stage(960, 540, false);
		dialogStage = new Stage(960, 540, false);
		commonDialog = new CommonDialog(this);
		backGround = new BackGround(this);
		stage.addActor(backGround);
		particle = new GameParticle(this);
		stage.addActor(particle);
		gold = new GoldControl(this);
		block = new Block(this);
		buff = new Buff(this);
		emission = new EmissionControl(this);
		board = new FootBoard(this);
		map = new Map(this);
		collisionParticle = new CollisionParticle(this);
		movingStage.addActor(gold);
		movingStage.addActor(block);
		movingStage.addActor(board);
		movingStage.addActor(buff);
		movingStage.addActor(collisionParticle);
		buffEffectControl = new BuffEffectControl(this);
		standingStage.addActor(buffEffectControl);
		hero = new Hero(this);
		standingStage.addActor(hero);
		ui = new UiWidget(this);
		standingStage.addActor(ui);
		button = new Button(this);
		standingStage.addActor(button);
		standingStage.addActor(emission);
		scoreHintControl = new ScoreHintControl(this);
		standingStage.addActor(scoreHintControl);
		dialog = new GameDialog(this);
		hint = new Hint(this);
		input = new InputMultiplexer();
		// The empty multiplexer is replaced straight away, because switchState(RUNNING) routes
		// input to standingStage.
		Gdx.input.setInputProcessor(input);
		switchState(Constant.RUNNING);
		GameSoundUtil.getInstance(this).playBg();
	}
	private void dataInit() {
		Data.bxScore = 0;
		Data.distance = 0;
		Data.isBackPressed = false;
		Data.distanceLimit = 0;
		if (Data.isFirstTeach) {
			Data.buffTime = 5f;
		}
	}
	@Override
	public void hide() {
		// The object pools are cleared before the asset manager is disposed, which releases every
		// asset loaded through it.
		block.clearBlock();
		buffEffectControl.clearBuff();
		collisionParticle.clearParticles();
		board.clearBoard();
		emission.clearEmission();
		gold.clearGold();
		scoreHintControl.clearScoreHint();
		input.clear();
		clearRes();
		manager.dispose();
		stage.clear();
		movingStage.clear();
		standingStage.clear();
		GameSoundUtil.getInstance(this).dispose();
	}

	public float getXOnScreen(float x) {
		// The camera is centred, and 480 is half the 960 width; for example, camera x 1480 and
		// world x 1500 gives screen x 500.
		return 480 + x - movingStage.getCamera().position.x;
	}

	public void switchState(int state) {
		Data.gameState = state;
		// Input routing for a state not listed below is left unchanged, though gameState is still
		// updated.
		input.clear();
		switch (state) {
		case Constant.RUNNING:
		case Constant.PASS:
			Gdx.input.setInputProcessor(standingStage);
			break;
		case Constant.PAUSE:
		case Constant.WIN:
		case Constant.GAMEOVER:
		case Constant.REVIVE:
			Gdx.input.setInputProcessor(dialogStage);
			dialog.show(state);
			break;
		}
	}

	public void showHint() {
		// Each call adds the hint actor to the standing stage again.
		hint.dataInit(Hint.HintType.SPEEDUP);
		standingStage.addActor(hint);
	}

	@Override
	public void payDeal() {
		if (payType!=null) {
			if (isPayOk) {
				switch (payType) {
				case PropGift:
					Data.jjzCount +=3;
					main.commit2Sp(Constant.JJZCOUNT, Data.jjzCount);
					Data.speed400Count +=3;
					main.commit2Sp(Constant.SPEEDCOUNT, Data.speed400Count);
					dialogStage.clear();
					switchState(Constant.RUNNING);
					break;
				case ReviveGift:
					Data.fuhuoCount +=4;
					main.commit2Sp(Constant.FUHUOCOUNT, Data.fuhuoCount);
					Data.life +=2;
					main.commit2Sp(Constant.LIFE, Data.life);
					dialogStage.clear();
					switchState(Constant.REVIVE);
					break;
				case LifeGift:
					Data.fuhuoCount ++;
					main.commit2Sp(Constant.FUHUOCOUNT, Data.fuhuoCount);
					Data.life += 6;
					main.commit2Sp(Constant.LIFE, Data.life);
					dialogStage.clear();
					switchState(Constant.RUNNING);
					break;
				}
			}else{
				switch (payType) {
				case PropGift:
					switchState(Constant.RUNNING);
					break;
				case ReviveGift:
					switchState(Constant.GAMEOVER);
					break;
				case LifeGift:
					main.setScreen(new ModelSelectScreen(main));
					break;
				}
			}
			payType = null ;
		}
	}
}
