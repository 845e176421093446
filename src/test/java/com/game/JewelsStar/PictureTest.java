/*
 * Renders real bitmaps with Robolectric's native graphics and checks pixel colours where the game
 * placed sprites, first on the menu and then in the first stage.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
	private static int colour(int id) {
		// Looks up the colour the canvas has assigned to a sprite id.
		return Gbd.canvas.getSprite(id).color;
	}

	@Test
	public void buttonsAndJewelsAreDrawnWhereTheGamePlacedThem() throws Exception {
		Play p = Play.start().run(1000);
		Bitmap menu = Gbd.canvas.drawPicture();
		// the stage button at (160, 240), off its word
		assertEquals(colour(0), menu.getPixel(100, 232));
		assertEquals(colour(3), menu.getPixel(14, 436));

		p.firstStage().run(3000);
		Bitmap stage = Gbd.canvas.drawPicture();
		// Writes the stage picture to target/stage.png so it can be inspected after the run.
		try (FileOutputStream out = new FileOutputStream("target/stage.png")) {
			stage.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(colour(12), stage.getPixel(272, 6));
		int jewels = 0;
		for (CCCanvas.CCDraw d : Gbd.canvas.getLastFrame())
			if (d.id >= 45 && d.id <= 51 && d.depth == 1) {
				assertEquals(colour(d.id), stage.getPixel(d.x + 12, d.y - 12));
				jewels++;
			}
		// At least fifteen such sprites must have been checked.
		assertTrue(jewels >= 15);
	}
}
