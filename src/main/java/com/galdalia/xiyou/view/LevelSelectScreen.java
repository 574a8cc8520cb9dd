/*
 * Shows the level-select grid of nine buttons, each built from that level's saved star value in
 * Data, along with a logo and a looping star animation. A separate dialog stage is drawn on top of
 * it. On show, it either opens the free-get dialog or starts the prop-gift offer. The pay result
 * is only recorded by setPayOk and is applied later in payDeal, which grants items, clears the
 * dialog and hands input back to the main stage. Each frame, render checks BACK first, draws both
 * stages, adds lives for whole days elapsed, then processes any pending pay result.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class LevelSelectScreen extends ScreenUtil {

    /**
     * The dialog stage and dialog are created once per screen instance, while the main stage is
     * rebuilt on every show. Both use the 960x540 virtual size, so all positions below are in that
     * space.
     */
    public LevelSelectScreen(GameMain main) {
        super(main);
        commonDialog = new CommonDialog(this);
        dialogStage = new Stage(960, 540, false);
    }

    Label num;

    @Override
    public void show() {
        LobbySoundUtil.getInstance(main).playLobby();
        // Actors are added back to front, so the background comes first and later images draw over
        // it.
        stage = new Stage(960, 540, false);

        Image bgImage = new Image(getTexture("bg/bg.bin"));
        stage.addActor(bgImage);

        // Each button gets its level number and saved star value: -1 marks a locked level, and 0
        // to 3 the stars earned.
        LevelButton button1 = new LevelButton(1, Data.l1);
        LevelButton button2 = new LevelButton(2, Data.l2);
        LevelButton button3 = new LevelButton(3, Data.l3);
        LevelButton button4 = new LevelButton(4, Data.l4);
        LevelButton button5 = new LevelButton(5, Data.l5);
        LevelButton button6 = new LevelButton(6, Data.l6);
        LevelButton button7 = new LevelButton(7, Data.l7);
        LevelButton button8 = new LevelButton(8, Data.l8);
        LevelButton button9 = new LevelButton(9, Data.l9);

        // Three rows of three, 150 units apart horizontally and 120 vertically, with the first row
        // on top at y=300.
        button1.setPosition(500, 300);
        button2.setPosition(650, 300);
        button3.setPosition(800, 300);
        button4.setPosition(500, 180);
        button5.setPosition(650, 180);
        button6.setPosition(800, 180);
        button7.setPosition(500, 60);
        button8.setPosition(650, 60);
        button9.setPosition(800, 60);

        stage.addActor(button1);
        stage.addActor(button2);
        stage.addActor(button3);
        stage.addActor(button4);
        stage.addActor(button5);
        stage.addActor(button6);
        stage.addActor(button7);
        stage.addActor(button8);
        stage.addActor(button9);

        Image image1 = new Image(getTexture("item/levelLogo.bin"));
        image1.setPosition(550, 400);
        stage.addActor(image1);

        Image image = new Image(getTexture("item/star.bin"));
        image.setPosition(207, 312);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        // One cycle lasts 2 s: 0.5 s fading in while turning 180 degrees, 0.5 s fading out while
        // turning another 180, then a 1 s pause. The origin set above makes it spin about its
        // centre.
        image.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f), Actions.rotateBy(180, 0.5f)), Actions.parallel(Actions.fadeOut(0.5f), Actions.rotateBy(180, 0.5f)), Actions.delay(1f))));
        stage.addActor(image);

        // After a dialog is dismissed, payDeal sets the input processor back to this stage.
        Gdx.input.setInputProcessor(stage);

        /**
         * 首次进入游戏 先显示 免费领取
         */
        if(Data.isFirstInto){
            commonDialog.show(DialogType.FREEGET);
        }else{

            // When the pay SDK reports ready for the prop gift, the offer is shown as a dialog;
            // otherwise PayUtil.pay is called directly.
            if (PayUtil.isJsdkReady(PayUtil.PayType.PropGift)){
                commonDialog.show(DialogType.PROPGIFT);
            }else{
                PayUtil.pay(main.getActivity(), PayUtil.PayType.PropGift, new PayUtil.IPayCallback() {

                    @Override
                    public void onPayFinish(boolean isPayOk) {
                        // The callback only records the outcome; items are granted in payDeal
                        // during a later render.
                        setPayOk(isPayOk, PayUtil.PayType.PropGift);
                    }
                });
            }
        }
    }

    @Override
    public void hide() {
        // Loaded resources are released before the stage is emptied; dialogStage is not cleared
        // here.
        clearRes();
        stage.clear();
    }

    @Override
    public void render(float delta) {
        // pressBack runs before anything draws, so a screen switch takes effect in the same frame.
        pressBack();
        // BACK has left this screen and released what it drew.
        if (main.getScreen() != this) {
            return;
        }
        stage.act();
        stage.draw();
        dialogStage.act();
        dialogStage.draw();

        if (Data.life < Data.lifeUpper) {
            // Counts whole days since justNeedTime by integer division by 86,400,000 ms. For
            // example, 50 hours gives 2 and 20 hours gives 0; with 0 the timestamp is left alone,
            // so hours keep adding up.
            int addNum = (int) ((System.currentTimeMillis() - Data.justNeedTime) / (1 * 24 * 60 * 60 * 1000));
            if (addNum > 0) {
                // The timestamp is reset to now rather than moved forward by whole days, so the
                // partial day is dropped: after 50 hours two lives are added and the 2 extra hours
                // are lost.
                Data.justNeedTime = System.currentTimeMillis();
                main.commit2Sp("justNeedTime", Data.justNeedTime);
                Data.life += addNum;
                // Life is never left above 3 after daily regeneration, in memory or saved.
                if (Data.life > 3) {
                    Data.life = 3;
                }
                main.commit2Sp(Constant.LIFE, Data.life);
            }
        }

        payDeal();
    }

    private void pressBack() {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            // isKeyPressed reports the key's current state, so this fires on every frame BACK is
            // held and builds a new menu screen each time.
            main.setScreen(new ModelSelectScreen(main));
        }
    }


    @Override
    public void payDeal() {
        // A non-null payType means a pay result is waiting. It is reset to null at the end so each
        // result is applied once.
        if (payType != null) {
            if (isPayOk) {
                switch (payType) {
                    case PropGift:
                        // A successful prop gift adds 3 of each of two items and saves each count
                        // at once.
                        Data.jjzCount += 3;
                        main.commit2Sp(Constant.JJZCOUNT, Data.jjzCount);
                        Data.speed400Count += 3;
                        main.commit2Sp(Constant.SPEEDCOUNT, Data.speed400Count);
                        dialogStage.clear();
                        Gdx.input.setInputProcessor(stage);
                        break;

                    // A successful life gift adds one revive and 6 lives. Life is not capped here,
                    // so it can go above 3.
                    case LifeGift:
                        Data.fuhuoCount++;
                        main.commit2Sp(Constant.FUHUOCOUNT, Data.fuhuoCount);
                        Data.life += 6;
                        main.commit2Sp(Constant.LIFE, Data.life);
                        dialogStage.clear();
                        Gdx.input.setInputProcessor(stage);
                        break;

                    default:
                        break;
                }

            } else {
                // On failure the dialog is dismissed and input is restored, with no reward.
                switch (payType) {
                    case PropGift:
                        dialogStage.clear();
                        Gdx.input.setInputProcessor(stage);
                        break;

                    case LifeGift:
                        dialogStage.clear();
                        Gdx.input.setInputProcessor(stage);
                        break;

                    default:
                        break;
                }
            }
            payType = null;
        }
    }

    /**
     * A 100x100 group holding a background chosen by lock state, the level number, three star
     * icons and, for locked levels, a lock icon. Only unlocked levels get a touch listener.
     */
    class LevelButton extends Group {
        int levelId;
        int star;

        public LevelButton(final int levelId, int star) {
            this.levelId = levelId;
            this.star = star;
            setSize(100, 100);

            Image bgImage;
            if (star == -1) {
                bgImage = new Image(getTexture("item/blackBg.bin"));
            } else {
                bgImage = new Image(getTexture("item/blueBg.bin"));
            }
            bgImage.setPosition(0, 0);
            addActor(bgImage);

            BitmapFont font = getBitmapFont("font/levelFont.fnt");
            // The position (50,42) sets the label's bottom-left corner, not its centre.
            Label label = new Label(levelId + "", new Label.LabelStyle(font, Color.YELLOW));
            label.setPosition(50, 42);
            addActor(label);

            // Values outside 0 to 3, including -1, draw no stars. The three slots sit at x -6, 37
            // and 80, rising from y -30 to -5, so they reach below and past the group's 100x100
            // bounds.
            switch (star) {
                case 0:
                    Image starImage = new Image(getTexture("item/blackStar.bin"));
                    starImage.setPosition(-6, -30);
                    addActor(starImage);
                    Image starImage1 = new Image(getTexture("item/blackStar.bin"));
                    starImage1.setPosition(37, -17);
                    addActor(starImage1);
                    Image starImage2 = new Image(getTexture("item/blackStar.bin"));
                    starImage2.setPosition(80, -5);
                    addActor(starImage2);
                    break;
                case 1:
                    Image starImage11 = new Image(getTexture("item/lightStar.bin"));
                    starImage11.setPosition(-6, -30);
                    addActor(starImage11);
                    Image starImage12 = new Image(getTexture("item/blackStar.bin"));
                    starImage12.setPosition(37, -17);
                    addActor(starImage12);
                    Image starImage13 = new Image(getTexture("item/blackStar.bin"));
                    starImage13.setPosition(80, -5);
                    addActor(starImage13);
                    break;
                case 2:
                    Image starImage21 = new Image(getTexture("item/lightStar.bin"));
                    starImage21.setPosition(-6, -30);
                    addActor(starImage21);
                    Image starImage22 = new Image(getTexture("item/lightStar.bin"));
                    starImage22.setPosition(37, -17);
                    addActor(starImage22);
                    Image starImage23 = new Image(getTexture("item/blackStar.bin"));
                    starImage23.setPosition(80, -5);
                    addActor(starImage23);
                    break;
                case 3:
                    Image starImage31 = new Image(getTexture("item/lightStar.bin"));
                    starImage31.setPosition(-6, -30);
                    addActor(starImage31);
                    Image starImage32 = new Image(getTexture("item/lightStar.bin"));
                    starImage32.setPosition(37, -17);
                    addActor(starImage32);
                    Image starImage33 = new Image(getTexture("item/lightStar.bin"));
                    starImage33.setPosition(80, -5);
                    addActor(starImage33);
                    break;
            }

            if (star == -1) {
                Image lockImage = new Image(getTexture("item/lock.bin"));
                lockImage.setPosition(23, 15);
                addActor(lockImage);
            }

            // Locked buttons have no listener, so touching them does nothing.
            if (star != -1) {
                addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        LobbySoundUtil.getInstance(main).playClick();
                        // Returning true claims the touch, which scene2d needs before it will send
                        // touchUp to this listener.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // The level opens only if the release point is still on the button, so
                        // dragging off cancels the tap.
                        if (isOnBound(event.getListenerActor(), LevelButton.this, x, y)) {
                            LobbySoundUtil.getInstance(main).stopLobby();
                            LobbySoundUtil.getInstance(main).stopLobby();
                            Data.enterLevel = levelId;
                            // The level number is stored, and ResLoadScreen gets the zero-based
                            // index twice, so level 1 passes 0, 0.
                            main.setScreen(new ResLoadScreen(main, levelId-1, levelId-1));
                        }
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            }
        }
    }
}
