/*
 * Drives the level's countdown or score goal and draws its progress bar each frame. InitTime picks
 * the behaviour from CCGlobal.g_PlayMode: modes 1 and 2 count down m_TimeSum milliseconds from
 * m_StartTime, while mode 3 tracks score gained toward m_Scroe_End. Main runs once per frame: it
 * drains pending bonus time into the clock, recomputes m_LastTime and m_Percent, draws the bar,
 * and raises blinking warnings through one-frame flags that WaringPrompt consumes. Pausing works
 * by shifting m_StartTime forward by the paused interval. Main clears m_IsPause at the end of a
 * normal frame, so a pause must be set again before each frame it should cover.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.rabbit.gbd.Gbd;

public class CCProgressBar {
	// 常数定义
	public static final int SS = 1000;
	/**
	 * MM is one minute and HH is one hour in milliseconds, both built on SS = 1000 ms.
	 */
	public static final int MM = 60*SS;
	public static final int HH = 60*MM;
	
	// Mine
	public static final int MINE_X = 160;
	public static final int MINE_Y = 490;
	public static final int MINEBAR_X = 73;
	public static final int MINEBAR_Y = 460;
	public static final int MINECX = 160;
	public static final int MINE_LEN = 227;
	public static final int MINE_SUN = 2*MM;
	public static final int MINE_LR_WIDTH = 10;
	
	// Stage
	public static final int STAGE_X = 70;
	public static final int STAGE_Y = 458;
	public static final int STAGECX = 160;
	public static final int STAGE_LEN = 235;
	public static final int STAGE_LR_WIDTH = 8;
	/**
	 * These are the base times per world in stage mode; InitTime subtracts the stage number times
	 * the matching *_SETOFF value.
	 */
	public static final int STAGE_A_SUN = 5*MM;
	public static final int STAGE_B_SUN = 4*MM + 30*SS;
	public static final int STAGE_C_SUN = 4*MM;
	public static final int STAGE_D_SUN = 4*MM;
	
	// Common
	public static final int TIME_SPD = 5;
	public static final int STAGE_SPEED = 5*SS;
	public static final int MINE_SPEED = 333;
	public static final int STAGE_A_SETOFF = 800;
	public static final int STAGE_B_SETOFF = 700;
	public static final int STAGE_C_SETOFF = 600;
	public static final int STAGE_D_SETOFF = 600;

	// config
	public static float m_Percent = (float) 0.0;
	/**
	 * Remaining milliseconds, computed as m_TimeSum minus m_UsedTime; it can be negative for a
	 * frame before setTimeMin pins the clock.
	 */
	public static long m_LastTime;
	public static long m_StartTime;
	public static long m_UsedTime;
	public static long m_TimeSum;
	public static long m_RunTime;
	/**
	 * Bonus milliseconds not yet moved onto the clock; TimePrice drains it frame by frame.
	 */
	public static long m_TimePrise;
	public static long m_TimeWarning;
	public static int m_Scroe_Beg;
	public static int m_Scroe_End;
	public static int m_Scroe_Tar;
	public static int m_Scroe_Cur;
	/**
	 * Frame counters: WaringPrompt draws each overlay while its counter is non-zero and decrements
	 * it.
	 */
	public static int m_Waring_Red;
	public static int m_Waring_White;
	
	public static long m_PreTime;
	public static long m_CurSysTime;
	public static boolean m_IsPause;

	/**
	 * Score multiplier for the classic-mode goal, indexed by stages 0–9; stage 10 and above use
	 * the last entry, 1.3.
	 */
	public static float[] ClassicStageScoreRate = {2.0F, 1.9F, 1.8F, 1.7F, 1.6F, 1.5F, 1.4F, 1.3F, 1.3F, 1.3F, 1.3F};
	
	/**
	 * Rates by m_Percent: below 0.3 gives 1, below 0.6 gives 2, and anything else gives 3; in
	 * classic mode m_Percent holds score progress rather than time.
	 */
	public static int GetTimeRating() {
		if (m_Percent < 0.3)
			return 1;
		if (m_Percent < 0.6)
			return 2;
		return 3;
	}
	
	/**
	 * True while no bonus is pending and the whole seconds left are 26–29, or under 10 including
	 * negative remainders.
	 */
	public static boolean IsTimeWaring() {
		if (m_TimePrise != 0)
			return false;

		int m_Seconds = (int)(m_LastTime/SS);

		if (m_Seconds < 30 && m_Seconds > 25)
			return true;

		if (m_Seconds < 10)
			return true;
		return false;
	}

	public static void setTimeMax() {
		m_TimePrise = 0;
		// Restarts the clock so the full m_TimeSum remains, and drops any pending bonus.
		m_StartTime = System.currentTimeMillis();
		m_PreTime = System.currentTimeMillis();
	}
	
	public static void setTimeMin() {
		m_TimePrise = 0;
		// Backdates the start by the full total so the remaining time reads exactly zero.
		m_StartTime = System.currentTimeMillis() - m_TimeSum;
		m_PreTime = System.currentTimeMillis();
	}
	
	public static void setTimePause() {
		m_IsPause = true;
	}
	
	public static long getRunTime() {
		return m_RunTime;
	}
	
	public static float getTimeLastPercent() {
		return m_Percent;
	}
	
	public static void InitTime() {
		m_Waring_Red = 0;
		m_Waring_White = 0;
		m_TimeWarning = 0;
		m_RunTime = 0;
 		switch (CCGlobal.g_PlayMode) {
			case 1:
				switch (CCGlobal.g_SelWord) {
					case 1:
						// Example: world 1, stage 3 gives 300000 - 3 × 800 = 297600 ms.
						m_TimeSum = STAGE_A_SUN - CCGlobal.g_GameStage*STAGE_A_SETOFF;
						break;
					case 2:
						m_TimeSum = STAGE_B_SUN - CCGlobal.g_GameStage*STAGE_B_SETOFF;
						break;
					case 3:
						m_TimeSum = STAGE_C_SUN - CCGlobal.g_GameStage*STAGE_C_SETOFF;
						break;
					case 4:
						m_TimeSum = STAGE_D_SUN - CCGlobal.g_GameStage*STAGE_D_SETOFF;
						break;
				}
				setTimeMax();
				break;
			case 2:
				m_TimeSum = MINE_SUN;
				setTimeMax();
				break;
			case 3:
				float m_Setoff = ClassicStageScoreRate[10];
				if (CCGlobal.g_GameStage < 10)
					m_Setoff = ClassicStageScoreRate[CCGlobal.g_GameStage];

				m_Scroe_Beg = CCGlobal.g_GameScore;
				// Example: a score of 4000 at stage 2 gives 4000 × 1.8 = 7200; a score of 2000 at
				// stage 0 gives 4000, which is raised to the 5000 floor.
				m_Scroe_End = (int)((float)m_Scroe_Beg * m_Setoff);
				if (m_Scroe_End < 5000)
					m_Scroe_End = 5000;
				// m_Scroe_Cur counts only score gained from here on, so progress is measured
				// against m_Scroe_End - m_Scroe_Beg.
				m_Scroe_Cur = 0;
				m_Scroe_Tar = 0;
				break;
		}
	}

	public static void MakeScoreStar(int x, int y, int score) {
		if (CCGlobal.g_PlayMode != 3)
			return;
		CCGameRenderer.cMSG.SendMessage(40, 59, score, 0, x, y);
	}
	
	public static void onSysResume() {
		// Treats the whole gap since the last frame as paused time, so time spent suspended does
		// not run the clock down.
		m_IsPause = true;
		getCurSysTime();
		TimePause();
		m_IsPause = false;
	}
	
	public static void PriceScoreSubmit(int score) {
		// Progress_Classic moves the shown score toward this target; the white flash lasts one
		// frame.
		m_Scroe_Tar += score;
		m_Waring_White = 1;
	}

	public static void PriceSubmit_SS(int second) {
		m_TimePrise += second*SS;
		if (CCGlobal.g_PlayMode == 2) {
			// Fold the bonus into the total time, keeping at least the base mine time
			m_CurSysTime = System.currentTimeMillis();
	   		m_PreTime = m_CurSysTime;
	   		// At this point m_UsedTime holds the remaining time, not the elapsed time.
	   		m_UsedTime = m_TimeSum - (m_CurSysTime - m_StartTime);
	   		// The total becomes remaining time plus pending bonus, and the start is then set so
	   		// that the remaining time is unchanged right now; as TimePrice drains the bonus, the
	   		// bar refills toward full. Example: with a total of 120000, 5000 elapsed and a 10000
	   		// bonus, the total becomes 125000 and the start moves to 10000 ms ago.
	   		m_TimeSum += m_StartTime + m_TimePrise - m_CurSysTime;

			if (m_TimeSum < 2*MM)
				m_TimeSum = 2*MM;
			m_StartTime = m_CurSysTime - m_TimeSum + m_UsedTime;
		}
	}
	
	public static void PriceTimeSubmit() {
		// Adds a thirty-sixth of the total as bonus; for example, 297600 / 12 / 3 = 8266 ms with
		// integer division.
		m_TimePrise += m_TimeSum/12/3;
	}

	public static void Main() {
		switch (CCGlobal.g_PlayMode) {
			case 1:
				// State 10 freezes stage mode entirely, skipping even the warning overlays; mine
				// mode still draws the bar but stops advancing the clock.
				if (CCGlobal.g_CurState == 10)
					return;
				TimePrice();
				TimeRun();
				Progress_Stage();
				TimeWaring_Stage();
				m_IsPause = false;
				break;
			case 2:
				if (CCGlobal.g_CurState != 10) {
					TimePrice();
					TimeRun();
				}
				Progress_Mine();
				TimeWaring_Mine();
				m_IsPause = false;
				break;
			case 3:
				Progress_Classic();
				break;
		}
		WaringPrompt();
		m_IsPause = false;
	}

	public static void Progress_Classic() {
 		Gbd.canvas.writeSprite(659, STAGE_X - 35, STAGE_Y + 6, 5);
 		Gbd.canvas.writeSprite(267, STAGE_X, STAGE_Y, 5);
 	    // The shown score steps toward the target by an amount from CCPUB.getCountSpeed, and
 	    // progress is clamped to the range 0–1.
 	    m_Scroe_Cur += CCPUB.getCountSpeed(0, m_Scroe_Tar - m_Scroe_Cur);
 	    // Example: a start of 4000, a goal of 7200 and 1600 gained give 1600 / 3200 = 0.5.
 	    m_Percent = (float)m_Scroe_Cur/(float)(m_Scroe_End - m_Scroe_Beg);
 	    if (m_Percent < 0)
 	    	m_Percent = 0;
 	    if (m_Percent > 1)
 	    	m_Percent = 1;
 	    
 	    if (!CCJewelsMAP.m_IsPass && !m_IsPause) {
 	    	// Reaching the goal during play (state 6) while not paused passes the level; m_IsPass
 	    	// stops the message from repeating.
 	    	if (m_Percent == 1.0F) {
 		    	if (CCGlobal.g_CurState == 6) {
 					CCJewelsMAP.setIsPass(true);
 					CCGameRenderer.cMSG.SendMessage(40, 62, 0);
 				}
 	    	}
 	    }
		ProgressBar_Show(m_Percent);
	}

	public static void Progress_Mine() {
		TimeShow_Num(m_LastTime, 15, 470, 4);
		TimeShow_Bar();
	}
	
	public static void ProgressBar_Show(float percent) {
		// The bar is drawn as a left cap, a stretched middle and a right cap. At 0.5, len 117
		// splits into 8/101/8; below 16 pixels the caps share len, so 11 gives 5 and 6 with no
		// middle.
		int len = (int)((float)STAGE_LEN * percent);
		int left = STAGE_LR_WIDTH;
		int center;
		int right;
		if (len >= STAGE_LR_WIDTH*2) {
			center = len - STAGE_LR_WIDTH*2;
			right = STAGE_LR_WIDTH;
		} else {
			left = len/2;
			right = len - left;
			center = 0;
		}
		CCPUB.ShowBar_H(left, STAGE_X, STAGE_Y, CCTBL.StageBarTBL_L, 5);
		CCPUB.ShowBar_H(center, STAGE_X + left, STAGE_Y, CCTBL.StageBarTBL_M, 5);
		CCPUB.ShowBar_H(right, STAGE_X + left + center, STAGE_Y, CCTBL.StageBarTBL_R, 5);
	}

	public static void Progress_Stage() {
		Gbd.canvas.writeSprite(292, STAGE_X - 40, STAGE_Y, 5);
 		Gbd.canvas.writeSprite(267, STAGE_X, STAGE_Y, 5);
		ProgressBar_Show(m_Percent);
	}
	
 	public static void TimeShow_Num(long ms, int x, int y, int layer) {
 		// Splits milliseconds into mm:ss, so 95000 shows 01:35; only the last two digits of the
 		// minutes are drawn.
 		int mm = (int)(ms/MM);
 		int ss = (int)((ms - mm*MM)/SS);

 		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[mm/10%10], x + 0, y, layer);
 		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[mm%10], x + 10, y, layer);
 		Gbd.canvas.writeSprite(652, x + 17, y, layer);
 		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[ss/10%10], x + 22, y, layer);
 		Gbd.canvas.writeSprite(CCTBL.MineTimeTBL[ss%10], x + 32, y, layer); 
 	}
 	
 	public static void TimeShow_Bar() {
 		// Uses the same cap/middle/cap split as ProgressBar_Show, with the mine bar's 227-pixel
 		// length and 10-pixel caps.
 		int len = (int)((float)MINE_LEN * m_Percent);
 		int left = MINE_LR_WIDTH;
 		int center;
 		int right;
 		if (len >= MINE_LR_WIDTH*2) {
 			center = len - MINE_LR_WIDTH*2;
 			right = MINE_LR_WIDTH;
 		} else {
 			left = len/2;
 			right = len - left;
 			center = 0;
 		}
 		CCPUB.ShowBar_H(left, MINEBAR_X, MINEBAR_Y, CCTBL.MineBarTBL_L, 5);
 		CCPUB.ShowBar_H(center, MINEBAR_X + left, MINEBAR_Y, CCTBL.MineBarTBL_M, 5);
 		CCPUB.ShowBar_H(right, MINEBAR_X + left + center, MINEBAR_Y, CCTBL.MineBarTBL_R, 5);
 	}
 	
	public static void getCurSysTime(){
	   	m_CurSysTime = System.currentTimeMillis();
	}

	public static void TimePause(){
		// Running frames add their delta to m_RunTime; paused frames push m_StartTime forward by
		// the delta, so elapsed time does not grow.
		if(!m_IsPause){
			m_RunTime += (m_CurSysTime - m_PreTime);
			m_PreTime = m_CurSysTime;
		} else {
			m_StartTime += (m_CurSysTime - m_PreTime);
			m_PreTime = m_CurSysTime;
		}
	}
	
	public static void TimeRun() {
		getCurSysTime();
		TimePause();
		m_UsedTime = m_CurSysTime - m_StartTime;
		m_LastTime = m_TimeSum - m_UsedTime;
		m_Percent = (float)m_LastTime/(float)m_TimeSum;
		// Below zero the clock is pinned at zero remaining; above one, because a bonus pushed the
		// start past now, it restarts at full.
		if (m_Percent < 0) {
			m_Percent = 0;
			setTimeMin();
		}
		if (m_Percent > 1) {
			m_Percent = 1;
			setTimeMax();
		}
		// Running out of time during play ends the level unless the clock is paused, or in mine
		// mode while CCMineMAP.getisMinePull() is true.
		if (m_Percent == 0) {
			if (!m_IsPause) {
				if (CCGlobal.g_CurState == 6) {
					if (CCGlobal.g_PlayMode == 2)
						if (CCMineMAP.getisMinePull())
							return;
					CCJewelsMAP.setIsOver(true);
				}
			}
		}
	}

	public static void TimePrice() {
		if (CCGlobal.g_CurState != 6)
			return;
		if (m_TimePrise != 0) {
			switch (CCGlobal.g_PlayMode) {
				case 1:
					// The same amount leaves the bonus and shifts the start later, so remaining
					// time grows as the bonus shrinks; mine mode does the same at its own speed.
					m_TimePrise -= CCPUB.getDeltaTime_H(STAGE_SPEED);
					m_StartTime += CCPUB.getDeltaTime_H(STAGE_SPEED);
					// g_RunTime % 16 > 8 holds for 7 of every 16 frames, which produces the blink.
					if (CCGlobal.g_RunTime%16 > 8)
						m_Waring_White = 1;
					break;
				case 2:
					m_TimePrise -= CCPUB.getDeltaTime_H(MINE_SPEED);
					m_StartTime += CCPUB.getDeltaTime_H(MINE_SPEED);
					break;
				case 3:
					break;
			}
			if (m_TimePrise < 0)
				m_TimePrise = 0;
		}
	}
	
	public static void TimeWaring_Mine() {
		if (CCGlobal.g_CurState != 6)
			return;
		if (IsTimeWaring()) {
			if (CCGlobal.g_RunTime%16 > 8)
				Gbd.canvas.writeSprite(518, MINE_X, MINE_Y, 5);
			TimeWaring_Sound();
		}
 	}
	
	public static void TimeWaring_Stage() {
		if (CCGlobal.g_CurState != 6)
			return;
		if (IsTimeWaring()) {
			if (CCGlobal.g_RunTime%16 > 8) {
				m_Waring_Red = 1;
			}
			TimeWaring_Sound();
		}
	}
	
	public static void TimeWaring_Sound() {
		int m_Seconds = (int)(m_LastTime/SS);

		// The sound plays only while at least 10 seconds remain, so only the 26–29 second warning
		// window beeps; it fires each time the accumulated delta passes 24.
		if (m_Seconds < 10)
			return;
		m_TimeWarning += CCPUB.getDeltaTime_H(1);
		if (m_TimeWarning > 24) {
			m_TimeWarning = 0;
			CCMedia.PlaySound(CCMedia.SFX_TIMEWARNING);
		}
	}
	
	public static void WaringPrompt() {
		if (m_Waring_Red != 0) {
			m_Waring_Red--;
			Gbd.canvas.writeSprite(293, STAGE_X, STAGE_Y, 5);
		}
		if (m_Waring_White != 0) {
			m_Waring_White--;
			Gbd.canvas.writeSprite(268, STAGE_X, STAGE_Y, 5);
		}
	}

}
