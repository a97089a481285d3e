/*
 * Builds the end-of-round status text: an optional new-record prefix, then the first goal above
 * the round's height, or all-goals-met text.
 */
package com.core;

import com.welrofen.game.GameScene;

public class Records {
	// 结算: 本局高度对照最高纪录和高度目标
	public static void update() {
		int h = GameData.height;
		String s = h > GameData.bestHeight ? "新纪录! " : "";
		for (GameData.Goal g : GameData.heightGoals) {
			if (h < g.height) {
				GameScene.statusText = s + "下一目标: " + g.height + "米";
				return;
			}
		}
		GameScene.statusText = s + "全部目标达成!";
	}
}
