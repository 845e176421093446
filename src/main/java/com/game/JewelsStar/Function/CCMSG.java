/*
 * Drains the renderer's message queue once per call and turns each message of type 40 into game
 * effects. Most codes from 44 to 69 play a sound and ask node effect 0 to create an effect with
 * its own id and coordinates; some also change score, saved progress or game state. Other types
 * and unknown codes are dropped. The queue is emptied at the end, so each message is handled once.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.C_MSG;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Event.CCNodeObj;

public class CCMSG
{
	public static void MsgLoop()
	{
		C_MSG cms;
		int MsgList_Max = CCGameRenderer.cMSG.GetMessageQueueLength();
		
		// The length is read again after each message, so messages queued during handling are
		// processed in this same pass.
		for(int i = 0; i < MsgList_Max; i ++, MsgList_Max = CCGameRenderer.cMSG.GetMessageQueueLength())
		{
			int wParam;
			long lParam;
			int MsgType,MsgView,TouchX,TouchY;
				
			cms = CCGameRenderer.cMSG.GetMessageQueue(i);
			MsgType = cms.GetMsgHWnd();
			MsgView = cms.GetMsgMessage();
			wParam		= cms.GetwParam();
			// The message time is cast to int and passed as the effect's last argument for codes
			// 46, 47, 49 and 50.
			lParam 		= cms.GetMsgTime();
			TouchX		= cms.GetCursorX();
			TouchY		= cms.GetCursorY();
			if (MsgType == 40)
			{
				switch (MsgView)
				{
					case 44:
							CCMedia.PlaySound(CCMedia.SFX_BOMB);
							CCPUB.setSceneDash();
							
							// Every effect is requested through element 0, which was built with
							// references to the whole node and effect arrays.
							CCNodeObj.mNoideEff[0].CreatNodeEff(1, TouchX, TouchY, 0, 0);
							break;
							
						case 45:
							CCMedia.PlaySound(CCMedia.SFX_BLITZ);
							
							CCNodeObj.mNoideEff[0].CreatNodeEff(2, TouchX, TouchY, 0, 0);
							break;
							
						case 46:
							CCMedia.PlaySound(CCMedia.SFX_ELEC);
							
							CCNodeObj.mNoideEff[0].CreatNodeEff(3, TouchX, TouchY, wParam, (int)lParam);
							break;
							
						case 47:
							CCMedia.PlaySound(CCMedia.SFX_ELEC);
							
							CCNodeObj.mNoideEff[0].CreatNodeEff(4, TouchX, TouchY, wParam, (int)lParam);
							break;
							
						case 48:
							CCMedia.PlaySound(CCMedia.SFX_BLITZ);
							
							CCNodeObj.mNoideEff[0].CreatNodeEff(5, TouchX, TouchY, 0, 0);
							break;
							
						case 49:
							CCNodeObj.mNoideEff[0].CreatNodeEff(6, TouchX, TouchY, wParam, (int)lParam);
							break;
							
						case 50:
							CCNodeObj.mNoideEff[0].CreatNodeEff(7, TouchX, TouchY, wParam, (int)lParam);
							break;
							
						case 51:
							// Points count only in state 6; they go to pending g_CurScore, which
							// the score panel later tallies into the shown score.
							if (CCGlobal.g_CurState != 6)	break;
							
							CCGlobal.g_CurScore	+= wParam;
							CCProgressBar.MakeScoreStar(TouchX, TouchY, wParam);
							CCNodeObj.mNoideEff[0].CreatNodeEff(8, TouchX, TouchY, wParam, 0);
							break;
							
						case 52:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);
							// These effects start at the fixed point (160, 240) and get the touch
							// position as their extra arguments.
							CCNodeObj.mNoideEff[0].CreatNodeEff(9, 160, 240, TouchX, TouchY);
							break;
							
						case 53:
							CCMedia.PlaySound(CCMedia.SFX_PASS);
							CCNodeObj.mNoideEff[0].CreatNodeEff(10, TouchX, TouchY, 0, 0);
							break;
							
						case 54:
							CCMedia.PlaySound(CCMedia.SFX_NOCLR);
							CCSave.ClassicDisContinue();
							CCNodeObj.mNoideEff[0].CreatNodeEff(13, 160, 240, TouchX, TouchY);
							break;
							
						case 55:
							CCPUB.setGameState(2);
							break;
							
						case 56:
							CCNodeObj.mNoideEff[0].CreatNodeEff(14, TouchX, TouchY, 0, 0);
							break;
							
						case 57:
							CCNodeObj.mNoideEff[0].CreatNodeEff(15, TouchX, TouchY, wParam, 0);
							break;
							
						case 58:
							CCNodeObj.mNoideEff[0].CreatNodeEff(16, TouchX, TouchY, 0, 0);
							// Three copies, the second and third shifted 12 pixels in opposite
							// diagonal directions.
							CCNodeObj.mNoideEff[0].CreatNodeEff(16, TouchX + 12, TouchY - 12, 0, 0);
							CCNodeObj.mNoideEff[0].CreatNodeEff(16, TouchX - 12, TouchY + 12, 0, 0);
							break;
							
						case 59:
							CCNodeObj.mNoideEff[0].CreatNodeEff(17, TouchX, TouchY, wParam, 0);
							break;
							
						case 60:
							// The combo bonus is skipped in mode 2 and outside state 6; it adds
							// 100 per wParam, so wParam 3 gives 300 points.
							if (CCGlobal.g_PlayMode == 2)		break;
							if (CCGlobal.g_CurState != 6)	break;

							CCMedia.PlaySound(CCMedia.SFX_COMBO1);
							CCGlobal.g_CurScore	+= 100 * wParam;
							CCProgressBar.MakeScoreStar(TouchX, TouchY, 100 * wParam);
							CCNodeObj.mNoideEff[0].CreatNodeEff(18, TouchX, TouchY, wParam, 0);
							break;
							
						case 61:
							// Codes 61, 62 and 69 place their effect at x -64 rather than at the
							// touch point.
							CCNodeObj.mNoideEff[0].CreatNodeEff(19, -64, 240, 0, 0);
							break;
							
						case 62:
							CCMedia.PlaySound(CCMedia.SFX_PASS);
							CCSave.g_ClassicLevel = CCGlobal.g_GameStage+1;
							// The saved score includes pending g_CurScore, so points not yet
							// tallied are kept.
							CCSave.g_ClassicScore = CCGlobal.g_GameScore + CCGlobal.g_CurScore;

							CCNodeObj.mNoideEff[0].CreatNodeEff(20, -64, 240, 0, 0);
							break;
							
						case 63:
							CCNodeObj.mNoideEff[0].CreatNodeEff(22, TouchX, TouchY, 0, 0);
							break;
							
						case 64:
							CCNodeObj.mNoideEff[0].CreatNodeEff(23, TouchX, TouchY, wParam, 0);
							break;
							
						case 65:
							CCMedia.PlaySound(CCMedia.SFX_COMBO2);
							
							CCNodeObj.mNoideEff[0].CreatNodeEff(24, 160, 320, 0, 0);
							break;
							
						case 66:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);

							// Codes 66 and 67 differ only in the amount passed to PriceSubmit_SS,
							// 30 or 100, and in the effect id.
							CCProgressBar.PriceSubmit_SS(30);
							CCNodeObj.mNoideEff[0].CreatNodeEff(25, 160, 320, 0, 0);
							break;
							
						case 67:
							CCMedia.PlaySound(CCMedia.SFX_JEWELSSTAR);

							CCProgressBar.PriceSubmit_SS(100);
							CCNodeObj.mNoideEff[0].CreatNodeEff(26, 160, 320, 0, 0);
							break;
							
						case 68:
							CCNodeObj.mNoideEff[0].CreatNodeEff(27, TouchX, TouchY, wParam, 0);
							break;
							
						case 69:
							CCNodeObj.mNoideEff[0].CreatNodeEff(21, -64, 240, 0, 0);
							break;
							
						default:
							break;
					}
			}			
		}
		
		// Removes every message read above, including those added during the loop.
		CCGameRenderer.cMSG.RemoveAllMsgQueue();
	}
}
