/*
 * Holds the rocket's position, state and stats, reading per-rocket values from armStats by
 * GameData.armIndex. Position and power are static, so other classes read them without an
 * instance, and reset restores the stats and y. update drains energy only while flying or
 * boosting, and draw rotates the body by state and jitters it when boosting.
 */
package com.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.core.Animation;
import com.core.GameData;
import com.core.Utils;
import com.skill.Skills;

public class Player {
	// 每种火箭: 最大高度, 吸金范围, 能量
	public static int[][] armStats = new int[16][];
	static {
		for (int i = 0; i < 16; i++) {
			// Stats grow linearly, e.g. index 2 gives height 5000, pickup range 140 and energy
			// 500.
			armStats[i] = new int[] { 3000 + i * 1000, 120 + i * 10, 400 + i * 50 };
		}
	}
	static float x = 180, y = 600;
	static int power;
	public int maxHeight, energy;
	public Animation effect;// 悬停伞
	int state;// 0 飞行 1 滑行 2 下落 3 加速
	Bitmap body;

	public Player(int state) {
		this.state = state;
		body = Utils.loadBitmap("arms/a" + GameData.armIndex + ".png");
		effect = new Animation(Utils.split("anim/san.png", 4));
		effect.setMode(1);
		reset();
	}
	public static float getX() {
		return x;
	}
	public static float getY() {
		return y;
	}
	public void setY(int v) {
		y = v;
	}
	public void setState(int s) {
		state = s;
	}
	public void setPower(int p) {
		power = p;
	}
	public void reset() {
		int[] s = armStats[GameData.armIndex];
		maxHeight = s[0];
		power = s[1];
		energy = s[2];
		y = 600;
	}
	public void update() {
		if (state == 0 || state == 3) {
			energy -= state == 3 ? 2 : 1;// 加速耗能加倍
		}
	}
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.rotate(state == 2 ? 180 : state == 1 ? 30 : 0, x, y);
		// A random 0..4 minus 2 gives a sideways jitter of -2..2 pixels.
		float dx = state == 3 ? Utils.random(5) - 2 : 0;
		canvas.drawBitmap(body, x + dx - body.getWidth() / 2, y - body.getHeight() / 2, null);
		canvas.restore();
		if (Skills.holding) {
			effect.draw(canvas, (int) x, (int) y - 70);
			effect.nextFrame();
		}
	}
}
