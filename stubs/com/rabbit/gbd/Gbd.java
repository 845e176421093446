/*
 * Stand-in for the Gbd engine's entry point (the real engine is not available): it only holds the
 * application, the canvas and the audio device that the game reaches through it.
 */
package com.rabbit.gbd;

import android.app.Activity;

import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class Gbd {
	public static Activity app;
	public static CCCanvas canvas;
	public static CCAudio audio;
}
