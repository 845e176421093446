/*
 * Draws sprite 484 at (160, 490), passing zero colour channels with full alpha when
 * m_IsNetWorkAvailable is set.
 */
package com.game.JewelsStar.Function;

import com.rabbit.gbd.Gbd;

public class CCAd
{
	public	static	boolean		m_IsNetWorkAvailable	= false;	

	public	static	void Ad()
	{
		if (m_IsNetWorkAvailable)
		{
			Gbd.canvas.writeSprite(484, 160, 490, 4, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
		}
		else
		{
			Gbd.canvas.writeSprite(484, 160, 490, 4);
		}		
	}
}
