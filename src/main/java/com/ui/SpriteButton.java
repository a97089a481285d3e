/*
 * Image button drawn centered, with bounds refreshed on each draw for hit tests in 480x800 design
 * coordinates. Pressing sets state 0. After that, each draw advances a timer and shrinks the image
 * to 90 percent.
 */
package com.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.core.Utils;
import com.main.qtadn.GameSurface;

public class SpriteButton {
	public RectF bounds = new RectF();
	Bitmap image;
	int state = -1, timer;// -1 空闲, 0 按下, 其它为闪动

	public SpriteButton(String path) {
		image = Utils.loadBitmap(path);
	}
	public int getWidth() {
		return image.getWidth();
	}
	public int getHeight() {
		return image.getHeight();
	}
	// 以 (x, y) 为中心
	public void draw(Canvas canvas, int x, int y, Paint paint) {
		int w = getWidth() / 2, h = getHeight() / 2;
		bounds.set(x - w, y - h, x + w, y + h);
		canvas.save();
		if (state >= 0) {
			timer++;
			canvas.scale(0.9f, 0.9f, x, y);
		}
		canvas.drawBitmap(image, x - w, y - h, paint);
		canvas.restore();
	}
	public boolean isTouched(MotionEvent event) {
		return bounds.contains(event.getX() / GameSurface.scaleX, event.getY() / GameSurface.scaleY);
	}
	public void setState(int s) {
		state = s;
		timer = 0;
	}
	public boolean isFinished() {
		// For state 0 this turns true once timer exceeds 3, that is on the fourth draw after the
		// press.
		return state >= 0 && timer > (state + 1) * 3;
	}
	public void reset() {
		state = -1;
		timer = 0;
	}
}
