/*
 * Tests the rating prompt, which CCRate decides from the session's start time and
 * CCSave.g_RateFlag: one test plays past half an hour, clears a stage and picks "later", the other
 * calls chkRateCondition directly for each flag.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Function.CCRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
	@Test
	public void afterHalfAnHourAClearedStageAsksForARating() throws Exception {
		// 31 minutes of frames run first, so the session is already past the half hour before the
		// first stage is played.
		Play p = Play.start().run(31 * 60 * 1000).firstStage();
		p.playUntil(() -> CCGlobal.g_CurState == 13, 240000).run(500);
		assertTrue(Play.drawn(485));
		// later: the flag is saved and the result follows
		p.tap(160, 298);
		assertEquals(10, CCGlobal.g_CurState);
		assertEquals(CCSave.RATE_LATER, CCSave.g_RateFlag);
		assertEquals(CCSave.RATE_LATER, p.savedInt(1211));
	}

	@Test
	public void theBoxIsNeverShownAgainOnceRatedOrRefused() {
		Play.start().run(500);
		// Moving the start time back 31 minutes ages the session without running frames.
		CCRate.m_StartTime -= 31 * 60 * 1000;
		for (int flag : new int[] { CCSave.RATE_RATE, CCSave.RATE_NOSHOW }) {
			CCSave.g_RateFlag = flag;
			assertFalse(CCRate.chkRateCondition());
		}
		CCSave.g_RateFlag = CCSave.RATE_LATER;
		assertTrue(CCRate.chkRateCondition());
		// once a session
		CCGlobal.g_CurState = 6;
		// The flag is still RATE_LATER and the time has passed, so the state change alone turns
		// the check off.
		assertFalse(CCRate.chkRateCondition());
	}
}
