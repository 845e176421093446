/*
 * Draws the overlay sprites for one board cell's special attributes: bomb, horizontal blitz,
 * vertical blitz and clock. They are drawn on top of the jewel that CCJewelsShow.ShowJewels has
 * just drawn. Each animation table holds a frame count, then ticks per frame, then sprite ids. The
 * current frame comes from the global run time, so these animations need no per-cell state.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.Data.CCGlobal;
import com.rabbit.gbd.Gbd;

public class CCJewelsProp {

	public static final int[][]	PropBombTBL = {
					{6,4,62,63,64,65,66,67},
					{6,4,68,69,70,71,72,73},
					{6,4,74,75,76,77,78,79},
					{5,4,80,81,82,83,84},
					{6,4,85,86,87,88,89,90},
					{6,4,91,92,93,94,95,96},
					{5,4,97,98,99,100,101},
					};
	
	public static final int[] 	PropBlitz_HTBL = {2,6,294,295};
	public static final int[] 	PropBlitz_VTBL = {2,6,296,297};
	
	public static float			m_Time_M = 0;	//表盘时+分，显示时间偏移量
	public static float			m_Time_S = 0;	//表盘秒，显示时间偏移量
	
	public static void ShowJewelsProp(int Row, int Col)
	{
		if (CCJewelsMAP.getCellCtrl(Row, Col) == CCJewelsShow.C_CLEAR)
			return;
		
		int x = CCJewelsMAP.MapsPos_X[Row][Col]+CCGlobal.g_SceneDash_X;
		// Uses the same base position, shake and mine offset as the jewel sprite, so the overlay
		// moves with a shaking cell.
		int y = CCJewelsMAP.MapsPos_Y[Row][Col]+CCGlobal.g_SceneDash_Y+CCJewelsMAP.GetJewelsShake(Row, Col)+CCMineMAP.getSetOff_Y();
		int idx, frm;
		if (CCJewelsMAP.getCellAttr(CCJewelsMAP.P_BOMB, Row, Col)) {
			// The bomb row is chosen by jewel type (type minus one). For example, row 3 has 5
			// frames of 4 ticks, so at run time 37 we get 37/4=9, 9%5=4, and the sprite is entry
			// 6, which is 84.
			idx = CCJewelsShow.getShowJewelsIdx(Row, Col); frm = CCGlobal.g_RunTime/PropBombTBL[idx][1]%PropBombTBL[idx][0];
			Gbd.canvas.writeSprite(PropBombTBL[idx][frm+2], x, y, 1);
		}
		if (CCJewelsMAP.getCellAttr(CCJewelsMAP.P_BLITZ_H, Row, Col)) {
			frm = CCGlobal.g_RunTime/PropBlitz_HTBL[1]%PropBlitz_HTBL[0];
			Gbd.canvas.writeSprite(PropBlitz_HTBL[frm+2], x, y, 1);
		}
		if (CCJewelsMAP.getCellAttr(CCJewelsMAP.P_BLITZ_V, Row, Col)) {
			frm = CCGlobal.g_RunTime/PropBlitz_VTBL[1]%PropBlitz_VTBL[0];
			Gbd.canvas.writeSprite(PropBlitz_VTBL[frm+2], x, y, 1);
		}
		if (CCJewelsMAP.getCellAttr(CCJewelsMAP.P_TIME, Row, Col)) {
			// The angles follow the run time, so they turn at one speed however many clocks are
			// drawn, and every clock cell shows the same dial position.
			m_Time_M = CCGlobal.g_RunTime * 0.5f;
			// Wraps the angle into 0 up to 360 degrees, e.g. run time 1000 gives 500, which wraps
			// to 140.
			m_Time_M %=360;
			Gbd.canvas.writeSprite(300, x, y, 1, 1,1,1,1,1,1,m_Time_M,false,false);
			
			// The second hand turns three times faster than the minute hand: 1.5 degrees per tick
			// against 0.5.
			m_Time_S = CCGlobal.g_RunTime * 1.5f;
			m_Time_S %=360;
			Gbd.canvas.writeSprite(299, x, y, 1, 1,1,1,1,1,1,m_Time_S,false,false);
		}
	}
}
