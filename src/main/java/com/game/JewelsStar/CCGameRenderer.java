/*
 * Keeps one instance of each scene, makes one of them current in setMode, and hands every frame
 * and input event to that current scene. setMode runs the chosen scene's Init or Resume before
 * making it current. A scene changes mode by calling setMode through cMain once its fade-out has
 * ended, which onFrame reports in g_IsViewDark. Mode 12 saves and finishes the Activity instead of
 * choosing a scene.
 */
package com.game.JewelsStar;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Scene.CCHelp;
import com.game.JewelsStar.Scene.CCMenu;
import com.game.JewelsStar.Scene.CCRun_Classic;
import com.game.JewelsStar.Scene.CCRun_Mine;
import com.game.JewelsStar.Scene.CCRun_Stage;
import com.game.JewelsStar.Scene.CCStage;
import com.game.JewelsStar.Scene.CCWorld;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Holds the scenes, starts the one each mode asks for, and runs the current one every frame.
 */
public class CCGameRenderer
{
	public static C_MSGQueue		cMSG	= new C_MSGQueue();
	/**
	 * Set by the Activity in onCreate before the first setMode, because scenes such as CCStage
	 * reach setMode only through this field.
	 */
	public static CCGameRenderer	cMain;

	private final Activity		m_Activity;
	private final CCMenu		m_Menu		= new CCMenu();
	private final CCWorld		m_World		= new CCWorld();
	private final CCStage		m_Stage		= new CCStage();
	private final CCRun_Stage	m_RunStage	= new CCRun_Stage();
	private final CCRun_Mine	m_RunMine	= new CCRun_Mine();
	private final CCRun_Classic	m_RunClassic= new CCRun_Classic();
	private final CCHelp		m_Help		= new CCHelp();
	/**
	 * Null until a setMode call picks a scene; onFrame and the input handlers call it without a
	 * check, so the first setMode must come before any frame or event.
	 */
	private CCObject			m_Scene;

	public CCGameRenderer(Activity activity)
	{
		m_Activity = activity;
	}

	public CCObject getScene()
	{
		return m_Scene;
	}

	public void setMode(int mode)
	{
		// Cleared so the scene that is about to start is not treated as already faded out by a
		// flag left from the previous scene.
		CCGlobal.g_IsViewDark = false;
		switch (mode)
		{
			case 3:		m_Menu.Init();		m_Scene = m_Menu;		break;
			// Stage and mine Init return false once they have switched to help themselves.
			case 4:		if (m_RunStage.Init())	m_Scene = m_RunStage;	break;
			// Modes 5 and 7 resume a run in place of Init, so the board and scores of the paused
			// run are kept.
			case 5:		m_RunStage.Resume();	m_Scene = m_RunStage;	break;
			case 6:		if (m_RunMine.Init())	m_Scene = m_RunMine;	break;
			case 7:
				// Mode 7 serves both classic and mine runs; g_PlayMode 3 picks classic, and any
				// other value resumes the mine run.
				if (CCGlobal.g_PlayMode == 3)	{ m_RunClassic.Resume();	m_Scene = m_RunClassic; }
				else							{ m_RunMine.Resume();		m_Scene = m_RunMine; }
				break;
			case 8:		m_RunClassic.Init();	m_Scene = m_RunClassic;	break;
			case 10:	m_Stage.Init();		m_Scene = m_Stage;		break;
			case 11:	m_Help.Init();		m_Scene = m_Help;		break;
			case 12:
				// The save is written before finish, because the frame loop stops once the
				// Activity is finishing.
				CCSave.UpdataData();
				m_Activity.finish();
				break;
			case 13:	m_World.Init();		m_Scene = m_World;		break;
			default:	break;
		}
	}

	/** One frame: the frame's time, the fade's end, then the current scene. */
	public void onFrame(float deltaTime)
	{
		CCTimer.setDeltaTime(deltaTime);
		Gbd.canvas.beginFrame(deltaTime);
		// Dark only after a fade-out has been started (g_ViewExec 2) and the canvas reports that
		// action done; this is checked after beginFrame, so the fade has advanced for this frame.
		CCGlobal.g_IsViewDark = CCGlobal.g_ViewExec == 2 && Gbd.canvas.isActionDone();
		// The scene updates between beginFrame and endFrame, so every sprite it writes falls into
		// this frame's picture.
		m_Scene.onUpdate(deltaTime);
		Gbd.canvas.endFrame();
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return m_Scene.onTouchEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return m_Scene.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return m_Scene.onKeyUp(keyCode, event);
	}
}
