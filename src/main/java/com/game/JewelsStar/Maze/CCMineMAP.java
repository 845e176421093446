/*
 * Runs the breakable block grid that sits under the jewel board in play mode 2. Each cell packs a
 * layer count and a prise id into one int, and MineMaps, MapsPos_X and MapsPos_Y are always moved
 * together so a cell keeps its on-screen position when its data changes row. InitMineMap seeds the
 * grid, Main recomputes depth-based table rows and lets blocks drop, SubLayer chips blocks beside
 * a cleared jewel, and MineLevelMain scrolls the board up once the upper mine rows are empty.
 * Depth is the committed g_CurDepth plus the progress of any scroll under way.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.rabbit.gbd.Gbd;

public class CCMineMAP {
	public static final int P_NULL 			= 0;
	public static final int P_PRISE1		= 1;
	public static final int P_PRISE2		= 2;
	public static final int P_PRISE3		= 3;
	public static final int P_PRISE4		= 4;
	public static final int P_PRISE5		= 5;
	public static final int P_PRISE6		= 6;
	public static final int P_PRISE7		= 7;
	public static final int P_PRISE8		= 8;
	
	public static final int M_NULL 			= 0;
	public static final int L_LAYER1		= 0x00000001;
	public static final int L_LAYER2		= 0x00000002;
	public static final int L_LAYER3		= 0x00000003;
	public static final int L_LAYER4		= 0x00000004;
	// A cell keeps its layer count in the low byte and its prise in the second byte
	public static final int LAYER_BIT 		= 0x000000ff;
	public static final int PROP_BIT 		= 0x0000ff00;

	/**
	 * The cell keeps its layer count in the low byte and its prise id in bits 8 to 15, so
	 * getCurLayer and the shifts by 8 are the only way to read a cell.
	 */
	public static final int EX_LAYER_U	= 1;
	public static final int EX_LAYER_D	= 10;

	/**
	 * Score per prise, indexed by prise id minus one, so P_PRISE3 gives 900.
	 */
	public static final int S_PRISE1	= 300;
	public static final int S_PRISE2	= 600;
	public static final int S_PRISE3	= 900;
	public static final int S_PRISE4	= 1200;
	public static final int S_PRISE5	= 1500;
	public static final int S_PRISE6	= 1800;
	public static final int S_PRISE7	= 2400;
	public static final int S_PRISE8	= 3000;

	public static final int[] L_LAYERTBL 		= {L_LAYER1,L_LAYER2,L_LAYER3,L_LAYER4};
	public static final int[] S_PRISETBL 		= {S_PRISE1,S_PRISE2,S_PRISE3,S_PRISE4,S_PRISE5,S_PRISE6,S_PRISE7,S_PRISE8};

	public static final int CTN_MAX			= 3;
	public static final int FRM_MAX			= 10;

	public static final int MAX_LAYER 		= 4;
	public static int m_Map_C;
	public static int m_Map_R;
	public static final int DIFF_LV 		= 20;
	public static final int THUNDER_CLRLAYER	= 2;
	public static final int BOMB_CLRLAYER		= 2;
	public static final int CHKLAREA			= 6;

	public static int m_LayerLayoutIdx;
	public static int m_PriseLayoutIdx;
	public static int m_JewelsLayoutIdx;

	/**
	 * Fixed at 14 rows by 7 columns, so the jewel map's m_Map_R and m_Map_C copied in InitMineMap
	 * must fit these bounds.
	 */
	public static int[][] MineMaps				= new int[14][7]; 
	public static int[][] MapsPos_X				= new int[14][7]; 
	public static int[][] MapsPos_Y				= new int[14][7]; 

	public static int m_MineDepth;
	public static boolean m_isMinePull;
	/**
	 * Scroll offset in 16.16 fixed point; getSetOff_Y returns its whole-pixel part.
	 */
	public static int m_SetOff_Y;
	public static int m_isPullDly;

	public static final int PULLAREA 			= 2;
	public static final float PULLRATE 			= 4.4F;
	public static final int PULLSPEED 			= 40960;
	public static int m_PullArea;
	public static int m_PullLAYER;

	/**
	 * Maps a layer count to a frame index: 0 stays 0, otherwise layer*FRM_MAX-1, so layer 2 gives
	 * 19.
	 */
	public static int GetCurLayerFRM(int iCurLayer){
		if(iCurLayer==0){
			return 0;
		}
		
		return iCurLayer * FRM_MAX - 1;
	}

	/**
	 * Rows are walked bottom-up, so a block that moves down one row lands in a row already handled
	 * this frame and falls at most one row per call.
	 */
	public static void CtrlMineFall(){
		int iRow,iCol;
		for(int r=0; r<m_Map_R; r++){
			for(int c=0; c<m_Map_C; c++){
				iRow = m_Map_R-1-r;
				iCol = c;
				if(MineMaps[iRow][iCol] != M_NULL){
					MapsPos_Y[iRow][iCol] += CCPUB.getDeltaTime_H(8);
					// Once the block reaches its row centre it either drops into an empty cell
					// below, keeping its current Y so the fall looks continuous, or snaps to the
					// centre.
					if(MapsPos_Y[iRow][iCol]>=CCJewelsMAP.getCell_CenterY(iRow)){
						if(iRow!=m_Map_R-1){
							if(MineMaps[iRow+1][iCol]==M_NULL){
								SwapCell(	iRow,	iCol,	iRow+1,	iCol	);
								continue;
							}
						}
						MapsPos_Y[iRow][iCol] = CCJewelsMAP.getCell_CenterY(iRow);
					}
				}
			}
		}
	}

	/**
	 * Always re-centres the cell. With bClrMap false it empties the cell; otherwise it fills it
	 * with a prise block (layer 1 plus prise id) or a plain block from the current depth row of a
	 * layout table.
	 */
	public static void InitCell(boolean bClrMap,int iRow,int iCol){
		MapsPos_X[iRow][iCol] = CCJewelsMAP.getCell_CenterX(iCol);
		MapsPos_Y[iRow][iCol] = CCJewelsMAP.getCell_CenterY(iRow);

		if(bClrMap==false){
			MineMaps[iRow][iCol] = M_NULL; 
		}else{
			if(CCPUB.Random(MAX_LAYER)==1){
				MineMaps[iRow][iCol]  = L_LAYER1; 
				// The +1 skips column 0 of each table row, which holds that row's depth threshold
				// and not a cell value.
				MineMaps[iRow][iCol] |= PriseLayoutTBL[m_PriseLayoutIdx][CCPUB.Random(DIFF_LV/2)+1]<<8; 
			}else{
				MineMaps[iRow][iCol]  = LayerLayoutTBL[m_LayerLayoutIdx][CCPUB.Random(DIFF_LV/2)+1];
			}
		}
	}

	public static void InitMineMapSub(boolean bClrMap,int iRowS,int iRowE){
		for(int iRow=iRowS; iRow<iRowE; iRow++){
			for(int iCol=0; iCol<m_Map_C; iCol++){
				InitCell(bClrMap,iRow,iCol);
			}
		}
	}

	/**
	 * Rows 0 to 5 start empty and rows 6 onward are filled, and then cells 1 to 3 of row 5 are
	 * filled as well.
	 */
	public static void InitMineMap(){
		if(CCGlobal.g_PlayMode!=2){
			return;
		}

		m_isMinePull= false;
		m_SetOff_Y	= 0;
		m_isPullDly	= 0;
		m_PullArea	= 0;
		m_PullLAYER = 0;
		m_MineDepth = 0;

		m_LayerLayoutIdx = 0;
		m_PriseLayoutIdx = 0;
		m_JewelsLayoutIdx= 0;

		m_Map_C	= CCJewelsMAP.m_Map_C;
		m_Map_R	= CCJewelsMAP.m_Map_R;

		InitMineMapSub(false,0,6);
		InitMineMapSub(true ,6,m_Map_R);
		InitCell(true,5,1);
		InitCell(true,5,2);
		InitCell(true,5,3);
	}

	/**
	 * Rows past the bottom of the map count as not empty, so callers treat the floor as solid.
	 */
	public static boolean IsMapNULL(int iRow,int iCol){
		if(CCGlobal.g_PlayMode!=2){
			return true;
		}
		if(iRow>=m_Map_R){
			return false;
		}
		return (MineMaps[iRow][iCol]==M_NULL);
	}

	public static void Main(){
		// Depth must be updated first, because the three layout lookups after it read m_MineDepth.
		m_MineDepth		 = getMineDepth();
		m_LayerLayoutIdx = getLayerLayoutIdx();
		m_PriseLayoutIdx = getPriseLayoutIdx();
		m_JewelsLayoutIdx= getJewelsLayoutIdx();
		CtrlMineFall();
	}

	public static void ShowMineMap(){
		for(int iRow=0; iRow<m_Map_R; iRow++){
			for(int iCol=0; iCol<m_Map_C; iCol++){
				if(MineMaps[iRow][iCol]!=M_NULL){
					int x = MapsPos_X[iRow][iCol] + CCGlobal.g_SceneDash_X;
					// getSetOff_Y shifts the whole grid up while a scroll is in progress.
					int y = MapsPos_Y[iRow][iCol] + CCGlobal.g_SceneDash_Y + getSetOff_Y();
					int iCurLayer = getCurLayer(iRow,iCol);
					// The prise sprite is drawn after the layer sprite so it sits on top; index 0
					// in both sprite tables holds -1.
					Gbd.canvas.writeSprite(LayerACTTBL[iCurLayer],x,y,1);
					int iCurPrise = (MineMaps[iRow][iCol] & PROP_BIT) >> 8;
					Gbd.canvas.writeSprite(PriseACTTBL[iCurPrise],x,y,1);
				}
			}
		}
	}

	/**
	 * Removes iSUB layers from one cell, clamped at zero. Calls outside mode 2, outside the grid,
	 * at row 10 or below, or on empty cells do nothing.
	 */
	public static void SubLayer_Sub(int iSUB,int iRow,int iCol){
		if(CCGlobal.g_PlayMode!=2){
			return;
		}
		if(iRow<0 || iRow>=m_Map_R || iCol<0 || iCol>=m_Map_C){
			return;
		}
		if(iRow>=10){
			return;
		}
		if(MineMaps[iRow][iCol]==0){
			return;
		}
		int iCurLayer = getCurLayer(iRow,iCol);
		if(iCurLayer==0){
			return;
		}
		if((iCurLayer=(iCurLayer-iSUB))<0){
			iCurLayer = 0;
		}

		CCMedia.PlaySound(CCMedia.SFX_ICE);

		int iCurPrise = (MineMaps[iRow][iCol] & PROP_BIT) >> 8;
		// A prise cell sends its prise and its score message on each hit that lands; prise cells
		// are made with one layer, so the first hit also clears them.
		if(iCurPrise!=P_NULL){//DROPPRISE:
			CCGameRenderer.cMSG.SendMessage(40,68,iCurPrise,0,MapsPos_X[iRow][iCol],MapsPos_Y[iRow][iCol]);
			CCGameRenderer.cMSG.SendMessage(40,51,S_PRISETBL[iCurPrise-1],0,MapsPos_X[iRow][iCol],MapsPos_Y[iRow][iCol]);
		}

		CCGameRenderer.cMSG.SendMessage(40,63,0,0,MapsPos_X[iRow][iCol],MapsPos_Y[iRow][iCol]);

		for(int iLoop=CCPUB.Random(3)+4;iLoop!=0;iLoop--){
			CCGameRenderer.cMSG.SendMessage(40,64,iCurLayer,0,MapsPos_X[iRow][iCol],MapsPos_Y[iRow][iCol]);
		}

		// A cell with no layers left is emptied; otherwise only the low byte is replaced and the
		// prise byte is kept.
		if(iCurLayer==0){
			InitCell(false,iRow,iCol);
			return;
		}

		MineMaps[iRow][iCol] &= ~LAYER_BIT; 
		MineMaps[iRow][iCol] |= iCurLayer;
	}

	/**
	 * Hits the four side neighbours by one layer when the jewel cell is not empty; neighbours off
	 * the grid are dropped inside SubLayer_Sub.
	 */
	public static void SubLayer(int iRow,int iCol){
		if(CCJewelsMAP.getCellType(iRow,iCol)==M_NULL){
			return;
		}

		SubLayer_Sub(1,iRow+1,iCol  );
		SubLayer_Sub(1,iRow-1,iCol  );
		SubLayer_Sub(1,iRow  ,iCol+1);
		SubLayer_Sub(1,iRow  ,iCol-1);
	}

	/**
	 * Position arrays are swapped along with the cell data, so the block is drawn where it was and
	 * CtrlMineFall then moves it toward its new row.
	 */
	public static void SwapCell(int iRow1,int iCol1,int iRow2,int iCol2){
		int iMap = MineMaps[iRow1][iCol1], 	iPosX = MapsPos_X[iRow1][iCol1], 
			iPosY = MapsPos_Y[iRow1][iCol1];

		MineMaps[iRow1][iCol1] = MineMaps[iRow2][iCol2];
		MapsPos_X[iRow1][iCol1] = MapsPos_X[iRow2][iCol2];
		MapsPos_Y[iRow1][iCol1] = MapsPos_Y[iRow2][iCol2];

		MineMaps[iRow2][iCol2] = iMap;
		MapsPos_X[iRow2][iCol2] = iPosX;
		MapsPos_Y[iRow2][iCol2] = iPosY;
	}

	/**
	 * True when every cell in rows iLayerS up to but not including iLayerE is empty.
	 */
	public static boolean chkMinePull(int iLayerS,int iLayerE){
		for(int iRow=iLayerS; iRow<iLayerE; iRow++){
			for(int iCol=0; iCol<m_Map_C; iCol++){
				if(MineMaps[iRow][iCol]!=M_NULL){
					return(false);
				}
			}
		}
		return(true);
	}

	/**
	 * When rows 6 and 7 are empty a 2-row scroll starts after a delay. When the delay ends, a
	 * clear pair of rows 8 and 9 raises it to 4 rows. Then the offset slides up each frame until
	 * it reaches the full distance.
	 */
	public static void MineLevelMain(){
		if ( !m_isMinePull) {
			if (chkMinePull(6,8)) {
				setPullDly();
				m_isMinePull = true;
				CCGameRenderer.cMSG.SendMessage(40,65,0);
				m_PullLAYER = 2;
			}
		}else {
				// While the delay counts down nothing else runs; the return keeps the scroll from
				// starting in the same frame the delay ends.
				if(m_isPullDly>0){
					m_isPullDly-=CCPUB.getDeltaTime_H(1);
					if(m_isPullDly<=0){
						CCPUB.setSceneDash();
						if (chkMinePull(8,10)){
							CCGameRenderer.cMSG.SendMessage(40,67,0);
							m_PullLAYER = 4;
						}else{
							CCGameRenderer.cMSG.SendMessage(40,66,0);
						}
					}return;
				}
				// Input, the timer, the selection box and the hint are held off on each scrolling
				// frame.
				CCJewelsMAP.m_IsTouch=false;
				CCProgressBar.setTimePause();
				CCJewelsMAP.ClearSelBox();
				CCJewelsMAP.InitHint();
				// The multiply binds before the shift, so a 2-row pull is (2*44)<<16 = 5767168 in
				// the same fixed-point scale as m_SetOff_Y.
				int iPullArea = m_PullLAYER*44<<16;
				// The commit runs on the frame after the offset was clamped to the full distance,
				// so the last scrolled frame is drawn once before the data moves.
				if ( m_SetOff_Y == -iPullArea) 
				{
					for (int iRow=0; iRow<m_PullLAYER+1; iRow++){
						for(int iCol=0; iCol<m_Map_C; iCol++){
							CCJewelsMAP.InitCell(iRow,iCol);
						}
					}
					// Each swap moves a row up by m_PullLAYER in both the jewel and mine grids,
					// and the emptied rows move toward the bottom as the loop goes on.
					for(int iRow=m_PullLAYER+1; iRow<m_Map_R; iRow++){
						for(int iCol=0; iCol<m_Map_C; iCol++){
							CCJewelsMAP.SwapCell(iRow-m_PullLAYER,iCol,iRow,iCol);
							SwapCell(	iRow-	m_PullLAYER	,iCol,	
										iRow	,iCol	);
						}
					}
					InitMineMapSub(true,10,m_Map_R);
					m_isMinePull=false;
					// Must come before the offset is reset, since getPullArea reads it. For a
					// 2-row pull, -88/4.4 gives 20 depth; for a 4-row pull, 40. Depth seen by
					// getMineDepth therefore does not jump at commit.
					CCGlobal.g_CurDepth+=getPullArea();
					// clear temp pull var
					m_SetOff_Y=0;
					return;
				}
				// PULLSPEED is 0.625 pixels in 16.16 fixed point, scaled by frame time.
				m_SetOff_Y-=CCPUB.getDeltaTime_H(PULLSPEED);
				if (m_SetOff_Y<=-iPullArea) 
				{
					m_SetOff_Y=-iPullArea;
				}
		}
	}

	public static boolean getisMinePull(){
		return m_isMinePull;
	}

	public static int getSetOff_Y(){
		return((CCGlobal.g_PlayMode==2)?m_SetOff_Y>>16:0);
	}

	public static int getPullArea(){
		// Also stores the signed value in m_PullArea as a side effect. For example -88 pixels /
		// 4.4 = -20, and 20 is returned.
		m_PullArea = (int)(getSetOff_Y() / PULLRATE);
		return Math.abs(m_PullArea);
	}

	public static void setPullDly(){
		// MineLevelMain calls this before setting m_isMinePull, so starting a pull always loads
		// the 90 countdown.
		if(m_isPullDly!=0 || m_isMinePull==false){
			m_isPullDly = 90;
		}
	}

	public static int getCurLayer(int iRow,int iCol){
		return(MineMaps[iRow][iCol]&LAYER_BIT);
	}

	public static int getJewelsLayoutIdx(){
		int dLim = 0;
		// Steps to the next table row while depth has reached that row's threshold and it is not
		// the -1 end row. Row 0's own threshold is never compared, so it applies to any depth
		// below row 1's; depth 140 or more gives index 1, or 6 jewels.
		while(m_MineDepth>=JewelsLayoutTBL[dLim+1][0] && JewelsLayoutTBL[dLim+1][0]!=-1 ){
			dLim++;
		}
		return dLim;
	}

	public static int getLayerLayoutIdx(){
		int dLim = 0;
		// Same scan. For depth 130: 40, 60, 80, 100 and 120 are reached and 140 is not, so the
		// index is 5.
		while ( m_MineDepth >= LayerLayoutTBL[dLim+1][0] && LayerLayoutTBL[dLim+1][0]!=-1  ) {
			dLim++;
		}
		return(dLim);
	}

	public static int getPriseLayoutIdx()
	{
		int dLim = 0;
		// Same scan. For depth 130: 100 is reached and 150 is not, giving index 1.
		while ( m_MineDepth >= PriseLayoutTBL[dLim+1][0] && PriseLayoutTBL[dLim+1][0]!=-1  ) {
			dLim++;
		}
		return(dLim);
	}

	public static int getMakeJewelsNum(){
		// Column 1 of the chosen row is the jewel count, and column 0 is its depth threshold.
		return(JewelsLayoutTBL[m_JewelsLayoutIdx][1]);
	}

	public static int getMineDepth(){
		return(CCGlobal.g_CurDepth+getPullArea());
	}

	/**
	 * Sprite per layer count 0 to 4.
	 */
	public static final int LayerACTTBL[] = {-1,
		197,
		192,
		187,
		207};

	/**
	 * Sprite per prise id 0 to 8.
	 */
	public static final int PriseACTTBL[] = {-1,
		547,
		548,
		551,
		552,
		555,
		556,
		559,
		560,};

	/**
	 * Each row is a depth threshold followed by ten prise ids picked by InitCell; the {-1} row
	 * ends the scan.
	 */
	public static final int	PriseLayoutTBL[][] = { 

		{	 50,
			P_PRISE1,	P_PRISE1,	P_PRISE1,	P_PRISE1,	P_PRISE1,
			P_PRISE2,	P_PRISE2,	P_PRISE2,	P_PRISE2,	P_PRISE2,
		},

		{	 100,
			P_PRISE2,	P_PRISE2,	P_PRISE2,	P_PRISE2,	P_PRISE2,
			P_PRISE3,	P_PRISE3,	P_PRISE3,	P_PRISE3,	P_PRISE3,
		},

		{	 150,
			P_PRISE3,	P_PRISE3,	P_PRISE3,	P_PRISE3,	P_PRISE3,
			P_PRISE4,	P_PRISE4,	P_PRISE4,	P_PRISE4,	P_PRISE4,
		},

		{	 200,
			P_PRISE4,	P_PRISE4,	P_PRISE4,	P_PRISE4,	P_PRISE4,
			P_PRISE5,	P_PRISE5,	P_PRISE5,	P_PRISE5,	P_PRISE5,
		},

		{	 250,
			P_PRISE5,	P_PRISE5,	P_PRISE5,	P_PRISE5,	P_PRISE5,
			P_PRISE6,	P_PRISE6,	P_PRISE6,	P_PRISE6,	P_PRISE6,
		},

		{	 300,
			P_PRISE6,	P_PRISE6,	P_PRISE6,	P_PRISE6,	P_PRISE6,
			P_PRISE7,	P_PRISE7,	P_PRISE7,	P_PRISE7,	P_PRISE7,
		},

		{	 350,
			P_PRISE7,	P_PRISE7,	P_PRISE7,	P_PRISE7,	P_PRISE7,
			P_PRISE8,	P_PRISE8,	P_PRISE8,	P_PRISE8,	P_PRISE8,
		},

		{-1},
	};
	//-----------------------< Jewel Number Layout TBL >-----------------------//
	public static final int JewelsLayoutTBL[][] = { 
		{
			80,	5,
		},
		{
			140,	6,
		},
		{-1},
	};
	//-----------------------< Jewel Number Layout TBL >-----------------------//

	public static final int LayerLayoutTBL[][] = { 
		{	 20,
			L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER1,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
		},

		{	 40,
			L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER1,
			L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
		},

		{	 60,
			L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER2,
			L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,
		},

		{	 80,
			L_LAYER1,	L_LAYER1,	L_LAYER1,	L_LAYER2,	L_LAYER2,
			L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,	L_LAYER3,
		},

		{	 100,
			L_LAYER1,	L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,
			L_LAYER2,	L_LAYER2,	L_LAYER3,	L_LAYER3,	L_LAYER3,
		},

		{	 120,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
			L_LAYER2,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,
		},

		{	 140,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,
		},

		{	 160,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,
		},

		{	 180,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER2,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,
		},

		{	200,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,
		},

		{	220,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,
		},

		{	240,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,	L_LAYER4,
		},

		{	260,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER2,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,	L_LAYER4,
		},

		{	280,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER3,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER3,	L_LAYER4,	L_LAYER4,
		},

		{	300,
			L_LAYER1,	L_LAYER2,	L_LAYER2,	L_LAYER3,	L_LAYER3,
			L_LAYER3,	L_LAYER3,	L_LAYER4,	L_LAYER4,	L_LAYER4,
		},

		{	320,
			L_LAYER1,	L_LAYER2,	L_LAYER3,	L_LAYER3,	L_LAYER3,
			L_LAYER3,	L_LAYER4,	L_LAYER4,	L_LAYER4,	L_LAYER4,
		},

		{	340,
			L_LAYER1,	L_LAYER2,	L_LAYER3,	L_LAYER3,	L_LAYER3,
			L_LAYER4,	L_LAYER4,	L_LAYER4,	L_LAYER4,	L_LAYER4,
		},

		{-1},
	};
}
