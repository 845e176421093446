/*
 * Drives button press feedback through shared static state. A click calls ExecBTN, which records
 * the button's flag, plays the click sound and starts a countdown; while it runs the pressed
 * sprite blinks and further clicks are ignored. BTNRun must be called each frame to count down; at
 * zero it publishes the flag in m_ExecBTN for the caller and resets m_BTNFlag to -1, meaning no
 * button pending.
 */
package com.game.JewelsStar.Function;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCBTN
{
	//Define
	private static final	int		BTN_RUNTIME_MAX		= 16;
	private static final	int		BTN_RUNTIMEBAR_MAX	= 8;
	
	//Variable
	public static			int		m_BTNFlag		= 0;
	public static			int		m_BTNRuntime	= 0;
	public static			int		m_BTNRuntime_Pre= 0;
	public static			int		m_ExecBTN		= 0;

	public static	void BTNFun(int BTN_Flag, int targetSpriteNormal, int targetSpritePress, int x, int y, int depth, boolean clickAble)
	{
		final	CCCanvas	canvas	= Gbd.canvas;
		
		canvas.writeSprite(targetSpriteNormal, x, y, depth);

		if (m_BTNFlag == -1 || m_BTNFlag == BTN_Flag)
		{
			if (m_BTNRuntime != 0)
			{
				// Runtime values whose remainder by 8 is 5, 6 or 7 show the pressed sprite, so it
				// blinks as the countdown falls from 16.
				if (m_BTNRuntime % BTN_RUNTIMEBAR_MAX > BTN_RUNTIMEBAR_MAX / 2)
				{
					canvas.writeSprite(targetSpritePress, x, y, depth + 1);
				}
			}
		}
		
		// A normal sprite id of -1 makes the press sprite serve as the touch area.
		if (clickAble &&
				CCPUB.CHKTouchDown((targetSpriteNormal == -1) ? (targetSpritePress):targetSpriteNormal, x, y))
		{
			ExecBTN(BTN_Flag);
		}
	}
	
	public	static	void BTNFun_Lite(int BTN_Flag, int targetSpriteNormal, int targetSpritePress, int x, int y, int depth)
	{
		final	CCCanvas	canvas	= Gbd.canvas;

		canvas.writeSprite(targetSpriteNormal, x, y, depth);

		if (m_BTNFlag == -1 || m_BTNFlag == BTN_Flag)
		{
			if (m_BTNRuntime % BTN_RUNTIMEBAR_MAX > BTN_RUNTIMEBAR_MAX / 2)
			{
				canvas.writeSprite(targetSpritePress, x, y, depth);
			}
		}
	}
	
	public	static	void BTNRun()
	{
		if (m_BTNRuntime == 0)	return;

		m_BTNRuntime -= CCPUB.getDeltaTime_H(1);
		
		if (m_BTNRuntime <= 0)
		{
			m_BTNRuntime	= 0;
			m_ExecBTN		= m_BTNFlag;
			m_BTNFlag		= -1;
		}
	}
	
	public	static	void	InitBTN()
	{
		// Idle values; the field initialisers use 0, so button 0 counts as pending until this
		// runs.
		m_BTNFlag		= -1;
		m_BTNRuntime	= 0;
		m_BTNRuntime_Pre= 0;
		m_ExecBTN		= -1;
	}
	
	public	static	void	ExecBTN(int BTN_Flag)
	{
		if (m_BTNRuntime != 0)	return;
		
		m_BTNFlag		= BTN_Flag;
		CCMedia.PlaySound(CCMedia.SFX_CLICK);
		m_BTNRuntime	= BTN_RUNTIME_MAX;
	}	
	
	public	static	void IconFun(int BTN_Flag, int targetSpriteNormal, int targetSpritePress, int x, int y, int depth, boolean clickAble)
	{
		final	CCCanvas	canvas	= Gbd.canvas;
		
		canvas.writeSprite(targetSpriteNormal, x, y, depth);

		if (m_BTNFlag == -1 || m_BTNFlag == BTN_Flag)
		{
			if (m_BTNRuntime != 0)
			{
				if (m_BTNRuntime % BTN_RUNTIMEBAR_MAX > BTN_RUNTIMEBAR_MAX / 2)
				{
					canvas.writeSprite(targetSpritePress, x, y, depth + 1);
				}
			}
		}
		
		// Icons fire on touch release rather than touch down, and only if a released touch lies
		// strictly between y 80 and y 420.
		if (CHKTouchValid() && clickAble &&
				CCPUB.CHKTouchUp((targetSpriteNormal == -1) ? (targetSpritePress):targetSpriteNormal, x, y))
		{
			ExecBTN(BTN_Flag);
		}
	}
	
	public	static	boolean CHKTouchValid()
	{
		for (int i = 0; i < CCTouch.getTouchUpCount(); i++)
		{
			if (CCTouch.chkTouchUp(i))
			{
				final	int		touchY	= CCTouch.getTouchUp_Y(i);

				if (touchY > 80 && touchY < 420)		return true;
			}
		}
		
		return false;
	}
}
