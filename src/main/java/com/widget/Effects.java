/*
 * Eight vertical speed lines at fixed x, one every 60 pixels, move down by four times
 * GameScene.speed and wrap from past 800 to above the screen. They are drawn only when speed
 * exceeds 5.
 */
package com.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.core.Utils;
import com.welrofen.game.GameScene;

// 高速时的速度线
public class Effects {
	float[] ys = new float[8];
	Paint paint = new Paint();

	public void reset() {
		paint.setColor(0x80ffffff);
		for (int i = 0; i < ys.length; i++) {
			ys[i] = Utils.random(800);
		}
	}
	public void update() {
		for (int i = 0; i < ys.length; i++) {
			ys[i] += GameScene.speed * 4;
			if (ys[i] > 800) {
				ys[i] -= 900;
			}
		}
	}
	public void draw(Canvas canvas) {
		if (GameScene.speed > 5) {
			for (int i = 0; i < ys.length; i++) {
				canvas.drawLine(30 + i * 60, ys[i], 30 + i * 60, ys[i] + GameScene.speed * 6, paint);
			}
		}
	}
}
