/*
 * Whenever earnedCoins rises, adds one coin at the player's position. Each update eases the coin a
 * quarter of the remaining distance toward (310, 15), and removes it once its y drops below 25.
 */
package com.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.actor.Player;
import com.core.GameAssets;
import com.core.GameData;

import java.util.ArrayList;
import java.util.Iterator;

// 吃到的金币飞向金币数
public class CoinAnimation {
	Bitmap coin;
	int last;
	ArrayList<float[]> coins = new ArrayList<float[]>();

	public void init() {
		coin = GameAssets.coin;
	}
	public void update() {
		// Only one coin is added per update, however much the count rose.
		if (GameData.earnedCoins > last) {
			coins.add(new float[] { Player.getX(), Player.getY() });
		}
		last = GameData.earnedCoins;
		for (Iterator<float[]> it = coins.iterator(); it.hasNext();) {
			float[] c = it.next();
			c[0] += (310 - c[0]) / 4;
			c[1] += (15 - c[1]) / 4;
			if (c[1] < 25) {
				it.remove();
			}
		}
	}
	public void draw(Canvas canvas) {
		for (float[] c : coins) {
			canvas.drawBitmap(coin, c[0] - coin.getWidth() / 2, c[1] - coin.getHeight() / 2, null);
		}
	}
}
