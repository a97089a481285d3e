/*
 * Robolectric tests that drive the rocket game's GameActivity frame by frame and by touch,
 * checking its phases, altitude milestones, boost, results, pause menu and skills. start()
 * launches the activity through its launcher intent, then takes the surface from
 * PayManager.controller and the scene from that surface; frames() steps the surface on a fresh
 * canvas and appends each change of phase to phases. Most state read here is static on GameScene,
 * GameData and Skills, and Skills.active is cleared after each test.
 */
package com.welrofen.game;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import com.core.GameData;
import com.main.qtadn.GameActivity;
import com.main.qtadn.GameSurface;
import com.manager.PayManager;
import com.skill.Skills;
import com.state.GameState;
import com.ui.Notice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {
	GameSurface s;
	GameScene g;
	List<Integer> phases = new ArrayList<>();

	void start() {
		// Robolectric 的 MediaPlayer 要先知道数据源的信息
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo());
		// 经由桌面启动器的入口启动火箭游戏
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launcher entry instead of naming the class makes the test fail if
		// GameActivity is not declared as a launcher.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String game = null;
		for (ResolveInfo r : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			if (r.activityInfo.name.equals(GameActivity.class.getName())) game = r.activityInfo.name;
		}
		assertNotNull("no launcher entry for the rocket game", game);
		Robolectric.buildActivity(GameActivity.class, launcher.setClassName(app, game)).setup();
		s = PayManager.controller;
		g = s.scene;
		frames(2);
	}
	@After
	public void clearSkills() {
		// Skills.active is static, so skills turned on by one test would otherwise stay on in the
		// next.
		Arrays.fill(Skills.active, false);
	}
	// 每帧新画布: 旧画布会累积每次绘制的记录而越来越慢
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			s.step(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			if (phases.isEmpty() || phases.get(phases.size() - 1) != GameScene.phase) {
				phases.add(GameScene.phase);
			}
		}
	}
	void until(BooleanSupplier b) {
		// Steps one frame at a time until the condition holds, failing after 5000 frames.
		for (int i = 0; !b.getAsBoolean(); i++) {
			assertTrue("timed out", i < 5000);
			frames(1);
		}
	}
	void touch(int action, float x, float y) {
		// Coordinates are given in game units and scaled to screen pixels, so a point such as
		// 400,760 hits the same spot at any scale.
		s.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * GameSurface.scaleX, y * GameSurface.scaleY, 0));
	}
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	void launch() {
		tap(400, 760);
		// Waits until the climb has begun and the launch sequence is over.
		until(() -> GameScene.phase == GameScene.PHASE_CLIMB && !GameScene.launching);
	}
	void toResult() {
		until(() -> GameScene.phase == GameScene.PHASE_END);
	}

	@Test
	public void startScreen() {
		start();
		frames(30);
		assertEquals(GameScene.PHASE_INIT, GameScene.phase);
		assertEquals(GameScene.SCENE_LOGO, GameScene.sceneState);
		assertTrue(g.startButton.bounds.contains(400, 760));
	}
	@Test
	public void launchAndMilestones() {
		start();
		tap(400, 760);
		until(() -> GameScene.phase == GameScene.PHASE_LIFTOFF);
		// altitude falls as the rocket rises, so -1000 means 1000 up; the toast names each
		// thousand reached.
		until(() -> GameScene.altitude <= -1000);
		assertTrue(g.toast.text.contains("1000KM"));
		until(() -> GameScene.altitude <= -2000);
		assertTrue(g.toast.text.contains("2000KM"));
	}
	@Test
	public void boost() {
		start();
		launch();
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertTrue(GameScene.boosting);
		// Boosting sets speed to 25 and costs 2 energy per frame, so 10 frames take 20.
		assertEquals(25f, GameScene.speed, 0);
		int e = g.player.energy;
		frames(10);
		assertEquals(e - 20, g.player.energy);
		until(() -> !GameScene.boosting);// 能量条满了
		touch(MotionEvent.ACTION_UP, 240, 400);
		tap(240, 400);
		// After the boost ends, a fresh tap does not start it again.
		assertFalse(GameScene.boosting);
	}
	@Test
	public void roundEnds() {
		start();
		launch();
		toResult();
		// A full round passes each phase once in this order, since phases records only changes.
		assertEquals(Arrays.asList(GameScene.PHASE_INIT, GameScene.PHASE_LIFTOFF, GameScene.PHASE_CLIMB,
				GameScene.PHASE_COAST, GameScene.PHASE_RESCUE, GameScene.PHASE_FALL,
				GameScene.PHASE_ROLL, GameScene.PHASE_END), phases);
		assertTrue(GameData.height > 2000);
		assertEquals(GameData.height, GameData.bestHeight);
		// A height over 2000 becomes the best height, and the status text names 3000 as the next
		// goal.
		assertTrue(GameScene.statusText.contains("下一目标: 3000"));
		// earnedCoins are moved into totalCoins over later frames until none remain, so the sum is
		// unchanged.
		int total = GameData.totalCoins + GameData.earnedCoins;
		assertTrue(GameData.earnedCoins > 0);
		until(() -> GameData.earnedCoins == 0);
		assertEquals(total, GameData.totalCoins);
	}
	@Test
	public void resultButtons() {
		start();
		launch();
		toResult();
		until(() -> GameData.earnedCoins == 0);
		tap(130, 720);// 再来
		frames(10);
		assertEquals(GameScene.PHASE_INIT, GameScene.phase);
		launch();
		toResult();
		until(() -> GameData.earnedCoins == 0);
		int coins = GameData.totalCoins, best = GameData.bestHeight;
		tap(350, 720);// 返回
		frames(20);
		// Back leads to screen 2 with an autosave notice; the menu's start then returns to screen
		// 1.
		assertEquals(2, s.screen);
		assertEquals("自动保存中...", Notice.text);
		assertTrue(GameState.opened);
		tap(240, 600);// 菜单: 开始
		frames(10);
		assertEquals(1, s.screen);
		assertEquals(GameScene.PHASE_INIT, GameScene.phase);
		// Zeroing these and starting again shows the values come back from the save.
		GameData.totalCoins = GameData.bestHeight = 0;
		start();
		assertEquals(coins, GameData.totalCoins);
		assertEquals(best, GameData.bestHeight);
	}
	@Test
	public void pauseMenu() {
		start();
		launch();
		// The tap at 447,35 opens the pause menu, which clears sceneState; continuing restores it
		// and the climb goes on.
		tap(447, 35);
		frames(20);
		assertEquals(GameScene.SCENE_NONE, GameScene.sceneState);
		float a = GameScene.altitude;
		tap(240, 400);// 继续
		frames(10);
		assertEquals(GameScene.SCENE_LOGO, GameScene.sceneState);
		assertTrue(GameScene.altitude < a);
	}
	@Test
	public void refreshAfterTopGoal() {
		start();
		launch();
		// Ample energy lets the round reach the top goal; a tap resets reachedMaxHeight once
		// main-looper work has run.
		g.player.energy = 100000;
		toResult();
		assertTrue(GameScene.reachedMaxHeight);
		tap(240, 400);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameScene.reachedMaxHeight);
		assertEquals(GameScene.PHASE_INIT, GameScene.phase);
	}
	@Test
	public void skills() {
		// Skills 0 and 2 are on before start, so the scene is built with a side button and liftoff
		// shows a bonus of at least 200.
		Skills.active[0] = Skills.active[2] = true;
		start();
		assertNotNull(g.sideButton);
		tap(400, 760);
		until(() -> GameScene.phase == GameScene.PHASE_LIFTOFF);
		assertTrue(GameScene.showBanner && GameScene.bonusScore >= 200);
		until(() -> GameScene.phase == GameScene.PHASE_FALL);
		// Holding during the fall hovers with speed fixed until the skill is exhausted, after
		// which a new touch no longer holds.
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertTrue(Skills.holding);
		float v = GameScene.speed;
		frames(20);
		assertEquals(v, GameScene.speed, 0);// 悬停时不加速
		until(() -> Skills.exhausted);
		touch(MotionEvent.ACTION_UP, 240, 400);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertFalse(Skills.holding);
	}
}
