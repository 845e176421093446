package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Scene.CCHelp;

import android.graphics.Bitmap;

import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** The README's start: the Activity runs its frames for three seconds and shows the menu. */
	@Test
	public void startShowsTheMainMenu() throws Exception {
		Play p = Play.start().run(3000);
		System.out.println(Play.screen());
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Gbd.canvas.drawPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the last frame: " + png.getAbsolutePath());
		assertEquals("com.game.JewelsStar", p.activity.getPackageName());
		assertEquals(3, CCGlobal.g_CurMode);
		assertEquals(33, CCGlobal.g_CurState);
		assertTrue(Play.drawn(0, 160, 240) && Play.drawn(1, 160, 300) && Play.drawn(654, 160, 360) && Play.drawn(2, 160, 420));

		// the mine button slides the menu out, fades, and the first mine run opens its help
		p.tap(160, 300).scene(CCHelp.class);
		assertEquals(6, CCGlobal.g_CurMode);
		assertEquals(6, CCHelp.m_EnterMode);
	}
}
