package com.game.JewelsStar.Event;

import android.view.MotionEvent;

/**
 * Behaviour attached to a CCNode: called on each of the node's updates and touches.
 */
public interface CCNodeFun
{
	void onUpdate(float deltaTime);

	void onTouchEvent(MotionEvent event);
}
