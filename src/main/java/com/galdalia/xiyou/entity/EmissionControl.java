/*
 * Turns queued world positions into warnings and then projectiles. act() ticks a counter on each
 * call once the run distance passes 700. When the counter exceeds timeLimit, each queued position
 * that sits just behind the hero on screen becomes an EmissionHint at its y and resets the
 * counter, and positions further back are dropped. Finished hints become Emission objects entering
 * at the right edge. Projectiles are removed once they flag themselves. draw() paints hints first,
 * then projectiles on top.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class EmissionControl extends Actor {
	private GameScreen gameScreen;
	private List<Vector2> emissionList;// 导弹列表
	private List<EmissionHint> emissionHintList;
	private List<Emission> emissionShowList;
	
	private Vector2 emissionVector2;
	private EmissionHint emissionHint;
	/**
	 * Counts act calls, not seconds, and is reset only when a hint is created.
	 */
	private int timeInterval;// 导弹时间间隔计数
	private int timeLimit;// 导弹发射限制时间
	private float xOnScreen;// 导弹在屏幕中的x坐标
	private float speedFactor;// 导弹速度系数
	
	public EmissionControl(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		emissionList = new LinkedList<Vector2>();
		emissionHintList = new LinkedList<EmissionHint>();
		emissionShowList = new LinkedList<Emission>();
		// With 200, at least 201 act calls pass between the last hint and the next scan.
		timeLimit = 200;
		speedFactor = 1.4f;
	}
	/** ============================ emission ============================== */
	public void addEmission(Vector2 vector2) {
		emissionList.add(vector2);
	}
	/** ============================ clear ============================== */
	public void clearEmission(){
		if (emissionList != null)
			emissionList.clear();
		if (emissionShowList != null)
			emissionShowList.clear();
		if (emissionHintList != null)
			emissionHintList.clear();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for(int i = 0; i < emissionHintList.size(); i++){
			emissionHintList.get(i).draw(batch);
		}
		for(int i = 0; i < emissionShowList.size(); i++){
			emissionShowList.get(i).draw(batch);
		}
	}
	@Override
	public void act(float delta) {
		// At distance 700 or less, queued positions, hints and projectiles are all dropped every
		// call, so positions added in that span never fire.
		if(Data.distance <= 700){
			clearEmission();
		}else{
			timeInterval++;
			LogS.e(EmissionControl.class.getSimpleName(), "timeInterval=" + timeInterval + ",timeLimit=" + timeLimit + "," + emissionList.size(), false);
			if (timeInterval > timeLimit) {
				//倒叙删除
				for(int i = emissionList.size() - 1; i >= 0 ; i--) {
					emissionVector2 = emissionList.get(i);
					xOnScreen = gameScreen.getXOnScreen(emissionVector2.x);
					
					// Fires when the position's screen x lies in the 30 px just left of the hero's
					// x; for hero x 200, that is between 170 and 200 exclusive.
					if (!gameScreen.hero.isSpeed() && (xOnScreen < gameScreen.hero.getX() && xOnScreen > gameScreen.hero.getX() - 30) ) {
						emissionHintList.add(new EmissionHint(gameScreen, 1, emissionVector2.y));
						emissionList.remove(i);
						GameSoundUtil.getInstance(gameScreen).playMission();
						LogS.e(EmissionControl.class.getSimpleName(), "timeInterval=" + timeInterval, false);
						timeInterval = 0;	
					} else if (xOnScreen <= gameScreen.hero.getX() - 50) {
						emissionList.remove(i);// 删除元素
					}
				}
			}
		}
		for(int i = emissionHintList.size() - 1; i >= 0 ; i--){
			emissionHint = emissionHintList.get(i);
			emissionHint.update(delta);
			if(emissionHint.isOver()){
				emissionHintList.remove(i);
				// The hint's y minus 40 sets the projectile's height, and it starts at x 960, the
				// right edge of the view.
				emissionShowList.add(new Emission(gameScreen, 960f, emissionHint.getY() - 40, speedFactor));
			}
		}
		for(int i = emissionShowList.size() - 1; i >= 0 ; i--){
			emissionShowList.get(i).update(delta);
			// Removal happens in the same call as the update that flagged it, so a removed
			// projectile is never drawn again.
			if(emissionShowList.get(i).isRemove()){
				emissionShowList.remove(i);
			}
		}
	}
	public int getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}
	/**
	 * Read by new projectiles only; changing it leaves those already flying at their speed.
	 */
	public float getSpeedFactor() {
		return speedFactor;
	}
	public void setSpeedFactor(float speedFactor) {
		this.speedFactor = speedFactor;
	}
}
