/*
 * Runs the end-of-game result screen for three play modes, picked by CCGlobal.g_PlayMode: Init
 * runs once to take the scores and pass records to CCSave, and Main runs each frame to animate and
 * draw. Static fields carry the state between frames: SetOff_X slides the score panel from -80 to
 * 160, SetOff_Y lifts the buttons from 100 to 0, and TouchFlag turns the buttons on once they
 * land. Stage results pass through the move, count, rate and menu states, and classic results go
 * straight from move to menu. Mine results ignore the state and draw everything every frame.
 */
package com.game.JewelsStar.Function;

import com.adControler.FyAdControler;
import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;

public class CCResult {
	// ↓↓↓↓↓↓↓↓↓↓ 全局变量范围
	public static int BestScore;
	/**
	 * In stage mode this drains to zero while TotalScore rises, so it holds the full score only
	 * until counting starts.
	 */
	public static int YourScore;
	
	/**
	 * Time counter for the current state, cleared by SetState; stage counting and the star reveal
	 * are both paced by it.
	 */
	public static int RunTime;
	public static int ResultState;
	public static int SetOff_X;
	public static int SetOff_Y;
	/**
	 * Passed to every button call; it stays false until the button row has finished sliding up, so
	 * buttons can't be pressed mid-animation.
	 */
	public static boolean TouchFlag;
	
	public static final int RESULT_MOVE  = 1;
	public static final int RESULT_COUNT = 2;
	public static final int RESULT_RATE  = 3;
	public static final int RESULT_MENU  = 4;
	
	public static int TimeBouns;
	public static int TotalScore;
	/**
	 * Bonus plus score, fixed at init and used for the star rating and the stored record; unlike
	 * TimeBouns and YourScore it never drains.
	 */
	public static int LastScore;
	
	public static int CountTime;
	
	public static int BestDepth;
	public static int YourDepth;
	
	/**
	 * At rest the star frames drawn by ShowStar_Stage sit at SetOff_X-80, +0 and +80 with SetOff_X
	 * at 160, which is x 80, 160 and 240, so the stars sent by Rate_Stage land on those frames.
	 */
	public static final int[] RateStarPos_X = {80, 160, 240};
	public static final int RateStarPos_Y = 310;
	public static int Rating; // 星星数量
	public static int RateNum; // 显示 星星
	
	// ↓↓↓↓↓↓↓↓↓↓ 插屏广告
	public static int m_AdDly;
	/**
	 * m_AdDly counts menu time before a deferred interstitial; m_AdShow stops a second show on the
	 * same result screen.
	 */
	public static boolean m_AdShow;
	
	
	// =========================================================
	// 广告计数控制
	// =========================================================
	public static void AdShowCtrl(){
		// 仅在计数到达最后一次时延迟显示
		if(CCGlobal.g_AdsInterfaceCount+1!=CCGlobal.g_AdsInterfaceMax){
			return;
		}
		
		// 按钮可以操作了
		if(TouchFlag&&!m_AdShow){
			// The deferred ad waits until the buttons are live and then 32 more time units;
			// raising the count afterwards also makes the first check fail on later calls.
			m_AdDly+=CCPUB.getDeltaTime_H(1);
			
			if(m_AdDly>=32){
				FyAdControler.showInterstitialAd();
				CCGlobal.g_AdsInterfaceCount++;
				m_AdShow=true;
			}
		}	
	}
	
	
	// =========================================================
	// RESULT === 制作新数据 ====================================
	// =========================================================
	public static void Init(){
		switch(CCGlobal.g_PlayMode){
			// Mode 1 is stage, 3 classic and 2 mine; any other value runs no init and no
			// CCSave.UpdataData.
			case 1:
				Stage_Init();
				// UpdataData runs after the mode's init so it sees the records that init just
				// passed to CCSave.
				CCSave.UpdataData();
				break;
			case 3:
				Classic_Init();
				CCSave.UpdataData();
				break;
			case 2:
				Mine_Init();
				CCSave.UpdataData();
				break;				
		}		
	}
	
	
	/**
	 * Must follow Init for the same mode, since each mode's main reads the fields its init set.
	 */
	public static void Main(){	
		switch(CCGlobal.g_PlayMode){
			case 1:
				Stage_Main();
				break;
			case 3:
				Classic_Main();
				break;
			case 2:
				Mine_Main();
				break;				
		}
	}
	
	
	// =========================================================
	// Classic === 结果 =========================================
	// =========================================================
	public static void Classic_Init(){
		SetState(RESULT_MOVE);
		// The panel starts off-screen at -80 and the buttons start 100 below their rest row; the
		// control methods ease both to rest.
		SetOff_X=-80;
		SetOff_Y=100;
		TouchFlag=false;
		
		BestScore=CCGlobal.g_BestScore;
		YourScore=CCGlobal.g_GameScore;
		
		// 排行榜
		CCSave.UpDataClassicInfo(YourScore);		
	}
	
