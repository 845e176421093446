/*
 * Draws the top score panel for the current play mode and tallies pending points into the shown
 * score. Modes 1 and 3 show level, running score and best score, except in state 10; mode 2 draws
 * its own layout with mine depth, current score and best mine score; other modes draw nothing.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCInfo
{
//Define
	public static final	int		INFO_Y1	= 10+1;
	public static final	int		INFO_Y2	= 27+1;
			
	public	static	void Main()
	{
		switch (CCGlobal.g_PlayMode)
		{
			case 1:
			case 3:
					if (CCGlobal.g_CurState == 10)	return;
					ShowLevel();
					ShowCurScore();
					ShowBestScore();
				break;
				
			case 2:
					CCCanvas	canvas	= Gbd.canvas;
					
					canvas.writeSprite(516, 160, 0, 3);

					canvas.writeSprite(649, 56, 22, 4);
					CCPUB.ShowNum(CCMineMAP.getMineDepth(), 28, 22, 12, 1, 5, CCTBL.MineDepthTBL, 4);
					CCPUB.ShowNum(CCGlobal.g_CurScore, 120, 23, 12, 1, 5, CCTBL.CurScoreTBL, 4);
					CCPUB.ShowNum(CCSave.g_MineBestScore, 217, 22, 12, 1, 5, CCTBL.BestScoreTBL, 4);
					
					canvas.writeSprite(546, 160, 348, 4);
					canvas.writeSprite(517, 160, 490, 3);
				break;
				
			default:
				break;
		}
	}

	public static	void ShowLevel()
	{
		final CCCanvas canvas = Gbd.canvas;
		
		canvas.writeSprite(263, 30, INFO_Y1, 4);
		
		if (CCGlobal.g_PlayMode == 1)
		{
			// Only g_SelWord values 1 to 4 have a label sprite; any other value draws none.
			switch (CCGlobal.g_SelWord)
			{
				case 1:
						canvas.writeSprite(587, 15, 28, 4);
					break;

				case 2:
						canvas.writeSprite(588, 15, 28, 4);
					break;

				case 3:
						canvas.writeSprite(589, 15, 28, 4);
					break;
					
				case 4:
						canvas.writeSprite(646, 15, 28, 4);
					break;
						
				default:
					break;
			}
			
			canvas.writeSprite(651, 27, INFO_Y2, 4);
			CCPUB.ShowNum(CCGlobal.g_GameStage + 1, 39, INFO_Y2, 12, 2, 1, CCTBL.LevelANumTBL, 4);
		}
		// Mode 3 shows the level number alone, further left and without sprite 651.
		if (	CCGlobal.g_PlayMode == 3)	
		{
			CCPUB.ShowNum(CCGlobal.g_GameStage + 1, 27, INFO_Y2, 12, 2, 1, CCTBL.LevelANumTBL, 4);
		}
	}
	
	
	public static	void ShowCurScore()
	{
		// The tally advances only on frames where this panel is drawn.
		CountScoreA();
		
		Gbd.canvas.writeSprite(264, 120, INFO_Y1, 4);
		CCPUB.ShowNum(CCGlobal.g_GameScore, 120, INFO_Y2, 12, 1, 5, CCTBL.CurScoreTBL, 4);
	}

	public	static	void ShowBestScore()
	{
		Gbd.canvas.writeSprite(265, 216, INFO_Y1, 4);
		CCPUB.ShowNum(CCGlobal.g_BestScore, 216, INFO_Y2, 10, 1, 5, CCTBL.BestScoreTBL, 4);
	}
	
	/**
	 * Moves the amount getCountSpeed returns from pending g_CurScore to shown g_GameScore; their
	 * sum stays the same while the shown score counts up over several frames.
	 */
	public static	void CountScoreA()
	{
		int		Adc			= 0;
		
		Adc = CCPUB.getCountSpeed(0, CCGlobal.g_CurScore);
		CCGlobal.g_GameScore	+= Adc;
		CCGlobal.g_CurScore		-= Adc;
	}
	
	/**
	 * Moves all pending points in one step, leaving g_CurScore at 0.
	 */
	public	static	void CountScoreB()
	{
		CCGlobal.g_GameScore	+= CCGlobal.g_CurScore;
		CCGlobal.g_CurScore		= 0;
	}
}
