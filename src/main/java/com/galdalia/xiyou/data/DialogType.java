package com.galdalia.xiyou.data;

/**
 * Each constant's Chinese comment is its label. Ordinals follow declaration order.
 */
public enum DialogType {
	REVIVEGIFT,//复活礼包
	PROPGIFT,//道具礼包
	LIFEGIFT,//生命礼包
	FREEGET,//免费领取
	ABOUT,//关于
}
