/*
 * Shows the chosen world's stages as a five-column grid that scrolls up and down. An open stage is
 * drawn as a button with its number and one sprite 508 for each rating point; a closed one is
 * drawn as the icon with sprite 494 over it. Each frame, Main reads the touches, advances the
 * slide for states 32 and 34, draws, acts on a pressed button, applies the drag, and finally lets
 * Exit check for a pending mode. Picking a stage stores g_GameStage and slides the grid out. When
 * the slide ends, the new mode is requested; Exit starts the fade-out and calls setMode once the
 * screen is dark.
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
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

/**
 * Stage select of the chosen world (mode 10). State 32 slides the list in, 33 waits, 34 slides it
 * out and then asks for m_ExitMode: 4 plays the picked stage, 13 goes back to the worlds.
 */
public class CCStage implements CCObject {

	/**
	 * The grid's centre x slides between -350 and 160, and the back button's y slides between 520
	 * and 450. The speeds go through CCPUB.getDeltaTime_H.
	 */
	public final int MENU_BEGX = -350, MENU_ENDX = 160, MENU_SPEED = 16;
	public final int BACK_BEGY = 520, BACK_ENDY = 450, BACK_SPEED = 8;
	/**
	 * Columns are 60 px apart and rows 70 px apart, and the first row sits at y 120 plus the
	 * scroll offset.
	 */
	public final int STAGE_COL = 5, STAGE_DX = 60, STAGE_DY = 70, STAGE_Y = 120;
	/** Button flags of the stages are STAGE_BTN + stage. */
	public final int STAGE_BTN = 1000;

	/**
	 * Sprite ids: the digit sprites passed to ShowNum, and the stage icons indexed by (world + 3)
	 * % 4, so world 1 uses index 0.
	 */
	public final int[] WordNumTBL = new int[] { 497, 498, 499, 500, 501, 502, 503, 504, 505, 506 },
			StageIconTBL = new int[] { 489, 490, 491, 675 };

	/**
	 * Scroll offset of the grid, kept between m_MenuY_End and 0.
	 */
	public int m_Menu_Y;
	public int m_Menu_X;
	public int m_Back_Y;
	public int m_MenuY_End;
	public int m_LevelMax;

	public int m_ExitMode;
	public boolean m_TouchFlag;

	public void Init() {
		m_TouchFlag = false;
		m_Menu_X = MENU_BEGX;
		m_Back_Y = BACK_BEGY;

		CCGlobal.g_RunTime = 0;
		// Keeps Exit idle until a new mode is requested.
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;

		m_LevelMax = CCSave.getWorldLevelMax(CCGlobal.g_SelWord);
		// Rows are rounded up and the lowest offset is min(0, 300 - rows * 70). Twenty stages make
		// 4 rows and 300 - 280 = 20, giving 0 and no scrolling. Thirty stages make 6 rows and give
		// -120.
		m_MenuY_End = Math.min(0, 300 - ((m_LevelMax + STAGE_COL - 1) / STAGE_COL) * STAGE_DY);
		// The list starts at the row of the first stage not yet played.
		m_Menu_Y = Math.max(m_MenuY_End, -(CCSave.getPlayedStage(CCGlobal.g_SelWord) / STAGE_COL) * STAGE_DY);

		CCTouch.InitTouch();
		CCPUB.InitTouchMove();
		CCNodeObj.InitNode();

		// State 32 starts the slide-in while ViewOpen fades the screen in.
		CCPUB.setGameState(32);
		ViewOpen();
	}

	/** Stage 0 is open, stage n once chkStageWillOpen holds for n - 1. */
	public boolean chkStageOpen(int stage) {
		return stage == 0 || CCSave.chkStageWillOpen(CCGlobal.g_SelWord, stage - 1);
	}

