/*
 * Steps through a frame array drawn centered; in mode 0 nextFrame wraps to frame 0, otherwise it
 * holds on the last frame.
 */
package com.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Animation {
	Bitmap[] frames;
	int frame;
	int mode;// 0 循环, 1 播放一次停在最后一帧

	public Animation(Bitmap[] frames) {
		this.frames = frames;
	}
	// 以 (x, y) 为中心
	public void draw(Canvas canvas, int x, int y) {
		Bitmap b = frames[frame];
		canvas.drawBitmap(b, x - b.getWidth() / 2, y - b.getHeight() / 2, null);
	}
	public void nextFrame() {
		// With 4 frames the index runs 0..3; at 3, mode 0 wraps and mode 1 stays.
		if (frame < frames.length - 1) {
			frame++;
		} else if (mode == 0) {
			frame = 0;
		}
	}
	public int getFrame() {
		return frame;
	}
	public int getFrameCount() {
		return frames.length;
	}
	public void setFrame(int f) {
		frame = f;
	}
	public void setMode(int m) {
		mode = m;
	}
}
