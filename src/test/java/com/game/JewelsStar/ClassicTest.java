/*
 * Plays classic mode through the real Activity. It checks that a passed level survives a quit and
 * a fresh start, that a board with no possible move ends the run and updates the sixteen-entry
 * best-score table, and that opening help from the pause menu returns to the paused run with its
 * score.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCJewelsShow;
import com.game.JewelsStar.Scene.CCHelp;
import com.game.JewelsStar.Scene.CCMenu;
import com.game.JewelsStar.Scene.CCRun_Classic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassicTest {
	private Play toClassic() {
		Play p = Play.start().run(1000);
		// On a fresh start, tapping this spot of the menu goes straight into the classic run.
		p.tap(160, 360).scene(CCRun_Classic.class);
		return p.until(() -> CCGlobal.g_CurState == 6, 10000);
	}

	@Test
	public void levelPassedIsContinuedAfterARestart() {
		Play p = toClassic();
		assertEquals(0, CCGlobal.g_GameStage);
		// Lets hint-driven moves play until the save records level 1 as passed.
		p.playUntil(() -> CCSave.g_ClassicLevel == 1, 600000);
		int score = CCSave.g_ClassicScore;
		assertTrue(score >= 5000);
		// Waits until stage 1 is being played, so the quit comes after the level pass.
		p.until(() -> CCGlobal.g_CurState == 6 && CCGlobal.g_GameStage == 1, 20000);

		// pause, quit to the menu, and quit the game with the back key
		p.tap(293, 16).tap(160, 290).scene(CCMenu.class).run(1000);
		// Back on the menu requests mode 12, which saves and finishes the Activity.
		p.back().until(() -> p.activity.isFinishing(), 10000);

		// a new start: the classic button opens the sub menu, and continue plays on
		Play q = Play.start().run(1000);
		q.tap(160, 360).until(() -> Play.drawn(656), 10000).run(1000);
		// In the sub menu, this tap continues the saved run instead of starting over.
		q.tap(160, 325).scene(CCRun_Classic.class).until(() -> CCGlobal.g_CurState == 6, 10000);
		assertEquals(1, CCGlobal.g_GameStage);
		// The saved total may be split between the banked score and the current one.
		assertEquals(score, CCGlobal.g_GameScore + CCGlobal.g_CurScore);
	}

	@Test
	public void noMoreMovesEndsTheRunIntoTheTopSixteen() {
		Play p = toClassic();
		p.playUntil(() -> CCGlobal.g_GameScore > 0, 60000);
		// Waits until the board has settled, using the same threshold playHint uses.
		p.until(() -> CCJewelsMAP.m_HintCheckDly >= 32, 10000);
		// a board where no swap makes a line
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 7; c++) {
				CCJewelsMAP.clrCellProp(r, c);
				// Every cell differs by one (mod 7) from its right and lower neighbours; for
				// example, row 0 holds 1 to 7 and row 1 holds 2 to 7 and then 1.
				CCJewelsMAP.setCellType((r + c) % 7 + 1, r, c);
				CCJewelsShow.MakeShowJewels(r, c);
			}
		// Restarts the hint search so the game checks the new board.
		CCJewelsMAP.InitHint();
		p.until(() -> CCGlobal.g_CurState == 10, 60000).run(3000);
		int score = CCGlobal.g_GameScore;
		assertTrue(score > 0);
		assertEquals(score, CCSave.g_ClassicBestScore[0]);
		assertEquals(0, CCSave.g_ClassicLevel);
		assertTrue(Play.drawn(671) && Play.drawn(660));

		// a full table keeps its sixteen best: a lower score drops out
		for (int i = 0; i < 16; i++) CCSave.g_ClassicBestScore[i] = score + 16 - i;
		CCSave.UpDataClassicInfo(score);
		assertEquals(score + 1, CCSave.g_ClassicBestScore[15]);
	}

	@Test
	public void helpFromThePauseMenuReturnsToTheRun() {
		Play p = toClassic();
		p.playUntil(() -> CCGlobal.g_GameScore > 0, 60000);
		p.until(() -> CCJewelsMAP.m_HintCheckDly >= 32, 10000);
		int score = CCGlobal.g_GameScore + CCGlobal.g_CurScore;
		p.tap(293, 16).run(500).tap(80, 360).scene(CCHelp.class).run(1000);
		p.tap(80, 460).scene(CCRun_Classic.class).run(500);
		// Mode 7 resumes the classic run, and state 9 is its pause screen.
		assertEquals(7, CCGlobal.g_CurMode);
		assertEquals(9, CCGlobal.g_CurState);
		p.tap(160, 220).run(500);
		assertEquals(6, CCGlobal.g_CurState);
		assertEquals(score, CCGlobal.g_GameScore + CCGlobal.g_CurScore);
	}
}
