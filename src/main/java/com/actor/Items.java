/*
 * Drops coins into the scrolling scene and collects them when they come near the player. spawn
 * adds one coin every 60 to 119 units of offset and stores its y relative to the layer offset.
 * update turns that back into screen y, then either counts a pickup or discards coins far off
 * screen.
 */
package com.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.audio.SoundManager;
import com.core.GameAssets;
import com.core.GameData;
import com.core.Utils;
import com.welrofen.game.GameScene;

import java.util.ArrayList;
import java.util.Iterator;

public class Items {
	// 商店里十六种火箭的价格
	public static int[] prices = { 0, 500, 800, 1200, 1600, 2000, 2600, 3200, 4000,
			5000, 6000, 7500, 9000, 11000, 13000, 16000 };
	public float offset;// 累计飞行距离, 决定金币间隔
	float next, last;
	Bitmap coin;
	ArrayList<float[]> coins = new ArrayList<float[]>();// x, 相对图层的 y

	public void init() {
		coin = GameAssets.coin;
	}
	public void reset() {
		coins.clear();
		offset = next = last = 0;
	}
	public void clear() {
		coins.clear();
	}
	public void spawn() {
		float lo = GameScene.layerOffset;
		boolean up = lo >= last;// 上升时从顶部出现, 下落时从底部
		last = lo;
		// next is set 60 plus a random 0..59 ahead, e.g. offset 100 gives next somewhere in
		// 160..219.
		if (offset >= next) {
			next = offset + 60 + Utils.random(60);
			// Subtracting lo keeps the coin fixed in the layer, so at spawn time its screen y is
			// exactly -40 or 840.
			coins.add(new float[] { 40 + Utils.random(400), (up ? -40 : 840) - lo });
		}
	}
	public void update() {
		for (Iterator<float[]> it = coins.iterator(); it.hasNext();) {
			float[] c = it.next();
			float y = c[1] + GameScene.layerOffset;
			if (Math.abs(c[0] - Player.x) < Player.power / 2 + 20
					&& Math.abs(y - Player.y) < 50) {
				GameData.earnedCoins++;
				SoundManager.play(1);
				it.remove();
			} else if (y < -100 || y > 900) {
				it.remove();
			}
		}
	}
	public void draw(Canvas canvas, float lo) {
		for (float[] c : coins) {
			canvas.drawBitmap(coin, c[0] - coin.getWidth() / 2, c[1] + lo - coin.getHeight() / 2, null);
		}
	}
}
