/*
 * Runs one round of a vertical launch game: init loads the scene's bitmaps and buttons and resets
 * it, then the game loop calls update, draw and onTouch every frame. update drives a phase machine
 * held in the static phase field, starting at INIT and going through LIFTOFF, CLIMB, COAST,
 * RESCUE, FALL and ROLL to END. Touches mostly set flags that update acts on later. Altitude,
 * speed, the scroll offsets and the phase are public static fields, so they outlive any one
 * instance. release nulls every loaded asset, so init must run again before this scene is drawn.
 */
package com.welrofen.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.actor.Items;
import com.actor.Player;
import com.app.message.Messenger;
import com.audio.SoundManager;
import com.core.GameAssets;
import com.core.GameData;
import com.core.Records;
import com.core.Utils;
import com.layer.Layers;
import com.main.qtadn.GameSurface;
import com.manager.PayManager;
import com.save.DataSaver;
import com.settings.Settings;
import com.skill.Skills;
import com.state.GameState;
import com.ui.GameThread;
import com.ui.Notice;
import com.ui.SpriteButton;
import com.ui.TextUtil;
import com.widget.CoinAnimation;
import com.widget.Effects;
import com.widget.Gauge;
import com.widget.Scroller;
import com.widget.TipBar;

public class GameScene {

	/**
	 * Distance from zero altitude within which a fall counts as landed; a fall step of 5 cannot
	 * pass zero without one frame landing in this band.
	 */
	private static final float GND_DEPTH_LIMIT=10f;
	/**
	 * Speed set when powered climb ends; updateCoast then lowers it by one every 20 frames until
	 * the coast ends.
	 */
	private static final float SPD_COAST=5f;

	/**
	 * Per-frame upward move of the player during liftoff and the per-frame scroll added to the
	 * layers at the same time.
	 */
	private static final float SPD_LIFTOFF=25f;
	/**
	 * Speed restored when a boost ends inside updateLanding.
	 */
	private static final float SPD_CLIMB=5f;

	/**
	 * Value heightProgress must reach during the roll phase before the landing animation is armed.
	 */
	private static final int ROLL_HEIGHT_LIMIT=700;
	
	// 暂停菜单
	protected static final int SCENE_NONE = -100;
	/**
	 * While sceneState is SCENE_LOGO the phase machine runs; under SCENE_NONE, above, draw, update
	 * and touch all go to the pause menu instead.
	 */
	protected static final int SCENE_LOGO = -200;
	public static int sceneState = SCENE_LOGO;
	final static int PHASE_INIT = 0;
	final static int PHASE_LIFTOFF = 1;
	final static int PHASE_CLIMB = 2;
	final static int PHASE_COAST = 3;
	final static int PHASE_FALL = 4;
	final static int PHASE_ROLL = 5;
	final static int PHASE_END = 6;
	final static int PHASE_RESCUE = 7;
	/**
	 * Current step of the round; read by update, draw and onTouch to choose per-frame behaviour.
	 */
	public static int phase = PHASE_INIT;
	/**
	 * Scratch copy of the player's Y that phases read, shift and write back with player.setY;
	 * enterLaunch and the roll phase also reuse it as a counter reset to 0.
	 */
	public int heightProgress;
	public static float speed;// 速度
	public static int bonusScore = 0;//成绩奖励
	private float progressWidth;
	private float progressValue;
	
	/**
	 * Downward shift of the ground bitmaps: liftBackground raises it while climbing and
	 * lowerBackground brings it back to 0 near the ground.
	 */
	private float bottomOffset;
	public static boolean launching;
	private boolean ascending;
	private boolean startPending;
	/**
	 * Climbing subtracts speed, so altitude is negative in flight; display code and checks use
	 * Math.abs, and falling adds speed back toward zero.
	 */
	public static float altitude = 0f;
	public static boolean boosting;// 加油中
	private boolean touchStarted = false;
	private boolean holdPending = false;
	private int shakeIndex;
	public static float scrollOffset = 0f;
	public static float skyOffset = 0f;
	public static float layerOffset = 0f;
	public static float effectOffset = 0f;
	public static float groundOffset = 0f;
	private float remainingDistance;
	/**
	 * At 4000, scrollOffset has moved the sixth (topmost) background image, drawn at -5*800, fully
	 * onto the screen.
	 */
	private final int scrollLimit = 4000;// 屏幕滑动限制
	/**
	 * Climb scroll beyond scrollLimit goes here; updateFall drains this first, so the backgrounds
	 * stay put until the fall has undone the excess.
	 */
	private float overflowScroll = 0f;
	/**
	 * Set to 6 in enterFall and lowered by one every 20 frames in updateCoast; it is the per-frame
	 * distance the player is pushed up while coasting.
	 */
	int rollbackStep;// 回滚步长
	private int fadeAlpha = 255;
	boolean fadingDown;
	public static boolean pendingEnd = false;
	private static boolean flashActive;
	private static int flashFrames;
	int flashIndex;
	/**
	 * Frame order for the boost and launch overlays, cycling 0,1,2,1 so the glow ramps up and back
	 * down.
	 */
	private int[] flashFrameIndices = new int[] { 0, 1, 2, 1 };
	int milestoneIndex;
	public static int tick = 0;
	public static int travelDistance;
	/**
	 * Bounce pattern for the side buttons on the start screen; the value chosen when the player
	 * taps is also passed to Skills.launch.
	 */
	private int[] shakeOffsets = new int[] { 2, 4, 6, 8, 10, 8, 6, 4 };
	public static boolean reachedMaxHeight;
	int indicatorFrame;
	public static boolean showBanner;
	public static int bannerTimer;
	public static int level = 0;// 当前背景层级
	/**
	 * Which title image drawTitleBanner shows: 0, 1 and 2 pick titleImages 1, 0 and 2, and -1
	 * shows none.
	 */
	int indicatorIndex = -1;

	// 图片元素
	Bitmap[] backgroundBitmaps;
	Bitmap[] flashBitmaps;
	private Bitmap[] progressImages;
	Bitmap bgTopBitmap;
	Bitmap bgBottomBitmap;
	private Bitmap hudBitmap;// 界面元素
	Bitmap bonusBitmap;

