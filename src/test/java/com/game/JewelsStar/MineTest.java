package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCResult;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Scene.CCHelp;
import com.game.JewelsStar.Scene.CCMenu;
import com.game.JewelsStar.Scene.CCRun_Mine;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MineTest {
	@Test
	public void mineRunDigsAndSavesItsBestDepth() throws Exception {
		Play p = Play.start().run(1000);
		p.tap(160, 300).scene(CCHelp.class).run(1000);
		assertTrue(CCGlobal.g_IsHelp);
		p.tap(80, 460).scene(CCRun_Mine.class);
		assertEquals(7, CCGlobal.g_CurMode);
		assertEquals("audio/bgm_music2.mp3", Gbd.audio.m_Music[0]);
		p.until(() -> CCGlobal.g_CurState == 6, 10000);

		// dig until the map pulls up and the depth grows
		p.playUntil(() -> CCGlobal.g_CurDepth > 0, 110000);
		// play on to the end of the clock: the result shows and keeps the best depth
		p.playUntil(() -> CCGlobal.g_CurState == 10, 1200000).run(1000);
		int depth = CCMineMAP.getMineDepth();
		assertTrue(depth > 0);
		assertEquals(depth, CCResult.YourDepth);
		// each pull paid prize time in, so the run outlasted the two minutes
		assertTrue(CCProgressBar.getRunTime() > CCProgressBar.MINE_SUN);
		assertEquals(depth, CCSave.g_MineBestDepth);
		assertEquals(depth, p.savedInt(2419));

		// back to the menu
		p.tap(80, 380).scene(CCMenu.class);

		// a one-digit prize score is one digit with its plus sign just left of it
		Gbd.canvas.beginFrame(0);
		CCPUB.ShowNumScale(7, 100, 50, 14, 1, 5, CCTBL.MineScoreTBL, 6, 1, 1, 650);
		Gbd.canvas.endFrame();
		assertEquals(2, Gbd.canvas.getLastFrame().size());
		assertTrue(Play.drawn(CCTBL.MineScoreTBL[7], 100, 50) && Play.drawn(650, 86, 50));
	}
}
