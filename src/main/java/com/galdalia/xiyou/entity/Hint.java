/*
 * Shows a two-frame banner that slides in from x = 960 at the map speed plus 15 and stops at x =
 * 305. After pausing just over a second it leaves at the map speed plus 10 and removes itself once
 * past x = -350. dataInit must run before the actor acts or draws, because it creates the
 * animation and sets the speeds.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class Hint extends Actor {
	

	private GameScreen gameScreen;
	private Animation animation;
	private float speed;
	private float x;
	private float timer;
	private boolean isStop;
	public enum HintType{SUPER,SPEEDUP}
	
	public Hint(GameScreen gameScreen){
		this.gameScreen = gameScreen;
	}
	
	public void dataInit(HintType type){
		TextureRegion[] region = new TextureRegion[2];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegion(gameScreen.manager.get("item/jiasuTishi"+i+".bin", TextureEx.class));
		}
		animation = new Animation(0.15f, region);
		x = 960;
		speed = gameScreen.map.getSpeed()+15;
		timer = 0;
		isStop = true;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, 1*parentAlpha);
		batch.draw(animation.getKeyFrame(timer, true), x, 275,350,91);
	}
	
	@Override
	public void act(float delta) {
		x -= speed;
		// The position is tested after moving, so the banner can stop up to one step past 305.
		// isStop limits the pause to a single occurrence.
		if(x <=305 && isStop){
			speed = 0;
			timer +=delta;
			if (timer>1) {
				speed = gameScreen.map.getSpeed()+10;
				isStop = false;
			}
		}else {
			if (x < -350) {
				remove();
			}
		}
	}
}
