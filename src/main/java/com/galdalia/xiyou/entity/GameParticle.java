/*
 * Actor that draws a particle effect loaded by the screen and fixed at (480,270), advancing it
 * inside draw.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

public class GameParticle extends Actor {
	private GameScreen screen;
	private ParticleEffect effect;

	public GameParticle(GameScreen screen) {
		super();
		this.screen = screen;
		effect = screen.getParticle("effect/yinhuo.p", "effect/", 1, 10);
		effect.setPosition(480, 270);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The effect advances by the frame delta here, so act has nothing to do.
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}

	@Override
	public void act(float delta) {
	}

}
