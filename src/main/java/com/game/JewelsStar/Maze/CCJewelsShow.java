/*
 * Keeps per-cell animation state for the jewel board in parallel 14 by 7 arrays (drawable flag,
 * end-of-animation flag, animation row, frame and tick counter) and draws the board. ShowJewels
 * visits each non-empty cell. It syncs the cell's animation row to the map's control state, runs
 * that state's handler through the shared m_Row and m_Col, advances the frame, draws the sprite
 * and then the prop overlays. ShowJewelsSwap exchanges two cells' state so running animations
 * follow the jewels that moved.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/*============================================================================*/
/*============================================================================*/
public class CCJewelsShow 
{
	/*----------------------------------------------------------------------------*/
	public static final int	MAP_R = 14;									//行
	public static final int	MAP_C = 7;									//列
	public static final int	T_NULL = 0;
	public static final int	T_JEWELA = 1;			//宝石A
	public static final int	T_JEWELB = 2;			//宝石B
	public static final int	T_JEWELC = 3;			//宝石C
	public static final int	T_JEWELD = 4;			//宝石D
	public static final int	T_JEWELE = 5;			//宝石E
	public static final int	T_JEWELF = 6;			//宝石F
	public static final int	T_JEWELG = 7;			//宝石G
	public static final int	T_MAGIC = 8;				//闪光石
	
	/**
	 * Control values as returned by CCJewelsMAP.getCellCtrl; getShowJewelsCtrl turns them into the
	 * JEWELS_ row numbers below.
	 */
	public static final int	C_FALL = 256;				//下落
	public static final int	C_WAIT = 512;				//等待
	public static final int	C_SWAP = 1024;				//交换
	public static final int	C_CLEAR = 2048;				//消除
	
	/**
	 * Row indices into each jewel type's entry in JEWELACTTBL, stored in JewelsCTRL.
	 */
	public static final int	JEWELS_FALL = 0;							//宝石_下落
	public static final int	JEWELS_WAIT = 1;							//宝石_等待
	public static final int	JEWELS_SWAP = 2;							//宝石_交换
	public static final int	JEWELS_CLEAR = 3;							//宝石_消除
	
	/**
	 * The cell being processed; ShowJewels sets these before ShowJewelsRun because the state
	 * handlers take no arguments.
	 */
	public static int		m_Row = 0;
	public static int		m_Col = 0;
	
	public static boolean[][]JewelsValid	= new boolean[MAP_R][MAP_C];	//宝石_有效
	public static boolean[][]IsFrameEnd		= new boolean[MAP_R][MAP_C];	//帧_播放结束
	public static int[][]	JewelsCTRL 		= new int[MAP_R][MAP_C];		//宝石_控制
	public static int[][]	JewelsFRM 		= new int[MAP_R][MAP_C];		//宝石_帧
	public static int[][]	JewelsCNT 		= new int[MAP_R][MAP_C];		//宝石_计数

