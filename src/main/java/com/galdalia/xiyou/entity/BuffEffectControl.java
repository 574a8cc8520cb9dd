/*
 * Keeps the list of active BuffEffect objects as a scene2d Actor and draws each one in list order.
 * On each act it either advances an effect or removes it when the hero flag for its type (isSpeed,
 * isBig, isAttract, isProtected) is false. addEffect appends without checking for an existing
 * effect of the same type.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class BuffEffectControl extends Actor {

	public enum buffType {
		JIASU, BIANDA, XTS, JJZ
	}

	private GameScreen gameScreen;
	private List<BuffEffect> effects;
	/**
	 * Scratch reference reused by draw and act; it holds no state between calls.
	 */
	private BuffEffect buffEffect;

	public BuffEffectControl(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		effects = new LinkedList<BuffEffect>();
	}

	public void addEffect(buffType type) {
		effects.add(new BuffEffect(gameScreen, type));
	}

	public void clearBuff() {
		if (effects != null)
			effects.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < effects.size(); i++) {
			buffEffect = effects.get(i);
			buffEffect.draw(batch);
		}
	}

	@Override
	public void act(float delta) {
		for (int i = 0; i < effects.size(); i++) {
			buffEffect = effects.get(i);
			switch (buffEffect.getType()) {
			case JIASU:
				if (!gameScreen.hero.isSpeed()) {
					// Removing at i shifts the next effect into slot i, so i is stepped back. With
					// [A, B] and A removed, i goes from 0 to -1, the loop makes it 0 again, and B
					// is still handled this frame.
					effects.remove(i);
					i--;
				} else {
					buffEffect.act(delta);
				}
				break;
			case BIANDA:
				if (!gameScreen.hero.isBig()) {
					effects.remove(i);
					i--;
				} else {
					buffEffect.act(delta);
				}
				break;
			case XTS:
				if (!gameScreen.hero.isAttract()) {
					effects.remove(i);
					i--;
				} else {
					buffEffect.act(delta);
				}
				break;
			case JJZ:
				if (!gameScreen.hero.isProtected()) {
					effects.remove(i);
					i--;
				} else {
					buffEffect.act(delta);
				}
				break;
			}
		}
	}

}
