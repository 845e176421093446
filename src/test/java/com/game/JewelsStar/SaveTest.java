/*
 * Tests what CCSave keeps. Progress written by UpdataData comes back at the next start from
 * internal storage, or from the external copy once the internal file is gone. Played-stage totals
 * trigger server reports, and a bit set in the save file stops each from repeating. A world promo
 * opens a store page and records a report. Reports are read from the URLs that the CCWebConn stub
 * collects.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;

import com.adControler.CCWebConn;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Scene.CCWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Test
	public void progressComesBackFromInternalStorageAndElseFromTheExternalCopy() {
		Play p = Play.start().run(500);
		CCSave.UpDataMineInfo(4321, 77);
		CCSave.UpDataClassicInfo(9000);
		CCSave.UpDataRateFlag(CCSave.RATE_NOSHOW);
		CCSave.g_ClassicLevel = 3;
		CCSave.UpdataData();
		File external = new File(Environment.getExternalStorageDirectory(), "game//JewelsStar1/JewelsStar.ini");
		// The external copy must hold the whole record, USER_SIZE bytes.
		assertEquals(CCSave.USER_SIZE, external.length());

		// InitData resets the statics, so the values asserted after the restart can only come from
		// the saved file.
		CCSave.InitData();
		Play.start().run(500);
		assertEquals(4321, CCSave.g_MineBestScore);
		assertEquals(77, CCSave.g_MineBestDepth);
		assertEquals(9000, CCSave.g_ClassicBestScore[0]);
		assertEquals(3, CCSave.g_RateFlag);
		assertEquals(3, CCSave.g_ClassicLevel);

		// without the internal file the external copy is read
		assertTrue(new File(p.activity.getFilesDir(), "JewelsStar.ini").delete());
		CCSave.InitData();
		Play.start().run(500);
		assertEquals(77, CCSave.g_MineBestDepth);
		assertEquals(9000, CCSave.g_ClassicBestScore[0]);
	}

	@Test
	public void playerProgressIsReportedOncePastEachThreshold() throws Exception {
		Play.start().run(500);
		CCSave.g_PlayedStageA = 100;
		// 100 + 51 = 151 played stages, just past the 150 threshold.
		CCSave.g_PlayedStageB = 51;
		CCSave.UpdataData();
		// Cleared so that only reports sent by the next start are counted.
		CCWebConn.m_SentUrls.clear();

		Play p = Play.start().run(500);
		assertEquals(1, CCWebConn.m_SentUrls.size());
		assertTrue(CCWebConn.m_SentUrls.get(0).endsWith("adbuild?b=com.game.JewelsStar,120301"));
		// The WORLD_150 bit in the save file is what keeps the next start from sending again.
		assertEquals(CCSave.WORLD_150, p.savedInt(2499));

		// the next start sends nothing again; past 280 the second report goes
		Play.start().run(500);
		assertEquals(1, CCWebConn.m_SentUrls.size());
		// 100 + 51 + 130 = 281, past the 280 threshold.
		CCSave.g_PlayedStageC = 130;
		CCSave.UpdataData();
		p = Play.start().run(500);
		assertEquals(2, CCWebConn.m_SentUrls.size());
		assertTrue(CCWebConn.m_SentUrls.get(1).endsWith("cust1?pd=com.game.JewelsStar"));
		assertEquals(CCSave.WORLD_150 | CCSave.WORLD_280, p.savedInt(2499));
	}

	@Test
	public void worldPromoOpensItsStorePageAndReportsTheClick() {
		Play p = Play.start().run(1000);
		p.tap(160, 240).scene(CCWorld.class).run(1000);
		// scroll the list up to its end, where the promos are
		p.touch(MotionEvent.ACTION_DOWN, 160, 400);
		// Ten moves in 40-pixel steps, from 360 up to 0, drag the list to its end.
		for (int y = 360; y >= 0; y -= 40) p.touch(MotionEvent.ACTION_MOVE, 160, y);
		p.touch(MotionEvent.ACTION_UP, 160, 0).run(2000);
		// Cleared so that only the promo's click report is counted.
		CCWebConn.m_SentUrls.clear();
		p.tap(160, 215);
		Intent intent = shadowOf(p.activity).getNextStartedActivity();
		assertTrue(intent.getDataString().startsWith("market://details?id=com.game."));
		// The promo leads to another game's page, not this one's.
		assertFalse(intent.getDataString().endsWith("JewelsStar"));
		assertEquals(1, CCWebConn.m_SentUrls.size());
		assertTrue(CCWebConn.m_SentUrls.get(0).endsWith("cust2?pd=com.game.JewelsStar"));
	}
}
