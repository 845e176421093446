/*
 * Creates the engine's canvas and audio, loads the save and the sound settings, asks for mode 3
 * through CCPUB.setGameMode, and starts the renderer in g_NexMode before showing a ScreenView. The
 * frame Runnable runs on the main looper. It gives the renderer the seconds since the previous
 * frame, asks the view to redraw, and reposts itself every FRAME_MS while the Activity is not
 * finishing. onResume starts the loop and onPause stops it, and each sets a flag the game reads.
 * Keys go to the current scene first and fall back to the Activity's default handling.
 */
package com.game.JewelsStar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

/**
 * The game's Activity: starts the engine and the save, then runs a frame every 16 ms on the main
 * looper while it is in front, showing the 320x480 screen scaled to its view.
 */
public class JewelsStar extends Activity
{
	public static final long FRAME_MS = 16;

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private CCGameRenderer m_Renderer;
	private View m_View;
	private long m_LastFrame;

	private final Runnable m_Frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Elapsed milliseconds become seconds: a 16 ms gap gives 0.016. A late post gives a
			// larger step.
			m_Renderer.onFrame((now - m_LastFrame) / 1000.0f);
			m_LastFrame = now;
			m_View.invalidate();
			// Once mode 12 has called finish, the loop stops rescheduling itself.
			if (!isFinishing())	m_Handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Gbd.app		= this;
		Gbd.canvas	= new CCCanvas(this);
		Gbd.audio	= new CCAudio();

		CCNodeObj.MakeNodeObj();
		CCSave.LoadData();
		CCMedia.InitSound();
		CCMedia.setMediaState();
		CCRate.Init();

		m_Renderer = new CCGameRenderer(this);
		// Must be set before setMode, because the scene started there may call back through cMain.
		CCGameRenderer.cMain = m_Renderer;
		CCPUB.setGameMode(3);
		m_Renderer.setMode(CCGlobal.g_NexMode);

		m_View = new ScreenView(this);
		setContentView(m_View);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCGlobal.g_isonResume = true;
		CCProgressBar.onSysResume();
		// Restarted here so the first frame after a pause gets only about one frame's time, not
		// the whole time spent paused.
		m_LastFrame = SystemClock.uptimeMillis();
		m_Handler.postDelayed(m_Frame, FRAME_MS);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		CCGlobal.g_isonPause = true;
		// Drops the pending frame so no frame runs while the Activity is in the background.
		m_Handler.removeCallbacks(m_Frame);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return m_Renderer.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return m_Renderer.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	/** Draws the screen and hands touches on, in the game's 320x480 coordinates. */
	private class ScreenView extends View
	{
		ScreenView(Context context)
		{
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			MotionEvent game = MotionEvent.obtain(event);
			// Before layout the view's size is 0, so the event is passed on unscaled instead of
			// dividing by zero. Once laid out, a 640x960 view maps a touch at (320, 480) to (160,
			// 240).
			if (getWidth() > 0 && getHeight() > 0)
				game.setLocation(event.getX() * CCCanvas.SCREEN_W / getWidth(), event.getY() * CCCanvas.SCREEN_H / getHeight());
			m_Renderer.onTouchEvent(game);
			// The scaled copy is recycled here; the original event still belongs to the framework.
			game.recycle();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.save();
			// Stretches the game's fixed-size picture to fill the view, independently in each
			// axis.
			canvas.scale((float) getWidth() / CCCanvas.SCREEN_W, (float) getHeight() / CCCanvas.SCREEN_H);
			canvas.drawBitmap(Gbd.canvas.drawPicture(), 0, 0, null);
			canvas.restore();
		}
	}
}
