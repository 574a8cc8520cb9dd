/*
 * Holds ground and air obstacles as world-coordinate positions in four lists, draws those in the
 * 960-wide view and tests them against the hero's rectangle each frame. Positions come from
 * addBlock and leave when they scroll past the left edge, are broken or landed on, or clearBlock
 * runs. A ground obstacle can be landed on for 5 points; a frontal hit without a protecting state
 * triggers the revive state. Collision rectangles use the screen x from getXOnScreen, while
 * drawing uses the stored world x.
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
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class Block extends Actor {

	public enum BlockType {
		DI1, DI2, KONG1, KONG2
	}

	private TextureEx di1Texture, di2Texture, kong1Texture, kong2Texture;

	private GameScreen gameScreen;
	private Vector2 blockVector2;// 存储待绘制块的坐标
	private float xOnScreen;
	/**
	 * Remembers which air list last found the sliding hero under an obstacle, so a miss in the
	 * other list does not cancel the slide.
	 */
	private BlockType checkKong;

	private List<Vector2> di1List, di2List, kong1List, kong2List;

	// 碰撞用
	private Rectangle diLeftRect, diRightRect, kongLeftRect, kongBottomRect;

	public Block(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		di1List = new LinkedList<Vector2>();
		di2List = new LinkedList<Vector2>();
		kong1List = new LinkedList<Vector2>();
		kong2List = new LinkedList<Vector2>();

		diLeftRect = new Rectangle();
		diRightRect = new Rectangle();
		kongLeftRect = new Rectangle();
		kongBottomRect = new Rectangle();
		blockInit(gameScreen.mapIndex);
	}

	/**
	 * Map indices 0 to 8 all load the same four textures from the screen's asset manager.
	 */
	public void blockInit(int kind) {
		switch (kind) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			di1Texture = gameScreen.manager.get("item/negDi1.bin", TextureEx.class);
			di2Texture = gameScreen.manager.get("item/negDi2.bin", TextureEx.class);
			kong1Texture = gameScreen.manager.get("item/negKong1.bin", TextureEx.class);
			kong2Texture = gameScreen.manager.get("item/negKong2.bin", TextureEx.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 收集块坐标
	 */
	public void addBlock(BlockType type, Vector2 vector2) {
		switch (type) {
		case DI1:
			di1List.add(vector2);
			break;
		case DI2:
			di2List.add(vector2);
			break;
		case KONG1:
			kong1List.add(vector2);
			break;
		case KONG2:
			kong2List.add(vector2);
			break;
		default:
			break;
		}
	}

	public void clearBlock() {
		if (di1List != null) {
			di1List.clear();
		}
		if (di2List != null) {
			di2List.clear();
		}
		if (kong1List != null) {
			kong1List.clear();
		}
		if (kong2List != null) {
			kong2List.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		drawBlock(batch, di1List, di1Texture);
		drawBlock(batch, di2List, di2Texture);
		drawBlock(batch, kong1List, kong1Texture);
		drawBlock(batch, kong2List, kong2Texture);
	}

	@Override
	public void act(float delta) {
		updateDi(di1List, di1Texture);
		updateDi(di2List, di2Texture);
	
		updateKong(kong1List, kong1Texture, BlockType.KONG1);
		updateKong(kong2List, kong2Texture, BlockType.KONG2);

	}

	/**
	 * Only positions whose screen x lies above minus the texture width and below 960 are drawn, so
	 * an obstacle is drawn once any part of it is in view.
	 */
	private void drawBlock(SpriteBatch batch, List<Vector2> list, TextureEx texture) {
		for (int i = 0; i < list.size(); i++) {
			blockVector2 = list.get(i);
			float xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960f) {
				batch.draw(texture, blockVector2.x, blockVector2.y, texture.getWidth(), texture.getHeight());
			}
		}
	}

	private void updateDi(List<Vector2> list, TextureEx texture) {
		// Loops from the end so that list.remove(i) does not shift elements not yet visited.
		for (int i = list.size() - 1; i >= 0; i--) {
			blockVector2 = list.get(i);
			xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960f) {
				// Two rectangles split a ground obstacle: a 10-wide front strip starting 15 in and
				// 20 shorter than the texture, and a top strip from 30 in to the right edge at
				// full height. Example with a 100 by 80 texture at screen x 400: front covers x
				// 415 to 425 at height 60, top covers x 430 to 500 at height 80.
				diLeftRect.set(xOnScreen + 15f, blockVector2.y, 10f, texture.getHeight() - 20f);
				diRightRect.set(xOnScreen + 30f, blockVector2.y, texture.getWidth() - 30f, texture.getHeight()
						);
				// Speed-up breaks any obstacle it touches, with no score and no landing.
				if(gameScreen.hero.isSpeed()){
					if (gameScreen.hero.getHeroRect().overlaps(diRightRect) || gameScreen.hero.getHeroRect().overlaps(diLeftRect)) {
						list.remove(i);
						gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
								blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
					}
				}else{
					if (gameScreen.hero.isProtected() || gameScreen.hero.isUnbeat() || gameScreen.hero.isBig()) {
						// The top is tested before the front, so touching both counts as a
						// landing: the obstacle is removed, the hero gets SPECIALFALL and a bounce
						// from JumpOnBlock, and 5 points are added.
						if (gameScreen.hero.getHeroRect().overlaps(diRightRect)) {
							list.remove(i);
							gameScreen.hero.setState(Hero.ANIM.SPECIALFALL);
							gameScreen.hero.JumpOnBlock();
							Data.bxScore += 5;
							gameScreen.scoreHintControl.addScoreHint("+5", xOnScreen+texture.getWidth()/2, gameScreen.hero.getY());
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
						} else if (gameScreen.hero.getHeroRect().overlaps(diLeftRect)) {
							list.remove(i);
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
							// A frontal hit uses up a shield, but the unbeatable and enlarged
							// states remain.
							if(gameScreen.hero.isProtected()){
								gameScreen.hero.setProtected(false);
							}
						}
					} else {
						if (gameScreen.hero.getHeroRect().overlaps(diRightRect)) {
							list.remove(i);
							gameScreen.hero.setState(Hero.ANIM.SPECIALFALL);
							gameScreen.hero.JumpOnBlock();
							Data.bxScore += 5;
							gameScreen.scoreHintControl.addScoreHint("+5", xOnScreen+texture.getWidth()/2, gameScreen.hero.getY());
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
						} else if (gameScreen.hero.getHeroRect().overlaps(diLeftRect)) {
							LogS.e(Block.class.getSimpleName(), "aaaaaa", false);
							// An unprotected frontal hit plays the death sound and switches the
							// screen to the revive state; the obstacle stays in the list.
							GameSoundUtil.getInstance(gameScreen).playDead();
							gameScreen.switchState(Constant.REVIVE);
						}
					}
				}
			} else if (xOnScreen < -texture.getWidth()) {
				list.remove(i);
			}
		}
	}

	private void updateKong(List<Vector2> list, TextureEx texture, BlockType blockType) {
		for (int i = list.size() - 1; i >= 0; i--) {
			blockVector2 = list.get(i);
			xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960f) {
				// While sliding, a 30-tall strip starting 21 in and spanning two thirds of the
				// texture width decides whether the hero is still under the obstacle.
				if (gameScreen.hero.getState() == Hero.ANIM.SLIDE) {
					gameScreen.hero.setHitKong(false);
					kongBottomRect.set(xOnScreen + 21f, blockVector2.y, texture.getWidth() * 2 / 3, 30f);
					if (gameScreen.hero.getHeroRect().overlaps(kongBottomRect)) {
						gameScreen.hero.setSlideContinue(true);
						checkKong = blockType;
						// Returning ends this list's scan for the frame once one obstacle covers
						// the hero; act still checks the other air list in its own call.
						return;
					} else {
						if (checkKong == blockType) {
							gameScreen.hero.setSlideContinue(false);
						}
					}

				} else {
					kongLeftRect.set(xOnScreen + 20f, blockVector2.y, 1f, 500f);
					if (gameScreen.hero.getHeroRect().overlaps(kongLeftRect)) {
						if(gameScreen.hero.isSpeed() || gameScreen.hero.isBig() || gameScreen.hero.isUnbeat()){
							list.remove(i);
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/3);
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, 
									blockVector2.x+texture.getWidth()/2, blockVector2.y+ texture.getHeight()*2/3);
						}else{
							gameScreen.hero.setHitKong(true);
						}
					}
				}
			} else if (xOnScreen < -texture.getWidth()) {
				list.remove(i);
			}
		}
	}

}
