/*
 * update adds each frame's delta to a timer, and isOver is true once the timer strictly exceeds
 * the whole seconds given.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

/**
 * Blinking missile warning at the screen's right edge, at the missile's height. It is over after
 * the given number of seconds, when EmissionControl launches the missile.
 */
public class EmissionHint {

	private TextureEx texture;
	private float time;
	private float timer;
	private float y;

	public EmissionHint(GameScreen gameScreen, int time, float y) {
		texture = gameScreen.getTexture("item/emissionHint.bin");
		this.time = time;
		this.y = y;
	}

	public void update(float delta) {
		timer += delta;
	}

	public boolean isOver() {
		return timer > time;
	}

	public float getY() {
		return y;
	}

	public void draw(SpriteBatch batch) {
		// The blink works in steps of 1/8 s. At timer 0.3, 0.3 * 8 = 2.4 gives step 2, which is
		// even, so the hint draws. At 0.2 the step is 1, so it hides.
		if ((int) (timer * 8) % 2 == 0) {
			batch.draw(texture, 960 - texture.getWidth(), y);
		}
	}
}
