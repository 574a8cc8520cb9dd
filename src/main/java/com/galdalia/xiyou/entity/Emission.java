/*
 * Runs one projectile that slides leftward across the screen, plays a looping animation and tests
 * each update for contact with the hero. On contact, a hero that is big, speeding, unbeat or
 * protected destroys it with a particle effect, and protection is used up. Otherwise the death
 * sound plays and the game switches to REVIVE. Either way, or once it is far off the left edge, it
 * flags itself for removal, and EmissionControl reads that flag.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.view.GameScreen;

public class Emission {
	private float x,y;
	private float stateTime;
	private GameScreen gameScreen;
	private Animation emissionAnim;
	private TextureRegion[][] regions;
	private TextureRegion[] keyFrames;
	private boolean isRemove;
	private float speed;
	private Rectangle rect;
	public Emission(GameScreen gameScreen, float x, float y, float factor) {
		this.gameScreen = gameScreen;
		this.x = x;
		this.y = y;
		// Cuts the sheet into 240x90 frames; only the first row becomes the animation.
		regions = TextureRegion.split(gameScreen.getTexture("item/feixing.bin"), 240, 90);
		keyFrames = regions[0];
		emissionAnim = new Animation(0.075f, keyFrames);
		emissionAnim.setPlayMode(Animation.LOOP);
		
		// Fixed at creation, so later map speed changes do not affect a projectile already flying;
		// map speed 10 with factor 1.4 gives 14 per update.
		speed = gameScreen.map.getSpeed() * factor;
		rect = new Rectangle();
	}
	public void draw(SpriteBatch batch){
		batch.setColor(Color.WHITE);
		batch.draw(emissionAnim.getKeyFrame(stateTime), x, y);
	}
	public void update(float delta){
		stateTime += delta;
		if(gameScreen.hero.isSpeed()){
			// The step is per update call, not scaled by delta. While the hero is speeding, the
			// projectile moves 16 more each call.
			x -= speed + 16f;
		}else{
			x -= speed ;
		}
		// The hitbox is a 90x35 box offset 10, 25 inside the 240x90 frame, so it covers only part
		// of the sprite.
		rect.set(x + 10, y + 25, 90, 35);
		if (gameScreen.hero.getHeroRect().overlaps(rect)) {
			if (gameScreen.hero.isBig() || gameScreen.hero.isSpeed() || gameScreen.hero.isUnbeat() || gameScreen.hero.isProtected()) {//无敌状态
				if(gameScreen.hero.isProtected()){
					gameScreen.hero.setProtected(false);
				}
				// x is a screen position. Adding camera x minus 480, half the 960 view, turns it
				// into a world position, and the 120 puts the effect at the middle of the 240-wide
				// frame.
				gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, x + 120 + gameScreen.movingStage.getCamera().position.x - 480, y + 10);
				isRemove = true;
			} else {
				GameSoundUtil.getInstance(gameScreen).playDead();
				gameScreen.switchState(Constant.REVIVE);
				gameScreen.hero.setHitKong(false);
				isRemove = true;
			}
		}else if (x < -300) {
			// Leaving by the left edge is judged 300 px past 0, so the sprite is fully gone before
			// removal.
			isRemove = true;
		}
	}
	public boolean isRemove() {
		return isRemove;
	}
	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
}
