/*
 * Drives the main menu through the Activity. It checks that help shows two pages and back returns
 * to the menu, that the rate button starts a store view intent, that the sound and music switches
 * are saved across a restart, that the back key saves before quitting, and that the menu requests
 * a banner on every frame.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.adControler.FyAdControler;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Scene.CCHelp;
import com.game.JewelsStar.Scene.CCMenu;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void helpShowsTwoPagesAndBackReturnsToTheMenu() {
		Play p = Play.start().run(1000);
		p.tap(30, 450).scene(CCHelp.class).run(1000);
		// Help records mode 3 as the mode to return to.
		assertEquals(3, CCHelp.m_EnterMode);
		assertEquals(0, Gbd.canvas.m_TextX[0]);
		// Accepts any of three sprite ids at (290, 77), since only one of them is expected to be
		// drawn.
		assertTrue(Play.drawn(368, 290, 77) || Play.drawn(369, 290, 77) || Play.drawn(370, 290, 77));

		// a drag to the left brings the second page, and the arrow turns round
		p.touch(MotionEvent.ACTION_DOWN, 250, 240);
		// Drags from x 250 to 100 in 30 px steps, 150 px to the left in all.
		for (int x = 220; x >= 100; x -= 30) p.touch(MotionEvent.ACTION_MOVE, x, 240);
		p.touch(MotionEvent.ACTION_UP, 100, 240).run(2000);
		// Texture slot 0 has moved a full screen width to the left and slot 1 now starts at 0, so
		// the second page is in view.
		assertEquals(-320, Gbd.canvas.m_TextX[0]);
		assertEquals(0, Gbd.canvas.m_TextX[1]);
		assertTrue(Play.drawn(365, 30, 77) || Play.drawn(366, 30, 77) || Play.drawn(367, 30, 77));

		p.back().scene(CCMenu.class);
		assertEquals(3, CCGlobal.g_CurMode);
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		Play p = Play.start().run(1000);
		p.tap(30, 400);
		Intent intent = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.game.JewelsStar", intent.getDataString());
	}

	@Test
	public void soundAndMusicSwitchesAreKeptOverARestart() {
		Play p = Play.start().run(1000);
		assertEquals("audio/bgm_music1.mp3", Gbd.audio.m_Music[0]);
		assertTrue(Play.drawn(5, 290, 450) && Play.drawn(4, 290, 400));

		// sound off: the icon follows and button clicks play nothing
		p.tap(290, 450);
		assertFalse(Gbd.audio.getSoundEnable());
		assertTrue(Play.drawn(9, 290, 450));
		Gbd.audio.m_PlayedSounds.clear();
		// With sound off, the music switch's tap plays no click; the check below shows that music
		// was also turned off.
		p.tap(290, 400);
		assertTrue(Gbd.audio.m_PlayedSounds.isEmpty());
		assertFalse(Gbd.audio.getMusicEnable());
		assertNull(Gbd.audio.m_Music[0]);
		assertTrue(Play.drawn(8, 290, 400));

		// quit with the back key; a new start keeps both off
		p.back().until(() -> p.activity.isFinishing(), 10000);
		Play q = Play.start().run(1000);
		assertFalse(Gbd.audio.getSoundEnable());
		assertFalse(Gbd.audio.getMusicEnable());
		assertNull(Gbd.audio.m_Music[0]);

		// sound on again: the click is heard
		q.tap(290, 450);
		assertTrue(Gbd.audio.getSoundEnable());
		assertFalse(Gbd.audio.m_PlayedSounds.isEmpty());
	}

	@Test
	public void backKeyQuitsAndSaves() {
		Play p = Play.start().run(1000);
		File ini = new File(p.activity.getFilesDir(), "JewelsStar.ini");
		// A fresh install has no save file until the first quit.
		assertFalse(ini.exists());
		p.back();
		// The first back only starts the fade-out; finish comes after it has ended.
		assertFalse(p.activity.isFinishing());
		p.until(() -> p.activity.isFinishing(), 10000);
		assertEquals(12, CCGlobal.g_NexMode);
		// The whole user record is written, USER_SIZE bytes.
		assertEquals(CCSave.USER_SIZE, ini.length());
	}

	@Test
	public void menuAsksForTheBannerEveryFrame() {
		Play p = Play.start().run(1000);
		int before = FyAdControler.m_BannerRequests;
		// Ten frames of game time bring exactly ten banner requests.
		p.run(JewelsStar.FRAME_MS * 10);
		assertEquals(before + 10, FyAdControler.m_BannerRequests);
		// no banner comes, so the bottom buttons stay where they are
		assertTrue(Play.drawn(3, 30, 450));
	}
}
