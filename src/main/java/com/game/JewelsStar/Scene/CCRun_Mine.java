/*
 * Runs the mine-mode play scene once per frame: onUpdate calls Main, which reads buffered touch
 * input, steps a state machine kept in CCGlobal.g_CurState, draws the mine map, info panel,
 * progress bar and buttons, then acts on the pressed button, the back key, pause requests and any
 * pending mode change. Touch callbacks write coordinates under this object's lock, and Main reads
 * them under the same lock, so input and frame updates do not interleave. State 1 resets counters
 * and the jewel map and then moves to 14. State 6 steps the three maps. State 9 is the pause menu,
 * with the timer frozen. Leaving a mode takes two steps: Exit starts a fade to black, and the
 * switch happens only once g_IsViewDark is true.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCInfo;
import com.game.JewelsStar.Function.CCMSG;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Function.CCTouch;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun_Mine implements CCObject {
	/**
	 * Registers pause button 100 every frame, with the last argument true only while playing
	 * (state 6). In state 9 it also draws the pause panel with resume (101), restart (102), button
	 * 6, music, sound and help (5).
	 */
	private void BTNMain() {
		if (CCGlobal.g_CurState == 6) {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, true);
		} else {
			CCBTN.BTNFun(100, 12, 13, 293, 16, 3, false);
		}
		// pause menu
		if (CCGlobal.g_CurState == 9) {
			Gbd.canvas.writeSprite(14, 160, 120, 6);
			CCBTN.BTNFun(101, 15, 11, 160, 180, 6, true);
			CCBTN.BTNFun(102, 16, 11, 160, 245, 6, true);
			CCBTN.BTNFun(6, 17, 11, 160, 310, 6, true);
			CCPUB.MusicBTN(240, 375, 6, true);
			CCPUB.SoundBTN(160, 375, 6, true);
			CCBTN.BTNFun(5, 3, 6, 80, 375, 6, true);
		}
	}

	/**
	 * Dispatches the id that CCBTN.BTNRun or CCBTN.ExecBTN left in m_ExecBTN. Resetting it to -1
	 * at the end keeps one press from being handled again on later frames.
	 */
	private void BTNSel() {
		CCBTN.BTNRun();
		switch (CCBTN.m_ExecBTN) {
		case 100:
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
			break;
		case 105:
			// For example, with a world maximum of 10, stage 8 becomes 9, which equals 10 - 1, so
			// the game leaves for mode 10 instead of restarting at state 1.
			CCGlobal.g_GameStage++;
			if (CCGlobal.g_GameStage == CCSave.getWorldLevelMax(CCGlobal.g_SelWord) - 1) {
				CCPUB.setGameMode(10);
			} else {
				CCPUB.setGameState(1);
			}
			break;
		case 101:
			if (CCGlobal.g_CurState == 10) {
				CCPUB.setGameState(6);
			}
			CCPUB.setGameState(6);
			break;
		case 102:
			CCPUB.setGameState(1);
			break;
		case 6:
			CCPUB.setGameMode(3);
			break;
		case 5:
			CCHelp.setEnterMode(6, 0);
			CCPUB.setGameMode(11);
			break;
		case 202:
			// Both rating answers save the choice immediately and then return to the result state
			// 10.
			CCSave.UpDataRateFlag(CCSave.RATE_LATER);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		case 201:
			CCPUB.Rate();
			CCSave.UpDataRateFlag(CCSave.RATE_RATE);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		case 7:
			CCPUB.setSoundStatus();
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		default:
			break;
		}
		CCBTN.m_ExecBTN = -1;
	}

	/**
	 * Does nothing while no mode change is pending. The g_ViewExec check starts the fade only
	 * once, and setMode runs on the frame where the view has gone dark.
	 */
	private void Exit() {
		if (CCGlobal.g_CurMode == CCGlobal.g_NexMode) {
			return;
		}
		if (CCGlobal.g_ViewExec != 2) {
			ViewDark();
		}
		if (CCGlobal.g_IsViewDark) {
			CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
		}
	}

	/**
	 * Clears the per-round counters before state 1 rebuilds the jewel map.
	 */
	private void InitAgain() {
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_CurDepth = 0;
		CCGlobal.g_GameScore = 0;
	}

	/**
	 * Turns the back key into the button that fits each state. During play it pauses (100), in the
	 * pause menu it resumes (101), on states 10 and 11 it presses 6, and on the rating screen it
	 * picks "later" (202).
	 */
	private void KeyBackFun() {
		if (CCTouch.getKeyBack()) {
			switch (CCGlobal.g_CurState) {
			case 10:
				CCBTN.ExecBTN(6);
				break;
			case 11:
				CCBTN.ExecBTN(6);
				break;
			case 9:
				CCBTN.ExecBTN(101);
				break;
			case 6:
				CCBTN.ExecBTN(100);
				break;
			case 13:
				CCBTN.ExecBTN(202);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Input is read and the state stepped before drawing and button handling. Exit runs last, so a
	 * mode change requested anywhere in this frame is seen on the same frame.
	 */
	private void Main() {
		synchronized (this) {
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();

		switch (CCGlobal.g_CurState) {
		case 1:
			CCNodeObj.InitNode();
			InitAgain();
			CCJewelsMAP.Init();
			CCProgressBar.InitTime();
			CCPUB.setGameState(14);
			break;
		case 14:
			CCProgressBar.setTimePause();
			break;
		case 6:
			CCJewelsMAP.Main();
			CCScrMAP.Main();
			CCMineMAP.Main();
			break;
		case 2:
			CCNodeObj.InitNode();
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		case 10:
			CCResult.Main();
			break;
		case 9:
			CCProgressBar.setTimePause();
			CCTimer.setDeltaTime(0.0F);
			CCPUB.setPauseSCR();
			break;
		case 13:
			CCRate.RateFun();
			break;
		default:
			break;
		}
		CCMineMAP.ShowMineMap();
		CCInfo.Main();
		CCProgressBar.Main();
		BTNMain();
		BTNSel();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCPUB.SceneDashCtrl();
		CCPUB.showPauseSCR();

		CCNodeObj.ExecNode();
		CCMSG.MsgLoop();
		KeyBackFun();
		SystemResponse();
		Exit();
	}


	/**
	 * A pause signal only pauses during play. Both flags are cleared every frame, so a signal that
	 * arrives in another state is dropped rather than acted on later.
	 */
	private void SystemResponse() {
		if (CCGlobal.g_isonPause && CCGlobal.g_CurState == 6) {
			CCPUB.setGameState(9);
		}
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
	}

	/**
	 * Setting g_ViewExec to 2 is what stops Exit from restarting the fade on each frame.
	 */
	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}

	private void ViewOpen() {
		Gbd.canvas.loadText("scene_mine.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}

	/**
	 * On the first entry it sets g_IsHelp before switching to help mode 11 and returns false, so
	 * the next Init takes the ViewOpen path.
	 */
	public boolean Init() {
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		CCMedia.PlayGameMusic();
		if (CCGlobal.g_IsHelp) {
			ViewOpen();
			return true;
		} else {
			// first run: show the help screen
			CCGlobal.g_IsHelp = true;
			CCHelp.setEnterMode(6, 1);
			CCGameRenderer.cMain.setMode(11);
			return false;
		}
	}

	/**
	 * Reopens the view with a fade-in but keeps g_CurState, so an interrupted round continues
	 * where it was.
	 */
	public void Resume() {
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCTouch.InitTouch();
		ViewOpen();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CCTouch.KeyBack(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			 synchronized (this) {
				 CCTouch.TouchDown_W((int) event.getX(), (int) event.getY());
			 }
		 } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			 synchronized (this) {
				 CCTouch.TouchMove_W((int) event.getX(), (int) event.getY());
			 }
		 } else if (event.getAction() == MotionEvent.ACTION_UP) {
			 synchronized (this) {
				 CCTouch.TouchUp_W((int) event.getX(), (int) event.getY());
			 }
		 }
		 return false;
	}

	@Override
	public void onUpdate(float time) {
		Main();
	}

}
