/*
 * Runs the stage-clear panel in play mode 1 and paces interstitial ads across successive clears.
 * Init resets the slide-in state and, with g_AdsInterfaceMax fixed at 2, shows an ad at once when
 * the counter is 0. Otherwise Main, called each frame, shows the ad after the panel has settled
 * and a delay has passed, so ads alternate between immediate and delayed.
 */
package com.game.JewelsStar.Function;

import com.adControler.FyAdControler;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCOver {
	public static int SetOff_X;
	public static boolean TouchFlag;
	public static boolean m_isSkip;
	public static boolean m_AdShow;
	public static float m_AdDly;

	public static void AdsInterface() {
		// Acts only when the counter is one below the maximum, meaning Init did not show an ad
		// this time.
		if (CCGlobal.g_AdsInterfaceCount + 1 != CCGlobal.g_AdsInterfaceMax)
			return;

		if (TouchFlag && !m_AdShow) {
			m_AdDly += CCPUB.getDeltaTime_H(1);
			// The delay counts only after the slide finishes, and m_AdShow blocks any repeat.
			if (m_AdDly >= 60f) {
				FyAdControler.showInterstitialAd();
				CCGlobal.g_AdsInterfaceCount++;
				m_AdShow = true;
			}
		}
	}

	public static void Init() {
		if (CCGlobal.g_PlayMode != 1)
			return;
		SetOff_X = -200;
		TouchFlag = false;
		m_isSkip = CCSave.chkStageWillOpen(CCGlobal.g_SelWord,
				CCGlobal.g_GameStage + 1);
		m_AdDly = 0f;
		m_AdShow = false;

		CCGlobal.g_AdsInterfaceMax = 2;
		// Wraps the counter: 0 shows an ad here and becomes 1, while 1 is left to AdsInterface,
		// which raises it to 2, and the next Init resets it to 0.
		if (CCGlobal.g_AdsInterfaceCount >= CCGlobal.g_AdsInterfaceMax)
			CCGlobal.g_AdsInterfaceCount = 0;

		if (CCGlobal.g_AdsInterfaceCount + 1 != CCGlobal.g_AdsInterfaceMax) {
			FyAdControler.showInterstitialAd();
			CCGlobal.g_AdsInterfaceCount++;
			m_AdShow = true;
		}

	}

	public static void Main() {// 游戏过关

		if (CCGlobal.g_PlayMode != 1)
			return;

		AdsInterface();

		CCPUB.setPauseSCR();

		Gbd.canvas.writeSprite(388, 160, 146, 6);

		SetOff_X += CCPUB.getOffset(SetOff_X, 0.0, CCPUB.getDeltaTime_H(16));

		// Buttons accept touches only once the slide reaches exactly 0.
		if (SetOff_X == 0)
			TouchFlag = true;

		// m_isSkip holds chkStageWillOpen for the next stage and selects the three-button layout;
		// using 160 ± SetOff_X makes neighbouring buttons slide in from opposite sides.
		if (m_isSkip) {
			CCBTN.BTNFun(102, 376, 23, 160 - SetOff_X, 230, 6, TouchFlag);
			CCBTN.BTNFun(17, 389, 23, 160 + SetOff_X, 290, 6, TouchFlag);
			CCBTN.BTNFun(6, 377, 23, 160 - SetOff_X, 350, 6, TouchFlag);
		} else {
			CCBTN.BTNFun(102, 376, 23, 160 + SetOff_X, 235, 6, TouchFlag);
			CCBTN.BTNFun(6, 377, 23, 160 - SetOff_X, 310, 6, TouchFlag);
		}
	}
}
