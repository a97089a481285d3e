/*
 * Hosts the game loop: a GameThread calls step once per frame, which scales the 480x800 design
 * space to the screen. Each frame updates and draws either the game scene or the menu, then the
 * notice overlay. step, newRound and touch handling are synchronized on this surface, so touches
 * and round resets never interleave with a frame. Constructing it registers it as
 * PayManager.controller and starts a round.
 */
package com.main.qtadn;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.manager.PayManager;
import com.state.GameState;
import com.ui.GameThread;
import com.ui.Notice;
import com.welrofen.game.GameScene;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {
	public static Canvas canvas;
	public static float scaleX = 1, scaleY = 1;// 屏幕对 480x800
	public GameScene scene = new GameScene();
	GameState menu = new GameState();
	public int screen;// 1 游戏, 2 菜单
	GameThread thread;

	public GameSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
		PayManager.controller = this;
		newRound();
	}
	public void switchTo(int s) {
		screen = s;
	}
	public synchronized void newRound() {
		GameScene.reachedMaxHeight = false;
		scene.init();
		switchTo(1);
	}
	// 一帧: 更新并画出当前画面
	public synchronized void step(Canvas c) {
		canvas = c;
		c.save();
		c.scale(scaleX, scaleY);
		if (screen == 2) {
			menu.update();
		} else {
			scene.update();
		}
		if (screen == 2) {// 更新中可能已切换画面
			menu.draw(c);
		} else {
			scene.draw(c);
		}
		Notice.draw(c);
		c.restore();
		GameThread.frameCount++;
	}
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if (screen == 2) {
			menu.onTouch(event);
		} else {
			scene.onTouch(event);
		}
		return true;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// E.g. a 720x1280 screen gives scales of 1.5 and 1.6.
		scaleX = w / 480f;
		scaleY = h / 800f;
	}
	public void surfaceCreated(SurfaceHolder holder) {
		thread = new GameThread(this);
		thread.start();
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the thread, so no frame draws after the surface is gone.
		thread.running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}
}
