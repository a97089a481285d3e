/*
 * Shows a message strip while time counts down from 75, one per update. load must run before show,
 * since show sets the colour on a paint that load creates.
 */
package com.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ui.TextUtil;

// 飞行中的提示条
public class TipBar {
	public String text = "";
	int time;
	Paint paint, back;

	public void load() {
		paint = new Paint();
		back = new Paint();
		back.setColor(0x99000000);
	}
	public void reset() {
		text = "";
		time = 0;
	}
	// type 0 黄字, 其它白字
	public void show(String t, int type) {
		text = t;
		time = 75;
		paint.setColor(type == 0 ? 0xffffdd00 : 0xffffffff);
	}
	public void update() {
		if (time > 0) {
			time--;
		}
	}
	public void draw(Canvas canvas) {
		if (time > 0) {
			canvas.drawRect(0, 140, 480, 180, back);
			TextUtil.drawText(canvas, 240, 168, 22, text, paint);
		}
	}
}
