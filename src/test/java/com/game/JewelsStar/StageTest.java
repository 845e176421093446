package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.game.JewelsStar.Scene.CCHelp;
import com.game.JewelsStar.Scene.CCMenu;
import com.game.JewelsStar.Scene.CCRun_Stage;
import com.game.JewelsStar.Scene.CCWorld;
import com.game.JewelsStar.Scene.CCStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StageTest {
	private Play toFirstStage() {
		Play p = Play.start().run(1000).firstStage();
		assertEquals(1, CCGlobal.g_SelWord);
		assertEquals(4, CCHelp.m_EnterMode);
		assertEquals(5, CCGlobal.g_CurMode);
		return p;
	}

	@Test
	public void firstStageIsWonAndSaved() throws Exception {
		Play p = toFirstStage();
		assertEquals(0, CCGlobal.g_GameStage);
		// stage 1 of world 1 is its table's board, with closed layers
		assertEquals(2, CCScrMAP.SCRMaps[6][3]);

		// a real swap clears jewels and scores
		p.until(p::playHint, 20000).run(2000);
		assertTrue(CCGlobal.g_GameScore + CCGlobal.g_CurScore > 0);

		// play on until every layer is open, the star has come down and the result is shown
		p.playUntil(() -> CCGlobal.g_CurState == 10, 240000);
		assertTrue(CCScrMAP.IsSCRMapAllOpen());
		int rating = CCSave.g_RatingA[0];
		assertTrue(rating >= 1 && rating <= 3);

		// JewelsStar.ini holds the stage's last score, best score and rating
		assertTrue(p.savedInt(7) > 0);
		assertEquals(p.savedInt(7), p.savedInt(11));
		assertEquals(rating, p.savedInt(15));

		// back to the stage select: stage 5 is open now, stage 6 stays locked
		p.until(() -> Play.drawn(377), 20000).run(500).tap(240, 430).scene(CCStage.class).run(1000);
		assertTrue(Play.drawn(494, 40, 190));
		assertFalse(Play.drawn(494, 280, 120));
		assertTrue(Play.drawn(508, 26, 140));
		p.tap(40, 190).run(1000);
		assertEquals(10, CCGlobal.g_CurMode);
		assertEquals(10, CCGlobal.g_NexMode);
	}

	@Test
	public void nextLeavesAfterTheLastStageAndPlaysItFromTheOneBefore() {
		Play p = toFirstStage();
		// the player has come to the last stage of world 1: next after it leaves for the world select
		int last = CCSave.getWorldLevelMax(1) - 1;
		CCGlobal.g_GameStage = last;
		p.playUntil(() -> CCGlobal.g_CurState == 10, 240000);
		p.until(() -> Play.drawn(375), 20000).run(500).tap(160, 375).scene(CCWorld.class).run(1000);

		// from the second-to-last stage, next plays the last stage
		p.back().scene(CCMenu.class).run(1000).firstStage();
		CCGlobal.g_GameStage = last - 1;
		p.playUntil(() -> CCGlobal.g_CurState == 10, 240000);
		p.until(() -> Play.drawn(375), 20000).run(500).tap(160, 375).until(() -> CCGlobal.g_CurState == 6, 10000);
		assertEquals(last, CCGlobal.g_GameStage);
		assertTrue(CCGameRenderer.cMain.getScene() instanceof CCRun_Stage);
	}

	@Test
	public void timeOverShowsTheGameOverMenu() {
		Play p = toFirstStage();
		p.until(() -> CCGlobal.g_CurState == 11, 400000).run(2000);
		assertEquals(0, CCProgressBar.getTimeLastPercent(), 0);
		assertTrue(Play.drawn(388) && Play.drawn(376) && Play.drawn(377));

		// stage 2 may be skipped to
		assertTrue(Play.drawn(389));
		p.tap(160, 290).until(() -> CCGlobal.g_CurState == 6, 10000);
		assertEquals(1, CCGlobal.g_GameStage);
	}

	@Test
	public void worldTwoOpensWithWorldOnesRating() {
		CCSave.InitData();
		Play p = Play.start().run(1000);
		for (int i = 0; i < 53; i++) CCSave.g_RatingA[i] = 3;
		p.tap(160, 240).scene(CCWorld.class).run(1000);
		assertTrue(Play.drawn(494, 100, 305));
		p.tap(160, 305).run(1000);
		assertTrue(CCGameRenderer.cMain.getScene() instanceof CCWorld);

		// one star more makes 160: world 2 opens
		CCSave.g_RatingA[53] = 1;
		p.back().scene(CCMenu.class).run(1000).tap(160, 240).scene(CCWorld.class).run(1000);
		assertFalse(Play.drawn(494, 100, 305));
		p.tap(160, 305).scene(CCStage.class);
		assertEquals(2, CCGlobal.g_SelWord);
	}
}
