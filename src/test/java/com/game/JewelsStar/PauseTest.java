/*
 * Pauses the Activity in the middle of a stage. On return, the game is on its pause screen (state
 * 9), and the 90 seconds spent away are not taken off the stage clock. Resuming from the pause
 * menu lets the clock run again.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void systemPauseOpensThePauseScreenAndDoesNotChargeTheTime() {
		Play p = Play.start().run(1000).firstStage();
		p.run(2000);
		long left = CCProgressBar.m_LastTime;

		p.controller.pause();
		// Ninety seconds pass while the frame loop is stopped.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		p.controller.resume();
		p.run(1000);

		assertEquals(9, CCGlobal.g_CurState);
		assertTrue(Play.drawn(15, 160, 180));
		// The remaining time moved by less than one second, far less than the time spent paused.
		assertTrue(Math.abs(left - CCProgressBar.m_LastTime) < 1000);

		// resume from the pause menu: the clock runs on
		p.tap(160, 180);
		assertEquals(6, CCGlobal.g_CurState);
		p.until(() -> CCProgressBar.m_LastTime < left - 1000, 30000);
	}
}