	public static void MoveCtrl_Classic(){
		// getOffset steps SetOff_X toward 160 by a frame-time-scaled amount, and the state changes
		// only once it equals 160 exactly.
		SetOff_X+= CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(16));
		
		if(SetOff_X==160){
			// Classic results skip the count and rating states.
			SetState(RESULT_MENU);
		}	
	}
	
	public static void MenuCtrl_Classic(){
		SetOff_Y+= CCPUB.getOffset(SetOff_Y, 0, CCPUB.getDeltaTime_H(8));
		
		if(SetOff_Y==0){
			TouchFlag=true;
		}
	}
	
	public static void Classic_Main(){	
		CCPUB.setPauseSCR();
		
		Gbd.canvas.writeSprite(660, 160, 80, 6);
		
		switch(ResultState){
			case RESULT_MOVE:
				MoveCtrl_Classic();
				break;
				
			case RESULT_MENU:
				MenuCtrl_Classic();
				ShowMenu_Classic();
				break;				
		}
		
		ShowScore_Classic();
	}
	
	public static void ShowScore_Classic(){
		for(int i=0;i<10;i++){
			// 本次成绩所在的一行闪烁显示
			if(CCSave.g_ClassicBestScore[i]!=YourScore||CCGlobal.g_RunTime%32>=8){
				// Rows are 20 apart from y 140, so the tenth row sits at 320.
				Gbd.canvas.writeSprite(671, SetOff_X-100, 20*i + 140, 6);
				CCPUB.ShowNum(i+1, SetOff_X-80, 20*i + 140, 12, 1, 1, CCTBL.ClassicNumBTBL, 6);
				CCPUB.ShowNum(CCSave.g_ClassicBestScore[i], SetOff_X+40, 20*i + 140, 12, 1, 1, CCTBL.BestScoreTBL, 6);			
			}
		}
		
		Gbd.canvas.writeSprite(380, SetOff_X-60, 360, 6);	
		CCPUB.ShowNum(YourScore, SetOff_X+30, 360, 16, 1, 1, CCTBL.YourNumBTBL, 6);
	}
	
	public static void ShowMenu_Classic(){
		CCBTN.BTNFun(102, 376, 23, 240, SetOff_Y+420, 6, TouchFlag);
		CCBTN.BTNFun(6, 377, 23, 80, SetOff_Y+420, 6, TouchFlag);
	}
	
	
	
	// =========================================================
	// STAGE === 结果 ===========================================
	// =========================================================
	public static void Stage_Init(){
		RateNum=0;
		SetState(RESULT_MOVE);
		SetOff_X=-80;
		SetOff_Y=100;
		TouchFlag=false;
		
		BestScore=CCGlobal.g_BestScore;
		// The value is scaled by 100000 and truncated, so a return of 0.25 gives 25000 bonus
		// points.
		TimeBouns=(int)(CCProgressBar.getTimeLastPercent()*100000f);
		// YourScore is read after this call, so it takes whatever g_GameScore holds once
		// CountScoreB returns.
		CCInfo.CountScoreB();
		YourScore=CCGlobal.g_GameScore;
		TotalScore=0;
		
		LastScore=TimeBouns+YourScore;
		
		// Per-star divisor by g_SelWord: 28500 for 2, 25500 for 3, 24000 for 4 and 31500
		// otherwise. With the default, a LastScore of 70000 gives 2 stars, 100000 gives 3, and
		// 20000 gives 0, which the clamp raises to 1.
		switch(CCGlobal.g_SelWord){
			case 2:
				Rating=LastScore/28500;
				break;
			case 3:
				Rating=LastScore/25500;
				break;
			case 4:
				Rating=LastScore/24000;
				break;
			default:
				Rating=LastScore/31500;
				break;
		}
		
		// The clamp gives every finished stage 1 to 3 stars, which keeps Rate_Stage within the
		// three star slots.
		if(Rating>3) Rating=3;
		if(Rating<1) Rating=1;
		
		CCSave.UpDataStageInfo(CCGlobal.g_GameStage, LastScore, Rating);
		
		// ↓↓↓↓↓↓↓↓↓↓ 插屏广告
		m_AdDly=0;
		m_AdShow=false;
		
		// With the max at 2, the count goes 0, 1, 2 if no other code changes it. At 0 the ad shows
		// here and the count becomes 1. At 1 the check below fails, so AdShowCtrl shows the ad
		// later in the menu and raises the count to 2. At 2 the reset above makes the next stage
		// result start over at 0.
		CCGlobal.g_AdsInterfaceMax = 2;
		if(CCGlobal.g_AdsInterfaceCount>=CCGlobal.g_AdsInterfaceMax){
			CCGlobal.g_AdsInterfaceCount=0;
		}
		
		if(CCGlobal.g_AdsInterfaceCount+1!=CCGlobal.g_AdsInterfaceMax){
			FyAdControler.showInterstitialAd();
			CCGlobal.g_AdsInterfaceCount++;
			m_AdShow=true;
		}
	}
	
	public static void MoveCtrl_Stage(){
		SetOff_X+= CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(16));
		
		if(SetOff_X==160){
			SetState(RESULT_COUNT);
		}	
	}
	
	public static void CountCtrl_Stage(){
		// Waits 64 time units after the panel lands before any points move.
		if(RunTime<64){
			RunTime+=CCPUB.getDeltaTime_H(1);
			return;
		}
		
		// The clamp stops the bonus going below zero. The score is drained the same way, so both
		// drain together and TotalScore ends at their sum.
		int t_Num=CCPUB.getCountSpeed(0, TimeBouns);
		
		if(t_Num>TimeBouns) t_Num=TimeBouns;		
		TotalScore+=t_Num;		
		TimeBouns-=t_Num;
		
		t_Num=CCPUB.getCountSpeed(0, YourScore);
		
		if(t_Num>YourScore) t_Num=YourScore;
		TotalScore+=t_Num;
		YourScore-=t_Num;
		
		// A touch in this frame finishes the count at once by moving both remainders into
		// TotalScore.
		if(CCTouch.getTouchDownCount()!=0){
			TotalScore+=TimeBouns;
			TimeBouns=0;
			
			TotalScore+=YourScore;
			YourScore=0;
		}
		
		if(TimeBouns!=0||YourScore!=0){
			// While points are left, the count sound plays once each time more than 3 time units
			// have gathered.
			CountTime+=CCPUB.getDeltaTime_H(1);			
			if(CountTime>3){
				CountTime=0;
				CCMedia.PlaySound(CCMedia.SFX_COUNT);
			}
		}
		
		if(TimeBouns==0&&YourScore==0){
			// RunTime is already 64 from the wait before the count, so this pauses 48 time units.
			if(RunTime<64+48){
				RunTime+=CCPUB.getDeltaTime_H(1);
			}else{
				SetState(RESULT_RATE);
			}
		}
		
	}
	
	public static void MenuCtrl_Stage(){
		SetOff_Y+= CCPUB.getOffset(SetOff_Y, 0, CCPUB.getDeltaTime_H(8));
		
		if(SetOff_Y==0){
			TouchFlag=true;
		}
	}
	
	/**
	 * Every 32 time units, RateNum advances one step. Steps 0 to 2 send a star to its slot if that
	 * star was earned, step 3 is a pause, and step 4 opens the menu. With Rating 2, stars go out
	 * at steps 0 and 1, step 2 sends none, and the menu opens after about 160 time units.
	 */
	public static void Rate_Stage(){
		RunTime+=CCPUB.getDeltaTime_H(1);

		if(RunTime<32) return;
		
		RunTime=0;
		
		switch(RateNum){
			case 0:
			case 1:
			case 2:
				if(RateNum<Rating){
					CCGameRenderer.cMSG.SendMessage(40, 56, 0, 0, RateStarPos_X[RateNum], RateStarPos_Y);
				}
				break;

			case 3:
				break;

			case 4:
				SetState(RESULT_MENU);
				break;	
		}
	
		RateNum++;
	}
	
	public static void Stage_Main(){
		CCPUB.setPauseSCR();
		
		switch(ResultState){
			case RESULT_MOVE:
				MoveCtrl_Stage();
				break;
				
			case RESULT_COUNT:			
				CountCtrl_Stage();
				break;
				
			case RESULT_RATE:
				Rate_Stage();
				break;
				
			case RESULT_MENU:
				// --------------------------- 插屏广告
				AdShowCtrl();
				MenuCtrl_Stage();
				ShowMenu_Stage();
				break;	
		}
		
		// Stars, title and scores are drawn in every state, so they slide in with the panel.
		ShowStar_Stage();
		ShowTital_Stage();
		ShowScore_Stage();
	}
	
	
	public static void ShowTital_Stage(){
		// The title moves against the panel, from 400 at the start to 160 at rest.
		Gbd.canvas.writeSprite(374, 320-SetOff_X, 80, 6);
	}
		
	public static void ShowStar_Stage(){
		Gbd.canvas.writeSprite(378, SetOff_X-80, RateStarPos_Y, 6);
		Gbd.canvas.writeSprite(378, SetOff_X+0, RateStarPos_Y, 6);
		Gbd.canvas.writeSprite(378, SetOff_X+80, RateStarPos_Y, 6);
	}
	
	public static void ShowScore_Stage(){
		Gbd.canvas.writeSprite(381, SetOff_X-60, 145, 6);
		Gbd.canvas.writeSprite(382, SetOff_X-60, 180, 6);
		Gbd.canvas.writeSprite(383, SetOff_X-60, 215, 6);
		Gbd.canvas.writeSprite(380, SetOff_X-60, 250, 6);
		
		CCPUB.ShowNum(BestScore, SetOff_X+20, 145, 12, 1, 1, CCTBL.BestScoreTBL, 6);
		// These show what is left to count, so they tick down as TotalScore rises.
		CCPUB.ShowNum(TimeBouns, SetOff_X+20, 180, 12, 1, 1, CCTBL.BestScoreTBL, 6);
		CCPUB.ShowNum(YourScore, SetOff_X+20, 215, 12, 1, 1, CCTBL.BestScoreTBL, 6);
		CCPUB.ShowNum(TotalScore, SetOff_X+30, 250, 16, 1, 1, CCTBL.YourNumBTBL, 6);
	}
	
	public static void ShowMenu_Stage(){
		CCBTN.BTNFun(105, 375, 23, 160, SetOff_Y+375, 6, TouchFlag);
		CCBTN.BTNFun(102, 376, 23, 80, SetOff_Y+430, 6, TouchFlag);
		CCBTN.BTNFun(6, 377, 23, 240, SetOff_Y+430, 6, TouchFlag);
	}
	
	// =========================================================
	// Mine === 结果 ============================================
	// =========================================================
	public static void Mine_Init(){
		// No SetState, SetOff_Y or TouchFlag setup here; Mine_Main slides and enables everything
		// by itself.
		SetOff_X=-80;
		
		// Both bests are read before UpDataMineInfo, so the screen shows the old records.
		BestScore=CCSave.g_MineBestScore;
		YourScore=CCGlobal.g_CurScore;
		BestDepth=CCSave.g_MineBestDepth;
		YourDepth=CCMineMAP.getMineDepth();

		CCSave.UpDataMineInfo(YourScore, YourDepth);
	}
	
	public static void Mine_Main(){
		CCPUB.setPauseSCR();
		
		Gbd.canvas.writeSprite(388, 160, 80, 6);
	
		SetOff_X+= CCPUB.getOffset(SetOff_X, 160, CCPUB.getDeltaTime_H(16));
		
		// Buttons are live from the first frame here, unlike in the other modes.
		TouchFlag=true;
		
		Gbd.canvas.writeSprite(384, SetOff_X-70, 144, 6);
		Gbd.canvas.writeSprite(385, SetOff_X-70, 176, 6);
		Gbd.canvas.writeSprite(386, SetOff_X-70, 208, 6);
		Gbd.canvas.writeSprite(380, SetOff_X-70, 290, 6);
		
		// Values are placed from 320-SetOff_X, so they slide in from the right while the labels
		// come from the left, settling at x 200 when SetOff_X is 160.
		CCPUB.ShowNum(BestScore, 320-SetOff_X+40, 144, 12, 1, 5, CCTBL.BestScoreTBL, 6);
		int t_BestDepth_X = CCPUB.ShowNum(BestDepth, 320-SetOff_X+40, 176, 12, 1, 5, CCTBL.BestScoreTBL, 6);
		int t_YourDepth_X = CCPUB.ShowNum(YourDepth, 320-SetOff_X+40, 208, 12, 1, 5, CCTBL.CurScoreTBL, 6);
	
		CCPUB.ShowNum(YourScore, 320-SetOff_X+50, 290, 16, 1, 5, CCTBL.YourNumBTBL, 6);
		
		// These sprites are drawn 14 to the right of the x that ShowNum returned for each depth.
		Gbd.canvas.writeSprite(648, t_BestDepth_X+14, 176, 6);
		Gbd.canvas.writeSprite(647, t_YourDepth_X+14, 208, 6);
		
		
		Gbd.canvas.writeSprite(387, SetOff_X-70, 240, 6);
		CCProgressBar.TimeShow_Num(CCProgressBar.getRunTime(), 320-SetOff_X+30, 240, 6);
		
		// Buttons sit at a fixed y of 380 here, with no slide.
		CCBTN.BTNFun(6, 377, 23, 80, 380, 6, TouchFlag);
		CCBTN.BTNFun(102, 376, 23, 240, 380, 6, TouchFlag);
	}
	
	
	/**
	 * Each state change restarts RunTime; CountCtrl_Stage and Rate_Stage rely on it to time from
	 * zero.
	 */
	public static void SetState(int t_SetState){
		RunTime=0;
		ResultState=t_SetState;
	}
}
