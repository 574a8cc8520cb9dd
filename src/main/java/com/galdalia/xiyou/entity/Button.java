/*
 * Builds the in-run control layer: left and right touch zones for slide and jump, two prop buttons
 * with count badges and pulsing halos, and a pause button, all sharing one MyListener. touchDown
 * acts only while Data.gameState is RUNNING and the hero is not in its begin phase. touchUp undoes
 * the press and handles pause. Using a prop spends one from the counts in Data, saves the new
 * count through commit2Sp and applies the buff to gameScreen.hero; when the count is zero it opens
 * the purchase path instead. act copies the counts from Data to the badges every frame.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.view.GameScreen;

public class Button extends Group {

	/**
	 * One listener instance serves every control and tells them apart by comparing
	 * event.getListenerActor() against the fields below.
	 */
	private MyListener listener;
	private GameScreen gameScreen;
	private Image slideBtn;
	private Image jumpBtn;
	private Image slide;
	private Image jump;
	private PropButton speedButton;
	private PropButton jjzButton;
	private ImageButton pauseBtn;

	public Button(final GameScreen gameScreen) {
		this.gameScreen = gameScreen;

		listener = new MyListener();

		slide = new Image(gameScreen.manager.get("item/slideBtn.bin", TextureEx.class));
		addActor(slide);
		jump = new Image(gameScreen.manager.get("item/jumpBtn.bin", TextureEx.class));
		addActor(jump);

		// The touch zones are added after the icons, so they sit above them for hit testing; their
		// bounds are set at the end of the constructor.
		slideBtn = new Image(gameScreen.manager.get("bg/tidaiBg.bin", TextureEx.class));
		addActor(slideBtn);
		slideBtn.addListener(listener);

		jumpBtn = new Image(gameScreen.manager.get("bg/tidaiBg.bin", TextureEx.class));
		addActor(jumpBtn);
		jumpBtn.addListener(listener);

		// The initial badge counts come from Data, and act keeps them in step afterwards.
		jjzButton = new PropButton(gameScreen.manager, "item/dun.bin", Data.jjzCount, gameScreen.main.getManager()
				.get("font/describeFont.fnt", BitmapFont.class));
		speedButton = new PropButton(gameScreen.manager, "item/speed.bin", Data.speed400Count, gameScreen.main
				.getManager().get("font/describeFont.fnt", BitmapFont.class));

		speedButton.setBounds(860, 250, 100, 100);
		jjzButton.setBounds(0, 250, 100, 100);

		Image light = new Image(gameScreen.getTexture("item/light.bin"));
		// jjzButton spans 0..100 by 250..350, so its centre is (50, 300); the halo is centred
		// there, nudged 1 unit right and 4 units up.
		light.setPosition(jjzButton.getX() + jjzButton.getWidth() / 2 - light.getWidth() / 2+1,
				jjzButton.getY() + jjzButton.getHeight() / 2 - light.getHeight() / 2+4);
		// With the origin at the centre, the endless scaling between 0.6 and 0.9 (0.4s each way)
		// pulses in place rather than from the corner.
		light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
		light.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.4f),
				Actions.scaleTo(0.9f, 0.9f, 0.4f))));
		addActor(light);

		Image light1 = new Image(gameScreen.getTexture("item/light.bin"));
		light1.setPosition(speedButton.getX() + speedButton.getWidth() / 2 - light1.getWidth() / 2+1,
				speedButton.getY() + speedButton.getHeight() / 2 - light1.getHeight() / 2+4);
		light1.setOrigin(light1.getWidth() / 2, light1.getHeight() / 2);
		light1.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.4f),
				Actions.scaleTo(0.9f, 0.9f, 0.4f))));
		addActor(light1);

		jjzButton.addListener(listener);
		speedButton.addListener(listener);
		addActor(jjzButton);
		addActor(speedButton);

		pauseBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.manager.get(
				"item/zantingBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
				new TextureRegion(gameScreen.manager.get("item/zantingBtn1.bin", TextureEx.class))));
		pauseBtn.setBounds(890, 470, 60, 60);
		addActor(pauseBtn);
		pauseBtn.addListener(listener);

		slide.setPosition(20, 10);
		jump.setPosition(831, 10);

		// The bottom 240 units of the screen are split into 0..320 for slide and 640..960 for
		// jump, with nothing in between.
		slideBtn.setBounds(0, 0, 320, 240);
		jumpBtn.setBounds(640, 0, 320, 240);

	}

	/**
	 * Resets the pressed (gray) tint on both icons without touching the hero's slide state.
	 */
	public void clearBtnFunction() {
		slide.setColor(Color.WHITE);
		jump.setColor(Color.WHITE);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		LogS.e(Button.class.getSimpleName(), Data.distance + "", false);

		// Counts can change outside this class, for example after a purchase, so they are re-read
		// each frame rather than only when a button is used.
		speedButton.setCount(Data.speed400Count);
		jjzButton.setCount(Data.jjzCount);
	}

	class MyListener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

			Actor actor = event.getListenerActor();
			// The pause button matches no branch here; it is handled on release in touchUp.
			if (Data.gameState == Constant.RUNNING
					&& !gameScreen.hero.isBegin()) {
				if (actor == slideBtn) {
					slide.setColor(Color.GRAY);
					gameScreen.hero.slide(true);
				}

				else if (actor == jumpBtn) {
					jump.setColor(Color.GRAY);
					gameScreen.hero.jump();
				}

				else if (actor == speedButton) {
					LobbySoundUtil.getInstance(gameScreen.main).playClick();
					if (Data.speed400Count > 0) {
						// A second press while the speed buff runs does nothing and spends
						// nothing.
						if (!gameScreen.hero.isSpeed()) {
							--Data.speed400Count;
							gameScreen.main.commit2Sp(Constant.SPEEDCOUNT, Data.speed400Count);
							gameScreen.hero.speedUp(10);
						}
					} else {
						// With no speed props left, the code uses either the PROPGIFT dialog or a
						// direct PayUtil.pay, depending on isJsdkReady. In both cases the game
						// pauses into PAUSEANDSHOP, and the payment result arrives later through
						// setPayOk.
						if (PayUtil.isJsdkReady(PayUtil.PayType.PropGift)) {
							gameScreen.commonDialog.show(DialogType.PROPGIFT);
						} else {
							PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.PropGift,
									new PayUtil.IPayCallback() {
								@Override
								public void onPayFinish(boolean isPayOk) {
									gameScreen.setPayOk(isPayOk, PayUtil.PayType.PropGift);
								}
							});
						}
						gameScreen.switchState(Constant.PAUSEANDSHOP);
					}
				} else if (actor == jjzButton) {
					LobbySoundUtil.getInstance(gameScreen.main).playClick();
					if (Data.jjzCount > 0) {
						// This prop cannot be used while hero.isBig() is true, and using it starts
						// the BIANDA effect, which BuffEffect ends after Data.buffTime.
						if (!gameScreen.hero.isBig()) {
							--Data.jjzCount;
							gameScreen.main.commit2Sp(Constant.JJZCOUNT, Data.jjzCount);
							GameSoundUtil.getInstance(gameScreen).playBuff();
							gameScreen.hero.setBig(true);
							gameScreen.hero.setShake(true);
							gameScreen.hero.setHitKong(false);
							gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.BIANDA);
						}
					} else {
						// Unlike the speed prop, an empty count here always opens the PROPGIFT
						// dialog without checking PayUtil.
						gameScreen.commonDialog.show(DialogType.PROPGIFT);
						gameScreen.switchState(Constant.PAUSEANDSHOP);
					}
				}
			}
			// Returning true claims the touch, so libgdx delivers the matching touchUp to this
			// listener, including for the pause button.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			Actor actor = event.getListenerActor();
			if (Data.gameState == Constant.RUNNING) {
				if (gameScreen.isOnBound(actor, pauseBtn, x, y)) {
					gameScreen.switchState(Constant.PAUSE);
				} else if (!gameScreen.hero.isBegin()) {
					if (actor == slideBtn) {
						// Only sliding has a held state to end on release; the jump was already
						// triggered on touchDown.
						gameScreen.hero.slide(false);
						slide.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					} else if (actor == jumpBtn) {
						jump.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}
			}
		}
	}

	/**
	 * An ImageButton with a number badge drawn in its top-left corner.
	 */
	class PropButton extends ImageButton {
		BitmapFont bf;
		int count;
		Label label;
		Image image;

		public PropButton(AssetManager manager, String imageUpPath, int count, BitmapFont bf) {
			super(new TextureRegionDrawable(new TextureRegion(manager.get(imageUpPath, TextureEx.class))));
			this.count = count;
			this.bf = bf;
			bf.setColor(Color.WHITE);

			image = new Image(gameScreen.getTexture("item/numBg.bin"));
			// The badge sits flush with the top edge of the button.
			image.setPosition(0, getHeight() - image.getHeight());
			addActor(image);
			label = new Label(count + "", new Label.LabelStyle(bf, Color.WHITE));
			// The text is centred on x = 19 within the badge, 6 units below the top.
			label.setPosition(19 - label.getTextBounds().width / 2, getHeight() - label.getHeight() - 6);
			addActor(label);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// The label is refreshed and recentred on each draw, so a change in digit count, such
			// as 9 to 10, stays centred.
			label.setText(count + "");
			label.setX(19 - label.getTextBounds().width / 2);
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
			// At zero, both the badge and the number are hidden.
			if (count == 0) {
				image.setVisible(false);
				label.setVisible(false);
			} else {
				image.setVisible(true);
				label.setVisible(true);
			}
		}

	}

}
