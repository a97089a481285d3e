/*
 * Holds game-wide state in static fields: the rocket choice, coin counts, heights, unlock flags
 * and the three height goals checked at round end.
 */
package com.core;

import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public class GameData {
	public static int sceneIndex = 1;
	public static int armIndex, totalCoins, earnedCoins, height, bestHeight, energyLevel;
	public static int[] energyCaps = { 100, 150, 200, 250, 300 };
	public static int[] unlockStates = new int[16];// -1 已解锁
	public static List<Goal> heightGoals = Arrays.asList(new Goal(1000),
			new Goal(2000), new Goal(3000));
	public static RectF touchRect = new RectF(0, 150, 480, 800);

	public static class Goal {
		public int height;

		Goal(int height) {
			this.height = height;
		}
	}
	// 本局到达的最高点
	public static void updateHeight(int h) {
		// Keeps only the peak, so a lower value never reduces height.
		if (h > height) {
			height = h;
		}
	}
}
