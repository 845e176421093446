/*
 * Drives the classic play scene through a state machine on CCGlobal.g_CurState: state 1 starts a
 * new game and state 3 the next stage, both rebuilding the map and timer before moving to state 5.
 * State 6 runs the jewel, screen and mine maps; state 9 is the pause screen, 10 the result and 13
 * the rating prompt. After the state step, each frame draws the map, info and progress bar, polls
 * buttons, maps the back key and system pause onto button presses, and finally checks for a mode
 * change. Init starts at state 1, while Resume keeps the current state and only resets touch and
 * fades in.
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

public class CCRun_Classic implements CCObject {

	/*************************************************************************/
	public static final String SCRTIdxBL[]={ "scene_a1.tex","scene_a2.tex","scene_a3.tex","scene_a4.tex","scene_b1.tex","scene_b2.tex","scene_b3.tex","scene_b4.tex","scene_c1.tex","scene_c3.tex"};
	/*************************************************************************/

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			synchronized(this) {
				CCTouch.TouchDown_W(touchx, touchy);
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			synchronized(this) {
				CCTouch.TouchMove_W(touchx, touchy);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			synchronized(this) {
				CCTouch.TouchUp_W(touchx, touchy);
			}
		}
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key is only flagged here; KeyBackFun turns it into a button press that
				// depends on the state.
				CCTouch.KeyBack(true);
				return true;
		}
		return false;
	}

	/*************************************************************************/

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/*************************************************************************/

	public void onUpdate(float deltaTime) {
		Main();
	}

	/*************************************************************************/

	public boolean Init() {
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;

		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;

		// State 1 makes the next Main call reset scores and build a fresh map.
		CCPUB.setGameState(1);

		CCTouch.InitTouch();
		CCNodeObj.InitNode();

		ViewOpen();

		return true;
	}

	/*************************************************************************/

	public void Resume() {
		// Unlike Init, no state change or node reset, so play continues where it stopped.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;

		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;

		CCTouch.InitTouch();

		ViewOpen();

	}

	/*************************************************************************/

	private void Main(){

		synchronized(this) {
			CCTouch.ReadTouch();
		}

		CCPUB.RunTime();

		switch (CCGlobal.g_CurState) {

			case    1        :

				// New game: nodes, scores and stage are reset before the map and timer are
				// rebuilt.
				CCNodeObj.InitNode();
				InitAgain();
				CCJewelsMAP.Init();
				CCProgressBar.InitTime();

				CCPUB.setGameState(5);
				break;

			case    3        :

				CCNodeObj.InitNode();
				InitNext();
				CCJewelsMAP.Init();
				CCProgressBar.InitTime();

				CCPUB.setGameState(5);
				break;

			case    5           :
				CCProgressBar.setTimePause();
				break;

			case    6            	:

				CCJewelsMAP.Main();
				CCScrMAP.Main();
				CCMineMAP.Main();

				break;

			case    9        		:

				CCProgressBar.setTimePause();
				// Zeroing the frame delta freezes time-based motion while paused.
				CCTimer.setDeltaTime(0.0f);
				CCPUB.setPauseSCR();
				break;

			case    10        		:
				CCResult.Main();
				break;

			case    13        		:
				CCRate.RateFun();
				break;

			default:

				break;
		}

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

		Exit();
	}

	private void BTNMain() {

		// the pause button only reacts while playing
		if (CCGlobal.g_CurState == 6) {
			// Pause button id 100 at x = 480 - 187 = 293; it is enabled only during play.
			CCBTN.BTNFun(100, 12, 13, 480 - 187, 16, 3, true);
		} else {
			CCBTN.BTNFun(100, 12, 13, 480 - 187, 16, 3, false);
		}

		// pause screen
		if(CCGlobal.g_CurState==9)
		{
            // Pause panel and its buttons are drawn only in state 9.
            Gbd.canvas.writeSprite(14, 160, 120, 6);
			CCBTN.BTNFun(101,     15,      11,  160,    220, 6, true);
			CCBTN.BTNFun(6,       17,      11,  160,    290, 6, true);
			CCPUB.MusicBTN(240, 360, 6, true);
			CCPUB.SoundBTN(160, 360, 6, true);
			CCBTN.BTNFun(5,       3,       6,   80,  360, 6, true);
		}

	}

	private void BTNSel() {

		CCBTN.BTNRun();

		switch (CCBTN.m_ExecBTN) {
            case 5:
                CCHelp.setEnterMode(6, 1);
                CCPUB.setGameMode(11);
                break;
			case 100     	:
				if(CCGlobal.g_CurState==6) CCPUB.setGameState(9);
				break;

			case 101   	:
				if(CCGlobal.g_CurState==10) CCPUB.setGameState(6);
				CCPUB.setGameState(6);
				break;

			case 105 	:
				// The stage is incremented before the test; with a world maximum of 5, moving from
				// stage 3 to 4 equals 5 - 1 and goes to mode 10, while earlier stages reload via
				// state 3.
				if(++CCGlobal.g_GameStage==CCSave.getWorldLevelMax(CCGlobal.g_SelWord)-1)
				{
					CCPUB.setGameMode(10);
				}
				else
				{
                    CCPUB.setGameState(3);
				}
				break;

			case 6      :
				CCPUB.setGameMode(3);
				break;

			case 102     :
				// Restart clears saved progress, then state 1 resets scores and stage.
				CCSave.ClassicDisContinue();
				CCPUB.setGameState(1);
				break;

			case 7:
				CCPUB.setSoundStatus();
				break;

			case 8:
				CCPUB.setMusicStatus();
				break;

            case 201:
                CCPUB.Rate();
                // Both rating answers save the choice and return to the result state 10.
                CCSave.UpDataRateFlag(CCSave.RATE_RATE);
                CCSave.UpdataData();
                CCPUB.setGameState(10);
                break;

            case 202:
                CCSave.UpDataRateFlag(CCSave.RATE_LATER);
                CCSave.UpdataData();
                CCPUB.setGameState(10);
                break;

			default:
				break;
		}

		CCBTN.m_ExecBTN = -1;

	}

	private void KeyBackFun() {
		// Each state feeds CCBTN.ExecBTN the button it shows: pause in play, resume when paused,
		// exit from results, "later" on the rating prompt.
		if (CCTouch.getKeyBack()) {
			switch (CCGlobal.g_CurState) {
				case 6        :
					CCBTN.ExecBTN(100);
					break;
				case 9:
					CCBTN.ExecBTN(101);
					break;
				case 10:
					CCBTN.ExecBTN(6);
					break;
				case 11:
					CCBTN.ExecBTN(6);
					break;
                case 13:
                    CCBTN.ExecBTN(202);
                    break;
			}
		}
	}

	private void SystemResponse() {
		// A system pause during play opens the pause screen; both flags are cleared every frame so
		// each event is handled once.
		if (CCGlobal.g_isonPause && CCGlobal.g_CurState == 6) {
			CCPUB.setGameState(9);
		}

		CCGlobal.g_isonPause = false;
		CCGlobal.g_isonResume = false;
	}

	private void InitNext() {
		CCGlobal.g_RunTime = 0;
	}

	private void InitAgain() {
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurScore = 0;

		CCGlobal.g_GameScore = 0;
		CCGlobal.g_GameStage = 0;
		// Loads the continue data, then takes the best score from slot 0.
		CCSave.ClassicContinue();

		CCGlobal.g_BestScore = CCSave.g_ClassicBestScore[0];
	}

	private void Exit() {
		if (CCGlobal.g_CurMode == CCGlobal.g_NexMode) return;

		if (CCGlobal.g_ViewExec != 2) ViewDark();
		// Starts the fade-out only once, then switches mode when the view is dark.
		if (CCGlobal.g_IsViewDark)    CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
	}

	/*************************************************************************/

	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}

	private void ViewOpen() {
		// random background scene
		Gbd.canvas.loadText(SCRTIdxBL[CCPUB.Random(10)],0,0);

		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}

	/*************************************************************************/


}
