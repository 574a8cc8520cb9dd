/*
 * Draws and times a looping visual for one hero buff, and ends that buff once its timer passes
 * Data.buffTime. The constructor loads the frames for its type from gameScreen.manager. act
 * advances the timer, keeps the frame anchored to the hero and clears the hero's matching flag on
 * expiry, and draw renders the current frame. BuffEffectControl owns these objects and drops each
 * one once the hero flag is off.
 */
package com.galdalia.xiyou.entity;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BuffEffectControl.buffType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class BuffEffect {

	private buffType type;
	private TextureRegion[] regions;
	private Animation effectAnim;
	private float x, y;
	private float timer;
	private GameScreen gameScreen;

	public BuffEffect(GameScreen gameScreen, buffType type) {
		this.gameScreen = gameScreen;
		this.type = type;
		// BIANDA gets no frames here, which is why draw skips that type.
		switch (type) {
		case JIASU:
			regions = new TextureRegion[2];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/speed" + i + ".bin",
						TextureEx.class));
			}
			// With 0.1s per frame and LOOP, a timer of 0.25 gives frame (int)(0.25/0.1) = 2, and 2
			// % 2 = 0, so the two frames alternate every 0.1s.
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			break;
		case XTS:
			regions = new TextureRegion[5];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/xts" + i + ".bin", TextureEx.class));
			}
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			break;
		case JJZ:
			regions = new TextureRegion[5];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/jinzhongzhao" + i + ".bin",
						TextureEx.class));
			}
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			// The position is set here as well as in act, so the first draw, before any act,
			// already sits 85 units left of and below the hero centre.
			x = gameScreen.hero.getCenterX() - 85;
			y = gameScreen.hero.getCenterY() - 85;
			break;
		}
	}

	public void draw(SpriteBatch batch) {
		batch.setColor(Color.WHITE);
		if (type != buffType.BIANDA) {
			// timer is the total time since creation, and both the animation and the expiry check
			// use it.
			batch.draw(effectAnim.getKeyFrame(timer), x, y);
		}
	}

	public void act(float delta) {
		timer += delta;
		switch (type) {
		case JIASU:
			x = gameScreen.hero.getX() + gameScreen.hero.getHeroWidth() - 580;
			y = gameScreen.hero.getY() - 100;
			// While the state is PASS, the speed buff is not ended however long it has run.
			if (Data.gameState != Constant.PASS) {
				// This check repeats every frame after expiry until BuffEffectControl sees
				// hero.isSpeed() return false and removes this effect.
				if (timer > Data.buffTime) {
					gameScreen.hero.speedDown();
					Log.e(BuffEffect.class.getSimpleName(), timer + "");
				}
			}
			break;
		case BIANDA:
			if (timer > Data.buffTime) {
				gameScreen.hero.setBig(false);
				gameScreen.hero.setShake(false);
			}
			break;
		case XTS:
			x = gameScreen.hero.getCenterX() - 61;
			y = gameScreen.hero.getCenterY() - 61;
			if (timer > Data.buffTime) {
				gameScreen.hero.setAttract(false);
			}
			break;
		case JJZ:
			x = gameScreen.hero.getCenterX() - 85;
			y = gameScreen.hero.getCenterY() - 85;
			if (timer > Data.buffTime) {
				gameScreen.hero.setProtected(false);
			}
			break;
		}
	}

	public buffType getType() {
		return type;
	}

	public void setType(buffType type) {
		this.type = type;
	}

}
