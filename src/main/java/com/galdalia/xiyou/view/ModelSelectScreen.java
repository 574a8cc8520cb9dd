/*
 * Main menu with two image buttons leading to fight mode and level select, sound and music toggles
 * saved on each tap, and a contact label that opens the about dialog. Two logos are animated by
 * hand in render. The first falls from the top, speeding up and bouncing at y 420 until the
 * rebound is slow enough to stop. Only then does the second slide in from the right and swing
 * about x=800 under a shrinking speed cap until it halts. BACK is edge-detected: the first press
 * offers the prop gift and later presses open the exit dialog.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class ModelSelectScreen extends ScreenUtil {

    /**
     * Same setup as the level screen: the dialog and its stage last for the instance, while show
     * rebuilds the main stage.
     */
    public ModelSelectScreen(GameMain main) {
        super(main);
        commonDialog = new CommonDialog(this);
        dialogStage = new Stage(960, 540, false);
    }


    /**
     * logo1's downward step per frame. It grows by 1 each frame and turns negative on a bounce.
     */
    float logoImageSpeed = 1;
    Image logo1;
    Image logo2;
    /**
     * Becomes true once logo1 stops; logo2 stays still until then.
     */
    boolean logo1Ok = false;
    private float speed;// 当前移动速率，方向由 isLeft 决定
    /**
     * Caps logo2's speed and drops by 5 at each turn. Starting from 30, it reaches 0 on the sixth
     * stop, which ends the motion.
     */
    private float speedLimit = 30;
    private boolean isLeft = false;
    private boolean isMove = true;

    @Override
    public void show() {

        LobbySoundUtil.getInstance(main).playLobby();
        stage = new Stage(960, 540, false);

        Image bgImage = new Image(getTexture("bg/bg.bin"));
        stage.addActor(bgImage);

        ImageButton button1 = getImageButton(main.getManager(), "item/fightModelUp.bin", "item/fightModelDown.bin", 530, 180, 300, 120);
        button1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LobbySoundUtil.getInstance(main).playClick();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Fight mode opens only if the release point is still on the button, matching the
                // level buttons.
                if (isOnBound(event.getListenerActor(), button1, x, y)) {
                    main.setScreen(new FightMoledScreen(main));
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(button1);

        ImageButton button2 = getImageButton(main.getManager(), "item/levelModelUp.bin", "item/levelModelDown.bin", 530, 60, 300, 120);
        button2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LobbySoundUtil.getInstance(main).playClick();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (isOnBound(event.getListenerActor(), button2, x, y)) {
                    main.setScreen(new LevelSelectScreen(main));
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(button2);

        logo1 = new Image(getTexture("item/logo1.bin"));
        // y=540 is the stage's top edge, so the logo starts just off-screen and drops in.
        logo1.setPosition(450, 540);
        stage.addActor(logo1);

        logo2 = new Image(getTexture("item/logo2.bin"));
        // x=960 is the right edge, so logo2 starts off-screen until logo1 has settled.
        logo2.setPosition(960, 300);
        stage.addActor(logo2);

        final Image image;
        if (Data.isSoundOn) {
            image = new Image(getTexture("item/soundOn.bin"));
        } else {
            image = new Image(getTexture("item/soundOff.bin"));
        }
        image.setPosition(0, 0);
        image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The new value is saved before the icon changes. The click plays only when sound
                // turns on, so turning it off is silent.
                Data.isSoundOn = ! Data.isSoundOn;
                main.commit2Sp(Constant.SOUND, Data.isSoundOn);
                if (Data.isSoundOn) {
                    LobbySoundUtil.getInstance(main).playClick();
                    image.setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture("item/soundOn.bin"))));
                } else {
                    image.setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture("item/soundOff.bin"))));
                }
                super.clicked(event, x, y);
            }
        });
        stage.addActor(image);

        final Image image1;
        if (Data.isMusicOn) {
            image1 = new Image(getTexture("item/musicOn.bin"));
        } else {
            image1 = new Image(getTexture("item/musicOff.bin"));
        }
        image1.setPosition(100, 0);
        image1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click here follows the sound setting, while the music flag starts or stops
                // the lobby music to match.
                Data.isMusicOn = !Data.isMusicOn;
                main.commit2Sp(Constant.MUSIC,Data.isMusicOn);
                if(Data.isSoundOn){
                    LobbySoundUtil.getInstance(main).playClick();
                }
                if (Data.isMusicOn) {
                    image1.setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture("item/musicOn.bin"))));
                    LobbySoundUtil.getInstance(main).playLobby();
                } else {
                    image1.setDrawable(new TextureRegionDrawable(new TextureRegion(getTexture("item/musicOff.bin"))));
                    LobbySoundUtil.getInstance(main).stopLobby();
                }
                super.clicked(event, x, y);
            }
        });
        stage.addActor(image1);

        Image image2 = new Image(getTexture("item/star.bin"));
        image2.setPosition(230, 312);
        image2.setOrigin(image2.getWidth() / 2, image2.getHeight() / 2);
        image2.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f), Actions.rotateBy(180, 0.5f)), Actions.parallel(Actions.fadeOut(0.5f), Actions.rotateBy(180, 0.5f)), Actions.delay(1f))));
        stage.addActor(image2);

        BitmapFont font = main.getManager().get("font/aboutFont.fnt", BitmapFont.class);
        Label label = new Label("客服电话： 01000000000\n客服QQ： 100000000", new Label.LabelStyle(font, Color.RED));
        // At half scale the two-line label fits in the top-left corner above y 475.
        label.setFontScale(0.5f);
        label.setPosition(10, 475);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LobbySoundUtil.getInstance(main).playClick();
                commonDialog.show(DialogType.ABOUT);
                super.clicked(event, x, y);
            }
        });
        stage.addActor(label);

        Gdx.input.setInputProcessor(stage);

    }

    @Override
    public void render(float delta) {

        if (!logo1Ok) {
            // From y 540 the steps are 1, 2, 3 and so on. After 16 frames y is 404 (540 minus 136)
            // and the speed has grown to 17, the first frame below 420.
            logo1.setY(logo1.getY() - logoImageSpeed);
            logoImageSpeed += 1;
            if (logo1.getY() < 420) {
                // Every frame spent below 420 flips the speed upward at 75% of its size, so 17
                // becomes -12.75. While still below 420, -11.75 then becomes about -8.81.
                logoImageSpeed = (float) -Math.abs(logoImageSpeed * 0.75);
                // Once a rebound would be under 7 per frame, the logo freezes where it is, below
                // 420, and logo2 starts.
                if (Math.abs(logoImageSpeed) < 7) {
                    logoImageSpeed = 0;
                    logo1Ok = true;
                }
            }
        }

        // logo2 moves by speed each frame in the direction isLeft gives. Before its centre passes
        // x=800 it speeds up by 3, up to speedLimit; after passing it slows by 3. When speed would
        // drop below 0, it is set to 0, the limit drops by 5 and the direction flips.
        if (logo1Ok && isMove) {
            if (!isLeft) {
                logo2.setX(logo2.getX() + speed);
                if (logo2.getX() + logo2.getWidth() / 2 < 800) {
                    speed += 3;
                    if (speed > speedLimit)
                        speed = speedLimit;
                } else {
                    speed -= 3;
                    if (speed < 0) {
                        speed = 0;
                        speedLimit -= 5;
                        if (speedLimit <= 0) {
                            isMove = false;
                        }
                        isLeft = true;
                    }
                }

            } else {
                logo2.setX(logo2.getX() - speed);
                if (logo2.getX() + logo2.getWidth() / 2 > 800) {
                    speed += 3;
                    if (speed > speedLimit)
                        speed = speedLimit;
                } else {
                    speed -= 3;
                    if (speed < 0) {
                        speed = 0;
                        speedLimit -= 5;
                        if (speedLimit <= 0) {
                            isMove = false;
                        }
                        isLeft = false;
                    }
                }
            }
        }
        // dialogStage is drawn after the main stage, so any dialog appears over the menu.
        payDeal();
        pressBack();
        stage.act();
        stage.draw();
        dialogStage.act();
        dialogStage.draw();
    }

    @Override
    public void hide() {
        clearRes();
        stage.clear();
    }

    /**
     * Only a successful prop-gift result has an effect. It adds and saves the items, clears the
     * dialog and resets isShowExit, so the next BACK offers the gift again. A failed result is
     * dropped without clearing dialogStage.
     */
    @Override
    public void payDeal() {
        if (payType != null) {
            if (isPayOk) {
                switch (payType) {
                    case PropGift:
                        Data.jjzCount += 3;
                        main.commit2Sp(Constant.JJZCOUNT, Data.jjzCount);
                        Data.speed400Count += 3;
                        main.commit2Sp(Constant.SPEEDCOUNT, Data.speed400Count);
                        dialogStage.clear();
                        isShowExit = false;
                        break;

                    default:
                        break;
                }

            }
            payType = null;
        }
    }

    /**
     * False until BACK has offered the prop gift. After that, BACK opens the exit dialog instead.
     */
    private boolean isShowExit;

    private void pressBack() {

        // Data.isBackPressed is static and shared across screens. It is set when BACK goes down
        // and cleared on the first frame the key is up, so holding the key triggers only once.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !Data.isBackPressed) {
            Data.isBackPressed = true;
            if (!isShowExit) {
                isShowExit = true;
                if (PayUtil.isJsdkReady(PayUtil.PayType.PropGift)){
                    commonDialog.show(DialogType.PROPGIFT);
                }else{
                    PayUtil.pay(main.getActivity(), PayUtil.PayType.PropGift, new PayUtil.IPayCallback() {
                        @Override
                        public void onPayFinish(boolean isPayOk) {
                            setPayOk(isPayOk, PayUtil.PayType.PropGift);
                        }
                    });
                }
            } else {
                showExitDialog();
            }
        }else if (!Gdx.input.isKeyPressed(Input.Keys.BACK)){
            Data.isBackPressed = false;
        }
    }

}
