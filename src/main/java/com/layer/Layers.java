/*
 * Parallax cloud layers, each scattering n copies of one cloud image. Even-indexed clouds drift
 * right and odd ones drift left by half a pixel per update. Vertical positions wrap into a
 * 1000-unit band drawn from -100 to 899. back and front are created by GameAssets.load.
 */
package com.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.core.Utils;

public class Layers {
	public static Layer back, front;

	// 视差云层, 随卷动循环出现
	public static class Layer {
		public float offset;
		Bitmap art = Utils.loadBitmap("bj/yun.png");
		float[] xs, ys;
		float base;// 发射烟雾的位置
		Paint faint = new Paint();

		public Layer(int n) {
			xs = new float[n];
			ys = new float[n];
			faint.setAlpha(100);
			reset();
		}
		public void reset() {
			offset = 0;
			for (int i = 0; i < xs.length; i++) {
				xs[i] = Utils.random(480);
				ys[i] = Utils.random(1000);
			}
		}
		public void start(float y) {
			base = y;
		}
		public void update() {
			for (int i = 0; i < xs.length; i++) {
				// Adding 479.5 modulo 480 moves a cloud left by 0.5 while keeping x in 0..479.
				xs[i] = (xs[i] + (i % 2 == 0 ? 0.5f : 479.5f)) % 480;
			}
			if (offset >= 1000) {// 每卷过一屏换一朵云的位置
				offset -= 1000;
				xs[Utils.random(xs.length)] = Utils.random(480);
			}
		}
		public void draw(Canvas canvas, float o) {
			for (int i = 0; i < xs.length; i++) {
				canvas.drawBitmap(art, xs[i] - art.getWidth() / 2, wrap(ys[i] + o), null);
			}
		}
		// 远景淡影
		public void drawTop(Canvas canvas, float o) {
			for (int i = 0; i < xs.length; i++) {
				canvas.drawBitmap(art, 480 - xs[i] - art.getWidth() / 2, wrap(ys[i] + 500 + o), faint);
			}
		}
		// 发射台上留下的烟雾
		public void drawBase(Canvas canvas, float o) {
			canvas.drawBitmap(art, 180 - art.getWidth() / 2, 800 + base + o * 10, faint);
		}
		static float wrap(float y) {
			// The double modulo handles negative input, e.g. -50 becomes 950, then 850 after the
			// shift.
			return (y % 1000 + 1000) % 1000 - 100;
		}
	}
}
