/*
 * Mutable static state shared across the game: sound settings, stored counters, and the current
 * run's score, state and progress; Block adds to bxScore directly.
 */
package com.galdalia.xiyou.data;

public class Data {
	public static boolean isMusicOn;
	public static boolean isSoundOn;
	public static int highScroe;
	public static long justNeedTime;
	public static boolean isFirstTeach;
	public static boolean isFirstInto;
	public static boolean isShowShop;
	
	public static int speed400Count;
	public static int jjzCount;
	public static int fuhuoCount;
	public static float buffTime;

	public static int life;
	public static int lifeUpper;

	public static int bxScore;
	public static int curr;
	/**
	 * Starts at 0, the value of Constant.RUNNING.
	 */
	public static int gameState = 0;
	public static int enterLevel = -1;
	public static int distance;
	public static float distanceLimit;
	public static int currStar;
	public static int passDistance;
	public static boolean isBackPressed;
	
	public static int l1,l2,l3,l4,l5,l6,l7,l8,l9;
}
