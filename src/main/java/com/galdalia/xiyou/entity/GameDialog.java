/*
 * Builds and handles the modal dialogs shown over the game screen: pause, level win, end-of-run
 * results, and revive. show(gameState) clears the screen's dialog stage, stores the state in type,
 * builds a Window whose buttons all use this object as their listener, and hands input to the
 * dialog stage. touchDown plays a click sound, and touchUp checks which button was released and
 * dispatches either by Data.gameState or by type. The win branch also derives a star rating and
 * saves level progress through commit2Sp. The results branch saves the high score and adds two
 * spinning shine images and a rolling total label.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.LevelSelectScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class GameDialog extends InputListener {
	private Window dialog;
	private GameScreen gameScreen;
	/**
	 * State passed to the last show call; touchUp reads it to decide what the close button does.
	 */
	private int type;
	private BitmapFont titleFont;
	private BitmapFont btnFont;
	private BitmapFont describeFont;
	private ImageButton exitGameBtn;
	private ImageButton continueBtn;
	private Label textLabel;
	private Label titleLabel;
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private ImageButton buyButton;
	private Image btnShadowImg;
	private Image textShadowImg;
	/**
	 * Full-screen translucent overlay, created once and added back behind every dialog, because
	 * each show clears the stage.
	 */
	private Image grayImg;
	private Image jsBgImg1;
	private Image jsBgImg2;
	private ImageButton exitBtn;// 退出
	private boolean IsBuyHeroPaySuccessful;// 判断英雄购买是否成功

	public GameDialog(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		IsBuyHeroPaySuccessful = false;
		// A 960x540 pixmap filled with black at 0.7 alpha; the Texture copies the pixels, so the
		// pixmap can be disposed right after.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, .7F);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();
	}

	public void show(int gameState) {
		type = gameState;
		// Removes the previous dialog and the overlay, so each branch below starts from an empty
		// stage and must add grayImg again.
		gameScreen.dialogStage.clear();
		titleFont = gameScreen.main.getManager().get("font/titleFont.fnt",
				BitmapFont.class);
		btnFont = gameScreen.main.getManager().get("font/btnFont.fnt",
				BitmapFont.class);
		describeFont = gameScreen.main.getManager().get("font/describeFont.fnt",
				BitmapFont.class);
		switch (gameState) {
		case Constant.PAUSE:
			dialog = new Window("", new Window.WindowStyle(describeFont,
					Constant.MISSIONCOLOR,
					new TextureRegionDrawable(new TextureRegion(gameScreen.main
							.getManager().get("item/bg.bin",
									TextureEx.class)))));
			// Centers the 560x400 window on a 960x540 screen: (960-560)/2 = 200 and (540-400)/2 =
			// 70.
			dialog.setBounds(200, 70, 560, 400);
			titleLabel = new Label("暂    停",
					new LabelStyle(titleFont, Color.BLACK));
			// 280 is half the window width, so this centers the title horizontally.
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			continueBtn = gameScreen.getImageButton(gameScreen.manager,
					"item/btnYellowUp.bin", "item/btnYellowDown.bin", "继续游戏",
					gameScreen.main.getManager().get("font/btnFont.fnt",
							BitmapFont.class), 150, 200, 260, 80);
			exitGameBtn = gameScreen.getImageButton(
					gameScreen.main.getManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "放弃游戏", btnFont, 150, 80, 260,
					80);
			dialog.addActor(continueBtn);
			dialog.addActor(exitGameBtn);
			continueBtn.addListener(this);
			exitGameBtn.addListener(this);
			gameScreen.dialogStage.addActor(grayImg);
			gameScreen.dialogStage.addActor(dialog);
			break;

		case Constant.WIN:// 关卡模式胜利
			// Each level has two score bounds: below the first gives 1 star, below the second
			// gives 2, otherwise 3. For example, level 1 with score 1450 gives 2 stars. For a
			// level outside 1–9, currStar keeps its old value.
			int score = Data.bxScore;
			switch (Data.enterLevel) {
			case 1:
				if (score < 1400) {
					Data.currStar = 1;
				} else if (score < 1500) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 2:
				if (score < 1800) {
					Data.currStar = 1;
				} else if (score < 1900) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}

				break;
			case 3:
				if (score < 2310) {
					Data.currStar = 1;
				} else if (score < 2410) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 4:
				if (score < 4120) {
					Data.currStar = 1;
				} else if (score < 4220) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 5:
				if (score < 4600) {
					Data.currStar = 1;
				} else if (score < 4700) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 6:
				if (score < 5300) {
					Data.currStar = 1;
				} else if (score < 5420) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 7:
				if (score < 6150) {
					Data.currStar = 1;
				} else if (score < 6250) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 8:
				if (score < 6400) {
					Data.currStar = 1;
				} else if (score < 6550) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			case 9:
				if (score < 6400) {
					Data.currStar = 1;
				} else if (score < 6600) {
					Data.currStar = 2;
				} else {
					Data.currStar = 3;
				}
				break;
			}
			// Saves the level's star count only when it beats the stored one. If the level played
			// is the furthest unlocked (curr), it unlocks the next one with 0 stars and advances
			// curr, capped at 9. For example, enterLevel 3, curr 3, 2 stars over a stored 1: l3
			// becomes 2, l4 becomes 0, and curr becomes 4.
			switch (Data.enterLevel) {
			case 1:
				if (Data.currStar > Data.l1) {
					Data.l1 = Data.currStar;
					gameScreen.main.commit2Sp("l1", Data.l1);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l2 = 0;
					gameScreen.main.commit2Sp("l2", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 2:
				if (Data.currStar > Data.l2) {
					Data.l2 = Data.currStar;
					gameScreen.main.commit2Sp("l2", Data.l2);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l3 = 0;
					gameScreen.main.commit2Sp("l3", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 3:
				if (Data.currStar > Data.l3) {
					Data.l3 = Data.currStar;
					gameScreen.main.commit2Sp("l3", Data.l3);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l4 = 0;
					gameScreen.main.commit2Sp("l4", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 4:
				if (Data.currStar > Data.l4) {
					Data.l4 = Data.currStar;
					gameScreen.main.commit2Sp("l4", Data.l4);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l5 = 0;
					gameScreen.main.commit2Sp("l5", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 5:
				if (Data.currStar > Data.l5) {
					Data.l5 = Data.currStar;
					gameScreen.main.commit2Sp("l5", Data.l5);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l6 = 0;
					gameScreen.main.commit2Sp("l6", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 6:
				if (Data.currStar > Data.l6) {
					Data.l6 = Data.currStar;
					gameScreen.main.commit2Sp("l6", Data.l6);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l7 = 0;
					gameScreen.main.commit2Sp("l7", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 7:
				if (Data.currStar > Data.l7) {
					Data.l7 = Data.currStar;
					gameScreen.main.commit2Sp("l7", Data.l7);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l8 = 0;
					gameScreen.main.commit2Sp("l8", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			case 8:
				if (Data.currStar > Data.l8) {
					Data.l8 = Data.currStar;
					gameScreen.main.commit2Sp("l8", Data.l8);
				}
				if (Data.enterLevel == Data.curr) {
					Data.l9 = 0;
					gameScreen.main.commit2Sp("l9", 0);
					Data.curr++;
					if (Data.curr > 9) {
						Data.curr = 9;
					}
					gameScreen.main.commit2Sp("curr", Data.curr);
				}
				break;
			// Level 9 has no next level to unlock, so only its star count is updated.
			case 9:
				if (Data.currStar > Data.l9) {
					Data.l9 = Data.currStar;
					gameScreen.main.commit2Sp("l9", Data.l9);
				}
				break;
			}

			// Replaces dialog with a fresh window, so it must run before any actor below is added
			// to dialog.
			dialogBgInit();

			textShadowImg = new Image(gameScreen.main.getManager().get(
					"item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);

			titleLabel = new Label("渡 劫 成 功", new LabelStyle(titleFont,
					Color.BLACK));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);

			textLabel = new Label(Constant.TEXTS[0], new LabelStyle(
					describeFont, Constant.MISSIONCOLOR));
			textLabel.setPosition(65, 240 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);

			// Centers the 260-wide button: 560/2 - 130 = 150.
			btnRight = gameScreen.getImageButton(gameScreen.main.getManager(),
					"item/btnYellowUp.bin", "item/btnYellowDown.bin", "下一关卡",
					btnFont, dialog.getWidth() / 2 - 130, 0, 260, 80);
			dialog.addActor(btnRight);
			// touchUp routes this button by Data.gameState rather than by type.
			btnRight.addListener(this);
			gameScreen.dialogStage.addActor(grayImg);
			gameScreen.dialogStage.addActor(dialog);
			break;
		case Constant.GAMEOVER:// 结算
			dialog = new Window("", new Window.WindowStyle(describeFont,
					Constant.MISSIONCOLOR, new TextureRegionDrawable(
							new TextureRegion(gameScreen
									.getTexture("item/bgAccount.bin")))));
			// Centers the 500x386 results window: (960-500)/2 = 230 and (540-386)/2 = 77.
			dialog.setBounds(230, 77, 500, 386);
			// Fills the window with score labels and may persist a new high score before the
			// buttons are added.
			account(dialog);// 计算分数

			// 500/2 - 80 = 170 centers the 160-wide button.
			btnRight = gameScreen.getImageButton(gameScreen.manager,
					"item/btnYellowUp.bin", "item/btnYellowDown.bin",
					"继续",
					gameScreen.main.getManager().get("font/btnFont.fnt",
							BitmapFont.class), dialog.getWidth() / 2 - 80, 15,
					160, 60);
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(gameScreen.main
							.getManager().get("file/quxiaoBtn0.bin",
									TextureEx.class))),
					new TextureRegionDrawable(new TextureRegion(gameScreen.main
							.getManager().get("file/quxiaoBtn1.bin",
									TextureEx.class))));
			exitBtn.setBounds(440, 315, 60, 58);
			dialog.addActor(exitBtn);
			dialog.addActor(btnRight);

			btnRight.addListener(this);
			exitBtn.addListener(this);
			gameScreen.dialogStage.addActor(grayImg);

			// Two rotating copies of one texture turn in opposite directions. They are added after
			// the overlay and before the window, so they draw between the two.
			TextureEx shineTexture = gameScreen.getTexture("bg/shineBig.bin");
			jsBgImg1 = new JsEffect(shineTexture, true);
			jsBgImg2 = new JsEffect(shineTexture, false);
			gameScreen.dialogStage.addActor(jsBgImg1);
			gameScreen.dialogStage.addActor(jsBgImg2);
			gameScreen.dialogStage.addActor(dialog);
			break;
		case Constant.REVIVE:// 复活；
			// The revive window is built only while revives remain. Otherwise the revive gift is
			// offered and the state switches to PAUSEANDSHOP.
			if (Data.fuhuoCount > 0) {
				dialog = new Window("", new Window.WindowStyle(titleFont,
						Color.BLACK, new TextureRegionDrawable(
								new TextureRegion(gameScreen.manager.get(
										"item/fuhuoDialog.bin",
										TextureEx.class)))));
				dialog.setBounds(189, 93, 581, 354);

				// Shows the number of revives remaining.
				textLabel = new Label(Data.fuhuoCount + "", new LabelStyle(
						describeFont, Color.WHITE));
				textLabel.setFontScale(1.5f);
				textLabel.setPosition(370, 190 - 20);
				dialog.addActor(textLabel);

				Image image = new Image(
						gameScreen.getTexture("item/life.bin"));
				image.setPosition(350 + 70, 140);
				image.setSize(80, 80);
				dialog.addActor(image);

				// Places the revive button near the horizontal center: 581/2 - 140 + 7 = 157.5.
				btnRight = gameScreen.getImageButton(gameScreen.manager,
						"item/fuhuoBtnUp.bin", "item/fuhuoBtnDown.bin",
						dialog.getWidth() / 2 - 140 + 7, 15, 281, 123);
				dialog.addActor(btnRight);
				btnRight.addListener(this);
				exitBtn = new ImageButton(new TextureRegionDrawable(
						new TextureRegion(gameScreen.main.getManager().get(
								"file/quxiaoBtn0.bin", TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								gameScreen.main.getManager().get(
										"file/quxiaoBtn1.bin",
										TextureEx.class))));
				// Top-right corner of the 581x354 window: x = 521, y = 274.
				exitBtn.setBounds(dialog.getWidth() - 60,
						dialog.getHeight() - 80, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);

				gameScreen.dialogStage.addActor(grayImg);
				gameScreen.dialogStage.addActor(dialog);
			} else {

				// 复活次数用完时弹出复活礼包购买
				if (PayUtil.isJsdkReady(PayUtil.PayType.ReviveGift)) {
					gameScreen.commonDialog.show(DialogType.REVIVEGIFT);
				} else {
					PayUtil.pay(gameScreen.main.getActivity(),
							PayUtil.PayType.ReviveGift,
							new PayUtil.IPayCallback() {
								@Override
								public void onPayFinish(boolean isPayOk) {
									gameScreen.setPayOk(isPayOk,
											PayUtil.PayType.ReviveGift);
								}
							});
				}
				// Runs in both payment branches, without waiting for the payment result.
				gameScreen.switchState(Constant.PAUSEANDSHOP);
			}
			break;
		}

		// Runs after every branch, so touches go to the dialog stage rather than the gameplay
		// stage.
		Gdx.input.setInputProcessor(gameScreen.dialogStage);
	}

	/**
	 * Builds the 560x400 window used by the win dialog, with the button shadow at its bottom-left.
	 * It overwrites dialog, so callers add their own actors afterwards.
	 */
	private void dialogBgInit() {
		dialog = new Window("", new Window.WindowStyle(titleFont, Color.BLACK,
				new TextureRegionDrawable(new TextureRegion(gameScreen.main
						.getManager().get("item/bg.bin", TextureEx.class)))));
		dialog.setBounds(200, 70, 560, 400);

		btnShadowImg = new Image(gameScreen.main.getManager().get(
				"item/btnShadow.bin", TextureEx.class));
		btnShadowImg.setPosition(0, 0);
		dialog.addActor(btnShadowImg);
	}

	/**
	 * Plays the click sound for any known button. Returning true for every touch makes scene2d
	 * deliver the matching touchUp to this listener.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (actor == btnLeft || actor == btnRight || actor == continueBtn
				|| actor == exitBtn || actor == exitGameBtn) {
			LobbySoundUtil.getInstance(gameScreen.main).playClick();
		}
		return true;
	}

	/**
	 * Uses gameScreen.isOnBound with the release point to find which button was released on; only
	 * the first match in this else-if chain acts.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (gameScreen.isOnBound(actor, btnLeft, x, y)) {
			btnLeftDeal(Data.gameState);
		} else if (gameScreen.isOnBound(actor, btnRight, x, y)) {
			btnRightDeal(Data.gameState);
		} else if (gameScreen.isOnBound(actor, continueBtn, x, y)) {
			// Clears the shop flag before resuming play from the pause dialog.
			Data.isShowShop = false;
			gameScreen.switchState(Constant.RUNNING);
		} else if (gameScreen.isOnBound(actor, exitGameBtn, x, y)) {
			gameScreen.main.setScreen(new ModelSelectScreen(gameScreen.main));
		} else if (gameScreen.isOnBound(actor, exitBtn, x, y)) {
			// On the results window, the close button leaves to mode selection. On the revive
			// window, it declines the revive by switching to the game-over state.
			switch (type) {
			case Constant.GAMEOVER:// 结算
				gameScreen.dialogStage.clear();
				gameScreen.main.setScreen(new ModelSelectScreen(
						gameScreen.main));
				break;
			case Constant.REVIVE:
				gameScreen.switchState(Constant.GAMEOVER);
				break;
			}
		}
	}

	private void btnLeftDeal(int state) {
		gameScreen.dialogStage.clear();
		switch (state) {
		case Constant.WIN:// 关卡模式胜利
			gameScreen.main.setScreen(new LevelSelectScreen(gameScreen.main));
			break;
		}
	}

	private void btnRightDeal(int state) {
		switch (state) {
		case Constant.WIN:// 关卡模式胜利
			gameScreen.main.setScreen(new LevelSelectScreen(gameScreen.main));
			break;
		case Constant.GAMEOVER:// 结算 继续按钮
			gameScreen.main.setScreen(new ModelSelectScreen(gameScreen.main));
			break;
		case Constant.REVIVE:// 复活
			// Spends one revive and persists the new count. It then resumes with setUnbeat(false),
			// map speed 9, an emission speed factor of 1.4, and hero speedUp(10).
			if (Data.fuhuoCount > 0) {
				Data.fuhuoCount--;
				gameScreen.main.commit2Sp(Constant.FUHUOCOUNT, Data.fuhuoCount);
				gameScreen.hero.setUnbeat(false);
				gameScreen.switchState(Constant.RUNNING);
				gameScreen.map.setSpeed(9);
				gameScreen.emission.setSpeedFactor(1.4f);
				gameScreen.hero.speedUp(10);
				// The dialog is cleared and input goes back to standingStage, because show had
				// moved input to the dialog stage.
				gameScreen.dialogStage.clear();
				Gdx.input.setInputProcessor(gameScreen.standingStage);
			} else {
				// 复活次数用完时弹出复活礼包购买
				if (PayUtil.isJsdkReady(PayUtil.PayType.ReviveGift)) {
					gameScreen.commonDialog.show(DialogType.REVIVEGIFT);
				} else {
					PayUtil.pay(gameScreen.main.getActivity(),
							PayUtil.PayType.ReviveGift,
							new PayUtil.IPayCallback() {
								@Override
								public void onPayFinish(boolean isPayOk) {
									gameScreen.setPayOk(isPayOk,
											PayUtil.PayType.ReviveGift);
								}
							});
				}
			}
			break;
		}
	}

	private void account(Window window) {
		BitmapFont font = gameScreen.manager
				.get("font/accountNumDark.fnt");
		BitmapFont fontLight = gameScreen.manager
				.get("font/accountNumLight.fnt");
		// Total is bxScore*2 + distance*3. For example, 1000 and 500 give 3500. The stored high
		// score changes only when it is strictly beaten.
		int myScore = getTotalScore();
		if (myScore > Data.highScroe) {
			Data.highScroe = myScore;
			gameScreen.main.commit2Sp(Constant.HIGHSCROE, myScore);
		}
		Label highScoreNumLabel = new Label(Data.highScroe + "",
				new LabelStyle(font, Color.WHITE));
		highScoreNumLabel.setFontScale(0.7f);
		highScoreNumLabel.setPosition(260, 286);
		// Starts with empty text; its act fills in the text and position each frame.
		totalScore totalScoreNumLabel = new totalScore(myScore, "",
				new LabelStyle(fontLight, Color.WHITE));
		Label beiXiNumLabel = new Label(Data.bxScore + "", new LabelStyle(
				font, Color.WHITE));
		beiXiNumLabel.setPosition(200, 150);
		Label distanceNumLabel = new Label(Data.distance + "", new LabelStyle(
				font, Color.WHITE));
		distanceNumLabel.setPosition(200, 189);
		window.addActor(highScoreNumLabel);
		window.addActor(beiXiNumLabel);
		window.addActor(distanceNumLabel);
		window.addActor(totalScoreNumLabel);
	}

	// 判断英雄购买是否成功
	public boolean isIsBuyHeroPaySuccessful() {
		return IsBuyHeroPaySuccessful;
	}

	public void setIsBuyHeroPaySuccessful(boolean isBuyHeroPaySuccessful) {
		IsBuyHeroPaySuccessful = isBuyHeroPaySuccessful;
	}

	// 分数标签，每帧递增显示，约 60 帧滚动到总分
	class totalScore extends Label {
		private int total;
		/**
		 * Value currently displayed; it starts at 0 and climbs by stepScore per act call.
		 */
		private int showScore;
		private int stepScore;

		public totalScore(int total, CharSequence text, LabelStyle style) {
			super(text, style);
			this.total = total;
			// Step is the total divided by 60, rounded up. For a total of 3500 the step is 59, and
			// the 60th call reaches 3540, which is clamped to 3500. A total of 0 gives step 0, and
			// the label stays "0".
			stepScore = MathUtils.ceilPositive((float) total / 60);
		}

		@Override
		public void act(float delta) {
			showScore += stepScore;
			if (showScore > total) {
				showScore = total;
			}
			setText(showScore + "");
			// Text width changes as the number grows, so the label is re-centered on x = 250 (half
			// of the 500-wide window) every frame.
			setPosition(250 - getTextBounds().width / 2, 260);
		}
	}

	/**
	 * Same formula used for the results total and the high-score check.
	 */
	private int getTotalScore() {
		return Data.bxScore * 2 + Data.distance * 3;
	}

	/**
	 * 960x960 image at (0,-210) with its origin at its own center, so it spins around (480,270),
	 * the center of a 960x540 screen.
	 */
	class JsEffect extends Image {
		private boolean isClockwise;// 是否顺时针

		public JsEffect(TextureEx texture, boolean isClockwise) {
			super(texture);
			this.isClockwise = isClockwise;
			this.setBounds(0, -210, 960, 960);
			this.setOrigin(480, 480);
		}

		/**
		 * Angle in degrees, changed by 1 per act call and wrapped to stay within 0–360.
		 */
		private float rotation;

		@Override
		public void act(float delta) {
			if (isClockwise) {
				rotation += 1.0f;
				if (rotation > 360) {
					rotation = 0;
				}
			} else {
				rotation -= 1.0f;
				if (rotation < 0) {
					rotation = 360;
				}
			}
			setRotation(rotation);
		}
	}

}
