/*
 * Menu screen: tiles the background, shows best height and total coins, and slides the start
 * button up over ten frames. A touch after the slide presses the button. A few frames later,
 * update resets the button and starts a new round.
 */
package com.state;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.audio.SoundManager;
import com.core.GameAssets;
import com.core.GameData;
import com.manager.PayManager;
import com.ui.SpriteButton;
import com.ui.TextUtil;

// 菜单画面
public class GameState {
	public static int selected;// 进场帧数
	public static boolean opened;// 进场完毕
	SpriteButton start = new SpriteButton("test/kaishi.png");
	Paint paint = new Paint();

	public void update() {
		// opened becomes true once selected reaches 10, with the button at y 600; selected then
		// stops growing, because the check short-circuits.
		if (!opened && ++selected >= 10) {
			opened = true;
		}
		if (start.isFinished()) {
			start.reset();
			PayManager.controller.newRound();
		}
	}
	public void draw(Canvas canvas) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 6; j++) {
				canvas.drawBitmap(GameAssets.tile, j * 80, i * 80, null);
			}
		}
		paint.setColor(0xffffffff);
		TextUtil.drawText(canvas, 240, 360, 24, "最高: " + GameData.bestHeight + "米", paint);
		TextUtil.drawText(canvas, 240, 400, 24, "金币: " + GameData.totalCoins, paint);
		start.draw(canvas, 240, 800 - selected * 20, null);
	}
	public void onTouch(MotionEvent event) {
		if (opened && event.getAction() == MotionEvent.ACTION_DOWN && start.isTouched(event)) {
			start.setState(0);
			SoundManager.play(17);
		}
	}
}
