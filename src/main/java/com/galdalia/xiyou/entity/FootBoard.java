/*
 * The screen's getXOnScreen turns each board's world x into a screen x. act drops a board once
 * that x is a full texture width left of 0. draw skips boards outside the 960-wide view and draws
 * the rest at their world position.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Boards placed by the maps' "footboard" objects, kept as world positions. A board is drawn while
 * on screen and dropped once it has passed the left edge.
 */
public class FootBoard extends Actor {

	private GameScreen gameScreen;
	private TextureEx texture;
	private List<Vector2> boardList;

	public FootBoard(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		texture = gameScreen.getTexture("item/footBoard.bin");
		boardList = new LinkedList<Vector2>();
	}

	public void addBoard(Vector2 vector2) {
		boardList.add(vector2);
	}

	public void clearBoard() {
		boardList.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < boardList.size(); i++) {
			Vector2 board = boardList.get(i);
			float xOnScreen = gameScreen.getXOnScreen(board.x);
			// With a 100-wide texture, a board is drawn while its screen x is above -100 and below
			// 960.
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960f) {
				batch.draw(texture, board.x, board.y);
			}
		}
	}

	@Override
	public void act(float delta) {
		// Going backwards means remove(i) skips no board.
		for (int i = boardList.size() - 1; i >= 0; i--) {
			if (gameScreen.getXOnScreen(boardList.get(i).x) < -texture.getWidth()) {
				boardList.remove(i);
			}
		}
	}
}