	// 界面工具类
	public Gauge gauge;
	public Effects effects;
	Items items;
	public Player player;

	SpriteButton startButton;
	SpriteButton sideButton;
	private SpriteButton menuButton;
	SpriteButton armButton;
	SpriteButton hintButton;
	SpriteButton helpButton;
	
	CoinAnimation coinAnimation;
	public TipBar toast;
	
	public static String statusText = "";
	Paint textPaint;
	GameView pauseMenu;
	SpriteButton[] buttons;
	private SpriteButton refreshButton;
	/**
	 * Set in init to the 300 by 300 box from (90, 250) to (390, 550) in the 480x800 layout space;
	 * tested on the result screen once max height is reached.
	 */
	RectF touchArea;
	Paint strokePaint;
	private Paint fadePaint;

	
	/**
	 * 将发生后续的情况
	 */
	private void checkRelease() {
		// The height cap wins over running out of energy; enterFall calls showTitle(2), so the
		// later showTitle(1) here replaces that banner.
		if (Math.abs(altitude) >= player.maxHeight + bonusScore) {
			player.energy = 0;
			enterFall();
			showTitle(1);
		} else if (player.energy <= 0) {
			enterFall();
		}
	}
	/**
	 * Must run before any draw or update, because every bitmap, button and helper used there is
	 * created here. It ends with resetGame, which needs player, items, gauge and effects to exist
	 * already.
	 */
	public void init() {
		touchArea = new RectF(90, 250, 300 + 90, 300 + 250);
		gauge = new Gauge();
		gauge.reset();
		fadePaint = new Paint();
		toast = new TipBar();
		toast.load();
		toast.reset();
		coinAnimation = new CoinAnimation();
		coinAnimation.init();
		effects = new Effects();
		items = new Items();
		items.init();
		player = new Player(0);
		textPaint = new Paint();
		pauseMenu = new GameView();
		pauseMenu.init();
		
		progressWidth = 0;
		progressValue = 0;
		sceneState = SCENE_LOGO;
		phase = PHASE_INIT;
		loadAssets();
		
		resetGame();
		Log.e("能量恢复为:", "" + Skills.active[0]);
	}
	/**
	 * Ground and background art come from the folder numbered sceneIndex + 1. The start button art
	 * depends on Skills.active[0], and only that case creates sideButton, which draw likewise uses
	 * only in that case.
	 */
	private void loadAssets() {
		hintButton = new SpriteButton("rest/n_16.png");
		bgTopBitmap = Utils.loadBitmap("bj/cj" + (GameData.sceneIndex + 1)
				+ "/dimian1.png");
		bgBottomBitmap = Utils.loadBitmap("bj/cj" + (GameData.sceneIndex + 1)
				+ "/dimian2.png");
		if (Skills.active[0]) {
			startButton = new SpriteButton("ui/fashe2.png");
			sideButton = new SpriteButton("test/fashe3.png");
		}else{
			startButton = new SpriteButton("test/kaishi.png");
		}
		hudBitmap = Utils.loadBitmap("ui/ui1.png");
		backgroundBitmaps = new Bitmap[6];
		for (int i = 0; i < backgroundBitmaps.length; i++) {
			backgroundBitmaps[i] = Utils.loadBitmap("bj/cj"
					+ (GameData.sceneIndex + 1) + "/map"
					+ (i + 1) + ".jpg");
		}
		menuButton = new SpriteButton("ui/caidan.png");
		progressImages = new Bitmap[2];
		for (int i = 0; i < progressImages.length; i++) {
			progressImages[i] = Utils
					.loadBitmap("ui/n" + (i + 1) + ".png");
		}
		flashBitmaps = new Bitmap[3];
		for (int i = 0; i < flashBitmaps.length; i++) {
			flashBitmaps[i] = Utils.loadBitmap("other/g" + (i + 1)
					+ ".png");
		}
		buttons = new SpriteButton[2];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new SpriteButton("ui/jihuo" + (i + 3) + ".png");
		}
		refreshButton = new SpriteButton("ui/shuaxin.png");
		bonusBitmap = Utils.loadBitmap("img/kedubiao.png");
		helpButton = new SpriteButton("help/biao2.png");
		armButton = new SpriteButton("arms/a" + GameData.armIndex + ".png");
	}
	/**
	 * Paints one frame in layers, back to front: backgrounds and parallax layers, gauge and items,
	 * the player or pause menu, effects, the HUD, boost overlays, skills, toast, the result screen
	 * when the round has ended, and finally the title banner and red border flash.
	 */
	public void draw(Canvas canvas) {

		drawBackground(canvas, scrollOffset);

		if (Math.abs(altitude) > 100) {
			// The back layer is drawn only once the player is more than 100 units from the ground.
			Layers.back.draw(canvas, groundOffset);
		}

		Layers.front.drawTop(canvas, effectOffset);
		Layers.front.draw(canvas, skyOffset);
		gauge.draw(canvas);

		items.draw(canvas, layerOffset);

		// During play the player and coin animation are drawn only until pendingEnd is set, so
		// they vanish while the landing animation plays.
		switch (sceneState) {
		case SCENE_LOGO:
			switch (phase) {
			case PHASE_INIT:
				if (Skills.active[0]) {
					startButton.draw(canvas, 480 - startButton
							.getWidth() / 2, 800 - startButton.getHeight() / 2,
							null);
					sideButton.draw(canvas, (int) startButton.bounds.left + 12,
							(int) startButton.bounds.bottom - shakeOffsets[shakeIndex] * 13,
							null);
					sideButton.draw(canvas, (int) startButton.bounds.right - 12,
							(int) startButton.bounds.bottom - shakeOffsets[shakeIndex] * 13,
							null);
				}else{
					startButton.draw(canvas, 480 - startButton
							.getWidth() / 2, 800 - startButton.getHeight() / 2,
							null);
				}
				break;
			case PHASE_LIFTOFF:
			case PHASE_CLIMB:
			case PHASE_COAST:
			case PHASE_FALL:
			case PHASE_ROLL:
			case PHASE_RESCUE:
				if (!pendingEnd) {

					if (!Skills.holding) {
						coinAnimation.draw(canvas);
						coinAnimation.update();
					}
					player.draw(canvas);
				}
				break;
			default:
				break;
			}
			break;
		case SCENE_NONE:
			pauseMenu.draw(canvas);
			break;
		default:
			break;
		}

		// Effects are hidden on the result screen and behind the pause menu.
		if (phase != PHASE_END && sceneState!=SCENE_NONE) {
			effects.draw(canvas);
		}

		canvas.drawBitmap(hudBitmap, 3, 4, null);
		armButton.draw(canvas, 80+3, 75+3, null);
		// 暂停
		menuButton.draw(canvas, 480 - 30 - 3, 35, null);
		drawProgressBar(canvas);
		drawHud(canvas);

		// Both overlays are skipped in low-effects mode; when boosting and launching are both set,
		// flashIndex advances twice in one frame.
		if (sceneState != SCENE_NONE
				&& !Settings.lowEffects) {
			if (boosting) {
				canvas.drawBitmap(
						flashBitmaps[flashFrameIndices[flashIndex]],
						0, 0, null);
				flashIndex++;
				if (flashIndex >= flashFrameIndices.length) {
					flashIndex = 0;
				}
			}
			// The phase != PHASE_INIT check is needed because resetGame sets launching to true
			// while still on the start screen.
			if (launching && phase != PHASE_INIT) {
				canvas.drawBitmap(
						flashBitmaps[flashFrameIndices[flashIndex]],
						0, 0, null);
				flashIndex++;
				if (flashIndex >= flashFrameIndices.length) {
					flashIndex = 0;
				}
			}
		}
		if (Skills.active[2]) {
			Skills.draw(canvas);
		}
		toast.draw(canvas);

		// The result screen is drawn after the HUD, so its tiles cover everything drawn before it.
		if (phase == PHASE_END) {
			drawResultScreen(canvas);
		}

		drawTitleBanner(canvas);
		drawFlash(canvas);
	}
	
	/**
	 * Draws a red border on 7 of every 10 frames for as long as startFlash's 30-frame counter
	 * lasts. The count falls once per draw call, so the flash lasts 30 frames, about 21 of them
	 * with a visible border.
	 */
	private void drawFlash(Canvas canvas) {
		if (flashActive) {
			if (strokePaint == null) {
				strokePaint = new Paint();
			}
			strokePaint.setStyle(Paint.Style.STROKE);
			// Two stroked rectangles, a wide faint one under a narrow brighter one, give the
			// border a soft edge.
			if (GameThread.frameCount % 10 < 7) {
				strokePaint.setColor(0xfff50c0c);
				strokePaint.setAlpha(100);
				strokePaint.setStrokeWidth(30);
				canvas.drawRect(0, 0, 480, 800, strokePaint);
				strokePaint.setColor(0xfff50c0c);
				strokePaint.setAlpha(200);
				strokePaint.setStrokeWidth(15);
				canvas.drawRect(0, 0, 480, 800, strokePaint);
			}
			flashFrames--;
			if (flashFrames <= 0) {
				flashFrames = 0;
				flashActive = false;
			}
		}
	}

	/**
	 * Arms or re-arms the border flash for 30 frames; calling it again mid-flash restarts the
	 * count.
	 */
	public static void startFlash() {
		flashFrames = 30;
		flashActive = true;
	}

	/**
	 * Covers the screen with 80-pixel tiles, 6 across by 10 down, which fills the 480x800 layout.
	 * It then shows the refresh button if the top height goal was reached, otherwise the title,
	 * the coin and height totals, the two buttons and the 16-slot price grid.
	 */
	private void drawResultScreen(Canvas canvas) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 6; j++) {
				canvas.drawBitmap(GameAssets.tile, j * 80, i * 80, null);
			}
		}

		if (reachedMaxHeight) {
			refreshButton.draw(canvas, 240, 380, null);
			// Resetting the button once it finishes makes its animation loop for as long as this
			// screen is shown.
			if (refreshButton.isFinished()) {
				refreshButton.reset();
			}
		} else {
			canvas.drawBitmap(GameAssets.resultTitle, 240 - GameAssets.resultTitle.getWidth()
					/ 2, 400 - GameAssets.resultTitle.getHeight() / 2 - 30
					- 20 - 40, null);
			canvas.drawBitmap(GameAssets.resultPanel, 0, 616, null);
			buttons[0].draw(canvas, 130, 720, null);
			buttons[1].draw(canvas, 240 + 110, 720, null);
			TextUtil.drawText(canvas, 240, 680, 20, statusText, textPaint);

			Utils.drawNumber(canvas, GameAssets.coinDigits, GameData.totalCoins, 100, 767);
			Utils.drawNumber(canvas, GameAssets.heightDigits, GameData.height, 150,
					638);
			Utils.drawNumber(canvas, GameAssets.coinDigits, GameData.earnedCoins,
					350, 638);

			// 4 by 4 grid in row-major order; slot i*4+j indexes unlockStates and Items.prices,
			// and slots whose state is -1 show the hint icon.
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (GameData.unlockStates[i * 4 + j] == -1) {
						hintButton.draw(canvas, j * 101 + 89,
								i * 127 + 136,
								textPaint);
					}
					drawLevelCost(canvas, j * 101 + 3,
							i * 127 + 200 - 20 - 15, i * 4 + j);
				}
			}
		}
	}
	/**
	 * Writes the price for slot determine, or "0" when its unlock state is -1. For row 0, column
	 * 1, the text lands at x = 101 + 3 + 85 = 189 and y = 165 + 35 = 200.
	 */
	private void drawLevelCost(Canvas canvas, int offsetX, int offsetY, int determine) {
		if (GameData.unlockStates[determine] == -1) {
			TextUtil.drawText(canvas,
					offsetX + 85, offsetY + 35, 18, "0",
					textPaint);
		} else {
			TextUtil.drawText(canvas,
					offsetX + 85, offsetY + 35, 18, ""
							+ Items.prices[determine], textPaint);
		}
	}
	/**
	 * Shows altitude, earned coins and remaining distance as absolute values, since altitude and
	 * remainingDistance can go negative.
	 */
	private void drawHud(Canvas canvas) {
		Utils.drawNumber(canvas, GameAssets.heightDigits, (int) Math
				.abs(altitude), 110, 15);
		Utils.drawNumber(canvas, GameAssets.coinDigits, GameData.earnedCoins, 310, 15);
		Utils.drawNumber(canvas, GameAssets.distanceDigits, (int) Math
				.abs(remainingDistance), 125, 70);
		// The bonus line stays up until bannerTimer has counted to 60 draw calls; this method does
		// not reset bannerTimer.
		if (showBanner) {
			Utils.drawNumberWithPrefix(canvas, GameAssets.coinDigits, GameAssets.coinDigits[10], bonusScore, 200, 90);
			bannerTimer++;
			if (bannerTimer >= 60) {
				showBanner = false;
			}
		}
	}
	/**
	 * The filled image is clipped to a height of progressWidth pixels from y = 62. For example,
	 * cap 200 and progressValue 50 give 147 * 50 / 200 = 36.75 pixels. The charge animation keeps
	 * playing until the bar reaches its full 147.
	 */
	private void drawProgressBar(Canvas canvas) {
		canvas.drawBitmap(progressImages[0], 7, 62, null);
		canvas.save();
		// save and restore keep this clip from limiting the HUD drawn after it.
		canvas.clipRect(7, 62, 54, progressWidth + 62);
		canvas.drawBitmap(progressImages[1], 7, 62, null);
		canvas.restore();
		canvas.clipRect(0, 0, 480, 800);
		if (progressWidth < 147) {
			GameAssets.chargeAnim.draw(GameSurface.canvas, 30, 217);
			GameAssets.chargeAnim.nextFrame();
		}
	}
	/**
	 * Pulses the banner's alpha by 5 per frame from 255 down to 150 and back up to 250, then hides
	 * the banner 100 frames after showTitle chose it. The alpha keeps cycling even when no banner
	 * is shown.
	 */
	private void drawTitleBanner(Canvas canvas) {
		if (!fadingDown) {
			fadeAlpha -= 5;
			if (fadeAlpha <= 150) {
				fadingDown = true;
			}
		} else {
			fadeAlpha += 5;
			if (fadeAlpha >= 250) {
				fadingDown = false;
			}
		}
		fadePaint.setAlpha(fadeAlpha);

		switch (indicatorIndex) {
		case 0:
			canvas.drawBitmap(GameAssets.titleImages[1], 240 - GameAssets.titleImages[1]
					.getWidth() / 2, 250, fadePaint);
			break;
		case 1:
			canvas.drawBitmap(GameAssets.titleImages[0], 240 - GameAssets.titleImages[0]
					.getWidth() / 2, 250, fadePaint);
			break;
		case 2:
			canvas.drawBitmap(GameAssets.titleImages[2], 240 - GameAssets.titleImages[2]
					.getWidth() / 2, 250, fadePaint);
			break;
		default:
			break;
		}

		// Counts frames since the last showTitle; at 100 the banner disappears.
		indicatorFrame++;
		if (indicatorFrame >= 100) {
			indicatorIndex = -1;
		}
	}
	/**
	 * Stacks six 800-pixel background images upward from scrollY: image i sits at y = -i*800 +
	 * scrollY. Ground layers follow, shifted by bottomOffset, and during the launch screen the
	 * launch animation sits between them.
	 */
	private void drawBackground(Canvas canvas, float scrollY) {
		// Drawing from the last index down is what stacks the images; with scrollY 1600, image 2
		// sits at y = 0 and fills the screen.
		for (int i = backgroundBitmaps.length - 1; i >= 0; i--) {
			canvas.drawBitmap(backgroundBitmaps[i], 0, -i * 800 + scrollY,
					null);
		}
		canvas.drawBitmap(bgTopBitmap,
				0,
				800 - bgTopBitmap.getHeight() + bottomOffset,
				null);

		if (phase == PHASE_INIT) {
			GameAssets.launchAnim.draw(GameSurface.canvas, 180,
					(int) (740 + bottomOffset) + 25);
			GameAssets.launchAnim.nextFrame();
		}

		canvas.drawBitmap(
				bgBottomBitmap,
				0,
				800 - bgBottomBitmap.getHeight() + bottomOffset,
				null);

		// This is where the roll phase leaves for the result screen. Once the landing animation
		// reaches its last frame it is rewound and finishRound runs, so the switch to PHASE_END
		// happens during draw, not update.
		if (pendingEnd && phase == PHASE_ROLL) {
			GameAssets.landAnim.draw(GameSurface.canvas, (int) Player.getX(),
					740);
			GameAssets.landAnim.nextFrame();
			if (GameAssets.landAnim.getFrame() >= GameAssets.landAnim.getFrameCount() - 1) {
				GameAssets.landAnim.setFrame(0);
				pendingEnd = false;
				finishRound();
			}
		}
		Layers.front.drawBase(canvas, scrollY);
	}
	/**
	 * Restores per-round state: offsets, speed 5, progress, milestones and flags, and it resets
	 * the player, items and layers. The player is put back at Y 600. It does not touch phase or
	 * sceneState; startGame and restart set those after calling it.
	 */
	private void resetGame() {
		milestoneIndex = 0;

		gauge.reset();
		fadeAlpha = 255;
		fadingDown = false;
		ascending = false;

		tick = 0;
		travelDistance = 0;
		launching = true;
		startPending = false;
		GameAssets.launchAnim.setMode(0);
		bottomOffset = 0;
		altitude = 0;
		scrollOffset = 0;
		skyOffset = 0;
		layerOffset = 0;
		effectOffset = 0;
		boosting = false;
		progressValue = 0;
		progressWidth = 0;
		level = 0;
		heightProgress = 0;
		speed = 5f;

		player.reset();
		items.reset();
		Layers.front.reset();
		Layers.back.reset();
		GameData.height = 0;
		GameData.earnedCoins = 0;
		player.setY(600);
		Scroller.offset = 200;
		// Remaining distance starts at the full height cap and falls as altitude climbs; with
		// maxHeight 3000 and bonusScore 500 it starts at 3500.
		remainingDistance = player.maxHeight + bonusScore;

		overflowScroll = 0;

		touchStarted = false;
		effects.reset();
		Layers.front.reset();
		pendingEnd = false;
		starting = false;
	}
	/**
	 * Drops this scene's references to its loaded art and requests a collection; draw and update
	 * need init again after this.
	 */
	public void release() {
		hintButton = null;
		bgTopBitmap = null;
		bgBottomBitmap = null;
		startButton = null;
		sideButton = null;
		hudBitmap = null;
		backgroundBitmaps = null;
		menuButton = null;
		progressImages = null;
		flashBitmaps = null;
		buttons = null;
		refreshButton = null;
		bonusBitmap = null;
		helpButton = null;
		armButton = null;
		System.gc();
	}
	/**
	 * Starts a new round from the result screen. It clears the bonus before resetGame so that
	 * remainingDistance is computed without it.
	 */
	public void restart() {
		bonusScore = 0;
		GameAssets.launchAnim.setMode(0);
		resetGame();
		sceneState = SCENE_LOGO;
		phase = PHASE_INIT;
	}
	/**
	 * 落地矫正
	 */
	private void finishLanding() {
		// Snapping altitude to exactly 0 keeps the HUD and the ground layer checks from reading a
		// small leftover value.
		if (Math.abs(altitude) <= GND_DEPTH_LIMIT) {
			altitude = 0;
			enterSettle();
		}
	}
	/**
	 * 燃料条自然减少
	 */
	private void decayProgress() {
		// Applies only with Skills.active[3]: it drains 0.5 per frame and stops once progressValue
		// is no longer positive, so a cap of 100 empties in 200 frames.
		if (Skills.active[3] && progressValue > 0) {
			progressValue -= 500 * 0.001f;
			progressWidth = 147 * progressValue / GameData.energyCaps[GameData.energyLevel];
		}
	}
	/**
	 * Ends powered climb and begins the coast: boosting and launching stop, ascending makes update
	 * refill progressValue, and speed drops to SPD_COAST for updateCoast to run down.
	 */
	private void enterFall() {
		showTitle(2);
		holdPending = false;
		ascending = true;
		boosting = false;
		launching = false;
		// With Skills.active[5] the player's power goes back to its arm's base value, undoing the
		// 480 set while boosting.
		if (Skills.active[5]) {
			player.setPower(Player.armStats[GameData.armIndex][1]);
		}
		heightProgress = (int) Player.getY();
		rollbackStep = 6;
		speed = SPD_COAST;
		player.setState(1);
		phase = PHASE_COAST;
	}
	/**
	 * Entered when coasting speed reaches 0; it records the final height from altitude before the
	 * fall moves altitude back toward zero.
	 */
	private void enterEnd() {
		SoundManager.playMusic(8);
		heightProgress = (int) Player.getY();
		speed = 0f;
		phase = PHASE_RESCUE;
		GameData.height = (int) Math.abs(altitude);
	}
	/**
	 * Reached from the rescue phase; from here updateFall runs until finishLanding sees the
	 * ground.
	 */
	private void enterFreeFall() {
		player.setState(2);
		phase = PHASE_FALL;
		GameAssets.launchAnim.setMode(0);
	}
	private void enterSettle() {
		heightProgress = (int) Player.getY();
		phase = PHASE_ROLL;
	}
	private void enterLaunch() {
		phase = PHASE_CLIMB;
	}
	/**
	 * Saves records, clears the bonus and items, and updates the best height. If this round
	 * reached the last entry of heightGoals, it sets reachedMaxHeight and starts the refresh
	 * button's animation.
	 */
	private void finishRound() {
		statusText = "";
		Records.update();
		bonusScore = 0;
		phase = PHASE_END;
		items.clear();
		if (GameData.height > GameData.bestHeight) {
			GameData.bestHeight = GameData.height;
		}
		// Compares with the height of the final goal in the list, so only reaching the top goal
		// switches to the refresh screen.
		if (GameData.height >= GameData.heightGoals.get(
				GameData.heightGoals.size() - 1).height) {
			reachedMaxHeight = true;
			SoundManager.play(4);
			refreshButton.reset();
			refreshButton.setState(3);
		}
	}
	boolean starting;
	/**
	 * Restarts the banner timer and fade at full alpha for title idx.
	 */
	private void showTitle(int idx) {
		indicatorFrame = 0;
		indicatorIndex = idx;
		fadingDown = false;
		fadeAlpha = 255;
	}
	/**
	 * Runs when the launch animation finishes. resetGame runs after Layers.front.start, so the
	 * start position uses skyOffset from before the reset, and the liftoff phase begins with the
	 * player at Y 600.
	 */
	private void startGame() {
		showTitle(0);
		// Passes the bounce offset at the moment of tapping, from 2 to 10.
		Skills.launch(shakeOffsets[shakeIndex]);
		starting = true;
		Layers.front.start(-skyOffset - 200f);
		resetGame();
		phase = PHASE_LIFTOFF;
		player.setState(3);
	}
	/**
	 * 更新下坠情况
	 */
	private void updateFall() {
		// While Skills.holding is set, speed is not raised. Otherwise it climbs by 1 per frame to
		// 5, so from 0 the fall reaches full speed in 5 frames.
		if (!Skills.holding) {
			if (speed < 5) {
				speed += 1;
			} else {
				speed = 5;
			}
		}
		// level is taken from the scroll position before this frame's scroll change.
		level = (int) (Math.abs(scrollOffset) / 800);
		items.offset += speed;
		altitude += speed;
		tick -= 30;
		remainingDistance += speed;
		effectOffset -= speed / 5;
		skyOffset -= speed * 2;

		layerOffset -= speed * 3;

		groundOffset -= speed * 6;
		// Excess climb scroll is used up first, so the backgrounds start moving down only once
		// overflowScroll is no longer positive.
		if (overflowScroll > 0) {
			overflowScroll -= speed / 10;
		} else {
			scrollOffset -= speed / 10;
		}
		// Items keep spawning only while the player is at least 800 units from the ground.
		if (Math.abs(altitude) >= 800) {
			items.spawn();
		}
	}
	/**
	 * Liftoff: it moves the player up 25 per frame and scrolls the layers the same way. From Y 600
	 * the player reaches 150 after 18 frames and the climb phase starts.
	 */
	private void updateTravel() {
		heightProgress = (int) Player.getY();

		speed = SPD_LIFTOFF;
		heightProgress -= speed;
		player.setY(heightProgress);
		// enterLaunch switches to climbing; heightProgress is zeroed so updateFlight's first test,
		// heightProgress >= 600, fails and it goes back to reading the player's Y.
		if (heightProgress <= 150) {
			heightProgress = 0;
			enterLaunch();
		}

		Scroller.offset += speed;
		Layers.back.offset += speed;
		skyOffset += speed * 2;
		effectOffset += speed / 5;
		groundOffset += speed * 6;
		Layers.front.update();
		Layers.back.update();
	}

	/**
	 * Near the ground, under 700 units, the ground art slides back down by speed per frame. If it
	 * overshoots below 0, the next call sets it to 0.
	 */
	private void lowerBackground() {
		if (Math.abs(altitude) < 700) {
			if (bottomOffset > 0) {
				bottomOffset -= speed;
			} else {
				bottomOffset = 0;
			}
		}
	}
	/**
	 * 提升地图层
	 */
	private void liftBackground() {
		// Raises the ground art by 3*speed per frame until it reaches 700; the last step can end a
		// little past 700.
		if (bottomOffset < 700) {
			bottomOffset += speed * 3;
		}
	}
	/**
	 * Advances one climbing frame: it lowers altitude, moves every parallax layer by its own
	 * multiple of speed and updates height records and milestones. While launching, speed falls by
	 * 1 every 3 frames to 5 and the player eases down 5 per frame. From speed 25 at Y 150 that
	 * takes 60 frames for speed and 90 for the player to reach 600.
	 */
	private void updateFlight() {
		if (launching) {
			if (GameThread.frameCount % 3 == 0) {
				speed -= 1;
			}
			if (speed <= 5) {
				speed = 5;
			}
			// Reaching Y 600 ends launching, which also allows item spawning and touch boosts.
			if (heightProgress >= 600) {
				launching = false;
				speed = 5;
				player.setState(0);
			} else {
				heightProgress = (int) Player.getY();
				heightProgress += 5;
				player.setY(heightProgress);
			}
		}

		if (boosting) {
			travelDistance += speed;
		}

		// Altitude goes negative as the player climbs; tick and remainingDistance move in step.
		altitude -= speed;
		tick += 30;
		remainingDistance -= speed;
		skyOffset += speed * 2;

		effectOffset += speed / 5;

		groundOffset += speed * 6;
		layerOffset += speed * 3;

		// Clamps scrollOffset at 4000 and sends the rest into overflowScroll so the fall can
		// retrace it exactly.
		if (scrollOffset >= scrollLimit) {
			scrollOffset = scrollLimit;
			overflowScroll += speed / 10;
		} else {
			scrollOffset += speed / 10;
		}

		Scroller.offset += speed;
		Layers.back.offset += speed;
		items.offset += speed;

		// Which background band the view is in; with scrollOffset 1700 the level is 1700 / 800 =
		// 2, capped at 5 for six images.
		level = (int) (Math.abs(scrollOffset) / 800);
		if (level >= 5) {
			level = 5;
		}

		Layers.front.update();
		Layers.back.update();

		if (!launching) {
			items.spawn();
		}
		GameData.updateHeight((int) Math.abs(altitude));
		announceMilestone();
	}
	
	/**
	 * Announces at most one milestone per frame, so a jump past several thousands is reported over
	 * the next frames one at a time. At altitude -2500 with milestoneIndex 0, the 1000 message
	 * shows this frame and the 2000 message the next. The wording changes every three milestones,
	 * and from 31 onward the last message repeats.
	 */
	private void announceMilestone() {
		if (Math.abs(altitude) >= (milestoneIndex + 1) * 1000) {
			milestoneIndex++;

			switch (milestoneIndex) {
			case 1:
			case 2:
			case 3:
				toast.show("恭喜您！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 4:
			case 5:
			case 6:
				toast.show("冲呐！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 7:
			case 8:
			case 9:
				toast.show("太棒了！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 10:
			case 11:
			case 12:
				toast.show("继续加油！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 13:
			case 14:
			case 15:
				toast.show("华丽飞行！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 16:
			case 17:
			case 18:
				toast.show("碉堡了！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 19:
			case 20:
			case 21:
				toast.show("势不可挡！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 22:
			case 23:
			case 24:
				toast.show("神一般的操作！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 25:
			case 26:
			case 27:
				toast.show("谁能挡我！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			case 28:
			case 29:
			case 30:
				toast.show("吓尿了！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			default:
				toast.show("逆天了！已飞至高度" + milestoneIndex*1000+"KM!", 0);
				break;
			}
		}
	}

	/**
	 * When progressValue has gone over the cap and the touch is released, it eases speed down to 5
	 * and moves the player down 5 per frame. At Y 550 it ends the boost and restores the arm's
	 * power. The boost handling in update can run on the same frame.
	 */
	private void updateLanding() {
		if (progressValue > GameData.energyCaps[GameData.energyLevel]
				&& !holdPending) {
			speed -= 1;
			if (speed <= 5) {
				speed = 5;
			}

			if (Player.getY() < 550) {
				heightProgress = (int) Player.getY();
				heightProgress = heightProgress + 5;
				player.setY(heightProgress);
			} else {
				speed = SPD_CLIMB;
				boosting = false;
				holdPending = false;
				player.setState(0);
				if (Skills.active[5]) {
					player.setPower(Player.armStats[GameData.armIndex][1]);
				}
			}
		}
	}
	/**
	 * Coast: while the player is at or below Y 150 it pushes them up by rollbackStep per frame.
	 * Every 20 frames the step and speed each drop by one, so SPD_COAST 5 reaches 0 after five
	 * such frames and enterEnd begins the rescue.
	 */
	private void updateCoast() {
		level = (int) (Math.abs(scrollOffset) / 800);
		if (rollbackStep < 0) {
			rollbackStep = 0;
		} else {
			if (Player.getY() >= 150) {
				heightProgress -= rollbackStep;
				player.setY(heightProgress);
			}
		}
		// rollbackStep can go to -1 here; the next call clamps it to 0, which stops the upward
		// push.
		if (GameThread.frameCount % 20 == 0) {
			rollbackStep--;
			speed--;
			if (speed <= 0) {
				enterEnd();
			}
		}
		Layers.back.update();
	}
	/**
	 * Rescue: it lowers the player 2 per frame. updateFall runs after it in this phase and raises
	 * speed too, so the switch to free fall comes on the first 20-frame boundary where speed,
	 * after this +1, is at least 2.
	 */
	private void updateRecover() {
		level = (int) (Math.abs(scrollOffset) / 800);
		player.setY(heightProgress);
		heightProgress += 2;
		if (GameThread.frameCount % 20 == 0) {
			speed += 1;
			if (speed >= 2) {
				enterFreeFall();
			}
		}
	}
	/**
	 * Roll: it clears any held skill and lowers the player until heightProgress reaches
	 * ROLL_HEIGHT_LIMIT. Then pendingEnd hands the ending to drawBackground's landing animation.
	 */
	private void updateWaitRoll() {
		Skills.holding = false;
		if (!pendingEnd) {
			tick -= 30;
			// Moves 6*speed per frame; speed 5 gives 30, so from 100 it takes 20 frames to reach
			// 700.
			heightProgress += 3 * 2 * speed;
			player.setY(heightProgress);
			if (heightProgress >= ROLL_HEIGHT_LIMIT) {
				heightProgress = 0;
				pendingEnd = true;
				SoundManager.play(21);
			}
		}
	}

	/**
	 * Routes one touch event by scene state and phase. Taps mostly set button states or flags, and
	 * update acts on them on later frames.
	 */
	public void onTouch(MotionEvent event) {
		// Converts screen pixels into the 480x800 layout space used by touchArea and touchRect;
		// the buttons test the raw event themselves.
		float x = event.getX() / GameSurface.scaleX;
		float y = event.getY() / GameSurface.scaleY;
		switch (sceneState) {
		case SCENE_NONE:
			pauseMenu.onTouch(event);
			break;
		case SCENE_LOGO:
			switch (phase) {
			case PHASE_INIT:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only marks the press; the launch starts in update once the button's
					// animation finishes.
					if (startButton.isTouched(event)) {
						touchStarted = true;
						startButton.setState(0);
						SoundManager.play(20);
						GameAssets.launchAnim.setFrame(0);
					} else if (menuButton.isTouched(event)) {
						menuButton.setState(0);
						SoundManager.play(17);
					}
					break;
				}
				break;
			case PHASE_LIFTOFF:
			case PHASE_COAST:
			case PHASE_ROLL:
			case PHASE_RESCUE:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (menuButton.isTouched(event)) {
						menuButton.setState(0);
					}
					break;
				}
				break;
			case PHASE_END:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (reachedMaxHeight) {
						// Sends message -1 to Messenger.handler when the tap falls in touchArea.
						if (touchArea.contains(x, y)) {
							Messenger.handler.sendEmptyMessage(-1);
							Log.e("----------------------",
									"--------------");
						}
					} else {
						// While coins are still being counted up, a tap on touchRect moves all
						// remaining earned coins to the total at once; the buttons respond only
						// after that.
						if (GameData.earnedCoins == 0) {
							if (buttons[0].isTouched(event)) {
								buttons[0].setState(0);
								SoundManager.play(17);
								SoundManager
										.playMusic(Utils.random(6));

							} else if (buttons[1].isTouched(event)) {
								GameState.selected = 0;
								GameState.opened = false;
								buttons[1].setState(0);
								SoundManager.play(6);
							}
						} else {
							if (GameData.touchRect.contains(x,
									y)) {
								GameData.totalCoins += GameData.earnedCoins;
								GameData.earnedCoins = 0;
							}
						}
					}
					break;
				}
				break;
			case PHASE_CLIMB:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (menuButton.isTouched(event)) {
						menuButton.setState(0);
						SoundManager.play(17);
					} else if (GameData.touchRect.contains(x,
							y)) {
						// A boost can start only after launching has ended and while progressValue
						// is below the cap. It sets speed to 25 and holdPending, which update then
						// uses to fill progressValue and raise the player.
						if (!boosting && !launching) {
							if (progressValue < GameData.energyCaps[GameData.energyLevel]) {
								SoundManager.play(3);
								speed = 25f;
								boosting = true;
								holdPending = true;
								player.setState(3);
								if (Skills.active[5]) {
									player.setPower(480);
								}
							}
						}
					}
					break;
				// Lifting the finger ends holdPending, so update begins easing out of the boost;
				// the boost itself ends later at Y 550.
				case MotionEvent.ACTION_UP:
					holdPending = false;
					if (Skills.active[5]) {
						player.setPower(Player.armStats[GameData.armIndex][1]);
					}
					break;
				}
				break;
			case PHASE_FALL:
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (menuButton.isTouched(event)) {
						menuButton.setState(0);
					} else if (Skills.active[2]) {
						if (!Skills.holding) {
							if (!Skills.exhausted) {
								Skills.holding = true;
								SoundManager.play(16);
								return;
							}
						}
					}
					break;
				// holding is cleared first, so the inner test is always true here and the effect
				// frame is rewound whenever Skills.active[2] is set.
				case MotionEvent.ACTION_UP:
					Skills.holding = false;
					if (Skills.active[2]) {
						if (!Skills.holding) {
							player.effect.setFrame(0);
						}
					}
					break;
				}
				break;
			default:
				break;
			}
			break;
		}
	}
	/**
	 * Advances one frame. The gauge, the post-climb refill of progressValue and the toast update
	 * in every scene state, even behind the pause menu. The phase work runs only in SCENE_LOGO.
	 */
	public void update() {

		gauge.update();
		// Set by enterFall: progressValue refills by Skills.recoveryRate each frame until it
		// reaches the cap.
		if (ascending) {
			if (progressValue < GameData.energyCaps[GameData.energyLevel]) {
				progressValue += (float) Skills.recoveryRate();
				progressWidth = 147 * progressValue / GameData.energyCaps[GameData.energyLevel];
			} else {
				ascending = false;
			}
		}

		switch (sceneState) {
		case SCENE_NONE:
			pauseMenu.update();
			break;
		case SCENE_LOGO:
			// The pause menu opens only after the menu button's animation finishes, not on the tap
			// itself.
			if (menuButton.isFinished()) {
				openPauseMenu();
				menuButton.reset();
			}

			effects.update();
			switch (phase) {
			case PHASE_INIT:

				// The side buttons bounce until the first tap on the start button, which freezes
				// shakeIndex on the offset passed to Skills.launch.
				if (Skills.active[0]) {
					if (!touchStarted) {
						shakeIndex++;
					}
					if (shakeIndex >= shakeOffsets.length) {
						shakeIndex = 0;
					}
				}

				if (startButton.isFinished()) {
					GameAssets.launchAnim.setMode(1);
					startPending = true;
					startButton.reset();
				}

				if (startPending) {
					// The launch sound depends on armIndex in groups; arms 15 and above play none.
					if (GameAssets.launchAnim.getFrame() == GameAssets.launchAnim
							.getFrameCount() - 4) {
						switch (GameData.armIndex) {
						case 0:
						case 1:
							SoundManager.play(5);
							break;
						case 2:
						case 3:
							SoundManager.play(7);
							break;
						case 4:
						case 5:
							SoundManager.play(19);
							break;
						case 6:
						case 7:
						case 8:
							SoundManager.play(2);
							break;
						case 9:
						case 10:
						case 11:
							SoundManager.play(11);
							break;
						case 12:
						case 13:
						case 14:
							SoundManager.play(10);
							break;
						default:
							break;
						}
					}
					// On the animation's last frame it is rewound and startGame runs, which moves
					// the round into liftoff.
					if (GameAssets.launchAnim
							.getFrame() >= GameAssets.launchAnim.getFrameCount() - 1) {
						GameAssets.launchAnim.setFrame(0);
						GameAssets.launchAnim.setMode(0);
						startGame();
						startPending = false;
					}
				}
				break;
			case PHASE_LIFTOFF:
				updateTravel();
				liftBackground();
				break;
			case PHASE_CLIMB:
				updateLanding();
				decayProgress();
				liftBackground();
				updateFlight();
				items.update();
				player.update();

				// checkRelease runs after updateFlight so the cap test sees this frame's altitude.
				checkRelease();

				// Boost handling: while the touch is held, progressValue rises and the player
				// moves up 5 per frame to Y 350. Once the touch is released or the value passes
				// the cap, speed eases down and the player drops back to 550, where the boost
				// ends.
				if (boosting) {
					if (!holdPending) {
						speed -= 1;
						if (speed <= 5) {
							speed = 5;
						}
						if (heightProgress < 550) {
							heightProgress = (int) Player.getY();
							heightProgress = heightProgress + 5;
							player.setY(heightProgress);
						} else {
							// Past Y 550 speed drops by a second unit each frame until the clamp
							// above holds it at exactly 5. Only then is the player pinned at 550
							// and the boost cleared.
							if (speed != 5) {
								speed -= 1;
							} else {
								heightProgress = 550;
								player.setY(heightProgress);
								boosting = false;
								holdPending = false;
								player.setState(0);
								if (Skills.active[5]) {
									player.setPower(Player.armStats[GameData.armIndex][1]);
								}
							}
						}
					} else {
						// Uses <=, so one more recoveryRate step is added when progressValue
						// equals the cap; the next frame takes the else branch.
						if (progressValue <= GameData.energyCaps[GameData.energyLevel]) {
							progressValue += (float) Skills.recoveryRate();
							progressWidth = 147 * progressValue / GameData.energyCaps[GameData.energyLevel];
							if (heightProgress > 350) {
								heightProgress = (int) Player.getY();
								heightProgress = heightProgress - 5;
								player.setY(heightProgress);
							} else {
								heightProgress = 350;
								player.setY(heightProgress);
							}
						} else {
							speed -= 1;
							if (speed <= 5) {
								speed = 5;
							}

							if (Player.getY() < 550) {
								heightProgress = (int) Player.getY();
								heightProgress = heightProgress + 5;
								player.setY(heightProgress);
							} else {
								if (speed != 5) {
									speed -= 1;
								} else {
									heightProgress = 550;
									player.setY(heightProgress);
									boosting = false;
									holdPending = false;
									player.setState(0);
									if (Skills.active[5]) {
										player.setPower(Player.armStats[GameData.armIndex][1]);
									}
								}
							}
						}
					}
				}
				break;
			case PHASE_COAST:

				// updateCoast runs before updateFlight, so this frame's climb already uses the
				// lowered speed.
				updateCoast();
				updateFlight();
				items.update();
				player.update();
				break;
			case PHASE_FALL:
				updateFall();
				items.update();
				player.update();
				// finishLanding runs after updateFall, so landing is checked against the altitude
				// just moved.
				finishLanding();
				lowerBackground();
				if (Skills.active[2]) {
					Skills.update();
				}
				break;
			case PHASE_ROLL:
				updateWaitRoll();
				lowerBackground();
				items.update();
				break;
			case PHASE_END:

				// Moves one earned coin into the total per frame, so 120 coins take 120 frames.
				// The restart and exit buttons are checked only once earnedCoins reaches 0.
				if (!reachedMaxHeight) {
					if (GameData.earnedCoins != 0) {
						GameData.earnedCoins--;
						GameData.totalCoins++;
					} else {
						if (buttons[0].isFinished()) {
							buttons[0].reset();
							restart();
						}
						if (buttons[1].isFinished()) {
							buttons[1].reset();
							PayManager.controller.switchTo(2);
							DataSaver.save();
							Notice.show(20, "自动保存中...", 25);
							// Assets are released only when PayManager.state is not 3.
							if (PayManager.state != 3) {
								release();
							}
						}
					}
				}

				break;
			case PHASE_RESCUE:
				// updateRecover runs first and may switch to PHASE_FALL; updateFall still runs on
				// that frame.
				updateRecover();
				updateFall();
				items.update();
				player.update();
				break;
			default:
				break;
			}
			break;
		}
		toast.update();
	}

	/**
	 * From here on update, draw and onTouch go to the pause menu.
	 */
	private void openPauseMenu() {
		pauseMenu.open();
		sceneState = SCENE_NONE;
	}
}
