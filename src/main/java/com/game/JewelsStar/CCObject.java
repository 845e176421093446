package com.game.JewelsStar;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * What the renderer drives: a scene, or a node, gets each frame and the player's input.
 */
public interface CCObject
{
	void onUpdate(float deltaTime);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);
}
