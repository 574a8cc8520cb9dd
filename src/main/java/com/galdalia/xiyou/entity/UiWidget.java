/*
 * Draws the heads-up display as a scene2d actor in one of three modes chosen by Data.isFirstTeach
 * and gameScreen's stage indices. During the first tutorial it dims the screen and shows three
 * hint frames with bobbing arrows. In challenge mode (startIndex equal to endIndex) it shows a
 * progress bar whose icon tracks distance toward Data.passDistance; otherwise it shows the score
 * and distance. dataInit loads only the assets its mode needs, so draw relies on the mode being
 * the one dataInit saw, and act ends the challenge once the target distance is passed.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class UiWidget extends Actor {

	private TextureEx jlTexture;
	private TextureEx bxTexture;
	private BitmapFont bxFont;
	private BitmapFont jlFont;
	private BitmapFont additionFont;
	private BitmapFont totalAdditionFont;
	private TextureEx dujieJlImage;
	private TextureEx icon;
	private float iconX;
	private TextureEx mi;
	/**
	 * Pixels of progress bar per unit of distance, 690 / passDistance, so the icon spans x 20 to
	 * 710.
	 */
	private float stepDistance;

	private GameScreen gameScreen;

	/**
	 * 挑战 的引导
	 */
	private BitmapFont teachFont;
	private BitmapFont teachHintFont;
	private TextureEx teachFrame;
	private TextureRegion teachArrow;
	private Texture blackTexture;

	public UiWidget(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		dataInit();
	}

	private void dataInit() {
		if (Data.isFirstTeach) {
			teachArrow = new TextureRegion(gameScreen.manager.get(
					"item/teachArrow.bin", TextureEx.class));
			teachFrame = gameScreen.manager.get("item/teachFrame.bin",
					TextureEx.class);
			teachFont = gameScreen.manager.get("font/teachFont.fnt",
					BitmapFont.class);
			teachHintFont = gameScreen.manager.get("font/teach.fnt",
					BitmapFont.class);
			// A 960x540 black fill at 70% alpha, drawn over the whole screen behind the tutorial;
			// the pixmap is disposed once its pixels are in the texture.
			Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
			pixmap.setColor(0, 0, 0, 0.7f);
			pixmap.fill();
			blackTexture = new Texture(pixmap);
			pixmap.dispose();
		}

		if (gameScreen.startIndex == gameScreen.endIndex) {
			// E.g. passDistance 3000 gives 0.23 px per unit, so at distance 1500 act puts the icon
			// at 20 + 345 = 365.
			stepDistance = 690f / Data.passDistance;
			jlTexture = gameScreen.getTexture("item/jlProcess.bin");
			bxTexture = gameScreen.getTexture("item/yidujie.bin");
			mi = gameScreen.getTexture("item/mi.bin");
			teachFrame = gameScreen.getTexture("item/teachFrame.bin");
			jlFont = gameScreen.main.getManager().get("font/jl.fnt",
					BitmapFont.class);
			icon = gameScreen.getTexture("item/wkIcon.bin");
			dujieJlImage = gameScreen.getTexture("item/dujieJl.bin");

		} else {
			bxTexture = gameScreen.getTexture("item/biaoxian.bin");
			jlTexture = gameScreen.getTexture("item/juli.bin");
			bxFont = gameScreen.getBitmapFont("font/bx.fnt");
			jlFont = gameScreen.main.getManager().get("font/jl.fnt",
					BitmapFont.class);
		}
	}

	/**
	 * Arrow positions bob within 89 to 111 (arrows 1 and 3, on x) or 139 to 161 (arrow 2, on y)
	 * through arrowMove.
	 */
	private float arrowX1 = 100;
	private float arrowY1 = 100;
	private float arrowX2 = 800;
	private float arrowY2 = 150;
	private float arrowX3 = 100;
	private float arrowY3 = 300;

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (Data.isFirstTeach) {
			batch.draw(blackTexture, 0, 0);
			teachHintFont.draw(batch, "新手训练教程", 600, 530);
			// Drawn at 117x114 around origin (60, 55) and rotated -90 degrees; arrow 2 below is
			// drawn unrotated.
			batch.draw(teachArrow, arrowX1, arrowY1, 60, 55, 117, 114, 1, 1,
					-90);
			batch.draw(teachFrame, 210, 60);
			// BitmapFont draws down from the given y, so adding half the text height centres the
			// block vertically on y 145.
			teachFont.drawMultiLine(batch, Constant.TEACHTEXT[0], 225,
					145 + teachFont.getMultiLineBounds(Constant.TEACHTEXT[0]).height / 2);

			batch.draw(teachArrow, arrowX2, arrowY2, 60, 55, 117, 114, 1, 1, 0);
			batch.draw(teachFrame, 570, 260);
			teachFont.drawMultiLine(batch, Constant.TEACHTEXT[1], 585,
					345 + teachFont.getMultiLineBounds(Constant.TEACHTEXT[1]).height / 2);

			batch.draw(teachArrow, arrowX3, arrowY3, 60, 55, 117, 114, 1, 1,
					-90);
			batch.draw(teachFrame, 210, 260);
			teachFont.drawMultiLine(batch, Constant.TEACHTEXT[4], 225,
					345 + teachFont.getMultiLineBounds(Constant.TEACHTEXT[4]).height / 2);

		} else {
			if (gameScreen.startIndex == gameScreen.endIndex) {
				batch.draw(jlTexture, 10, 540 - 50 - 20);
				batch.draw(icon, iconX, 540 - 50 - 20 + 28, 25, 25);

				batch.draw(bxTexture, 60, 540 - 50 - 20 + 1);

				jlFont.draw(batch, Data.distance + "", 170,
						540 - 50 - 20 + 30 - 3);
				// The unit image follows the digits, placed after their measured width.
				batch.draw(mi, 170 + jlFont.getBounds(Data.distance + "").width,
						540 - 50 - 20);

				jlFont.draw(batch, Data.passDistance + "", 500,
						540 - 50 - 20 + 30 - 3);
				batch.draw(mi, 590, 540 - 50 - 20);
				batch.draw(dujieJlImage, 370, 540 - 50 - 20 - 1);
			} else {
				batch.draw(bxTexture, 10, 540 - 50, 300, 40);
				// Right-aligned so the score text ends at x 265, inside the 300-wide score bar.
				bxFont.draw(
						batch,
						Data.bxScore + "",
						265 - bxFont.getBounds(Data.bxScore + "").width,
						540 - 17);

				batch.draw(jlTexture, 330, 540 - 50, 300, 40);
				// Right-aligned so the distance ends at x 585, 45 px short of the distance bar's
				// right end.
				jlFont.draw(batch, Data.distance + "", 330 + 300
						- 45 - jlFont.getBounds(Data.distance + "").width,
						540 - 17);
			}
		}
	}

	@Override
	public void act(float delta) {
		if (!Data.isFirstTeach) {
			if (gameScreen.startIndex == gameScreen.endIndex) {
				// Clamping to passDistance makes this test false on later frames unless distance
				// grows again.
				if (Data.distance > Data.passDistance) {
					Data.distance = Data.passDistance;
					gameScreen.switchState(Constant.PASS);
					gameScreen.hero.passAction();
				} else {
					iconX = 20 + Data.distance * stepDistance;
				}

			}
		} else {
			// 新手教程在移动
			arrowMove();
		}

	}

	private boolean isMoveLeft1 = true;
	private boolean isMoveUp2 = true;
	private boolean isMoveLeft3 = true;

	/**
	 * Each call moves each arrow by 1 px and flips its direction once it passes 10 px beyond its
	 * base, so starting at 100 and rising it reaches 111, then falls to 89, and repeats.
	 */
	private void arrowMove() {
		if (isMoveLeft1) {
			arrowX1 += 1;
			if (arrowX1 > 100 + 10) {
				isMoveLeft1 = !isMoveLeft1;
			}
		} else {
			arrowX1 -= 1;
			if (arrowX1 < 100 - 10) {
				isMoveLeft1 = !isMoveLeft1;
			}
		}
		if (isMoveUp2) {
			arrowY2 += 1;
			if (arrowY2 > 150 + 10) {
				isMoveUp2 = !isMoveUp2;
			}
		} else {
			arrowY2 -= 1;
			if (arrowY2 < 150 - 10) {
				isMoveUp2 = !isMoveUp2;
			}
		}
		if (isMoveLeft3) {
			arrowX3 += 1;
			if (arrowX3 > 100 + 10) {
				isMoveLeft3 = !isMoveLeft3;
			}
		} else {
			arrowX3 -= 1;
			if (arrowX3 < 100 - 10) {
				isMoveLeft3 = !isMoveLeft3;
			}
		}
	}

}
