/*
 * Runs the stage-mode play scene with the same per-frame loop as the mine scene: touch input is
 * buffered under this object's lock, Main steps the g_CurState machine, draws the score map and
 * panels, then handles buttons, the back key, pause and mode changes. Here state 1 moves to 5
 * rather than 14, and state 6 steps only the jewel and score maps. State 11 runs the game-over
 * screen. InitAgain loads the best score of the current stage, and ViewOpen picks the background
 * from the world and the stage number. Mode changes fade to black first and switch only once
 * g_IsViewDark is true.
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
import com.game.JewelsStar.Function.CCOver;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Function.CCTouch;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun_Stage implements CCObject {
	/**
	 * Rows are indexed by g_SelWord - 1 and columns by (stage / 25) % 4. For example, world 2 at
	 * stage 60 gives 60 / 25 = 2, which loads scene_b3.tex. ViewOpen reads rows only for worlds 1
	 * to 3.
	 */
	public static final String[][] WordASCRTBL = new String[][] {
			{
			"scene_a1.tex",
					"scene_a2.tex",
					"scene_a3.tex",
					"scene_a4.tex" },
			{
			"scene_b1.tex",
					"scene_b2.tex",
					"scene_b3.tex",
					"scene_b4.tex" },
			{
			"scene_c1.tex",
					"scene_a3.tex",
					"scene_c3.tex",
					"scene_b3.tex" },
			{
			"scene_a3.tex", "scene_b3.tex", "scene_c3.tex", "scene_b3.tex" } };

	/**
	 * Button 100 is registered every frame with its last argument true only in state 6. The state
	 * 9 panel mirrors the pause menu of the mine scene.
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
	 * Dispatches the id left in CCBTN.m_ExecBTN and clears it to -1 afterwards, so a press acts on
	 * one frame only.
	 */
	private void BTNSel() {
		CCBTN.BTNRun();

		switch (CCBTN.m_ExecBTN) {
		case 100:
			if (CCGlobal.g_CurState == 6) {
				CCPUB.setGameState(9);
			}
			break;
		case 102:
			CCPUB.setGameState(1);
			break;
		case 6:
			CCPUB.setGameMode(10);
			break;
		case 5:
			CCHelp.setEnterMode(4, 0);
			CCPUB.setGameMode(11);
			break;
		case 101:
			if (CCGlobal.g_CurState == 10) {
				CCPUB.setGameState(6);
			}
			CCPUB.setGameState(6);
			break;
		case 105:
			// For example, with a maximum of 10, stage 9 becomes 10, which equals the maximum, so
			// the game leaves for mode 13. Any lower stage restarts play at state 1.
			CCGlobal.g_GameStage++;
			if (CCGlobal.g_GameStage == CCSave.getWorldLevelMax(CCGlobal.g_SelWord)) {
				// Past the last stage this leaves for mode 13, where mine mode goes to mode 10.
				CCPUB.setGameMode(13);
			} else {
				CCPUB.setGameState(1);
			}
			break;
		case 17: {
			// advance to the next stage, clamped to the last one
			int lastStage = CCSave.getWorldLevelMax(CCGlobal.g_SelWord) - 1;
			CCGlobal.g_GameStage++;
			if (CCGlobal.g_GameStage >= lastStage) {
				CCGlobal.g_GameStage = lastStage;
			}
			CCPUB.setGameState(1);
			break;
		}
		case 7:
			CCPUB.setSoundStatus();
			break;
		case 8:
			CCPUB.setMusicStatus();
			break;
		case 201:
			// Each rating answer is stored and saved before returning to result state 10. Only 201
			// also calls CCPUB.Rate.
			CCSave.UpDataRateFlag(CCSave.RATE_RATE);
			CCSave.UpdataData();
			CCPUB.Rate();
			CCPUB.setGameState(10);
			break;
		case 202:
			CCSave.UpDataRateFlag(CCSave.RATE_LATER);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;
		case 203:
			CCSave.UpDataRateFlag(CCSave.RATE_NOSHOW);
			CCSave.UpdataData();
			CCPUB.setGameState(10);
			break;

		default:
			break;
		}
		CCBTN.m_ExecBTN = -1;
	}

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
	 * The best score is read for g_GameStage, so the stage must already be updated when state 1
	 * runs this.
	 */
	private void InitAgain() {
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;
		CCGlobal.g_GameScore = 0;
		CCGlobal.g_BestScore = CCSave.getBestScores(CCGlobal.g_GameStage);
	}


	/**
	 * Back during play pauses (100), in the pause menu resumes (101), on states 10 and 11 presses
	 * 6 (mode 10), and on the rating screen picks "later" (202).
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
	 * The state step runs before drawing and button handling so the buttons see this frame's
	 * state. Exit stays last, so any mode change set earlier in the frame is acted on.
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
			CCPUB.setGameState(5);
			break;
		case 5:
			CCProgressBar.setTimePause();
			break;
		case 6:
			CCJewelsMAP.Main();
			CCScrMAP.Main();
			break;
		case 2:
			CCNodeObj.InitNode();
			CCJewelsMAP.InitMapAgain();
			CCPUB.setGameState(6);
			break;
		case 11:
			CCOver.Main();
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
		// Runs in every state, after the state step.
		CCScrMAP.ShowSCRMap();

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
		Test();
		Exit();
	}

	/**
	 * Pause requests count only during play. Both flags are cleared every frame.
	 */
	private void SystemResponse() {
		if (CCGlobal.g_isonPause && CCGlobal.g_CurState == 6) {
			CCPUB.setGameState(9);
		}
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
	}

	/**
	 * Marking g_ViewExec as 2 keeps Exit from starting the fade again on each later frame.
	 */
	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}

	private void ViewOpen() {
		// background changes every 25 stages
		int BGIdx = (CCGlobal.g_GameStage / 25) % 4;
		switch (CCGlobal.g_SelWord) {
		case 1:
			Gbd.canvas.loadText(WordASCRTBL[0][BGIdx], 0, 0);
			break;
		case 2:
			Gbd.canvas.loadText(WordASCRTBL[1][BGIdx], 0, 0);
			break;
		case 3:
			Gbd.canvas.loadText(WordASCRTBL[2][BGIdx], 0, 0);
			break;
		case 4:
			Gbd.canvas.loadText("scene_c3.tex", 0, 0);
			break;
		}
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}

	/**
	 * No flag is set here, so every entry at stage 0 switches to help mode 11 and returns false.
	 * Any other stage opens the view directly.
	 */
	public boolean Init() {
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
		CCPUB.setGameState(1);
		CCTouch.InitTouch();
		CCNodeObj.InitNode();
		if (CCGlobal.g_GameStage != 0) {
			ViewOpen();
			return true;
		} else {
			// first stage: show the help screen
			CCHelp.setEnterMode(4, 1);
			CCGameRenderer.cMain.setMode(11);
			return false;
		}
	}

	/**
	 * Reopens the view without touching g_CurState, so an interrupted round resumes.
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

	private void Test() {
	}
}
