/*
 * Runs a help screen as a per-frame state machine: Init places two side-by-side help textures and
 * fades in, then each update reads touch, slides a back button up from y 520 to 460, waits for a
 * press, slides it down again and requests the next game mode based on how the screen was entered.
 * Touch events reach CCTouch under a lock on this object that Main also takes before reading. In
 * enter mode 3 the pages can be dragged and snap to whole 320-pixel pages; Exit fades out and
 * switches mode once the next mode differs from the current one.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCHelp implements CCObject
{
	public static int m_EnterMode; //进入模式
	public static int m_ExitBTN;
	public final int  BACK_BEGY = 520;
	public final int  BACK_ENDY = 460;
	public final int  BACK_SPEED = 8;
	//
	public final int SCR_SPEED = 8;//横版速度
	//
	public boolean m_TouchFlag;//返回触屏控制
	public int m_Back_Y;
	public int m_ScrPull_X;
	public int m_CurState;
	//按钮 
	public final static int BTN_BACK        = 0;
	public final static int BTN_START       = 1;

	//箭头动画
	public final static int[][] ArrowACTTBL = 
	{
		{
			365, 366, 367
		},
		{
			368, 369, 370
		},
	};
//=============================CD标准方法======================================
//>>Init
public void Init()
{
	// Outside enter mode 3, chkScrPull returns early so this half-page offset is kept; in mode 3
	// the first frame clamps 160 to page 0.
	if(m_EnterMode != 6)
	{
		m_ScrPull_X = 160;
	}
	else
	{
		m_ScrPull_X = -160;
	}
	CCGlobal.g_RunTime   = 0;
	m_Back_Y   = BACK_BEGY;
	// 0x20 slides the button in, 0x21 waits, 0x22 slides it out and leaves.
	m_CurState = 0x20;
	//画布控制
	CCGlobal.g_CurMode = CCGlobal.g_NexMode;
	CCTouch.InitTouch();
	CCPUB.InitTouchMove();
	ViewOpen();
}
//=============================系统标准方法====================================
	@Override
	public void onUpdate(float deltaTime) 
	{
		Main();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Acts only while the button rests at 460, but the key is consumed either way.
				if(m_TouchFlag)
					CCBTN.ExecBTN(14);
				return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{	
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) 
	{
		if(e.getAction() == MotionEvent.ACTION_DOWN)
		{
			int TX = (int)e.getX();
			int TY = (int)e.getY();
			synchronized (this)
			{
				// The same lock Main holds around ReadTouch, so touch state is not read
				// mid-update.
				CCTouch.TouchDown_W(TX, TY);
			}
		}
		else if(e.getAction() == MotionEvent.ACTION_MOVE)
		{
			int TX = (int)e.getX();
			int TY = (int)e.getY();
			synchronized (this)
			{
				CCTouch.TouchMove_W(TX, TY);
			}
		}
		else if(e.getAction() == MotionEvent.ACTION_UP)
		{
			int TX = (int)e.getX();
			int TY = (int)e.getY();
			synchronized (this)
			{
				CCTouch.TouchUp_W(TX, TY);
			}
		}
		return false;
	}
//================================私有方法=====================================
	//>>Main
	private void Main()
	{
		synchronized(this)
		{
			CCTouch.ReadTouch();
		}
		CCPUB.RunTime();
		//
		switch(m_CurState)
		{
			case 0x20:
				Scene1();
				break;
			case 0x21:
				Scene2();
				break;
			case 0x22:
				Scene3();
				break;
		}
		//Show
		ShowInfo();
		chkScrPull();
		//Touch
		onClick();
		BTNMain();
		BTNSel();
		CCAd.Ad();
		CCMedia.MediaContrl();
		Exit();
	}
	//>>Exit
	private void Exit()
	{
		if (CCGlobal.g_CurMode == CCGlobal.g_NexMode)
		{
			return;
		}
		// ViewDark sets g_ViewExec to 2, so the fade starts once; the switch comes on a later
		// frame when g_IsViewDark is set.
		if (CCGlobal.g_ViewExec != 2)
		{
			ViewDark();
		}
		if (CCGlobal.g_IsViewDark)
		{
			CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
		}
	}
	//>>Scene1
	private void Scene1()
	{
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_ENDY, CCPUB.getDeltaTime_H(BACK_SPEED));
		// Advances only once the button sits exactly at 460.
		if (m_Back_Y == BACK_ENDY)
		{
			m_CurState = 0x21;
		}
	}
	//>>Scene2
	private void Scene2()
	{
		
	}
	//>>Scene2End
	private void Scene3()
	{
		int OffSetOff_Y = 0;
		m_Back_Y += CCPUB.getOffset(m_Back_Y, BACK_BEGY + OffSetOff_Y, CCPUB.getDeltaTime_H(BACK_SPEED));
		if(m_Back_Y == BACK_BEGY + OffSetOff_Y)
		{
			// Enter modes 3, 4 and 6 map to game modes 3, 5 and 7; any other leaves the screen
			// waiting in state 0x22.
			HelpExit();
		}
	}

	//>>HelpExit
	private void HelpExit()
	{
		switch (m_EnterMode)
		{
			case 3:
				CCPUB.setGameMode(3);
				break;
			case 4:
				CCPUB.setGameMode(5);
				break;
			case 6:
				CCPUB.setGameMode(7);
				break;
		}
	}
	//>>Show
	private void ShowInfo()
	{
		//按钮
		if (m_EnterMode == 3)
		{
			int Len = 3;
			// Three arrow frames, each held 8 run-time ticks, e.g. g_RunTime 20 gives 20/8 = 2.
			int Index = (CCGlobal.g_RunTime / 8) % (Len);
			int X = 30;
			int Y = 77;
			// Left arrow shows only on the second page (-320), right arrow only on the first (0).
			if(m_ScrPull_X == -320)
			{
				Gbd.canvas.writeSprite(ArrowACTTBL[0][Index], X, Y, 4);
			}
			X = 160;
			Gbd.canvas.writeSprite(371, X, Y, 4);
			if(m_ScrPull_X == 0)
			{
				X = 290;
				Gbd.canvas.writeSprite(ArrowACTTBL[1][Index], X, Y, 4);
			}	
		}
	}
	//描述：初始化按钮
	private void BTNMain()
	{
		//按钮
		int BTNSpeed = 3;
		//Maps
		int CopyRight_y = 0;
		int BTNDash_X = 80;
		
		if(m_Back_Y == BACK_ENDY)
		{
			m_TouchFlag = true;
		}
		else
		{
			m_TouchFlag = false;
		}
		// m_ExitBTN picks button 14 or 15 and its sprites; both lead to state 0x22.
		if(m_ExitBTN == 0)
		{
			CCBTN.BTNFun(14, 24, 23, 
					BTNDash_X, m_Back_Y + CopyRight_y, BTNSpeed, m_TouchFlag);
		}
		else
		{
			CCBTN.BTNFun(15, 372, 373, 
					BTNDash_X, m_Back_Y + CopyRight_y, BTNSpeed, m_TouchFlag);
		}

	}
	//描述：检测玩家的操作事件
	private void BTNSel()
	{
		CCBTN.BTNRun();
		int m_ExecBTN = CCBTN.m_ExecBTN;
		switch(m_ExecBTN)
		{
			case 14:
			case 15:
				m_CurState = 0x22;
				break;
		}
		// Reset so one press is not handled again next frame.
		CCBTN.m_ExecBTN = -1;
	}
	//描述：隐藏界面
	private void ViewDark()
	{
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 2;
	}
	//描述：显示界面
	private void ViewOpen()
	{
		Gbd.canvas.loadText("help_arcade.tex", 0, 0);
		Gbd.canvas.loadText("help_mineral.tex", 1, 0);
		Gbd.canvas.setTextXVal(0, m_ScrPull_X);
		// The second page sits 320 pixels right of the first, so offset -320 shows it.
		Gbd.canvas.setTextXVal(1, m_ScrPull_X + 320);
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
		CCGlobal.g_ViewExec = 1;
	}
	public static void setEnterMode(int enterMode, int exitBTN)
	{
		m_EnterMode = enterMode;
		m_ExitBTN = exitBTN;
	}
	private void chkScrPull()
	{
		if(m_EnterMode != 3)
		{
			return;
		}
		//++++ 新横版
		//-触屏识别-X域（左，右）
		CCPUB.CHKTouchMove_X();
		m_ScrPull_X -= CCPUB.getMoveArea();
		if(CCPUB.m_IsTouch() == false)
		{
			// Java's % keeps the sign, so only 0 and -320 count as aligned; -200 gives -200 and
			// snapping starts.
			if(m_ScrPull_X % 320 != 0)
			{
				if(CCPUB.MoveInc == 0)
				{
					// Past the -160 midpoint the step is +8, otherwise -8; a running step keeps
					// its sign but is raised to at least 8 in size.
					if(m_ScrPull_X < -160)
					{
						CCPUB.MoveInc = SCR_SPEED;
					}
					else
					{
						CCPUB.MoveInc = -SCR_SPEED;
					}
				}
				if(CCPUB.MoveInc > 0)
				{
					if(CCPUB.MoveInc < SCR_SPEED){CCPUB.MoveInc = SCR_SPEED;}
				}
				if(CCPUB.MoveInc < 0)
				{
					if(CCPUB.MoveInc > -SCR_SPEED){CCPUB.MoveInc = -SCR_SPEED;}
				}
			}
		}
		//-边界检测
		if(m_ScrPull_X > 0){m_ScrPull_X = 0;}
		if(m_ScrPull_X < -320){m_ScrPull_X = -320;}
		//++++
		Gbd.canvas.setTextXVal(0, m_ScrPull_X);
		Gbd.canvas.setTextXVal(1, m_ScrPull_X + 320);
	}
	private void onClick()
	{
	}
}
