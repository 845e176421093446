/*
 * Decides when to ask the player for a rating and draws the prompt box with its three buttons.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCRate {
	public static final int RATEBOX_X = 160;
	public static final int RATEBOX_Y = 232;
	public static long m_StartTime;
	public static boolean m_isRate;

	public static void Init() {
		m_StartTime = System.currentTimeMillis();
		m_isRate = false;
	}

	public static void RateFun() {
		CCGlobal.g_IsPauseScr = true;
		Gbd.canvas.writeSprite(485, RATEBOX_X, RATEBOX_Y, 6);
		CCBTN.BTNFun(201, -1, 486, RATEBOX_X - 96, RATEBOX_Y + 66, 6, true);
		CCBTN.BTNFun(202, -1, 486, RATEBOX_X + 0, RATEBOX_Y + 66, 6, true);
		CCBTN.BTNFun(203, -1, 486, RATEBOX_X + 96, RATEBOX_Y + 66, 6, true);
	}

	public static boolean chkRateCondition() {
		// Returns true at most once per session after Init, and never if the saved flag says rated
		// or do-not-show; when it fires it also switches to game state 13.
		if (m_isRate)
			return false;
		if (CCSave.g_RateFlag == CCSave.RATE_RATE)
			return false;
		if (CCSave.g_RateFlag == CCSave.RATE_NOSHOW)
			return false;
		
		// Ask only after 30 minutes of play
		if ((System.currentTimeMillis() - m_StartTime)/CCProgressBar.MM < 30)
			return false;

		m_isRate = true;
		CCPUB.setGameState(13);
		return true;
	}
}
