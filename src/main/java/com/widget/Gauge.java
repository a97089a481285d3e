/*
 * Eases value a fifth of the way toward GameScene.speed on each update and draws it as a bar 12
 * pixels tall per unit.
 */
package com.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.welrofen.game.GameScene;

// 右侧速度表
public class Gauge {
	float value;
	Paint paint = new Paint();

	public void reset() {
		value = 0;
		paint.setColor(0xff30c0ff);
	}
	public void update() {
		value += (GameScene.speed - value) / 5;
	}
	public void draw(Canvas canvas) {
		canvas.drawRect(462, 780 - value * 12, 474, 780, paint);
	}
}
