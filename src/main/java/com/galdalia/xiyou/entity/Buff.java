/*
 * Keeps at most one pickup on screen, placed at one of the candidate positions collected through
 * addBuff. While none is showing and the hero has no speed-up, attraction or enlarged state, act
 * builds up time, and every 10 seconds productBuff places a random kind at the first candidate
 * still right of the view. draw applies the effect when the hero's rectangle overlaps the pickup's
 * hit square and otherwise draws it.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * buff数据来源于list<Vector2>
 *
 */
public class Buff extends Actor {

	private TextureEx buffTexture;

	private GameScreen gameScreen;
	private Vector2 buffVector2;
	private float xOnScreen;

	private List<Vector2> buffList;

	// 碰撞用
	private Rectangle buffRect;

	private boolean isExist;
	private int currKind;
	private float timer;

	public Buff(GameScreen gameScreen) {
		this.gameScreen = gameScreen;

		buffRect = new Rectangle();
		buffList = new LinkedList<Vector2>();
	}

	/**
	 * 收集buff坐标
	 */
	public void addBuff(Vector2 vector2) {
		buffList.add(vector2);
	}

	public void clearBuff() {
		if (buffList != null) {
			buffList.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if (!isExist) {
			return;
		}
		if(gameScreen.hero.getHeroRect().overlaps(buffRect)){
			switch (currKind) {
			case 0:
				//吸铁石
				GameSoundUtil.getInstance(gameScreen).playBuff();
				gameScreen.hero.setAttract(true);
				gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.XTS);
				break;
			case 1:
				//金刚罩
				GameSoundUtil.getInstance(gameScreen).playBuff();
				gameScreen.hero.setProtected(true);
				gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.JJZ);
				break;
			case 2:
				//加速按钮
				gameScreen.hero.speedUp(10f);
				break;
			case 3:
				//变大按钮
				GameSoundUtil.getInstance(gameScreen).playBuff();
				gameScreen.hero.setBig(true);
				gameScreen.hero.setShake(true);
				gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.BIANDA);
				break;

			default:
				break;
			}
			isExist = false;
		}else{
			batch.draw(buffTexture, getX(), getY(), getWidth(), getHeight());
		}
	}

	@Override
	public void act(float delta) {
		if(!isExist && !gameScreen.hero.isSpeed() 
				&& !gameScreen.hero.isAttract() && !gameScreen.hero.isBig()){
			timer += delta;
			LogS.e(Buff.class.getSimpleName(), timer 
					+ ","+buffList.size() , false);
			
			// Example: at 60 frames per second delta is about 0.0167, so an attempt comes after
			// about 600 frames; the timer resets even if no candidate is left.
			if(timer > 10f){
				timer = 0f;
				productBuff();
			}
		}

		if (gameScreen.getXOnScreen(getX()) < -200) {
			isExist = false;
		} else {
			// The 100-unit pickup gets an 80-unit hit square inset by 10, built from screen x and
			// checked against the hero rectangle in draw.
			buffRect.set(gameScreen.getXOnScreen(getX()+10), getY()+10, 80, 80);
		}
	}

	private void productBuff() {
		for (int i = 0; i < buffList.size(); i++) {
			buffVector2 = buffList.get(i);
			xOnScreen = gameScreen.getXOnScreen(buffVector2.x);
			// Candidates at or left of the view's right edge are removed, and i-- keeps the loop
			// on the element that shifted into slot i.
			if (xOnScreen > 960f) {
				setBounds(buffVector2.x, buffVector2.y, 100, 100);
				isExist = true;
				// MathUtils.random(3) returns 0 to 3 inclusive, one value per BUFFNAME entry.
				currKind = MathUtils.random(Constant.BUFFNAME.length - 1);
				buffTexture = gameScreen.manager.get(Constant.BUFFNAME[currKind], TextureEx.class);
				break;
			} else {
				// 已进入屏幕的位置不再生成buff
				buffList.remove(i);
				i--;
			}
		}
	}

}
