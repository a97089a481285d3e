/*
 * Runs the frame loop until running is cleared: lock the surface canvas, let the surface step,
 * post the canvas, then sleep off the rest of a 33 ms slot.
 */
package com.ui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.main.qtadn.GameSurface;

public class GameThread extends Thread {
	public static int frameCount;
	public volatile boolean running = true;
	GameSurface surface;

	public GameThread(GameSurface surface) {
		this.surface = surface;
	}
	@Override
	public void run() {
		SurfaceHolder holder = surface.getHolder();
		while (running) {
			long t = System.currentTimeMillis();
			Canvas c = holder.lockCanvas();
			// lockCanvas can return null when the surface is unavailable, so that frame is
			// skipped.
			if (c != null) {
				surface.step(c);
				holder.unlockCanvasAndPost(c);
			}
			long wait = 33 - (System.currentTimeMillis() - t);// 每秒约 30 帧
			if (wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
