/*
 * Scrolls a three-layer parallax background. Each layer is drawn twice, a main copy starting at x
 * 0 and a second copy at 960. While the hero's isBegin returns false, act moves both copies of
 * layers 0, 1 and 2 left by 0.5, 1 and 1.5 units per frame. A copy that reaches -960 jumps back to
 * 960, so the two copies take turns covering the 960-wide view.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class BackGround extends Actor {

	private TextureEx tuCeng0, tuCeng1, tuCeng2;
	private TextureEx tuCeng0Temp, tuCeng1Temp, tuCeng2Temp;// 切换时的贴图
	
	private float tuCeng0X, tuCeng0TempX;
	private float tuCeng1X, tuCeng1TempX;
	private float tuCeng2X, tuCeng2TempX;
	private GameScreen gameScreen;
	private boolean isStop;

	public BackGround(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		dataInit(gameScreen.mapIndex);
	}
	
	private void dataInit(int kind) {
		isStop = false;
		tuCeng0X = 0;
		tuCeng0TempX = 960f;

		tuCeng1X = 0f;
		tuCeng1TempX = 960f;

		tuCeng2X = 0f;
		tuCeng2TempX = 960f;

		tuCeng0 = gameScreen.manager.get("bg/nverguo0.bin", TextureEx.class);
		tuCeng1 = gameScreen.manager.get("bg/nverguo1.bin", TextureEx.class);
		tuCeng2 = gameScreen.manager.get("bg/nverguo2.bin", TextureEx.class);
		tuCeng0Temp = tuCeng0;
		tuCeng1Temp = tuCeng1;
		tuCeng2Temp = tuCeng2;
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// 第一层
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(tuCeng0, tuCeng0X, 0, tuCeng0.getWidth(), tuCeng0.getHeight());
		batch.draw(tuCeng0Temp, tuCeng0TempX, 0, tuCeng0Temp.getWidth(), tuCeng0Temp.getHeight());
		// 第二层
		batch.draw(tuCeng1, tuCeng1X, 0, tuCeng1.getWidth(), tuCeng1.getHeight());
		batch.draw(tuCeng1Temp, tuCeng1TempX, 0, tuCeng1Temp.getWidth(), tuCeng1Temp.getHeight());
		// 第三层
		batch.draw(tuCeng2, tuCeng2X, 0, tuCeng2.getWidth(), tuCeng2.getHeight());
		batch.draw(tuCeng2Temp, tuCeng2TempX, 0, tuCeng2Temp.getWidth(), tuCeng2Temp.getHeight());
	}

	@Override
	public void act(float delta) {
		if(!gameScreen.hero.isBegin()){
			tuCeng0X = bgMove(tuCeng0X, 0);
			tuCeng0TempX = bgMove(tuCeng0TempX, 0);
	
			tuCeng1X = bgMove(tuCeng1X, 1);
			tuCeng1TempX = bgMove(tuCeng1TempX, 1);
	
			tuCeng2X = bgMove(tuCeng2X, 2);
			tuCeng2TempX = bgMove(tuCeng2TempX, 2);
		}
	}

	/**
	 * The step is per frame, not scaled by delta. Example: layer 2 at -959 moves to -960.5, which
	 * is at or below -960, so it is reset to 960.
	 */
	private float bgMove(float x, int cengShu) {
		switch (cengShu) {
		case 0:
			x -= 0.5f;
			break;
		case 1:
			x -= 1;
			break;
		case 2:
			x -= 1.5f;
			break;
		default:
			break;
		}
		if (x <= -960f) {
			x = 960f;
		}
		return x;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
}
