/*
 * Builds the fight-mode menu on a 960x540 stage: a background, a start button that opens
 * ResLoadScreen(main, 0, 8), the high score, a life panel with a buy button and a red countdown
 * label. On show it offers the free-get dialog on first entry, or else the prop gift, either as a
 * dialog or as a direct pay call. Each frame, render draws the menu and then the dialog stage on
 * top, regains lives on a 30-minute timer and persists them through commit2Sp. Pay callbacks pass
 * their result to setPayOk, and payDeal then reads the inherited payType and isPayOk once per
 * frame and clears payType.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class FightMoledScreen extends ScreenUtil {

	Label num;
	Label time;
	public FightMoledScreen(GameMain main) {
		super(main);
		// The dialog objects live for the whole screen, while the menu stage is rebuilt on every
		// show and cleared in hide.
		commonDialog = new CommonDialog(this);
		dialogStage = new Stage(960, 540, false);
	}
	@Override
	public void show() {
		stage = new Stage(960, 540, false);
		// bg------------------------------------------------
		Image bgImage = new Image(getTexture("bg/bg.bin"));
		stage.addActor(bgImage);

		// start按钮---------------------------------------------------
		ImageButton startButton = getImageButton(main.getManager(), "item/startButtonUp.bin",
				"item/startButtonDown.bin", 560, 120, 300, 120);
		startButton.addListener(new InputListener() {
			// Returning true claims the touch, so this listener also receives the matching
			// touchUp.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				LobbySoundUtil.getInstance(main).playClick();
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The action runs only if the finger is released over the button, so sliding off
				// it cancels the press.
				if (isOnBound(event.getListenerActor(), startButton, x, y)) {
					LobbySoundUtil.getInstance(main).stopLobby();
					main.setScreen(new ResLoadScreen(main, 0, 8));
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		stage.addActor(startButton);
		// 榜单--------------------------------------------------------

		Image image = new Image(getTexture("item/list.bin"));
		image.setPosition(25, 30);
		stage.addActor(image);
		
		Label label = new Label(Data.highScroe + "", new Label.LabelStyle(getBitmapFont("font/describeFont.fnt"), Color.WHITE));
		label.setPosition(310, 79);
		label.setFontScale(1.2f);
		stage.addActor(label);

		Image image2 = new Image(getTexture("item/fightLogo.bin"));
		image2.setPosition(550, 400);
		stage.addActor(image2);

		Group lifeGroup = new Group();
		lifeGroup.setPosition(550, 270);
		Image lifeBg = new Image(getTexture("item/lifeBg.bin"));
		lifeGroup.addActor(lifeBg);

		ImageButton addButton = getImageButton(main.getManager(), "item/addButton.bin", "item/addButtonDown.bin",
				lifeBg.getWidth() - 111, 0, 111, 111);
		addButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				LobbySoundUtil.getInstance(main).playClick();
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (isOnBound(event.getListenerActor(), addButton, x, y)) {
				    	// The gift dialog is shown when isJsdkReady is true; otherwise the pay
				    	// call starts at once, and its callback result is applied later by payDeal
				    	// in render.
				    	if (PayUtil.isJsdkReady(PayUtil.PayType.LifeGift)) {
				    		commonDialog.show(DialogType.LIFEGIFT);
						}else{
							PayUtil.pay(main.getActivity(), PayUtil.PayType.LifeGift,new PayUtil.IPayCallback() {

								@Override
								public void onPayFinish(boolean isPayOk) {
									setPayOk(isPayOk, PayUtil.PayType.LifeGift);
								}
								
							});
						}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		lifeGroup.addActor(addButton);

		Image life = new Image(getTexture("item/life.bin"));
		life.setSize(80, 80);
		life.setPosition(40, 10);
		lifeGroup.addActor(life);
		num = new Label("X"+Data.life, new Label.LabelStyle(getBitmapFont("font/describeFont.fnt"), Color.WHITE));
		num.setFontScale(2.0f);
		num.setPosition(140, 32);
		lifeGroup.addActor(num);

		stage.addActor(lifeGroup);
		
		time = new Label("", new Label.LabelStyle(getBitmapFont("font/describeFont.fnt"), Color.RED));
		time.setFontScale(2.0f);
		time.setPosition(650, 400);
		stage.addActor(time);

		// Input goes to the menu stage here; payDeal hands it back to this stage whenever it
		// closes a dialog.
		Gdx.input.setInputProcessor(stage);
		if (Data.isFirstInto) {
			commonDialog.show(DialogType.FREEGET);
		}else{
			if (PayUtil.isJsdkReady(PayUtil.PayType.PropGift)) {
				commonDialog.show(DialogType.PROPGIFT);
			}else{
				PayUtil.pay(main.getActivity(), PayUtil.PayType.PropGift,new PayUtil.IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						setPayOk(isPayOk, PayUtil.PayType.PropGift);
					}
					
				});
			}
		}
	}

	@Override
	public void hide() {
		clearRes();
		stage.clear();
	}

	@Override
	public void render(float delta) {
		pressBack();
		// BACK has left this screen and released what it drew.
		if (main.getScreen() != this) {
			return;
		}
		stage.act();
		stage.draw();
		dialogStage.act();
		dialogStage.draw();
		// The label is refreshed every frame because both payDeal and the regeneration below
		// change Data.life.
		num.setText("X"+Data.life);
		if (Data.life<Data.lifeUpper) {
			// one life is regained every 30 minutes
			int addNum = (int) ((System.currentTimeMillis()-Data.justNeedTime)/(1000*60*30));
			// Time left in the current period, for example 30:00 − 12:30 elapsed gives "17:30".
			String timeString = format(1000*60*30-(System.currentTimeMillis()-Data.justNeedTime)); 
			// "00:00" means less than one second remains, so the label is blanked rather than
			// showing zeros.
			if (timeString.equals("00:00")) {
				time.setText("");
			}else{
				time.setText(timeString);
			}
			if (addNum>0) {
				// The timer restarts from now, so any part of a period beyond the whole periods
				// counted is dropped, for example the extra 5 minutes of 65.
				Data.justNeedTime = System.currentTimeMillis();
				main.commit2Sp("justNeedTime", Data.justNeedTime);
				Data.life +=addNum;
				// Regeneration never lifts the count above 3; for example, 2 lives plus 2 regained
				// becomes 3.
				if (Data.life>3) {
					Data.life = 3;
				}
				main.commit2Sp(Constant.LIFE, Data.life);
			}
		} else {
			// Full lives need no countdown.
			time.setText("");
		}
		payDeal();
	}

	private void pressBack() {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			main.setScreen(new ModelSelectScreen(main));
		}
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
					Gdx.input.setInputProcessor(stage);
					break;
				case LifeGift:
					Data.fuhuoCount ++;
					main.commit2Sp(Constant.FUHUOCOUNT, Data.fuhuoCount);
					Data.life += 6;
					main.commit2Sp(Constant.LIFE, Data.life);
					dialogStage.clear();
					Gdx.input.setInputProcessor(stage);
					break;
				}
			}else{
				switch (payType) {
				case PropGift:
					dialogStage.clear();
					Gdx.input.setInputProcessor(stage);
					break;
				case LifeGift:
					dialogStage.clear();
					Gdx.input.setInputProcessor(stage);
					break;
				}
			}
			payType = null ;
		}
	}
	/**
	 * Splits milliseconds into days, hours, minutes and seconds but prints only "mm:ss", so
	 * 1,050,000 ms gives "17:30" and 90 minutes gives "30:00".
	 */
	public static String format(long ms){   
        int ss=1000;  
        int mi=ss*60;  
        int hh=mi*60;  
        int dd=hh*24;  
              
        long day=ms/dd;  
        long hour=(ms-day*dd)/hh;  
        long minute=(ms-day*dd-hour*hh)/mi;  
        long second=(ms-day*dd-hour*hh-minute*mi)/ss;  
          
        String strMinute=minute<10?"0"+minute:""+minute;//分钟
        String strSecond=second<10?"0"+second:""+second;//秒 
        
          
        return strMinute +
               ":"+strSecond ;  
    }  
}