	private void BTNMain() {
		m_TouchFlag = false;
		// Stage clicks count only once the grid has fully slid in.
		if (m_Menu_X == MENU_ENDX) {
			if (CCPUB.IsClick()) {
				m_TouchFlag = true;
			}
		}

		int icon = StageIconTBL[(CCGlobal.g_SelWord + 3) % 4];
		for (int n = 0; n < m_LevelMax; n++) {
			// Columns sit 120, 60 and 0 px either side of m_Menu_X, so at 160 they span x 40 to
			// 280. Stage 7 (column 2, row 1) lands at x 160 and y 190 plus m_Menu_Y.
			int x = m_Menu_X - 2 * STAGE_DX + (n % STAGE_COL) * STAGE_DX;
			int y = STAGE_Y + (n / STAGE_COL) * STAGE_DY + m_Menu_Y;
			// Rows scrolled outside y 40 to 460 are neither drawn nor clickable.
			if (y < 40 || y > 460)
				continue;

			if (chkStageOpen(n)) {
				CCBTN.IconFun(STAGE_BTN + n, icon, icon, x, y, 1, m_TouchFlag);
				CCPUB.ShowNum(n + 1, x, y - 6, 12, 1, 5, WordNumTBL, 2);
				for (int i = 0; i < CCSave.getRating(n); i++) {
					Gbd.canvas.writeSprite(508, x - 14 + i * 14, y + 20, 2);
				}
			} else {
				Gbd.canvas.writeSprite(icon, x, y, 1);
				Gbd.canvas.writeSprite(494, x, y, 2);
			}
		}

		// The back button is enabled only once it has reached its end position.
		m_TouchFlag = false;
		if (m_Back_Y == BACK_ENDY)
			m_TouchFlag = true;
		CCBTN.BTNFun(14, 24, 23, 250, m_Back_Y, 3, m_TouchFlag);
	}

	private void BTNSel() {
		CCBTN.BTNRun();

		// Stage buttons use flags from 1000 up and the back button uses 14. m_ExecBTN is reset
		// afterwards, so each press acts once.
		if (CCBTN.m_ExecBTN >= STAGE_BTN) {
			CCGlobal.g_GameStage = CCBTN.m_ExecBTN - STAGE_BTN;
			m_ExitMode = 4;
			CCPUB.setGameState(34);
		} else if (CCBTN.m_ExecBTN == 14) {
			m_ExitMode = 13;
			CCPUB.setGameState(34);
		}

		CCBTN.m_ExecBTN = -1;
	}

	private void Control() {
		CCPUB.CHKTouchMove_Y();
		// The drag is subtracted and then clamped, so the grid never scrolls above 0 or below
		// m_MenuY_End.
		m_Menu_Y -= CCPUB.getMoveArea();

		if (m_Menu_Y > 0)
			m_Menu_Y = 0;

		if (m_Menu_Y < m_MenuY_End)
			m_Menu_Y = m_MenuY_End;
	}

	private void Exit() {
		if (CCGlobal.g_CurMode == CCGlobal.g_NexMode)
			return;

		// Starts the fade only once; g_IsViewDark is set by the renderer on a later frame, when
		// the fade has finished.
		if (CCGlobal.g_ViewExec != 2)
			ViewDark();

		if (CCGlobal.g_IsViewDark)
			CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
	}

	private void Main() {
		// Touch reading and onTouchEvent's writes use the same lock.
		synchronized (this) {
			CCTouch.ReadTouch();
		}

		CCPUB.RunTime();

		switch (CCGlobal.g_CurState) {
		case 32:
			Scene1();
			break;
		case 34:
			Scene3();
			break;
		}

		Gbd.canvas.writeSprite(43, 160, 0, 3);
		Gbd.canvas.writeSprite(44, 160, 490, 3);
		Gbd.canvas.writeSprite(StageIconTBL[(CCGlobal.g_SelWord + 3) % 4], 160, 42, 4);

		BTNMain();
		BTNSel();
		Control();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		Exit();
	}

	@Override
	public void onUpdate(float dt) {
		Main();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back acts like the back button only while that button is enabled. Returning true
			// keeps the Activity from handling the key in either case.
			if (m_TouchFlag)
				CCBTN.ExecBTN(14);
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
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				CCTouch.TouchDown_W((int) event.getX(), (int) event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				CCTouch.TouchMove_W((int) event.getX(), (int) event.getY());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				CCTouch.TouchUp_W((int) event.getX(), (int) event.getY());
			}
		}
		// The view that delivers the event returns true whatever this method returns.
		return false;
	}

	private void Scene1() {
		// getOffset moves each value toward its target. State 33 has no case in Main, so once the
		// grid arrives it stays still until a button moves to 34.
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED));

		if (m_Menu_X == MENU_ENDX)
			CCPUB.setGameState(33);
	}

	private void Scene3() {
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY, CCPUB.getDeltaTime_H(BACK_SPEED));
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED));

		// Requests the stored mode only when the slide-out ends; Exit then handles the fade and
		// the switch.
		if (m_Menu_X == MENU_BEGX)
			CCPUB.setGameMode(m_ExitMode);
	}

	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}

	private void ViewOpen() {
		// Loads the level texture into slot 0 before the 0.3 s fade-in starts.
		Gbd.canvas.loadText("levela.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}
}
