/*
 * Builds and shows one modal popup on the screen's dialogStage, picked by DialogType, and handles
 * that popup's buttons as their input listener. show() clears the dialog stage and rebuilds a
 * Window with an image, text and buttons for the type. It pauses a GameScreen into PAUSEANDSHOP,
 * routes input to dialogStage, and adds the dimming overlay with the window on top. touchDown only
 * plays a click sound. touchUp acts on the button released and on the type kept by the last
 * show(): close buttons clear the stage, then hand input back to screen.stage or change the game
 * state or screen; confirm buttons start a PayUtil payment whose callback passes the result to
 * screen.setPayOk.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;

/**
 * A single instance is added as listener to every button it creates, so touchUp must tell the
 * buttons apart by comparing the listener actor with the fields below.
 */
public class CommonDialog extends InputListener {
	private ScreenUtil screen;
	private Window dialog;
	/**
	 * Reassigned on each show(), so they refer to the buttons of the dialog shown last; a type
	 * that builds no OK button leaves okBtn pointing at an older one.
	 */
	private ImageButton exitBtn, okBtn, recieveBtn;
	/**
	 * Created once and re-added on every show(), so the same overlay sits under each dialog.
	 */
	private Image grayImg;
	private Label titleLabel;
	/**
	 * Set by show() and read by touchUp to choose what the buttons do.
	 */
	private DialogType type;

