/*
 * addScoreHint queues each hint at alpha 1, and the list is shared between act and draw. act
 * raises every hint 2 units per call and subtracts delta from its alpha, dropping the hint at 0 or
 * below. draw tints the one shared font by each hint's alpha times parentAlpha.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Score texts such as "+5" in screen coordinates. Each rises and fades out over one second, then
 * is dropped.
 */
public class ScoreHintControl extends Actor {

	private BitmapFont font;
	private List<ScoreHint> hintList;

	public ScoreHintControl(GameScreen gameScreen) {
		font = gameScreen.main.getManager().get("font/describeFont.fnt", BitmapFont.class);
		hintList = new LinkedList<ScoreHint>();
	}

	public void addScoreHint(String text, float xOnScreen, float y) {
		hintList.add(new ScoreHint(text, xOnScreen, y));
	}

	public void clearScoreHint() {
		hintList.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < hintList.size(); i++) {
			ScoreHint hint = hintList.get(i);
			font.setColor(1, 1, 0, hint.alpha * parentAlpha);
			font.draw(batch, hint.text, hint.x, hint.y);
		}
		// The shared font is set back to white so later text drawn with it is not left yellow and
		// faded.
		font.setColor(Color.WHITE);
	}

	@Override
	public void act(float delta) {
		for (int i = hintList.size() - 1; i >= 0; i--) {
			ScoreHint hint = hintList.get(i);
			// The rise is per act call and not scaled by delta, so 60 calls lift a hint 120 units.
			hint.y += 2;
			hint.alpha -= delta;
			if (hint.alpha <= 0) {
				hintList.remove(i);
			}
		}
	}

	class ScoreHint {
		String text;
		float x, y;
		float alpha = 1;

		ScoreHint(String text, float x, float y) {
			this.text = text;
			this.x = x;
			this.y = y;
		}
	}
}
