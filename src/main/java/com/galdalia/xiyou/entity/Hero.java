/*
 * Drives the player character of a side-scrolling runner. Each act() advances the animation clock,
 * moves the character through update(), copies the position into the actor bounds, and then
 * rebuilds the collision rectangle and centre point. Movement is a state machine over ANIM. Fall,
 * run and slide states probe map tiles below and ahead through down() and right(). Jump states
 * rise and slow down until their animation ends. Speed-up mode ignores tiles and bobs the
 * character up and down. The public input methods only change fields, which update() reads on the
 * next frame.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.view.GameScreen;

public class Hero extends Actor {

	private GameScreen gameScreen;
	private float stateTime;
	/**
	 * Working position, kept apart from the Actor position; act() copies it into the actor bounds
	 * through setBounds after each update.
	 */
	private float x;
	private float y;
	/**
	 * Horizontal step per frame: 8 at entry, 4 once the entry run ends, 20 during passAction.
	 */
	private float xSpeed;
	/**
	 * Vertical velocity. Jumps add it to y, so positive means up. Falls subtract it from y, so
	 * positive means down.
	 */
	private float ySpeed;
	private boolean isSlide;
	/** 地图块的边 */
	private float tileWidth;
	private float tileHeight;
	private boolean isSpeed;
	private boolean isSlideContinue;
	private boolean isProtected;

	/**
	 * When set, update() stops forward movement and scrolls x back with the map speed instead.
	 */
	private boolean isHitKong;
	private float heroWidth;
	private float heroHeight;
	private boolean isAttract;
	private boolean isUp;

	private boolean isBig;
	private float centerX;
	private float centerY;
	/** 出场右边界 */
	private float rightBound;
	/** 角色状态 */
	public static enum ANIM {
		RUN, JUMP, FALL, TWOJUMP, TWOFALL, THREEJUMP, THREEFALL, SLIDE, JIASU, SPECIALFALL, SPECIALJUMP;
	}

	private Rectangle heroRect;
	private TextureAtlas atlas;

	private Animation heroRun;
	private Animation heroJump;
	private Animation heroSlide;
	private Animation heroFall;
	private Animation heroJiasu;
	private Animation slideEffect;
	private Animation jumpEffect;
	private Animation heroAnimation;
	private boolean isShake;
	private Color shakeColor = Color.RED;
	/**
	 * Frames spent invulnerable; the state ends once this passes 100, that is after 101 frames.
	 */
	private int count;
	private int shakeCount;
	private boolean isBegin;
	private boolean isUnbeat;
	private float alpha = 1;
	private boolean isAlphaChange;
	/**
	 * Amount speedUp added to the map speed, so that speedDown can subtract exactly the same
	 * amount.
	 */
	private float speedAdd;
	private ANIM state;
	private boolean isStop;

	public Hero(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		isBegin = true;
		dataInit();
		state = ANIM.FALL;
		setAnim(state);
		// During the first tutorial the map, background and hero stay frozen until the first
		// touch, which act() handles.
		if (Data.isFirstTeach) {
			gameScreen.backGround.setStop(true);
			gameScreen.map.setSpeed(0);
			isStop = true;
		}
	}

	private void dataInit() {
		x = 0;
		y = 400;
		xSpeed = 8;
		ySpeed = 8;
		tileWidth = 16f;
		tileHeight = 16f;
		rightBound = 300;
		heroRect = new Rectangle();
		roleDataInit();
		// Frame durations are seconds per frame: run 0.1, jump 0.05, and one full second for the
		// single-pose animations.
		heroRun = new Animation(1f / 10, atlas.findRegions("run"));
		heroJiasu = new Animation(1f / 1, atlas.findRegions("jiasu"));
		heroJump = new Animation(1f / 20, atlas.findRegions("jump"));
		heroSlide = new Animation(1f / 1, atlas.findRegions("slide"));
		heroFall = new Animation(1f / 1, atlas.findRegions("fall"));
		TextureRegion[] region = new TextureRegion[2];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegion(gameScreen.manager.get("effect/slide" + i + ".bin", TextureEx.class));
		}
		slideEffect = new Animation(1f / 20, region);
		slideEffect.setPlayMode(Animation.LOOP);
		region = new TextureRegion[2];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegion(gameScreen.manager.get("effect/jump" + i + ".bin", TextureEx.class));
		}
		jumpEffect = new Animation(0.075f, region);
		jumpEffect.setPlayMode(Animation.LOOP);
	}

	private void roleDataInit() {
		atlas = gameScreen.manager.get("hero/bajie.pack");
	}

	private void setAnim(ANIM state) {
		// Resetting the clock makes each new animation start at frame 0, and it lets the jump
		// states end when a non-looping jump animation finishes.
		stateTime = 0;
		switch (state) {
		case RUN:
			// heroWidth and heroHeight follow the current pose, so the tile probes and the drawn
			// size change with the state.
			heroWidth = atlas.findRegion("run").getRegionWidth();
			heroHeight = atlas.findRegion("run").getRegionHeight();
			heroAnimation = heroRun;
			heroAnimation.setPlayMode(Animation.LOOP);
			break;
		case JUMP:
		case TWOJUMP:
		case THREEJUMP:
		case SPECIALJUMP:
			heroWidth = atlas.findRegion("jump").getRegionWidth();
			heroHeight = atlas.findRegion("jump").getRegionHeight();
			heroAnimation = heroJump;
			heroAnimation.setPlayMode(Animation.NORMAL);
			break;
		case FALL:
		case TWOFALL:
		case THREEFALL:
		case SPECIALFALL:
			heroWidth = atlas.findRegion("fall").getRegionWidth();
			heroHeight = atlas.findRegion("fall").getRegionHeight();
			heroAnimation = heroFall;
			break;
		case SLIDE:
			heroWidth = atlas.findRegion("slide").getRegionWidth();
			heroHeight = atlas.findRegion("slide").getRegionHeight();
			heroAnimation = heroSlide;
			break;
		case JIASU:
			heroWidth = atlas.findRegion("jiasu").getRegionWidth();
			heroHeight = atlas.findRegion("jiasu").getRegionHeight();
			heroAnimation = heroJiasu;
			break;
		}

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (state == ANIM.SLIDE) {
			TextureRegion keyFrame = slideEffect.getKeyFrame(stateTime);
			// The 330x150 effect is placed so that its point 302 units in sits at the hero's right
			// edge, 17 below the feet. Its origin maps back to (x, y), so it scales around the
			// same point as the hero.
			batch.draw(keyFrame, x - 302 + heroWidth, y - 17, 302 - heroWidth, 17, 330, 150, getScaleX(), getScaleY(), 0);
		}
		if (state == ANIM.JUMP || state == ANIM.TWOJUMP || state == ANIM.THREEJUMP || state == ANIM.SPECIALJUMP) {
			TextureRegion keyFrame = jumpEffect.getKeyFrame(stateTime);
			// The 170x170 effect is centred on the hero's centre. Its origin also maps to (x, y),
			// so scaling stays aligned with the hero.
			batch.draw(keyFrame, x - 85 + heroWidth / 2, y - 85 + heroHeight / 2, 85 - heroWidth / 2, 85 - heroHeight / 2, 170, 170, getScaleX(), getScaleY(), 0);
		}
		if (isShake) {
			batch.setColor(shakeColor);
		}
		// Set after the shake tint, so the invulnerable fade replaces the red/white flash while
		// both are active.
		if (isUnbeat) {
			batch.setColor(1, 1, 1, alpha);
		}
		batch.draw(heroAnimation.getKeyFrame(stateTime), getX(), getY(), 0, 0, getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
	}

	@Override
	public void act(float delta) {
		if (Data.isFirstTeach) {
			// The first touch resumes the map at speed 9, unfreezes the hero and stores the flag
			// so the tutorial pause does not return.
			if (Gdx.input.justTouched()) {
				gameScreen.backGround.setStop(false);
				gameScreen.map.setSpeed(9);
				isStop = false;
				Data.isFirstTeach = false;
				gameScreen.main.commit2Sp(Constant.FIRSTTEACH, false);
			}
		}
		if (!isStop) {
			stateTime += delta;
			update();
			// Must come before change2Big, which reads getX, getY, getWidth and getHeight to build
			// the collision rectangle.
			setBounds(x, y, heroWidth, heroHeight);
			change2Big();
		}
	}

	/**
	 * Lets the hero run on to x = 1920 at 20 per frame while the map and background stay still;
	 * actionDone reports arrival. speedUp adds 10 to the map speed, but the setSpeed(0) that
	 * follows overrides it.
	 */
	public void passAction() {
		rightBound = 1920;
		speedUp(10);
		gameScreen.backGround.setStop(true);
		gameScreen.map.setSpeed(0);
		xSpeed = 20;
	}

	public boolean actionDone() {
		return x >= rightBound;
	}

	/** 主角变大 */
	private void change2Big() {
		// Scaling uses the default origin of 0,0, so the rectangle grows from the bottom-left.
		// Example: a 100x100 frame while big and jumping gives a 120x120 rectangle at (x+15,
		// y+15). The centre point then sits at 0.75 of the unscaled size.
		if (isBig) {
			setScale(1.5f);
			if (heroAnimation == heroJump) {
				heroRect.set(getX() + 15, getY() + 15, getWidth() * 1.5f - 30, getHeight() * 1.5f - 30);
			} else {
				heroRect.set(getX(), getY(), getWidth() * 1.5f, getHeight() * 1.5f);
			}
			centerX = getX() + getWidth() * 0.75f;
			centerY = getY() + getHeight() * 0.75f;
		} else {
			setScale(1);
			if (heroAnimation == heroJump) {
				heroRect.set(getX() + 10, getY() + 10, getWidth() - 20, getHeight() - 20);
				LogS.e(Hero.class.getSimpleName(), "test", false);
			} else {
				heroRect.set(getX(), getY(), getWidth(), getHeight());
			}
			centerX = getX() + getWidth() * 0.5f;
			centerY = getY() + getHeight() * 0.5f;

		}
		if (isShake) {
			shakeCount++;
			// Colour flips every third frame. The unbeat timer in update() counts on its own.
			if (shakeCount > 2) {
				if (shakeColor == Color.RED) {
					shakeColor = Color.WHITE;
				} else {
					shakeColor = Color.RED;
				}
				shakeCount = 0;
			}

		}

	}

	private void update() {
		if (isSpeed) {
			// Bob cycle: rise 10 per frame below 270, then 1 per frame up to 300, then turn; fall
			// 10 per frame above 310, then 1 per frame down to 280, then turn. Starting from y =
			// 400 with isUp set, the first frame turns the motion down.
			if (isUp) {
				if (y < 270) {
					y += 10;
				} else {
					if (y < 300) {
						y += 1;
					} else {
						isUp = false;
					}
				}
			} else {
				if (!isUp) {
					if (y > 310) {
						y -= 10;
					} else {
						if (y > 280) {
							y -= 1;
						} else {
							isUp = true;
						}

					}
				}
			}
			x += xSpeed;
			if (x > rightBound) {
				x = rightBound;
			}
		} else {
			// right() is true when the way ahead is clear, and also after it triggers death for an
			// off-screen hero. Otherwise the map carries the hero backwards.
			boolean right = right();
			if (right && !isHitKong) {
				x += xSpeed;
				if (x > rightBound) {
					x = rightBound;
					// Runs once, on the first arrival at rightBound. It slows the hero and, if a
					// life is left, spends it; with no life left it goes only to the life purchase
					// flow.
					if (isBegin) {
						isBegin = false;
						xSpeed = 4;
						if (Data.life > 0) {
							// The timestamp is recorded only when the spent life was the last full
							// slot.
							if (Data.life == Data.lifeUpper) {
								Data.justNeedTime = System.currentTimeMillis();
								gameScreen.main.commit2Sp("justNeedTime", Data.justNeedTime);
							}
							Data.life--;
							gameScreen.main.commit2Sp(Constant.LIFE, Data.life);
							if (!PayUtil.isJsdkReady(PayUtil.PayType.PropGift)) {
								gameScreen.switchState(Constant.PAUSEANDSHOP);
								PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.PropGift, new PayUtil.IPayCallback() {
									@Override
									public void onPayFinish(boolean isPayOk) {
										gameScreen.setPayOk(isPayOk, PayUtil.PayType.PropGift);
									}
								});
							} else {
								gameScreen.commonDialog.show(DialogType.PROPGIFT);
							}

						} else {

							if (PayUtil.isJsdkReady(PayUtil.PayType.LifeGift)) {
								if (!PayUtil.isJsdkReady(PayUtil.PayType.LifeGift)) {
									gameScreen.switchState(Constant.PAUSEANDSHOP);
									PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.LifeGift, new PayUtil.IPayCallback() {
										@Override
										public void onPayFinish(boolean isPayOk) {
											gameScreen.setPayOk(isPayOk, PayUtil.PayType.LifeGift);
										}
									});
								} else {
									gameScreen.commonDialog.show(DialogType.LIFEGIFT);
								}
							} else {
								gameScreen.switchState(Constant.PAUSEANDSHOP);
								PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.LifeGift, new PayUtil.IPayCallback() {
									@Override
									public void onPayFinish(boolean isPayOk) {
										gameScreen.setPayOk(isPayOk, PayUtil.PayType.LifeGift);
									}
								});
							}
						}
					}
				}
			} else {
				x -= gameScreen.map.getSpeed();
			}
			// Gravity adds 1 per frame up to a cap of 15. Running or sliding off an edge turns
			// into SPECIALFALL, which jump() still accepts with a 15 boost.
			if (state == ANIM.FALL || state == ANIM.TWOFALL || state == ANIM.THREEFALL || state == ANIM.RUN || state == ANIM.SLIDE || state == ANIM.SPECIALFALL) {
				if (down(right)) {
					if (state == ANIM.RUN || state == ANIM.SLIDE) {
						setState(ANIM.SPECIALFALL);
					}
					ySpeed += 1;
					if (ySpeed > 15) {
						ySpeed = 15;
					}
					y -= ySpeed;
				} else {
					if (state == ANIM.RUN || state == ANIM.SLIDE) {
						if (state == ANIM.RUN && isSlide) {
							setState(ANIM.SLIDE);
						} else {
							if (state == ANIM.SLIDE && !isSlide && !isSlideContinue) {
								setState(ANIM.RUN);
							}
						}
					} else {
						ySpeed = 0;
						// Snaps the feet half a tile above the next tile line. Example with
						// 16-pixel tiles: y = 37 gives (int)(2.31 + 1) = 3, so y = 48 - 8 = 40.
						y = tileHeight * (int) (y / (tileHeight) + 1) - tileHeight / 2;
						setState(ANIM.RUN);
					}
				}
			} else if (state == ANIM.JUMP) {
				// ySpeed drops by 1 each frame. The jump ends when the jump animation finishes,
				// not at the top of the arc, and the fall then starts from zero velocity.
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.FALL);
					ySpeed = 0;
				}
			} else if (state == ANIM.TWOJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.TWOFALL);
					ySpeed = 0;
				}
			} else if (state == ANIM.THREEJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.THREEFALL);
					ySpeed = 0;
				}
			} else if (state == ANIM.SPECIALJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.SPECIALFALL);
					ySpeed = 0;
				}
			}
			// Fades alpha between 0.3 and 1 in 0.05 steps. This is inside the non-speed branch, so
			// the countdown pauses while speed mode is on.
			if (isUnbeat) {
				if (isAlphaChange) {
					alpha += 0.05f;
					if (alpha >= 1) {
						isAlphaChange = false;
					}
				} else {
					alpha -= 0.05f;
					if (alpha <= 0.3f) {
						isAlphaChange = true;
					}
				}
				count++;
				if (count > 100) {
					isUnbeat = false;
					isAlphaChange = false;

					count = 0;
					alpha = 1;
				}
			}

		}
	}

	public void slide(boolean isPressed) {
		isSlide = isPressed;
	}

	public void jump() {
		// A jump from running gives 20, and a jump after walking off an edge gives 15. From JUMP
		// or FALL it gives the second jump at 15. TWOJUMP and TWOFALL accept no further jump;
		// jump() itself never enters THREEJUMP.
		if (!isSpeed && state != ANIM.SLIDE) {
			if (state == ANIM.RUN || state == ANIM.SPECIALFALL) {
				if (state == ANIM.SPECIALFALL) {
					ySpeed = 15f;
				} else {
					ySpeed = 20f;
				}
				setState(ANIM.JUMP);
				GameSoundUtil.getInstance(gameScreen).playJump();
			} else {
				if (state == ANIM.JUMP || state == ANIM.FALL) {
					ySpeed = 15f;
					setState(ANIM.TWOJUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				}
			}
		}
	}

	public void JumpOnBlock() {
		// Unlike jump(), this bounces from any state except sliding or speed mode.
		if (!isSpeed && state != ANIM.SLIDE) {
			ySpeed = 15f;
			setState(ANIM.SPECIALJUMP);
			GameSoundUtil.getInstance(gameScreen).playJump();
		}
	}

	private boolean down(boolean right) {
		// A hero fully left of or below the screen always falls.
		if (x + heroWidth < 0 || y + heroHeight < 0) {
			return true;
		}
		if (right) {
			// With the way ahead clear, one solid tile under either foot probe, at 1/4 or 4/5 of
			// the width, is enough to stand on.
			if (checkDownPoint(x + heroWidth / 4, y) || checkDownPoint(x + heroWidth * 4 / 5, y)) {
				return false;
			} else {
				return true;
			}
		} else {
			// When blocked ahead, standing needs solid tiles under both x and 3/4 of the width.
			if (!checkDownPoint(x + heroWidth * 3f / 4f, y) || !checkDownPoint(x, y)) {
				return true;
			} else {
				return false;
			}
		}

	}

	public boolean checkDownPoint(float downX, float downY) {
		boolean isHitDownPoint = false;
		// Any negative y leaves the result false; both nested empty branches cover that case.
		if (downX < 0 && downY < 0) {
		} else {
			if (downY < 0) {
			} else {
				if (downX < 0) {
					downX = 0;
				}
				if (downY > 540) {
					downY = 540;
				}
				// Clamps x to 0 and y to 540, then converts to tile indices. Example: (40, 37)
				// becomes tile (2, 2).
				isHitDownPoint = gameScreen.map.tileCheck((int) (downX / tileWidth), (int) (downY / tileHeight));
			}
		}
		return isHitDownPoint;
	}

	private boolean right() {
		if (x + heroWidth < 0 || y + heroHeight < 0) {
			//做死亡操作 
			GameSoundUtil.getInstance(gameScreen).playDead();
			gameScreen.switchState(Constant.REVIVE);
			isHitKong = false;
			isProtected = false;
			return true;
		} else {
			// Probes the right edge at one tile above the feet and at the top; a solid tile at
			// either probe blocks.
			if (checkRightPoint(x + heroWidth, y + tileHeight) || checkRightPoint(x + heroWidth, y + heroHeight)) {
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean checkRightPoint(float rightX, float rightY) {
		// Clamps y into 0..540 so the tile row stays within the map height.
		if (rightY <= 0) {
			rightY = 0;
		} else {
			if (rightY >= 540) {
				rightY = 540;
			}
		}
		return gameScreen.map.tileCheck((int) (rightX / tileWidth), (int) (rightY / tileHeight));
	}

	public void speedUp(float speedAddNum) {
		// Has no effect while speed mode is already on, so the map speed and speedAdd are raised
		// only once.
		if (!isSpeed) {
			gameScreen.button.clearBtnFunction();
			isSlide = false;
			isSlideContinue = false;
			GameSoundUtil.getInstance(gameScreen).playJiasu();
			setSpeed(true);
			gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.JIASU);
			setState(ANIM.JIASU);
			gameScreen.map.setSpeed(gameScreen.map.getSpeed() + speedAddNum);
			speedAdd = speedAddNum;
		}
	}

	public void speedDown() {
		// Ends speed mode only when both ground probes at height 20, under x+105 and x+165, hit
		// solid tiles. Otherwise nothing changes, and the caller must try again later. On success
		// the hero also becomes invulnerable.
		if (checkDownPoint(x + 105, 20) && checkDownPoint(x + 165, 20)) {
			setHitKong(false);
			setUnbeat(true);
			setSpeed(false);
			setState(ANIM.SPECIALFALL);
			gameScreen.map.setSpeed(gameScreen.map.getSpeed() - speedAdd);
		}
	}

	public Rectangle getHeroRect() {
		return heroRect;
	}

	public boolean isSpeed() {
		return isSpeed;
	}

	public void setSpeed(boolean isSpeed) {
		this.isSpeed = isSpeed;
		// Turning speed mode on also starts the bob moving upward.
		this.isUp = isSpeed;
	}

	public boolean isAttract() {
		return isAttract;
	}

	public void setAttract(boolean isAttract) {
		this.isAttract = isAttract;
	}

	public boolean isProtected() {
		return isProtected;
	}

	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public ANIM getState() {
		return state;
	}

	public void setState(ANIM state) {
		// Always restarts the animation clock, even when the new state equals the current one.
		this.state = state;
		setAnim(state);
	}

	public boolean isHitKong() {
		return isHitKong;
	}

	public void setHitKong(boolean isHitKong) {
		this.isHitKong = isHitKong;
	}

	public float getHeroWidth() {
		return heroWidth;
	}

	public void setHeroWidth(float heroWidth) {
		this.heroWidth = heroWidth;
	}

	public float getHeroHeight() {
		return heroHeight;
	}

	public void setHeroHeight(float heroHeight) {
		this.heroHeight = heroHeight;
	}

	public boolean isBig() {
		return isBig;
	}

	public void setBig(boolean isBig) {
		this.isBig = isBig;
	}

	public boolean isSlideContinue() {
		return isSlideContinue;
	}

	public void setSlideContinue(boolean isSlideContinue) {
		this.isSlideContinue = isSlideContinue;
	}

	public boolean isShake() {
		return isShake;
	}

	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}

	public boolean isBegin() {
		return isBegin;
	}

	public void setBegin(boolean isBegin) {
		this.isBegin = isBegin;
	}

	public boolean isUnbeat() {
		return isUnbeat;
	}

	public void setUnbeat(boolean isUnbeat) {
		this.isUnbeat = isUnbeat;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

}