	public CommonDialog(ScreenUtil screen) {
		this.screen = screen;
		// Full-screen 960x540 layer of black at 0.7 alpha. The Texture gets its own copy of the
		// pixels on upload, so the pixmap can be disposed straight after.
		Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();
	}

	
	public void show(DialogType type ) {
 		// Clearing first removes the previous window and overlay. This matters when show() is
 		// called from touchUp, as in the FREEGET to PROPGIFT step, so the new dialog replaces the
 		// old one instead of stacking on it.
 		screen.dialogStage.clear();
 		this.type = type;
		switch (type) {
		case FREEGET:
			{
			// Must run before anything is positioned, because the placements below read
			// dialog.getWidth() and getHeight().
			dialogBgInit();
			
			Image freeImage = new Image(screen.getTexture("item/freeGift.bin"));
			freeImage.setPosition(dialog.getWidth() / 2 - freeImage.getWidth() / 2, 80);
			dialog.addActor(freeImage);
			// The x offset centres the 172-wide button: with the 467-wide window, 467 / 2 - 86 =
			// 147.5, so 86 px lie on each side of the centre.
			okBtn = screen.getImageButton(screen.main.getManager(), "item/okBtnUp.bin", "item/okBtnDown.bin", dialog.getWidth() / 2 - 86, 30, 172, 79);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			}
			break;
		case PROPGIFT:
			{
			dialogBgInit();
			
			Image propImage = new Image(screen.getTexture("item/propGift.bin"));
			propImage.setPosition(dialog.getWidth() / 2 - propImage.getWidth() / 2, 285);
			dialog.addActor(propImage);
			
			Label textLabel = new Label("超值礼包：包括超级加速3个，无\n敌护盾3个。仅需10元，点击确定\n按钮产生扣费，信息费由合作方\n代收，客服热线：01012345678"
					, new Label.LabelStyle(screen.getBitmapFont("font/giftText.fnt"), Color.BLACK));
			// Centred by preferred width, since the label has not been laid out inside the window
			// yet.
			textLabel.setPosition(dialog.getWidth() / 2 - textLabel.getPrefWidth() / 2, 120);
			dialog.addActor(textLabel);
			
			okBtn = screen.getImageButton(screen.main.getManager(), "item/okBtnUp.bin", "item/okBtnDown.bin", dialog.getWidth() / 2 - 86, 30, 172, 79);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			// Pins the 60x58 close button to the top-right corner: 467 - 60 = 407 and 351 - 58 =
			// 293, so its right and top edges meet the window's.
			exitBtn.setBounds(dialog.getWidth() - 60, dialog.getHeight() - 58, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			}
			break;
		case REVIVEGIFT:
			{
			dialogBgInit();
			
			Image reviveImage = new Image(screen.getTexture("item/reviveGift.bin"));
			reviveImage.setPosition(dialog.getWidth() / 2 - reviveImage.getWidth() / 2, 285);
			dialog.addActor(reviveImage);
			
			Label textLabel = new Label("满血复活礼包：包括复活道具4\n个，体力2个。仅需8元，点击确\n定按钮产生扣费，信息费由合作\n方代收，客服热线：01012345678"
					, new Label.LabelStyle(screen.getBitmapFont("font/giftText.fnt"), Color.BLACK));
			textLabel.setPosition(dialog.getWidth() / 2 - textLabel.getPrefWidth() / 2, 120);
			dialog.addActor(textLabel);
			
			okBtn = screen.getImageButton(screen.main.getManager(), "item/okBtnUp.bin", "item/okBtnDown.bin", dialog.getWidth()/2 - 86, 30, 172, 79);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(dialog.getWidth() - 60, dialog.getHeight() - 58, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			}
			break;
		case LIFEGIFT:
			{
			dialogBgInit();
			
			Image lifeImage = new Image(screen.getTexture("item/lifeGift.bin"));
			lifeImage.setPosition(dialog.getWidth() / 2 - lifeImage.getWidth() / 2, 285);
			dialog.addActor(lifeImage);
			
			Label textLabel = new Label("爱心礼包：包括体力6个，复活\n道具1个。仅需6元，点击确定按\n钮产生扣费，信息费由合作方代\n收，客服热线：01012345678", new Label.LabelStyle(screen.getBitmapFont("font/giftText.fnt"), Color.BLACK));
			textLabel.setPosition(dialog.getWidth() / 2 - textLabel.getPrefWidth() / 2, 120);
			dialog.addActor(textLabel);
			okBtn = screen.getImageButton(screen.main.getManager(), "item/okBtnUp.bin", "item/okBtnDown.bin", dialog.getWidth()/2 - 86, 30, 172, 79);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(dialog.getWidth() - 60, dialog.getHeight() - 58, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			}
			break;
		case ABOUT: {
			// ABOUT skips dialogBgInit and uses its own background, font and a larger 715x471
			// window.
			dialog = new Window("", new Window.WindowStyle(screen.main.getManager().get("font/aboutFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.getTexture("item/firstDialog.bin")))));
			dialog.setBounds(122, 4, 715, 471);
			
			Label aboutLabel = new Label("程序名称：奔跑吧师兄\n应用类型：跑酷\n版本号：v 1.0.0\n制作商：示例工作室\n客服电话：01087654321\n免责声明：\n本游戏版权归示例工作室\n所有，游戏中的任何内容均为游戏版\n权所有者的个人态度或立场。中国电信不\n承担任何法律责任。", new Label.LabelStyle(screen.main.getManager().get("font/aboutFont.fnt", BitmapFont.class), Color.BLACK));
			// Centres the label on x = 358, about half of the 715 width.
			aboutLabel.setPosition(358 - aboutLabel.getWidth() / 2, 90);
			dialog.addActor(aboutLabel);
			
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			// These coordinates are fixed and not derived from the window size, so they must be
			// kept in step with the setBounds call above.
			exitBtn.setBounds(665, 420, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
		}
			break;
		default:
			break;
		}
		// 游戏中停止游戏
		if (screen instanceof GameScreen) {
			((GameScreen) screen).switchState(Constant.PAUSEANDSHOP);
		}
		// 设置输入dialogStage渲染弹出的dialog
		Gdx.input.setInputProcessor(screen.dialogStage);
		// 将阴影和弹出框装进stage
		screen.dialogStage.addActor(grayImg);
		// Added after the overlay so the window draws above the dimmed layer.
		screen.dialogStage.addActor(dialog);
	}
	/**
	 * Shared window for the three gift dialogs. At 246, 94 with size 467x351 it sits centred on
	 * the 960x540 screen: 246 + 467 + 247 = 960 and 94 + 351 + 95 = 540.
	 */
	private void dialogBgInit() {
		dialog = new Window("", new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/giftBg.bin", TextureEx.class)))));
		dialog.setBounds(246, 94, 467, 351);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The listener actor is the button this listener was added to, not necessarily the deepest
		// actor hit.
		Actor actor = event.getListenerActor();
		if( actor == exitBtn || actor == recieveBtn || actor == okBtn)
		{
			LobbySoundUtil.getInstance(screen.main).playClick();
		}
		// Returning true for every press is what makes scene2d deliver the matching touchUp to
		// this listener.
		return true;
	}

	/**
	 * The button is found through screen.isOnBound with the listener actor and the release point,
	 * so a press that slides off before release can be ignored there.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (screen.isOnBound(actor, exitBtn, x, y)) {			
			// Each branch below does its own cleanup, because what closing means depends on
			// whether a game is in progress.
			if (this.type == DialogType.REVIVEGIFT) {
				// Inside a game, closing the revive offer is handed to the GAMEOVER state, and the
				// dialog stage is not cleared here.
				if (screen instanceof GameScreen) {
					((GameScreen) screen).switchState(Constant.GAMEOVER);
				} else {
					screen.dialogStage.clear();
					Gdx.input.setInputProcessor(screen.stage);					
				}
			} else if (this.type == DialogType.PROPGIFT) {
				// The prop offer resumes the run when inside a game. Outside a game it only
				// returns input to the main stage.
				screen.dialogStage.clear();
				if (screen instanceof GameScreen) {
					((GameScreen) screen.main.getScreen()).switchState(Constant.RUNNING);
				} else {
					Gdx.input.setInputProcessor(screen.stage);					
				}
			} else if (this.type == DialogType.LIFEGIFT) {
				screen.dialogStage.clear();
				// Closing the life offer inside a game leaves the game and replaces the screen
				// with ModelSelectScreen.
				if (screen instanceof GameScreen) {
					screen.main.setScreen(new ModelSelectScreen(screen.main));
				} else {
					Gdx.input.setInputProcessor(screen.stage);					
				}
			}
			else if(this.type == DialogType.ABOUT)
			{
				// ABOUT has no in-game behaviour and simply returns input to the main stage.
				screen.dialogStage.clear();
				Gdx.input.setInputProcessor(screen.stage);
			}
		} 
		else if(screen.isOnBound(actor, recieveBtn, x, y)){
			//领取
		}
		else if (screen.isOnBound(actor, okBtn, x, y)) {
			if (this.type == DialogType.REVIVEGIFT) {
				// Payment is asynchronous. touchUp neither clears the dialog nor changes input
				// here, and the callback only forwards the result and pay type to screen.setPayOk.
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.ReviveGift, new PayUtil.IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						screen.setPayOk(isPayOk, PayUtil.PayType.ReviveGift);
					}
				});
			} else if (this.type == DialogType.PROPGIFT) {
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.PropGift, new PayUtil.IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						screen.setPayOk(isPayOk, PayUtil.PayType.PropGift);
					}
				});
			} else if (this.type == DialogType.LIFEGIFT) {
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.LifeGift, new PayUtil.IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						screen.setPayOk(isPayOk, PayUtil.PayType.LifeGift);
					}
				});
			} else if (this.type == DialogType.FREEGET){
				// The first-entry flag is cleared in memory and written to persistent storage, so
				// the free-gift step is not marked as pending again.
				Data.isFirstInto = false;
				screen.main.commit2Sp(Constant.FIRSTINTO, Data.isFirstInto);
				// If isJsdkReady is true for PropGift, the paid prop offer replaces this dialog
				// through show(), which clears the stage first. If it is false, the PropGift
				// payment starts directly with no offer shown.
				if(PayUtil.isJsdkReady(PayUtil.PayType.PropGift))
				{
					show(DialogType.PROPGIFT);
				}
				else{
					PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.PropGift, new PayUtil.IPayCallback() {

						@Override
						public void onPayFinish(boolean isPayOk) {
							screen.setPayOk(isPayOk, PayUtil.PayType.PropGift);
						}
					});
				}
			}
		}
	}
}
