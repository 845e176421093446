/*
 * Runs the world-selection menu screen. Each frame, onUpdate calls Main, which reads the buffered
 * touches and advances a slide state machine: state 32 slides the menu in, 33 holds it, and 34
 * slides it out. Main then draws the header, scrollbar and buttons, handles a pressed button,
 * applies vertical drag scrolling, runs ads, media and node effects, and finally drives the exit
 * fade. Init resets the positions, loads world ratings and lock flags from CCSave, enters state 32
 * and fades the view in. onTouchEvent passes raw touches to CCTouch while holding this object's
 * lock, the same lock Main holds while reading them.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCWorld implements CCObject {

	public final static int SPD = 1;

	/**
	 * Left-column buttons sit at m_Menu_X and right-column buttons at 320 - m_Menu_X. At MENU_ENDX
	 * 160 both columns meet at x 160; at MENU_BEGX -350 the right column is at 670, off the other
	 * side.
	 */
	public final int MENU_BEGX = -350, MENU_ENDX = 160, MENU_SPEED = 16;
	public final int BACK_BEGY = 520, BACK_ENDY = 450, BACK_SPEED = 8;
	/**
	 * Control clamps m_Menu_Y to the range from MENUY_END -370 up to MENUY_BEG 0, so content can
	 * scroll up by at most 370 px.
	 */
	public final int MENUY_S = 140, MENUY_BEG = 0, MENUY_END = -370;
	public final int SCROLLBAR_LEN = 261;

	public int m_Menu_Y;
	public int m_Menu_X;
	public int m_Back_Y;

	public int m_ExitMode;
	public boolean m_TouchFlag;

	/**
	 * These tables hold sprite IDs. The -1 at index 0 of RequiesTitalTBL is never drawn, because
	 * world A's lock flag comes from chkWordLock(1), which returns false.
	 */
	public final int[] WordNumTBL = new int[] { 497, 498, 499, 500, 501,
			502, 503, 504, 505, 506 }, WordIconTBL = new int[] { 489, 490,
			491, 492, 493 }, WorldTitalTBL = new int[] { 509, 510, 511 },
			RequiesTitalTBL = new int[] { -1, 512, 513 };

	public int WorldARateNum;
	public int WorldBRateNum;
	public int WorldCRateNum;
	public int WorldDRateNum;
	public boolean m_WorldA99;
	public boolean m_WorldB99;
	public boolean m_WorldC99;
	public boolean WorldALockFlag;
	public boolean WorldBLockFlag;
	public boolean WorldCLockFlag;
	public int MenuTitalDly;

	/**
	 * World buttons take touches only after the menu has fully slid in and a click was registered.
	 * The buttons step 140 px down and alternate between the left and right columns.
	 */
	private void BTNMain() {
		m_TouchFlag = false;
		if (m_Menu_X == MENU_ENDX) {
			if (CCPUB.IsClick()) {
				m_TouchFlag = true;
			}
		}

		CCBTN.IconFun(9, 488, 488, m_Menu_X, 165 + m_Menu_Y,
				1, m_TouchFlag);
		ShowWordInfo(1, m_Menu_X, 165 + m_Menu_Y, 1);

		CCBTN.IconFun(10, 488, 488, (320 - m_Menu_X),
				305 + m_Menu_Y, 1, m_TouchFlag);
		ShowWordInfo(2, (320 - m_Menu_X), 305 + m_Menu_Y, 1);

		CCBTN.IconFun(11, 488, 488, m_Menu_X, 445 + m_Menu_Y,
				1, m_TouchFlag);
		ShowWordInfo(3, m_Menu_X, 445 + m_Menu_Y, 1);

		CCBTN.IconFun(15, 488, 488, (320 - m_Menu_X),
				585 + m_Menu_Y, 1, m_TouchFlag);
		ShowWordInfo(15, (320 - m_Menu_X), 585 + m_Menu_Y,
				1);

		CCBTN.IconFun(16, 488, 488, m_Menu_X,
				725 + m_Menu_Y, 1, m_TouchFlag);
		ShowWordInfo(16, m_Menu_X, 725 + m_Menu_Y, 1);

		// The world D button is always touchable, but it is drawn only after 200 stages have been
		// played.
		m_TouchFlag = true;
		if (CCSave.GetPlayStageNum() >= 200) {
			CCBTN.BTNFun(12, 675, 676, 70,
					m_Back_Y + 10, 3, m_TouchFlag);

			int InodeNum = 0;
			// A rating above 99 has three digits, so the separator sprite moves 3 px right to make
			// room.
			if (WorldDRateNum > 99)
				InodeNum += 3;
			Gbd.canvas.writeSprite(688, 35, m_Back_Y + 33, 3);
			CCPUB.ShowNum(WorldDRateNum, 56, m_Back_Y + 33, 10, 2, 5,
					CCTBL.BonusNumBTBL, 3);
			Gbd.canvas.writeSprite(677, 70 + InodeNum,
					m_Back_Y + 33, 3);
			CCPUB.ShowNum(150, 90, m_Back_Y + 33, 10, 2, 5,
					CCTBL.BonusNumBTBL, 3);
		}

		// The back button is enabled only once it has risen exactly to BACK_ENDY. onKeyDown reads
		// this final m_TouchFlag value.
		m_TouchFlag = false;
		if (m_Back_Y == BACK_ENDY)
			m_TouchFlag = true;
		CCBTN.BTNFun(14, 24, 23, 250, m_Back_Y, 3, m_TouchFlag);
	}

	private void BTNSel() {
		CCBTN.BTNRun();

		switch (CCBTN.m_ExecBTN) {
		case 9:
			m_ExitMode = 10;
			CCGlobal.g_SelWord = 1;
			CCPUB.setGameState(34);
			break;

		// A press on a locked world does nothing and the menu stays on screen.
		case 10:
			if (chkWordLock(2))
				break;
			m_ExitMode = 10;
			CCGlobal.g_SelWord = 2;
			CCPUB.setGameState(34);
			break;

		case 11:
			if (chkWordLock(3))
				break;
			m_ExitMode = 10;
			CCGlobal.g_SelWord = 3;
			CCPUB.setGameState(34);
			break;

		case 15:
			CCPUB.Rate_DragonGem();
			CCSave.DragonGem_Ad();
			break;

		case 16:
			CCPUB.Rate_JewelsLegend();
			break;

		case 12:
			if (chkWordLock(4))
				break;
			m_ExitMode = 10;
			CCGlobal.g_SelWord = 4;
			CCPUB.setGameState(34);
			break;

		case 14:
			m_ExitMode = 3;
			CCPUB.setGameState(34);
			break;

		default:
			break;
		}

		// The executed button is cleared so that each press is handled only once.
		CCBTN.m_ExecBTN = -1;
	}

	private void Control() {
		CCPUB.CHKTouchMove_Y();
		// Example: a drag that pushes m_Menu_Y to -380 is clamped back to -370 below.
		m_Menu_Y -= CCPUB.getMoveArea();

		if (m_Menu_Y > MENUY_BEG)
			m_Menu_Y = MENUY_BEG;

		if (m_Menu_Y < MENUY_END)
			m_Menu_Y = MENUY_END;
	}

	/**
	 * Nothing happens until a mode change is pending. ViewDark sets g_ViewExec to 2, so the fade
	 * starts only once; the mode switches once the screen reports it is dark.
	 */
	private void Exit() {
		if (CCGlobal.g_CurMode == CCGlobal.g_NexMode)
			return;

		if (CCGlobal.g_ViewExec != 2)
			ViewDark();

		if (CCGlobal.g_IsViewDark)
			CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
	}

	private void Main() {
		// This lock matches the one onTouchEvent holds, so touch state is not read while it is
		// being written.
		synchronized (this) {
			CCTouch.ReadTouch();
		}

		CCPUB.RunTime();

		switch (CCGlobal.g_CurState) {
		case 32:
			Scene1();
			break;
		case 33:
			Scene2();
			break;
		case 34:
			Scene3();
			break;
		}

		MakeMenuStar();
		Scrollbar();
		BTNMain();
		BTNSel();
		Control();
		CCAd.Ad();
		CCMedia.MediaContrl();
		CCNodeObj.ExecNode();
		Exit();
	}

	private void MakeMenuStar() {
		Gbd.canvas.writeSprite(487, 160, 42, 4);

		// Post-decrement: when the counter reaches 0, a star effect spawns at a random spot in the
		// title area and the delay is reset to Random(30) + 40 frames.
		if (MenuTitalDly-- == 0) {
			MenuTitalDly = CCPUB.Random(30) + 40;
			int InodeX = CCPUB.Random(256) + 30;
			int InodeY = CCPUB.Random(34) + 24;
			CCNodeObj.mNoideEff[0].CreatNodeEff(11, InodeX, InodeY, 0, 0);
		}

		Gbd.canvas.writeSprite(43, 160, 0, 3);
		Gbd.canvas.writeSprite(44, 160, 490, 3);
	}

	@Override
	public void onUpdate(float dt) {
		Main();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key acts like the back button, but only while that button is enabled.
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
		int xPos, yPos;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			xPos = (int) event.getX();
			yPos = (int) event.getY();

			synchronized (this) {
				CCTouch.TouchDown_W(xPos, yPos);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			xPos = (int) event.getX();
			yPos = (int) event.getY();

			synchronized (this) {
				CCTouch.TouchMove_W(xPos, yPos);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			xPos = (int) event.getX();
			yPos = (int) event.getY();

			synchronized (this) {
				CCTouch.TouchUp_W(xPos, yPos);
			}
		}
		return false;
	}

	/**
	 * Both positions must reach their targets exactly, or state 33 is never entered.
	 */
	private void Scene1() {
		double dt = CCPUB.getDeltaTime_H(BACK_SPEED);
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, dt);
		dt = CCPUB.getDeltaTime_H(MENU_SPEED);
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_ENDX, dt);

		if (m_Menu_X == MENU_ENDX)
			CCPUB.setGameState(33);
	}

	private void Scene2() {
	}

	/**
	 * Mirrors Scene1: both elements ease back to their start positions, then the game switches to
	 * the mode chosen in BTNSel.
	 */
	private void Scene3() {
		double dt = CCPUB.getDeltaTime_H(BACK_SPEED);
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY, dt);
		dt = CCPUB.getDeltaTime_H(MENU_SPEED);
		m_Menu_X += CCPUB.getOffset(m_Menu_X, MENU_BEGX, dt);

		if (m_Menu_X == MENU_BEGX)
			CCPUB.setGameMode(m_ExitMode);
	}

	private void Scrollbar() {
		if (CCGlobal.g_CurState != 33)
			return;

		Gbd.canvas.writeSprite(495, 305, 100, 5);

		// The thumb offset is the scroll fraction times SCROLLBAR_LEN. Example: m_Menu_Y -185
		// gives 185/370 = 0.5, so the thumb sits 130 px down.
		float ScrollMAXxLEN = Math.abs(MENUY_END);
		float ScrollNowxPOS = Math.abs(m_Menu_Y);

		int InodeLen = (int) ((ScrollNowxPOS / ScrollMAXxLEN) * SCROLLBAR_LEN);

		Gbd.canvas.writeSprite(496, 305, 100 + InodeLen, 5, 1, 1, 1, 1, 1,
				2, 0, false, false);
	}

	/**
	 * Entries 15 and 16 draw only an icon and a label. Any other n, including 1, shows world A.
	 * Unlocked worlds show their rating over 297; locked worlds show a lock sprite and the
	 * requirement text instead.
	 */
	private void ShowWordInfo(int n, int xx, int yy, int PMode) {
		boolean LockFlag = false;
		int Num = 0, WordIndex = 0;

		switch (n) {
		case 2:
			WordIndex = 1;
			Num = WorldBRateNum;
			LockFlag = WorldBLockFlag;
			break;

		case 3:
			WordIndex = 2;
			Num = WorldCRateNum;
			LockFlag = WorldCLockFlag;
			break;

		case 15:
			WordIndex = 3;
			Gbd.canvas.writeSprite(WordIconTBL[WordIndex], xx - 60, yy, PMode);
			Gbd.canvas.writeSprite(514, xx + 50, yy, PMode);
			return;

		case 16:
			WordIndex = 4;
			Gbd.canvas.writeSprite(WordIconTBL[WordIndex], xx - 60, yy, PMode);
			Gbd.canvas.writeSprite(515, xx + 50, yy, PMode);
			return;

		default:
			WordIndex = 0;
			Num = WorldARateNum;
			LockFlag = WorldALockFlag;
			break;
		}

		Gbd.canvas.writeSprite(WordIconTBL[WordIndex], xx - 60, yy, PMode);
		Gbd.canvas.writeSprite(WorldTitalTBL[WordIndex], xx + 60, yy - 20, PMode);

		if (LockFlag) {
			Gbd.canvas.writeSprite(494, xx - 60, yy, PMode);
			Gbd.canvas.writeSprite(RequiesTitalTBL[WordIndex], xx + 60, yy + 20, PMode);
		} else {
			CCPUB.ShowNum(Num, xx + 10, yy + 20, 12, 3, 1, WordNumTBL, PMode);
			Gbd.canvas.writeSprite(507, xx + 44, yy + 20, PMode);

			CCPUB.ShowNum(297, xx + 55, yy + 20, 12, 3, 1, WordNumTBL, PMode);
			Gbd.canvas.writeSprite(508, xx + 100, yy + 20, PMode);
		}
	}

	/**
	 * World 2 opens when world A's stage 99 is open or A's rating reaches 160, and world 3 follows
	 * the same rule with world B. Worlds 1 and 4 are always open; any other index counts as
	 * locked.
	 */
	private boolean chkWordLock(int WordIndex) {
		switch (WordIndex) {
		case 1:
			return false;

		case 2:
			if (m_WorldA99 == true)
				return false;
			if (WorldARateNum >= 160)
				return false;
			return true;

		case 3:
			if (m_WorldB99 == true)
				return false;

			if (WorldBRateNum >= 160)
				return false;

			return true;

		case 4:
			return false;
		}
		return true;
	}

	private void ViewDark() {
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}

	private void ViewOpen() {
		Gbd.canvas.loadText("levela.tex", 0, 0);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}

	public void Init() {
		m_TouchFlag = false;

		m_Menu_Y = MENUY_BEG;
		m_Menu_X = MENU_BEGX;
		m_Back_Y = BACK_BEGY;

		CCGlobal.g_RunTime = 0;
		CCGlobal.g_CurMode = CCGlobal.g_NexMode;
		CCGlobal.g_SelWord = 0;

		WorldARateNum = CCSave.getWorldRatingNum(1);
		WorldBRateNum = CCSave.getWorldRatingNum(2);
		WorldCRateNum = CCSave.getWorldRatingNum(3);
		WorldDRateNum = CCSave.getWorldRatingNum(4);

		m_WorldA99 = CCSave.chkStageWillOpen(1, 98);
		m_WorldB99 = CCSave.chkStageWillOpen(2, 98);
		m_WorldC99 = CCSave.chkStageWillOpen(3, 98);

		// These lock flags are computed after the ratings and stage-99 flags because chkWordLock
		// reads those fields.
		WorldALockFlag = chkWordLock(1);
		WorldBLockFlag = chkWordLock(2);
		WorldCLockFlag = chkWordLock(3);

		CCTouch.InitTouch();
		CCNodeObj.InitNode();

		CCPUB.setGameState(32);
		ViewOpen();
	}
}
