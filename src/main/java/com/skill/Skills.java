/*
 * Tracks skill flags and the hover timer. launch refills 90 hover frames and may set a launch
 * bonus, update counts the timer down while holding, and draw shows the frames left as a bar.
 */
package com.skill;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.welrofen.game.GameScene;

public class Skills {
	// 0 发射加成 1 慢充能(加速更久) 2 下落悬停 3 能量条回落 5 加速时全屏吸金
	public static boolean[] active = new boolean[6];
	public static boolean holding, exhausted;
	static int hold;// 剩余悬停帧
	static Paint paint = new Paint();

	public static void launch(int power) {
		hold = 90;
		exhausted = false;
		if (active[0]) {
			GameScene.bonusScore = power * 100;
			GameScene.showBanner = true;
			GameScene.bannerTimer = 0;
		}
	}
	public static void update() {
		if (holding && --hold <= 0) {
			holding = false;
			exhausted = true;
		}
	}
	public static void draw(Canvas canvas) {
		paint.setColor(0xff40ff40);
		// 90 frames give a bar 180 pixels tall, running from y 320 to 500.
		canvas.drawRect(450, 500 - hold * 2, 470, 500, paint);
	}
	public static double recoveryRate() {
		return active[1] ? 1 : 2;
	}
}
