/*
 * Overlay notice: show sets the text, size and a frame count. draw paints a dark band with
 * centered text and uses up one frame per call until the count reaches zero.
 */
package com.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

// 盖在所有画面上的提示
public class Notice {
	public static String text = "";
	static int size, frames;
	static Paint paint = new Paint();

	public static void show(int s, String t, int f) {
		size = s;
		text = t;
		frames = f;
	}
	public static void draw(Canvas canvas) {
		if (frames > 0) {
			frames--;
			paint.setColor(0xaa000000);
			canvas.drawRect(0, 370, 480, 410, paint);
			paint.setColor(0xffffffff);
			TextUtil.drawText(canvas, 240, 390 + size / 2, size, text, paint);
		}
	}
}