	/**
	 * Indexed as [type minus one][JEWELS_ row]. Every type has four rows in FALL, WAIT, SWAP,
	 * CLEAR order. Entry 8 is reached by cell type 9.
	 */
	public static final int[][][] JEWELACTTBL = 
	{	//每行: 帧数, 每帧计数, 图像编号...
		//A石头
		{
			{1,8,45},
			{1,8,45},
			{1,8,45},
			{10,3,102,103,104,105,106,107,108,
										109,110,111},
		},
		//B石头
		{
			{1,8,46},
			{1,8,46},
			{1,8,46},
			{10,3,112,113,114,115,116,117,118,
										119,120,121},
		},
		//C石头
		{
			{1,8,47},
			{1,8,47},
			{1,8,47},
			{10,3,122,123,124,125,126,127,128,
										129,130,131},
		},
		//D石头
		{
			{1,8,48},
			{1,8,48},
			{1,8,48},
			{10,3,132,133,134,135,136,137,138,
										139,140,141},
		},
		//E石头
		{
			{1,8,49},
			{1,8,49},
			{1,8,49},
			{10,3,142,143,144,145,146,147,148,
										149,150,151},
		},
		//F石头
		{
			{1,8,50},
			{1,8,50},
			{1,8,50},
			{10,3,152,153,154,155,156,157,158,
										159,160,161},
		},
		//G石头
		{
			{1,8,51},
			{1,8,51},
			{1,8,51},
			{10,3,162,163,164,165,166,167,168,
										169,170,171},
		},
		//闪光石头
		{
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,4,52,53,54,55,56,57,58,59,60,61},
			{10,3,162,163,164,165,166,167,168,
										169,170,171},
		},
		//测试动画
		{
			{1,8,414},
			{1,8,414},
			{1,8,414},
			{10,3,414,414,414,414,414,414,414,
										414,414,414},
		},

	};

	/*----------------------------------------------------------------------------*/
	//初始化
	public static void InitShowJewels(int Row, int Col) 
	{
		// With the valid flag false, ShowJewels stops drawing this cell but still draws its prop
		// overlays.
		JewelsValid[Row][Col] = false;				//宝石_有效
		IsFrameEnd[Row][Col] = false;				//帧_播放结束
		JewelsCTRL[Row][Col] = 0;					//宝石_控制
		JewelsFRM[Row][Col] = 0;					//宝石_帧
		JewelsCNT[Row][Col] = 0;					//宝石_计数
	}
	/*----------------------------------------------------------------------------*/
	//宝石_消除
	public static void JewelsRun_Clear()
	{
		//消除动画结束后清除表现
		if (chkShowJewelsEnd(m_Row, m_Col) == true)
			InitShowJewels(m_Row, m_Col);
	}
	//生成宝石表现
	public static void MakeShowJewels(int Row, int Col)
	{
		// Starts the cell at frame 0 of the fall row and marks it drawable.
		JewelsValid[Row][Col] = true;					//宝石_有效
		IsFrameEnd[Row][Col] = false;					//帧_播放结束
		JewelsCTRL[Row][Col] = JEWELS_FALL;				//宝石_控制
		JewelsFRM[Row][Col] = 0;						//宝石_帧
		JewelsCNT[Row][Col] = 0;						//宝石_计数
	}
	//宝石_下落
	public static void JewelsRun_Fall()
	{
	}
	//宝石_等待
	public static void JewelsRun_Wait()
	{
	}
	//宝石_交换
	public static void JewelsRun_Swap()
	{
	}
	//显示宝石
	public static void ShowJewels()
	{
		int		idx, ctrl, frm, x, y;

		// The bounds come from the map's current size, which must stay within MAP_R by MAP_C or
		// the arrays overflow.
		for (int R=0; R<CCJewelsMAP.m_Map_R; R++)
		{
			for (int C=0; C<CCJewelsMAP.m_Map_C; C++)
			{
				// Empty cells get no animation update and no overlay.
				if (CCJewelsMAP.getCellType(R, C) == T_NULL)
					continue;

				m_Row = R;
				m_Col = C;

				//-------------------------------------
				chkShowJewelsCtrl(R, C);
				// Runs after the control sync, so a newly entered clear state has already reset
				// its frame. The clear handler tests IsFrameEnd as left by the previous call to
				// ShowJewelsFRM.
				ShowJewelsRun();

				//-------------------------------------
				ShowJewelsFRM(R, C);
				// Read after ShowJewelsFRM, so the sprite shown is the frame just advanced to.
				idx = getShowJewelsIdx(R, C);
				ctrl = JewelsCTRL[R][C];
				frm = JewelsFRM[R][C];

				//-------------------------------------
				if (chkShowJewelsValid(R, C) == true)
				{
					//计算宝石显示的绝对坐标
					x = CCJewelsMAP.MapsPos_X[R][C]+CCGlobal.g_SceneDash_X+CCJewelsMAP.JewelsShock(R, C);
					// JewelsShock is added to both x and y; shake and the mine offset are added to
					// y only.
					y = CCJewelsMAP.MapsPos_Y[R][C]+CCGlobal.g_SceneDash_Y+CCJewelsMAP.JewelsShock(R, C)+CCJewelsMAP.GetJewelsShake(R, C)+CCMineMAP.getSetOff_Y();
					// Type 9 maps to table entry 8 and is drawn with layer argument 2 instead of
					// 1.
					if (CCJewelsMAP.getCellType(R, C) == 9)
						Gbd.canvas.writeSprite(JEWELACTTBL[idx][ctrl][frm+2], x, y, 2);
					else
						Gbd.canvas.writeSprite(JEWELACTTBL[idx][ctrl][frm+2], x, y, 1);
				}

				//-------------------------------------
				//提示属性：炸弹、疾风、灵光、道具
				CCJewelsProp.ShowJewelsProp(R, C);
				
			}
		}
	}
	//宝石表现交换
	public static void ShowJewelsSwap(int R1, int C1, int R2, int C2)
	{
		// R1's values are saved first because the next block overwrites them with R2's.
		boolean	valid = JewelsValid[R1][C1];					//宝石_有效
		boolean	isFRM = IsFrameEnd[R1][C1];						//帧_播放结束
		int		ctrl = JewelsCTRL[R1][C1];						//宝石_控制
		int		frm = JewelsFRM[R1][C1];						//宝石_帧
		int		count = JewelsCNT[R1][C1];						//宝石_计数

		//交换
		JewelsValid[R1][C1] = JewelsValid[R2][C2];				//宝石_有效
		IsFrameEnd[R1][C1] = IsFrameEnd[R2][C2];				//帧_播放结束
		JewelsCTRL[R1][C1] = JewelsCTRL[R2][C2];				//宝石_控制
		JewelsFRM[R1][C1] = JewelsFRM[R2][C2];					//宝石_帧
		JewelsCNT[R1][C1] = JewelsCNT[R2][C2];					//宝石_计数

		JewelsValid[R2][C2] = valid;							//宝石_有效
		IsFrameEnd[R2][C2] = isFRM;								//帧_播放结束
		JewelsCTRL[R2][C2] = ctrl;								//宝石_控制
		JewelsFRM[R2][C2] = frm;								//宝石_帧
		JewelsCNT[R2][C2] = count;								//宝石_计数
	}
	//运行动画
	public static void ShowJewelsRun()
	{
		// Dispatches on the raw map control value; any value other than the four cases does
		// nothing.
		int		ctrl = CCJewelsMAP.getCellCtrl(m_Row, m_Col);			//取得控制

		switch (ctrl)
		{
			case C_FALL : JewelsRun_Fall(); break;			//宝石_下落
			case C_SWAP : JewelsRun_Swap(); break;			//宝石_交换
			case C_CLEAR : JewelsRun_Clear(); break;		//宝石_消除
			case C_WAIT :
				//宝石_等待
				JewelsRun_Wait();
				break;
				
			default : break;
		}
	}
	//帧逻辑
	public static void ShowJewelsFRM(int Row, int Col)
	{
		// When the global state is 9, frames and counters stop and IsFrameEnd keeps its last
		// value.
		if (CCGlobal.g_CurState == 9)
			return;
		
		int idx = getShowJewelsIdx(Row, Col);
		int ctrl = JewelsCTRL[Row][Col];
		int FRM = JEWELACTTBL[idx][ctrl][0];
		int CNT = JEWELACTTBL[idx][ctrl][1];

		IsFrameEnd[Row][Col] = false;
		JewelsCNT[Row][Col] += CCPUB.getDeltaTime_H(1);
		if (JewelsCNT[Row][Col] >= CNT)
		{
			// Resets to 0 rather than subtracting CNT, so any excess ticks are dropped.
			JewelsCNT[Row][Col] = 0;
			JewelsFRM[Row][Col]++;
			if (JewelsFRM[Row][Col] >= FRM)
			{
				JewelsFRM[Row][Col] = 0;
				IsFrameEnd[Row][Col] = true;
			}
		}
	}
	/*----------------------------------------------------------------------------*/
	//检查当前状态
	public static void chkShowJewelsCtrl(int Row, int Col)
	{
		int ctrl = getShowJewelsCtrl(Row, Col);
		// Resets only when the state changes, so calling this every frame with an unchanged state
		// lets the animation keep running.
		if (JewelsCTRL[Row][Col] != ctrl)                //检查一下是不是同一个控制
		{
			IsFrameEnd[Row][Col] = false;        //帧_播放结束
			JewelsCTRL[Row][Col] = ctrl;         //宝石_控制
			JewelsFRM[Row][Col] = 0;             //宝石_帧
			JewelsCNT[Row][Col] = 0;             //宝石_计数
		}
	}
	//帧动画是否播放结束
	public static boolean chkShowJewelsEnd(int Row, int Col)
	{
		if (IsFrameEnd[Row][Col] == true)
			return true;

		return false;
	}
	//帧动画是否有效
	public static boolean chkShowJewelsValid(int Row, int Col)
	{
		if (JewelsValid[Row][Col] == true)
			return true;

		return false;
	}
	//取得控制
	public static int getShowJewelsCtrl(int Row, int Col)
	{
		// An unrecognised control value falls through to the fall row.
		int ctrl = CCJewelsMAP.getCellCtrl(Row, Col);

		switch (ctrl)
		{
			case C_FALL : return JEWELS_FALL;				//宝石_下落
			case C_WAIT : return JEWELS_WAIT;				//宝石_等待
			case C_SWAP : return JEWELS_SWAP;				//宝石_交换
			case C_CLEAR : return JEWELS_CLEAR;				//宝石_消除
		}

		return JEWELS_FALL;
	}
	//取得表现宝石索引
	public static int getShowJewelsIdx(int Row, int Col)
	{
		// Types 1 to 9 map to table entries 0 to 8; T_NULL would give -1, which ShowJewels avoids
		// by skipping empty cells.
		return (CCJewelsMAP.getCellType(Row, Col) - 1);
	}
}
/*============================================================================*/
/*============================================================================*/
