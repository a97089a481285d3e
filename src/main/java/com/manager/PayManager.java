/*
 * Static holder for the surface that switches screens, plus a state flag.
 */
package com.manager;

import com.main.qtadn.GameSurface;

public class PayManager {
	public static GameSurface controller;// 切换画面
	public static int state;// 3: 支付中, 保留游戏画面资源
}
