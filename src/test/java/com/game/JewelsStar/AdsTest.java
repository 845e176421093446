package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;

import com.adControler.FyAdControler;
import com.game.JewelsStar.Data.CCGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/** Game overs take turns: the first shows the interstitial at once, the next after a delay. */
	@Test
	public void gameOverInterstitialsTakeTurns() {
		Play p = Play.start().run(1000).firstStage();
		int before = FyAdControler.m_InterstitialRequests;
		p.until(() -> CCGlobal.g_CurState == 11, 400000);
		assertEquals(before + 1, FyAdControler.m_InterstitialRequests);
		p.run(3000);
		assertEquals(before + 1, FyAdControler.m_InterstitialRequests);

		// retry, and let the time run out again
		p.tap(160, 235).until(() -> CCGlobal.g_CurState == 6, 10000);
		p.until(() -> CCGlobal.g_CurState == 11, 400000);
		assertEquals(before + 1, FyAdControler.m_InterstitialRequests);
		p.run(3000);
		assertEquals(before + 2, FyAdControler.m_InterstitialRequests);
	}
}
