/*
 * Sets the paint's size, center alignment and antialiasing in place, then draws the text.
 */
package com.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextUtil {
	// 以 x 居中
	public static void drawText(Canvas canvas, int x, int y, int size, String text, Paint paint) {
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		canvas.drawText(text, x, y, paint);
	}
}
