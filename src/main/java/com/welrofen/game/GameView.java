/*
 * Pause overlay: dims the screen and slides a panel and resume button down by 50 per update until
 * y reaches 400. Touches count only once it stops, and a finished press sets GameScene.sceneState
 * to SCENE_LOGO.
 */
package com.welrofen.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.audio.SoundManager;
import com.core.GameAssets;
import com.ui.SpriteButton;

// 暂停菜单
public class GameView {
	SpriteButton resume;
	Paint dim;
	int y;

	public void init() {
		resume = new SpriteButton("test/kaishi.png");
		dim = new Paint();
		dim.setColor(0x99000000);
	}
	public void open() {
		y = 0;
		resume.reset();
	}
	public void update() {
		if (y < 400) {
			// Starting from 0, eight updates bring y to 400.
			y += 50;
		}
		if (resume.isFinished()) {
			resume.reset();
			GameScene.sceneState = GameScene.SCENE_LOGO;// 继续
		}
	}
	public void draw(Canvas canvas) {
		canvas.drawRect(0, 0, 480, 800, dim);
		canvas.drawBitmap(GameAssets.resultPanel, 0, y - GameAssets.resultPanel.getHeight() / 2, null);
		resume.draw(canvas, 240, y, null);
	}
	public void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && y >= 400 && resume.isTouched(event)) {
			resume.setState(0);
			SoundManager.play(17);
		}
	}
}
