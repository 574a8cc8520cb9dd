/*
 * Each effect stays in one list from addParticleEffect until act finds it complete. act updates an
 * effect before checking it, so it gets its last update before it is freed. clearParticles frees
 * whatever is still running and empties the list, and draw renders the list as it stands.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Particle bursts where a block breaks or a coin is taken, at world positions on the moving
 * stage. Each burst comes from the screen's pool for its effect file and goes back once complete.
 */
public class CollisionParticle extends Actor {

	public enum Type {
		BLOCK, COIN
	}

	private GameScreen gameScreen;
	private List<PooledEffect> effects;

	public CollisionParticle(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		effects = new LinkedList<PooledEffect>();
	}

	public void addParticleEffect(Type type, float x, float y) {
		String effectFile = type == Type.BLOCK ? "effect/block.p" : "effect/coin.p";
		// The result is cast to PooledEffect, so getParticle must hand back a pooled effect for
		// this file.
		PooledEffect effect = (PooledEffect) gameScreen.getParticle(effectFile, "effect/", 2, 10);
		effect.setPosition(x, y);
		effects.add(effect);
	}

	public void clearParticles() {
		for (PooledEffect effect : effects) {
			effect.free();
		}
		effects.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < effects.size(); i++) {
			effects.get(i).draw(batch);
		}
	}

	@Override
	public void act(float delta) {
		// Going backwards lets remove(i) drop a finished effect without skipping the one after it.
		for (int i = effects.size() - 1; i >= 0; i--) {
			PooledEffect effect = effects.get(i);
			effect.update(delta);
			if (effect.isComplete()) {
				effects.remove(i);
				effect.free();
			}
		}
	}
}
