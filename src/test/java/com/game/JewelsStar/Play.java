package com.game.JewelsStar;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.Data.CCGlobal;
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
