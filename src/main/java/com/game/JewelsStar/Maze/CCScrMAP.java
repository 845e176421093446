/*
 * Keeps a per-cell overlay grid for the jewel board: each int holds a layer number in its low byte
 * and lock or ice flags in its high byte, beside a frame index and a frame-delay counter per cell.
 * InitSCRMap fills the grid from a world stage table or with layer 1 everywhere, then arms a
 * slide-in offset. Main, called each tick, advances the slide and steps frames down toward each
 * cell's current layer, and ShowSCRMap draws them. All state is static and shared, and the grid
 * loops require m_Map_R and m_Map_C to fit the 14 by 7 arrays.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCWorldAData;
import com.game.JewelsStar.Data.CCWorldBData;
import com.game.JewelsStar.Data.CCWorldCData;
import com.game.JewelsStar.Data.CCWorldDData;
import com.game.JewelsStar.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCScrMAP
{
	public static final int M_NULL    = 0;  //空
	public static final int M_LAYER1  = 1;  //先动画-层一
	public static final int M_LAYER2  = 2;  //先动画-层二
	public static final int M_LAYER3  = 3;  //先动画-层三
	public static final int M_LAYER4  = 4;  //先动画-层四
	public static final int M_LOCK    = 256;//锁定
	public static final int M_UNLOCK  = 512;////解锁
	public static final int M_ICE     = 1024;//冰
	public static final int M_UNICE   = 2048;//解冰
	
	/**
	 * The two masks split one cell value, so 1024|3 = 1027 is an iced cell on layer 3.
	 */
	public static final int ATTR_BIT  = 0xff00;//属性位
	public static final int TYPE_BIT   = 0x00ff;//图标位
	//动画
	public static final int FRM_MAX   = 10;
	public static final int CTN_MAX   = 3;
	/**
	 * Indexed [row][column]; a zero value is an empty cell, skipped by animation, drawing and the
	 * edge searches.
	 */
	public  static int[][]  SCRMaps   = new int[14][7];//障碍图
	/**
	 * Index into SCRMapTBL that only counts down, toward the last frame of the cell's current
	 * layer.
	 */
	public  static int[][]  MapsFRM   = new int[14][7];//帧数
	public  static int[][]  MapsCTN   = new int[14][7];//帧延时
	//图标偏移
	public static int m_SetOff_X;
	public static int m_SetOff_Y;
	public static int m_Dly;
	public static boolean MoveFlag = false;
	//列、行
	public static int  m_Map_C;
	public static int  m_Map_R;
	//横版动画资源表
	public static final int[] SCRMapTBL = 
	{
		202,
		202,
		202,
		202,
		202,
		202,
		202,
		202,
		202,
		202,
		202,
		203,
		204,
		205,
		206,
		
		201,
		200,
		199,
		198,
		197,
		197,
		198,
		199,
		200,
		201,
		
		196,
		195,
		194,
		193,
		192,
		192,
		193,
		194,
		195,
		196,
		
		191,
		190,
		189,
		188,
		187,
	};
	public  static boolean  m_isShow;
	//连续做的随机雷不能超过X次
		public static int NullClrCount = 0;
	//描述：标记四边格子等待消除属性
	public static void ClearSCRAttr(int index_R, int index_C)
	{
		// Bounds are checked in setClearAttrFlag, so calls for edge and corner cells just skip
		// off-board neighbours.
		setClearAttrFlag(index_R + 1, index_C);
		setClearAttrFlag(index_R - 1, index_C);
		setClearAttrFlag(index_R, index_C + 1);
		setClearAttrFlag(index_R, index_C - 1);
	}
	//描述：清除属性
	public static void ClearScrAttr(int index_R, int index_C, int clrType)
	{
		SCRMaps[index_R][index_C] &= (~clrType);
	}
	//描述：取层对应的目标帧
	public static int  GetCurLayerFRM(int curLayer)
	{
		//SRCMAPTBL对应编号*g_FrmMAX
		if(curLayer == CCScrMAP.M_NULL)
		{
			return CCScrMAP.M_NULL;
		}
		// Layer 2 gives 2*10-1 = 19, the last of its ten frames; layer 0 maps to frame 0.
		return ((curLayer * CCScrMAP.FRM_MAX) - 1);
	}
	//描述：播放动画
	public static void CtrlSCRFRM()
	{
		int tempFrm;
		for(int r = 0; r < m_Map_R; r++)
		{
			for(int c = 0; c < m_Map_C; c++)
			{
				if(SCRMaps[r][c] == M_NULL)
				{
					continue;
				}
				tempFrm = GetCurLayerFRM(SCRMaps[r][c] & TYPE_BIT);
				if(MapsFRM[r][c] > tempFrm)
				{
					// The delay grows by a time-scaled step and, once past CTN_MAX, the frame
					// moves back one, so a drop from layer 2 to 1 plays frames 18 down to 9.
					MapsCTN[r][c] += CCPUB.getDeltaTime_H(1);
					if(MapsCTN[r][c] > CTN_MAX)
					{
						MapsCTN[r][c] = 0;
						MapsFRM[r][c]--;
					}
				}
			}
		}
	}
	//描述：初始化入场移动
	public static void InitMove()
	{
		MoveFlag = true;
		m_SetOff_X = 360;
		m_SetOff_Y = 0;
		m_Dly = 32;
	}
	//描述：入场移动控制
	public static void MoveCtrl()
	{
		if (MoveFlag)
		{
			// After the offset passes zero it is pinned there and each further tick counts m_Dly
			// down, so MoveFlag stays set 32 more ticks.
			m_SetOff_X -= CCPUB.getDeltaTime_H(10);
			if (m_SetOff_X < 0)
			{
				m_SetOff_X = 0;
				m_Dly--;
				if (m_Dly == 0)
				{
					MoveFlag = false;
				}
			}
		}
	}
	//描述：获取层
	public static int  getCurLayer(int r, int c)
	{
		return SCRMaps[r][c] & TYPE_BIT;
	}
