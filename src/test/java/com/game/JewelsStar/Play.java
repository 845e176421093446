package com.game.JewelsStar;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Plays the game as a player would: starts the Activity, lets frames run, taps and presses keys. */
public class Play {
	public ActivityController<JewelsStar> controller;
	public JewelsStar activity;

	public static Play start() {
		Play p = new Play();
		// the game's statics live on between tests in one sandbox: start each as a new install would
		CCGlobal.g_IsHelp = false;
		CCGlobal.g_IsSave = false;
		CCGlobal.g_AdsInterfaceCount = 0;
		// the same draws in every run, so a test plays the same game each time
		CCGlobal.m_random.setSeed(1);
		CCGlobal.g_CurMode = CCGlobal.g_NexMode = CCGlobal.g_ViewExec = 0;
		com.game.JewelsStar.Function.CCPUB.InitTouchMove();
		p.controller = Robolectric.buildActivity(JewelsStar.class).setup();
		p.activity = p.controller.get();
		return p;
	}

	/** Lets the frame loop run for the given milliseconds of game time. */
	public Play run(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
		return this;
	}

	/** Runs frames until the condition holds, failing after the given game time. */
	public Play until(java.util.function.BooleanSupplier done, long maxMs) {
		for (long t = 0; !done.getAsBoolean(); t += JewelsStar.FRAME_MS) {
			if (t > maxMs) throw new AssertionError("not reached in " + maxMs + " ms: " + screen());
			run(JewelsStar.FRAME_MS);
		}
		return this;
	}

	public Play touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		return run(JewelsStar.FRAME_MS * 2);
	}

	/** A tap: down in one frame, up in a later one, at game coordinates; then a button has had its time. */
	public Play tap(int x, int y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).run(400);
	}

	/** Two taps on neighbouring jewels, close after each other. */
	public Play swap(int x1, int y1, int x2, int y2) {
		return touch(MotionEvent.ACTION_DOWN, x1, y1).touch(MotionEvent.ACTION_UP, x1, y1)
				.touch(MotionEvent.ACTION_DOWN, x2, y2).touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public Play back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return run(JewelsStar.FRAME_MS * 2);
	}

	/** Plays the board with playHint until the condition holds. */
	public Play playUntil(java.util.function.BooleanSupplier done, long maxMs) {
		return until(() -> done.getAsBoolean() || (playHint() && false), maxMs);
	}

	/** From the menu to the first stage of world 1: help first, then its start button opens the stage. */
	public Play firstStage() {
		tap(160, 240).scene(com.game.JewelsStar.Scene.CCWorld.class).run(1000);
		tap(160, 165).scene(com.game.JewelsStar.Scene.CCStage.class).run(1000);
		tap(40, 120).scene(com.game.JewelsStar.Scene.CCHelp.class).run(1000);
		tap(80, 460).scene(com.game.JewelsStar.Scene.CCRun_Stage.class);
		return until(() -> CCGlobal.g_CurState == 6, 10000);
	}

	/** Waits until the given scene is the current one and no mode switch is pending. */
	public Play scene(Class<?> scene) {
		return until(() -> scene.isInstance(CCGameRenderer.cMain.getScene()) && CCGlobal.g_CurMode == CCGlobal.g_NexMode, 10000);
	}

	/**
	 * Once the board has settled, plays the lowest move that makes a line, found with the game's
	 * own hint search: taps its two cells one after the other. Returns false when there is none.
	 */
	public boolean playHint() {
		if (CCGlobal.g_CurState != 6 || CCJewelsMAP.m_HintCheckDly < 32) {
			run(JewelsStar.FRAME_MS);
			return false;
		}
		for (int r = CCJewelsMAP.m_Map_R - 1; r >= 0; r--)
			for (int c = 0; c < CCJewelsMAP.m_Map_C; c++)
				if (CCJewelsMAP.getCellCtrl(r, c) == CCJewelsMAP.C_WAIT && CCJewelsMAP.IsCellClearing(r, c)) {
					swap(CCJewelsMAP.getCell_CenterX(CCJewelsMAP.m_Hint_C1), CCJewelsMAP.getCell_CenterY(CCJewelsMAP.m_Hint_R1),
							CCJewelsMAP.getCell_CenterX(CCJewelsMAP.m_Hint_C2), CCJewelsMAP.getCell_CenterY(CCJewelsMAP.m_Hint_R2));
					return true;
				}
		return playMagic();
	}

	/** With no line to make, a player swaps a magic jewel with a jewel beside it. */
	private boolean playMagic() {
		for (int r = 0; r < CCJewelsMAP.m_Map_R; r++)
			for (int c = 0; c + 1 < CCJewelsMAP.m_Map_C; c++) {
				int a = CCJewelsMAP.getCellType(r, c), b = CCJewelsMAP.getCellType(r, c + 1);
				if ((a == CCJewelsMAP.T_MAGIC || b == CCJewelsMAP.T_MAGIC) && a != CCJewelsMAP.T_STAR && b != CCJewelsMAP.T_STAR
						&& CCJewelsMAP.chkJewelsValid(r, c) && CCJewelsMAP.chkJewelsValid(r, c + 1)) {
					int y = CCJewelsMAP.getCell_CenterY(r);
					swap(CCJewelsMAP.getCell_CenterX(c), y, CCJewelsMAP.getCell_CenterX(c + 1), y);
					return true;
				}
			}
		run(JewelsStar.FRAME_MS);
		return false;
	}

	/** A little-endian int of JewelsStar.ini as saved in internal storage. */
	public int savedInt(int at) throws java.io.IOException {
		byte[] b = java.nio.file.Files.readAllBytes(new java.io.File(activity.getFilesDir(), "JewelsStar.ini").toPath());
		return b[at] & 255 | (b[at + 1] & 255) << 8 | (b[at + 2] & 255) << 16 | (b[at + 3] & 255) << 24;
	}

	public static boolean drawn(int id, int x, int y) {
		for (CCCanvas.CCDraw d : Gbd.canvas.getLastFrame())
			if (d.id == id && d.x == x && d.y == y) return true;
		return false;
	}

	public static boolean drawn(int id) {
		for (CCCanvas.CCDraw d : Gbd.canvas.getLastFrame())
			if (d.id == id) return true;
		return false;
	}

	/** The screen as text: mode, state, textures and the sprites of the last frame. */
	public static String screen() {
		StringBuilder s = new StringBuilder("mode " + CCGlobal.g_CurMode + " state " + CCGlobal.g_CurState + "\ntextures:");
		for (int i = 0; i < CCCanvas.TEXT_MAX; i++)
			if (Gbd.canvas.m_TextName[i] != null) s.append(" [" + i + "] " + Gbd.canvas.m_TextName[i] + " x " + Gbd.canvas.m_TextX[i]);
		s.append("\nsprites (id@x,y depth):");
		for (CCCanvas.CCDraw d : Gbd.canvas.getLastFrame())
			s.append(" " + d.id + "@" + d.x + "," + d.y + " " + d.depth + (Gbd.canvas.getSprite(d.id).word.isEmpty() ? "" : " '" + Gbd.canvas.getSprite(d.id).word + "'") + ";");
		return s.toString();
	}
}
