/*
 * Manages coins in a scrolling level: positions queued with addGold wait until their screen x
 * enters a visible band, then become Gold objects. While they are live, coins are drawn, pulled
 * toward the hero when speed or attract is active, collected when they overlap the hero, and
 * pruned once marked. The fields gold and xOnScreen are scratch values shared by the outer class
 * and Gold.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class GoldControl extends Actor {

	/*
	 * goldVectorList 尚未进入屏幕的金币坐标列表
	 * goldList 显示的金币列表，会加入和减去
	 */
	private List<Vector2> goldVectorList = new LinkedList<Vector2>();
	private List<Gold> goldList = new LinkedList<Gold>();
	private TextureEx texture;
	private GameScreen gameScreen;
	private Gold gold;
	private Vector2 goldVector;
	private float xOnScreen;

	public GoldControl(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		texture = gameScreen.getTexture("item/gold.bin");
	}

	/**
	 * 向goldVectorList列表添加一个gold vector，进入屏幕范围后
	 * 在act方法中移出并加入goldList
	 * 
	 * @param vector2
	 */
	public void addGold(Vector2 vector2) {
		goldVectorList.add(vector2);
	}

	/**
	 * 清空所有金币
	 */
	public void clearGold() {
		if (goldVectorList != null) {
			goldVectorList.clear();
		}
		if (goldList != null) {
			goldList.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < goldList.size(); i++) {
			gold = goldList.get(i);
			gold.draw(batch);
		}
	}

	@Override
	public void act(float delta) {
		// 把vector加入goldlist
		for (int i = goldVectorList.size() - 1; i >= 0; i--) {
			goldVector = goldVectorList.get(i);
			xOnScreen = gameScreen.getXOnScreen(goldVector.x);
			// A queued position is promoted only when its screen x lies strictly between -30 and
			// 960; otherwise it stays queued.
			if (xOnScreen > -30 && xOnScreen < 960) {
				goldVectorList.remove(i);
				goldList.add(new Gold(goldVector.x, goldVector.y));
			}
		}
		// 更新金币，移除已标记的金币
		for (int i = goldList.size() - 1; i >= 0; i--) {
			gold = goldList.get(i);
			if (gold.isRemove) {
				goldList.remove(i);
			} else {
				gold.act(delta);
			}
		}
	}

	class Gold {
		private boolean isRemove = false;
		private float x, y;
		private Rectangle goldRect;

		public Gold(float x, float y) {
			this.x = x;
			this.y = y;
			goldRect = new Rectangle();
		}

		public void draw(SpriteBatch batch) {
			batch.draw(texture, x, y);
		}

		public void act(float delta) {
			if (Data.gameState != Constant.PASS) {
				goldMove();
			}
			xOnScreen = gameScreen.getXOnScreen(x);
			// The 30x30 hit box uses the screen-space x but the unconverted y.
			goldRect.set(xOnScreen, y, 30, 30);
			if (gameScreen.hero.getHeroRect().overlaps(goldRect)) {
				GameSoundUtil.getInstance(gameScreen).playGold();
				gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, x, y);
				// Each collected coin adds 2 to bxScore and is removed on the next act.
				Data.bxScore += 2;
				isRemove = true;
			}
			if (xOnScreen < -30) {
				isRemove = true;
			}
		}

		private void goldMove() {
			if (gameScreen.hero.isSpeed() || gameScreen.hero.isAttract()) {
				// Adding 15 measures from the centre of the 30-wide coin. For example, with tempX
				// 500 and the hero's centre at 300, x drops by 200/5+5 = 45.
				float tempX = gameScreen.getXOnScreen(x) + 15;
				if (Math.abs(gameScreen.hero.getCenterX() - tempX) < 400) {
					if (tempX > gameScreen.hero.getCenterX()) {
						x -= (tempX - gameScreen.hero.getCenterX()) / 5 + 5;
					} else {
						// A coin behind the hero moves forward by the map speed plus 5 plus a
						// tenth of the gap, so it can catch up with the scrolling view.
						x += gameScreen.map.getSpeed() + 5 + (-tempX + gameScreen.hero.getCenterX()) / 10;
					}
					// Each frame closes a fifth of the vertical gap between the coin's centre and
					// the hero's centre.
					y -= (y + 15 - gameScreen.hero.getCenterY()) / 5;
				}
			}
		}

		public boolean isRemove() {
			return isRemove;
		}

		public void setRemove(boolean isRemove) {
			this.isRemove = isRemove;
		}
	}

}