//===============================公有方法=====================================
	//描述：初始化图标属性
	public static void InitScrAttr()
	{
		for(int r = 0; r < m_Map_R; r++)
		{
			for(int c = 0; c < m_Map_C; c++)
			{
				// Only cells flagged at setup get a message: code 49 for a lock, 50 for ice, with
				// the cell's centre point.
				int value = SCRMaps[r][c];
				//>锁
				if((value & M_LOCK) == M_LOCK)
				{
					CCGameRenderer.cMSG.SendMessage(40, 49, r, c, 
							CCJewelsMAP.getCell_CenterX(c), CCJewelsMAP.getCell_CenterY(r));
				}
				//>冰
				if((value & M_ICE) == M_ICE)
				{
					CCGameRenderer.cMSG.SendMessage(40, 50, r, c, 
							CCJewelsMAP.getCell_CenterX(c), CCJewelsMAP.getCell_CenterY(r));
				}
			}
		}
	}
	//描述：初始化场景图层信息
	public static void InitSCRMap()
	{
		m_Map_C = CCJewelsMAP.m_Map_C;
		m_Map_R = CCJewelsMAP.m_Map_R;
		int index_r;
		int index_c;
		int layerData; //当前层
		int mapValue; //地图信息
		// Modes other than 1, 2 and 3 leave the grids as they were, yet the slide-in is still
		// armed below.
		switch(CCGlobal.g_PlayMode)
		{
			case 1://冒险
				layerData = 0;
				mapValue = 0;
				for(int r = 0; r < m_Map_R; r++)
				{
					for(int c = 0; c < m_Map_C; c++)
					{
						switch(CCGlobal.g_SelWord)
						{
							case 1:
								// Stage tables are read [stage][row][column]; the layer byte picks
								// the start frame while the full value, attributes included, goes
								// into the grid.
								layerData = CCWorldAData.WordDataTBL[CCGlobal.g_GameStage][r][c] & TYPE_BIT;
								mapValue  = CCWorldAData.WordDataTBL[CCGlobal.g_GameStage][r][c];
								break;
							case 2:
								layerData = CCWorldBData.WordDataTBL[CCGlobal.g_GameStage][r][c] & TYPE_BIT;
								mapValue  = CCWorldBData.WordDataTBL[CCGlobal.g_GameStage][r][c];
								break;
							case 3:
								layerData = CCWorldCData.WordDataTBL[CCGlobal.g_GameStage][r][c] & TYPE_BIT;
								mapValue  = CCWorldCData.WordDataTBL[CCGlobal.g_GameStage][r][c];
								break;
							case 4:
								layerData = CCWorldDData.WordDataTBL[CCGlobal.g_GameStage][r][c] & TYPE_BIT;
								mapValue  = CCWorldDData.WordDataTBL[CCGlobal.g_GameStage][r][c];
								break;
						}
						index_r = r;
						index_c = c;
						SCRMaps[index_r][index_c] = mapValue;
						MapsFRM[index_r][index_c] = GetCurLayerFRM(layerData);
						MapsCTN[index_r][index_c] = 0;
					}
				}
				break;
			case 2://极速
				for(int r = 0; r < m_Map_R; r++)
				{
					for(int c = 0; c < m_Map_C; c++)
					{
						SCRMaps[r][c] = 1;
						MapsFRM[r][c] = GetCurLayerFRM(1);
						MapsCTN[r][c] = 0;
					}
				}
				break;
			case 3://转盘
				for(int r = 0; r < m_Map_R; r++)
				{
					for(int c = 0; c < m_Map_C; c++)
					{
						SCRMaps[r][c] = 1;
						MapsFRM[r][c] = GetCurLayerFRM(1);
						MapsCTN[r][c] = 0;
					}
				}
				break;
		}
		InitMove();
	}
	//描述：CHK-NULL
	public static boolean IsScrNULL(int scrCell_R, int scrCell_C)
	{
		// Compares the whole value, so a cell holding only an attribute flag is not empty.
		if (SCRMaps[scrCell_R][scrCell_C] != M_NULL)
		{
			return false;
		}
		return true;
	}
	//描述：CHK-NULL[列]
	public static boolean IsScrNULL_C(int scrCell_C)
	{
		for(int r = 0; r < m_Map_R; r++)
		{
			if(SCRMaps[r][scrCell_C] != M_NULL)
			{
				return false;
			}
		}
		return true;
	}
	//描述：CHK_ICE
	public static boolean IsScrIce(int scrCell_R, int scrCell_C)
	{
		if ((SCRMaps[scrCell_R][scrCell_C] & M_ICE) == M_ICE)
		{
			return true;
		}
		return false;
	}
	//描述：CHK_LOCK
	public static boolean IsScrLock(int scrCell_R, int scrCell_C)
	{
		if ((SCRMaps[scrCell_R][scrCell_C] & M_LOCK) == M_LOCK)
		{
			return true;
		}
		return false;
	}
	//描述：减一层（最少保留层一）
	public static void SubLayer(int idx_R, int idx_C)
	{
		if(SCRMaps[idx_R][idx_C] == M_NULL)
		{
			return;
		}
		int newLayer = getCurLayer(idx_R, idx_C);
		newLayer--;
		//连续做的随机雷不能超过X次
		if(newLayer < CCScrMAP.M_LAYER1)
		{
			NullClrCount++;
			if(NullClrCount > 20)
			{
				NullClrCount = 0;
				CCJewelsMAP.setMakeRanThunder(1);
			}
			newLayer = CCScrMAP.M_LAYER1;
		}
		else
		{
			NullClrCount = 0;
		}
		//清掉旧层
		SCRMaps[idx_R][idx_C] &= ~TYPE_BIT;
		//设置新层
		SCRMaps[idx_R][idx_C] |= newLayer;
	}
	//描述：清除格子属性
	public static void clrCellAttr(int attrType, int idx_R, int idx_C)
	{
		SCRMaps[idx_R][idx_C] &= ~attrType;
	}
	//描述：检测格子属性
	public static boolean getCellAttr(int attrType, int idx_R, int idx_C)
	{
		// True only when every bit of attrType is set.
		if((SCRMaps[idx_R][idx_C] & attrType) == attrType)
		{
			return true;
		}
		return false;
	}
	//描述：真-有效列（下->上）
	public static int  getCellValid_D(int idx_C)
	{
		// Bottom-most non-empty row in the column; an empty column returns the last row index, not
		// a not-found value.
		int result = m_Map_R - 1;
		int i_r = 0;
		for(int r = 0; r < m_Map_R; r++)
		{
			i_r = m_Map_R - r - 1;
			if(IsScrNULL(i_r, idx_C) == false)
			{
				result = i_r;
				break;
			}
		}
		return result;
	}
	//描述：真-有效列（左->右）
	public static int  getCellValid_L(int idx_R)
	{
		// Left-most non-empty column, or 0 for an empty row.
		int result = 0;
		for(int c = 0; c < m_Map_C; c++)
		{
			if(IsScrNULL(idx_R, c) == false)
			{
				result = c;
				break;
			}
		}
		return result;
	}
	//描述：真-有效列（右->左）
	public static int  getCellValid_R(int idx_R)
	{
		// Right-most non-empty column, or the last column for an empty row.
		int result = m_Map_C - 1;
		int i_c = 0;
		for(int c = 0; c < m_Map_C; c++)
		{
			i_c = m_Map_C - c - 1;
			if(IsScrNULL(idx_R, i_c) == false)
			{
				result = i_c;
				break;
			}
		}
		return result;
	}
	//描述：真-有效列（上->下）
	public static int  getCellValid_U(int idx_C)
	{
		// Top-most non-empty row, or 0 for an empty column.
		int result = 0;
		for(int r = 0; r < m_Map_R; r++)
		{
			if(IsScrNULL(r, idx_C) == false)
			{
				result = r;
				break;
			}
		}
		return result;
	}
	//描述：取动画跳转
	public static boolean getMoveFlag()
	{
		//极速
		if(CCGlobal.g_PlayMode == 2)
		{
			return false;
		}
		//-
		return MoveFlag;
	}
	//描述：获取跳转参数
	public static int  getSefOff_X()
	{
		return m_SetOff_X;
	}
	//描述：获取跳转参数Y
	public static int  getSefOff_Y()
	{
		return m_SetOff_Y;
	}
	//描述：是否只剩层一
	public static boolean IsOpenedLayer(int scrCell_R, int scrCell_C)
	{
		// Reads only the layer byte, so a locked or iced layer-1 cell counts.
		if(getCurLayer(scrCell_R, scrCell_C) == M_LAYER1)
		{
			return true;
		}
		return false;
	}
	//描述：是否全部格子已打开
	public static boolean IsSCRMapAllOpen()
	{
		for(int r = 0; r < m_Map_R; r++)
		{
			for(int c = 0; c < m_Map_C; c++)
			{
				// Compares the whole value with 1, so a layer-1 cell still carrying a lock or ice
				// flag keeps this false.
				if(SCRMaps[r][c] != M_NULL && SCRMaps[r][c] != M_LAYER1)
				{
					return false;
				}
			}
		}
		return true;
	}
	//描述：Main
	public static void Main()
	{
		MoveCtrl();
		CtrlSCRFRM();
	}
	//===等待消除加锁属性
	public static void setClearAttrFlag(int index_R, int index_C)
	{
		if(index_R < 0)
		{
			return;
		}
		if(index_R >= m_Map_R)
		{
			return;
		}
		if(index_C < 0)
		{
			return;
		}
		if(index_C >= m_Map_C)
		{
			return;
		}
		if(getCellAttr(M_LOCK, index_R, index_C))
		{
			// The pending flag is added beside LOCK or ICE, which stays until cleared with
			// clrCellAttr or ClearScrAttr.
			SCRMaps[index_R][index_C] |= M_UNLOCK;
		}
		if(getCellAttr(M_ICE, index_R, index_C))
		{
			SCRMaps[index_R][index_C] |= M_UNICE;
		}
	}
	//描述：Show
	public static void ShowSCRMap()
	{
		m_isShow = false;
		// Draws only in game state 6; m_isShow records whether this call drew.
		if(CCGlobal.g_CurState != 6)
		{
			return;
		}
		m_isShow = true;
		int scrMap_x;
		int scrMap_y;
		int imgID;
		int curFrm;
		for(int idx_R = 0; idx_R < m_Map_R; idx_R++)
		{
			for(int idx_C = 0; idx_C < m_Map_C; idx_C++)
			{
				if(SCRMaps[idx_R][idx_C] == M_NULL)
				{
					continue;
				}
				scrMap_x = CCJewelsMAP.getCell_CenterX(idx_C);
				scrMap_y = CCJewelsMAP.getCell_CenterY(idx_R);
				curFrm = MapsFRM[idx_R][idx_C];
				//>>跳转偏移
				scrMap_x += CCScrMAP.getSefOff_X();
				scrMap_y += CCScrMAP.getSefOff_Y();
				//>>舞台偏移
				scrMap_x += CCGlobal.g_SceneDash_X;
				scrMap_y += CCGlobal.g_SceneDash_Y;
				// Safe only while MapsFRM stays in 0 to 39, which holds because it is set from
				// GetCurLayerFRM and only counts down from there.
				imgID = SCRMapTBL[curFrm];
				Gbd.canvas.writeSprite(imgID, scrMap_x, scrMap_y, 0);
			}
		}
	}

}
