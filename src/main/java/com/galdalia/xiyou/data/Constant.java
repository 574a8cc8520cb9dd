/*
 * Central table of fixed values: integer codes for game states and the nine map indices, string
 * keys for stored settings and counters, a colour, and text and asset-path arrays. Block passes
 * REVIVE to the screen's switchState on a fatal hit, and Buff indexes BUFFNAME to pick a pickup
 * texture.
 */
package com.galdalia.xiyou.data;

import com.badlogic.gdx.graphics.Color;

public class Constant {
	/**
	 * Game state codes; the map-index constants below reuse some of the same numbers, so the two
	 * sets must not be mixed in comparisons.
	 */
	public static final int RUNNING = 0;
	public static final int PAUSE = 1;
	public static final int PAUSEANDSHOP = 2;
	public static final int WIN = 5;
	public static final int GAMEOVER = 6;
	public static final int PASS = 7;
	public static final int REVIVE = 9;
	public static final int TONGTIANHE0 = 0;
	public static final int TONGTIANHE1 = 1;
	public static final int TONGTIANHE2 = 2;
	public static final int TONGTIANHE3 = 3;
	public static final int TONGTIANHE4 = 4;
	public static final int TONGTIANHE5 = 5;
	public static final int TONGTIANHE6 = 6;
	public static final int TONGTIANHE7 = 7;
	public static final int TONGTIANHE8 = 8;
	public static final String SP_NAME = "data";
	public static final String MUSIC = "music";
	public static final String SOUND = "sound";
	public static final String HIGHSCROE = "highScroe";
	public static final String LIFE = "life";
	public static final String LIFEUPPER = "lifeUpper";
	public static final String FIRSTTEACH = "FIRSTTEACH";
	public static final String FIRSTINTO = "FIRSTINTO";
	public static final String SPEEDCOUNT = "speedCount";
	public static final String JJZCOUNT = "jjzCount";
	public static final String FUHUOCOUNT = "fuhuoCount";
	public static final String BUFFTIME = "BUFFTIME";
	/**
	 * Color.valueOf reads this as hex pairs for red, green, blue and alpha.
	 */
	public static Color MISSIONCOLOR = Color.valueOf("003333FF");
	public static final String[] TEXTS = {
		"恭喜你，渡劫成功，可以解锁\n  下一关",
		"点击复活按钮可以复活继续\n闯关",
		"嗯很快就学会了嘛，马上开始\n我们的西游之旅吧",
		"购买道具大礼包可以享受冲刺\n刺激哦",
		"购买复活道具吧，立马给生命\n和复活道具,继续游戏和满血原\n地复活！",
	};
	public static final String[] TEACHTEXT={
		"点击下滑按钮可轻松穿\n过空中障碍物",
		"面对小沟壑，点击跳跃\n按钮可以轻松越过",
		"面对大沟壑，先点击跳\n跃按钮进行第一次跳跃",
		"跳跃过程中再次点击跳\n跃按钮可进行二段跳，\n从而越过大沟壑",
		"游戏中，点击按钮，可\n以触发效果"
	};
	/**
	 * Order matters: Buff picks a random index here, and its draw switch maps 0 to setAttract, 1
	 * to setProtected, 2 to speedUp and 3 to setBig, so reordering paths changes which effect each
	 * texture grants.
	 */
	public static String[] BUFFNAME = { "item/xitieshi.bin",
		"item/jinzhongzhao.bin", "item/jiasu.bin",
		"item/bianda.bin", };
	public static String[] TIP = {
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "",
	};
}
