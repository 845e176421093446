package com.game.JewelsStar;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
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

	/** A tap: down in one frame, up in a later one, at game coordinates. */
	public Play tap(int x, int y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	public Play back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return run(JewelsStar.FRAME_MS * 2);
	}

	/** Waits until the given scene is the current one and no mode switch is pending. */
	public Play scene(Class<?> scene) {
		return until(() -> scene.isInstance(CCGameRenderer.cMain.getScene()) && CCGlobal.g_CurMode == CCGlobal.g_NexMode, 10000);
	}

	/**
	 * Plays the move the game's own hint search found: taps the two cells one after the other.
	 * Returns false when no hint stands yet.
	 */
	public boolean playHint() {
		if (CCGlobal.g_CurState == 6 && !CCJewelsMAP.m_IsHnit && CCJewelsMAP.m_HintCheckDly >= 64)
			return playMagic();
		if (CCGlobal.g_CurState != 6 || !CCJewelsMAP.m_IsHnit) {
			run(JewelsStar.FRAME_MS);
			return false;
		}
		tap(CCJewelsMAP.getCell_CenterX(CCJewelsMAP.m_Hint_C1), CCJewelsMAP.getCell_CenterY(CCJewelsMAP.m_Hint_R1) + CCMineMAP.getSetOff_Y());
		tap(CCJewelsMAP.getCell_CenterX(CCJewelsMAP.m_Hint_C2), CCJewelsMAP.getCell_CenterY(CCJewelsMAP.m_Hint_R2) + CCMineMAP.getSetOff_Y());
		return true;
	}

	/** With no line to make, a player swaps a magic jewel with a jewel beside it. */
	private boolean playMagic() {
		for (int r = 0; r < CCJewelsMAP.m_Map_R; r++)
			for (int c = 0; c + 1 < CCJewelsMAP.m_Map_C; c++) {
				int a = CCJewelsMAP.getCellType(r, c), b = CCJewelsMAP.getCellType(r, c + 1);
				if ((a == CCJewelsMAP.T_MAGIC || b == CCJewelsMAP.T_MAGIC) && a != CCJewelsMAP.T_STAR && b != CCJewelsMAP.T_STAR
						&& CCJewelsMAP.chkJewelsValid(r, c) && CCJewelsMAP.chkJewelsValid(r, c + 1)) {
					int y = CCJewelsMAP.getCell_CenterY(r) + CCMineMAP.getSetOff_Y();
					tap(CCJewelsMAP.getCell_CenterX(c), y);
					tap(CCJewelsMAP.getCell_CenterX(c + 1), y);
					return true;
				}
			}
		run(JewelsStar.FRAME_MS);
		return false;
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
