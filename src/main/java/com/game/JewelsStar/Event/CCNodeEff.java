/*
 * Runs short-lived visual effects from two parallel pools: each CCNodeEff record at index i drives
 * the CCNode at the same index. CreatNodeEff claims the first node that is not visible and fills
 * its record. It activates the node at x,y and gives it the frame and data tables for the effect
 * type. Each frame, onUpdate calls NodeRun, which picks a per-type routine by m_Type. These
 * routines move, scale or draw the node, read or clear board cell attributes, and some pause the
 * timer, add score or change the game state. An effect ends when its routine calls clean, which
 * frees the node for reuse.
 */
package com.game.JewelsStar.Event;

import android.view.MotionEvent;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCTBL;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCRate;
import com.game.JewelsStar.Maze.CCJewelsMAP;
import com.game.JewelsStar.Maze.CCMineMAP;
import com.game.JewelsStar.Maze.CCScrMAP;
import com.rabbit.gbd.Gbd;

public class CCNodeEff implements CCNodeFun{
	/**
	 * Effect type codes stored in m_Type. Both setNodeType and NodeRun switch on them, so a code
	 * with no case in those switches gets no frame tables and no per-frame behaviour.
	 */
	public final static int T_BOMB=1;
	public final static int T_BLITZ=2;
	public final static int T_BLITZ_H=3;
	public final static int T_BLITZ_V=4;
	public final static int T_BLITZ_R=5;		

	public final static int T_LOCK=6;
	public final static int T_ICE=7;
	
	public final static int T_SCORE=8;
	
	public final static int T_JEWELSSTAR_IN=9;
	public final static int T_JEWELSSTAR_OUT=10;
	
	public final static int T_STAREFF_A=11;
	public final static int T_STAREFF_B=12;

	public final static int T_NOMOREMOVE=13;
	
	public final static int T_RATESTAR=14;
	
	public final static int T_CLRJEWELS=15;
	
	public final static int T_TIMESTAR=16;
	public final static int T_SCORESTAR=17;

	public final static int T_COMBO=18;
	
	public final static int T_LEVEL=19;
	public final static int T_LEVELUP=20;
	
	public final static int T_GO=21;
	
	public final static int T_LAYERCLR=22;
	public final static int T_LAYERCLRB=23;
	
	public final static int T_CLEARED=24;
	
	public final static int T_25SECBONUS=25;
	public final static int T_75SECBONUS=26;
	
	public final static int T_MINEPRISE=27;
	
	
	/**
	 * Combo bonus multiplier: ComboExe shows m_Para1 times this, so a combo of 3 shows 300.
	 */
	public final static int COMBO_LV=100;
	/**
	 * Same coordinates that MinePriseExe aims at, where they are written as literals 120 and 22.
	 */
	public final static int SCORE_X=120;	
	public final static int SCORE_Y=22;	
	
	/**
	 * Each effect has a frame table, whose rows of sprite ids are selected by switchCtrl and read
	 * back through mCtrl, and a matching Fun table passed to setNodeDataList.
	 */
	public final static int[] NodeBomb00= {172, 173, 174, 175, 176, 177, 178, 179};
	public final static int[][] NodeBomb={ NodeBomb00 };
	public final static int[][] NodeBombFun={{0,0,0,0,0,0, 6553, 8 }};
	
	public final static int[] NodeBlitz00= {180,180,180,180,180,180,181,182,183,184,185,186};
	public final static int[][] NodeBlitz={ NodeBlitz00 };
	public final static int[][] NodeBlitzFun={{0,0,0,0,0,0, 3276, 12 }};
	
	
	/**
	 * A -1 entry goes with effects whose routine draws its own sprites with writeSprite or
	 * ShowNumScale, such as the blitz strips, score and combo.
	 */
	public final static int[] NodeBlitz_H00= {-1,-1,-1,-1,-1,-1,-1,-1};
	public final static int[][] NodeBlitz_H={ NodeBlitz_H00 };
	public final static int[][] NodeBlitz_HFun={{0,0,0,0,0,0, 3276, 8 }};
	/**
	 * Rows are picked by mCurFrame%4 and columns by m_Para1..m_Para2, so both parameters must stay
	 * within 0..6 here and within 0..8 for Blitz_VTBL.
	 */
	public final static int[][] Blitz_HTBL={
		{337,338,339,340,341,342,343},	
		{344,345,346,347,348,349,350},	
		{351,352,353,354,355,356,357},	
		{358,359,360,361,362,363,364},	
	};

	public final static int[] NodeBlitz_V00= {-1,-1,-1,-1,-1,-1,-1,-1};
	public final static int[][] NodeBlitz_V={ NodeBlitz_V00 };
	public final static int[][] NodeBlitz_VFun={{0,0,0,0,0,0, 3276, 8 }};
	public final static int[][] Blitz_VTBL={
	{301,302,303,304,305,306,307,308,309},	
	{310,311,312,313,314,315,316,317,318},	
	{319,320,321,322,323,324,325,326,327},	
	{328,329,330,331,332,333,334,335,336},	
	};
	
	public final static int[] NodeLock00= {208 };
	public final static int[] NodeLock01= {215,216,217,218,219 };
	public final static int[][] NodeLock={
		NodeLock00,		
		NodeLock01,
	};
	public final static int[][] NodeLockFun={
		{0,0,0,0,0,0, 3276, 1 },
		{0,0,0,0,0,0, 8192, 5 },
	};

	public final static int[] NodeIce00= {209};
	public final static int[] NodeIce01= {210,211,212,213,214};
	public final static int[][] NodeIce={
		NodeIce00,		
		NodeIce01,
	};
	public final static int[][] NodeIceFun={
		{0,0,0,0,0,0, 3276 , 1 },
		{0,0,0,0,0,0,  6553, 5 },
	};
	
	/**
	 * Ten placeholder frames give ScoreExe a fixed span to wait through in its row 1 before it
	 * fades.
	 */
	public final static int[] NodeScore00= {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
	public final static int[][] NodeScore={
		NodeScore00,		
		NodeScore00,
		NodeScore00,		
	};
	public final static int[][] NodeScoreFun={
		{0,0,0,0,0,0, 3276 , 10 },
		{0,0,0,0,0,0, 4369 , 10 },
		{0,0,0,0,0,0, 3276 , 10 },
	};
	
	public final static int[] NodeJewelsStarIn00= {414};
	public final static int[][] NodeJewelsStarIn={
		NodeJewelsStarIn00,		
		NodeJewelsStarIn00,
		NodeJewelsStarIn00,
		NodeJewelsStarIn00,
	};
	public final static int[][] NodeJewelsStarInFun={
		{0,0,0,0,0,0,65536, 1 },
		{0,0,0,0,0,0,65536, 1 },
		{0,0,0,0,0,0,65536, 1 },
	};
	
	public final static int[] NodeJewelsStarOut00= {414,414,414,414,414,414,414,414,414,414};
	public final static int[][] NodeJewelsStarOut={
		NodeJewelsStarOut00,		
		NodeJewelsStarOut00,
		NodeJewelsStarOut00,
		NodeJewelsStarOut00,
	};
	public final static int[][] NodeJewelsStarOutFun={
		{0,0,0,0,0,0,65536,1},
		{0,0,0,0,0,0,65536,1},
		{0,0,0,0,0,0,65536,2},
	};

	/**
	 * Each row plays forward then backward; setNodeType picks one of the two rows at random.
	 */
	public final static int[] NodeStarEffA00= {390,391,392,393,394,395,395,394,393,392,391,390};
	public final static int[] NodeStarEffA01= {396,397,398,399,400,401,401,400,399,398,397,396};
	public final static int[][] NodeStarEffA={
		NodeStarEffA00,		
		NodeStarEffA01,
	};
	public final static int[][] NodeStarEffAFun={
		{0,0,0,0,0,0, 6553, 11 },
		{0,0,0,0,0,0, 6553, 11 },
	};
	
	public final static int[] NodeStarEffB00= {402,403,404,405,406,407,408,409,410,411,412,413};
	public final static int[][] NodeStarEffB={ NodeStarEffB00};
	public final static int[][] NodeStarEffBFun={{0,0,0,0,0,0, 10922, 11 }};
	
	
	public final static int[] NodeNoMoreMove00= {430};
	public final static int[][] NodeNoMoreMove={
		NodeNoMoreMove00,		
		NodeNoMoreMove00,		
		NodeNoMoreMove00,		
		NodeNoMoreMove00,		
	};
	public final static int[][] NodeNoMoreMoveFun={
		{0,0,0,0,0,0, 8192 , 1 },
		{0,0,0,0,0,0, 8192 , 1 },
		{0,0,0,0,0,0, 8192 , 1 },
		{0,0,0,0,0,0, 8192 , 1 },
	};
	
	/**
	 * Only row 1 animates; RateStarExe switches to it after its own scale-in, and row 2 is a
	 * single idle frame.
	 */
	public final static int[] NodeRateStar00= {-1};
	public final static int[] NodeRateStar01= {431,432,433,434,435,436,437,438,439,440};
	public final static int[] NodeRateStar02= {-1};
	public final static int[][] NodeRateStar={
		NodeRateStar00,		
		NodeRateStar01,
		NodeRateStar02,
	};
	public final static int[][] NodeRateStarFun={
		{0,0,0,0,0,0, 3276 , 1 },
		{0,0,0,0,0,0, 3276 , 10 },
		{0,0,0,0,0,0, 3276 , 1 },
	};
	
	/**
	 * Indexed by m_Para1-1 in JewelsExe, so the jewel kind must be 1..9.
	 */
	public final static int[] NodeJewels00= {45,46,47,48,49,50,51,52,414};
	public final static int[][] NodeJewels={
		NodeJewels00,		
		NodeJewels00,
	};
	public final static int[][] NodeJewelsFun={
		{0,0,0,0,0,0, 10922, 1 },
		{0,0,0,0,0,0, 10922, 1 },
	};
	
	public final static int[] NodeTimeStar00= {441,442,443,444,445,446,447,448};
	public final static int[][] NodeTimeStar={ NodeTimeStar00};
	public final static int[][] NodeTimeStarFun={{0,0,0,0,0,0, 3276, 8 }};

	public final static int[] NodeScoreStar00= {441,442,443,444,445,446,447,448};
	public final static int[][] NodeScoreStar={ NodeScoreStar00};
	public final static int[][] NodeScoreStarFun={{0,0,0,0,0,0, 3276, 8 }};
	
	public final static int[] NodeCombo00= {-1};
	public final static int[][] NodeCombo={
		NodeCombo00,		
		NodeCombo00,		
		NodeCombo00,		
	};
	public final static int[][] NodeComboFun={
		{0,0,0,0,0,0, 10922 , 1 },
		{0,0,0,0,0,0, 10922 , 1 },
		{0,0,0,0,0,0, 10922 , 1 },
	};
	
	public final static int[] NodeLevel00= {472,472,472,472,472,472,472,472};
	public final static int[][] NodeLevel={
		NodeLevel00,		
		NodeLevel00,
	};
	public final static int[][] NodeLevelFun={
		{0,0,0,0,0,0, 32768, 5 },
		{0,0,0,0,0,0, 10922, 8 },
	};
	
	public final static int[] NodeLevelUp00= {472,472,472,472,472,472,472,472};
	public final static int[][] NodeLevelUp={
		NodeLevelUp00,		
		NodeLevelUp00,
	};
	public final static int[][] NodeLevelUpFun={
		{0,0,0,0,0,0, 32768, 5 },
		{0,0,0,0,0,0, 10922, 8 },
	};
	
	public final static int[] NodeGo00= {483,483,483,483,483,483,483,483};
	public final static int[][] NodeGo={
		NodeGo00,		
		NodeGo00,
	};
	public final static int[][] NodeGoFun={
		{0,0,0,0,0,0, 32768, 5 },
		{0,0,0,0,0,0, 10922, 8 },
	};
	
	public final static int[] NodeLayerClr00= {563,564,565,566,567};
	public final static int[][] NodeLayerClr={ NodeLayerClr00};
	public final static int[][] NodeLayerClrFun={{0,0,0,0,0,0, 8192, 5 }};
	
	public final static int[] NodeLayerClrB00= {568,569,570,571,572};
	public final static int[] NodeLayerClrB01= {573,574,575,576,577};
	public final static int[] NodeLayerClrB02= {578,579,580,581,582};
	/**
	 * Row 3 reuses row 0, so m_Para1 for T_LAYERCLRB may be 0..3.
	 */
	public final static int[][] NodeLayerClrB={
			NodeLayerClrB00,		
			NodeLayerClrB01,
			NodeLayerClrB02,
			NodeLayerClrB00,
	};
	public final static int[][] NodeLayerClrBFun={
			{0,0,0,0,0,0, 10922, 5 },
			{0,0,0,0,0,0, 10922, 5 },
			{0,0,0,0,0,0, 10922, 5 },
			{0,0,0,0,0,0, 10922, 5 },
	};
	
	public final static int[] NodePrompt00= {583};
	public final static int[] NodePrompt01= {584};
	public final static int[] NodePrompt02= {585};
	/**
	 * One prompt sprite per row: row 0 for T_CLEARED, row 1 for T_25SECBONUS, row 2 for
	 * T_75SECBONUS.
	 */
	public final static int[][] NodePrompt={
			NodePrompt00,		
			NodePrompt01,
			NodePrompt02,
	};
	public final static int[][] NodePromptFun={
			{0,0,0,0,0,0, 8192, 1},
			{0,0,0,0,0,0, 8192, 1 },
			{0,0,0,0,0,0, 8192, 1 },
			{0,0,0,0,0,0, 8192, 1 },
	};
	
	public final static int[] NodeMinePrise00= {547,549};
	public final static int[] NodeMinePrise01= {548,550};
	public final static int[] NodeMinePrise02= {551,553};
	public final static int[] NodeMinePrise03= {552,554};
	public final static int[] NodeMinePrise04= {555,557};
	public final static int[] NodeMinePrise05= {556,558};
	public final static int[] NodeMinePrise06= {559,561};
	public final static int[] NodeMinePrise07= {560,562};
	/**
	 * Eight two-frame rows chosen by m_Para1-1, so the prize kind must be 1..8. Once the row
	 * finishes, MinePriseExe holds its second frame.
	 */
	public final static int[][] NodeMinePrise={
			NodeMinePrise00,		
			NodeMinePrise01,
			NodeMinePrise02,
			NodeMinePrise03,
			NodeMinePrise04,		
			NodeMinePrise05,
			NodeMinePrise06,
			NodeMinePrise07,
	};
	public final static int[][] NodeMinePriseFun={
			{0,0,0,0,0,0, 8192 , 2	},
			{0,0,0,0,0,0, 8192 , 2	},
			{0,0,0,0,0,0, 8192 , 2	},
			{0,0,0,0,0,0, 8192 , 2	},
			
			{0,0,0,0,0,0, 8192 , 2		},
			{0,0,0,0,0,0, 8192 , 2		},
			{0,0,0,0,0,0, 8192 , 2		},
			{0,0,0,0,0,0, 8192 , 2		},
	};
	
	/*************CLASS*********************/
	public int m_Type;	//特效類別
	
	/**
	 * Meaning depends on type: a board row for ice and lock, a strip start for blitz, a jewel
	 * kind, a phase counter in PromptExe and NoMoreMoveExe, or a combo or score value.
	 */
	public int m_Para1;
	public int m_Para2;
	/**
	 * Float working values, zeroed on creation. Score uses them as scale and alpha, combo and rate
	 * star use m_Para3 as scale.
	 */
	public float m_Para3;
	public float m_Para4;
	
	/**
	 * Node position in whole pixels, taken from the 16.16 fixed-point mXVal and mYVal at the start
	 * of NodeRun.
	 */
	public int m_XVal;
	public int m_YVal;
	/**
	 * Set by CreatNodeEff and cleared by clean. Slot search tests the node's own flag, not this
	 * one.
	 */
	public boolean mIsVisible;
	
	
	/**
	 * The node this record drives. CreatNodeEff sets it to the node at the same pool index.
	 */
	public CCNode mNode;
	/**
	 * Shared pools. Both must have the same length, because index i in one pairs with index i in
	 * the other.
	 */
	public CCNode[] mNodeList;	
	public CCNodeEff[] mNodeEffList;
	

	/**
	 * Starts hidden. The constructor argument is only a starting node; CreatNodeEff rebinds mNode
	 * when the record is claimed.
	 */
	public CCNodeEff(CCNode[] nodeList,CCNodeEff[] nodeEffList,CCNode nowNode){
		mNode = nowNode;
		mNodeList = nodeList;
		mNodeEffList = nodeEffList;
		mIsVisible = false;
	}
	
	/**
	 * Works on the shared pools, not on this record, so any instance can create an effect. If
	 * every searched node is visible, the request is dropped silently.
	 */
	public void CreatNodeEff(int type,int x,int y,int para1,int para2){
		int size=mNodeList.length;
		// Star and layer effects leave the last ten slots unused: with 100 nodes they search
		// indices 0..89 only, while other types search all 100.
		if(chkMakeNodeType(type)) size-=10;
		
		for(int i=0;i<size;i++){
			if(!mNodeList[i].mIsVisible){ 
				mNodeEffList[i].mIsVisible = true;
				mNodeEffList[i].m_Type=type;
				mNodeEffList[i].m_Para1=para1;
				mNodeEffList[i].m_Para2=para2;
				// Cleared because routines treat these as accumulators; RateStarExe, for example,
				// reads m_Para3 of 0 as "not started".
				mNodeEffList[i].m_Para3=0;
				mNodeEffList[i].m_Para4=0;
				mNodeEffList[i].mNode = mNodeList[i];
				mNodeList[i].activation(x, y, 0);
				mNodeList[i].setNodeFun(mNodeEffList[i]);

				// Runs last because the T_LAYERCLRB and T_MINEPRISE cases read m_Para1 from the
				// record filled above.
				setNodeType(type, i);
				break;
			}	
		}
	}
	
	/**
	 * True for the types that must not take the last ten pool slots.
	 */
	private boolean chkMakeNodeType(int type){
		boolean iRet=false;
		switch(type){
		case T_STAREFF_A : case T_STAREFF_B : 
		case T_LAYERCLR: case T_LAYERCLRB:					
			iRet=true;
			break;
		}	
		return iRet;
	}
	
	/**
	 * Binds the type's frame and data tables to the node, sets its draw depth, and for some types
	 * selects the starting row.
	 */
	private void setNodeType(int NowType,int NodeIdx){
		switch(NowType){
		case T_BOMB :			
			mNodeList[NodeIdx].setFrameList(NodeBomb);
			mNodeList[NodeIdx].setNodeDataList(NodeBombFun);
			mNodeList[NodeIdx].mDepth=4;
			break;
		case T_BLITZ :
			mNodeList[NodeIdx].setFrameList(NodeBlitz);
			mNodeList[NodeIdx].setNodeDataList(NodeBlitzFun);
			mNodeList[NodeIdx].mDepth=4;
			break;
		case T_BLITZ_H:
			mNodeList[NodeIdx].setFrameList(NodeBlitz_H);
			mNodeList[NodeIdx].setNodeDataList(NodeBlitz_HFun);
			mNodeList[NodeIdx].mDepth=6;
			break;
		case T_BLITZ_V:
			mNodeList[NodeIdx].setFrameList(NodeBlitz_V);
			mNodeList[NodeIdx].setNodeDataList(NodeBlitz_VFun);
			mNodeList[NodeIdx].mDepth=6;
			break;									
		case T_LOCK:
			mNodeList[NodeIdx].setFrameList(NodeLock);
			mNodeList[NodeIdx].setNodeDataList(NodeLockFun);
			mNodeList[NodeIdx].mDepth=2;
			break;
		case T_ICE:
			mNodeList[NodeIdx].setFrameList(NodeIce);
			mNodeList[NodeIdx].setNodeDataList(NodeIceFun);
			mNodeList[NodeIdx].mDepth=2;
			break;
		case T_SCORE:
			mNodeList[NodeIdx].setFrameList(NodeScore);
			mNodeList[NodeIdx].setNodeDataList(NodeScoreFun);
			mNodeList[NodeIdx].mDepth=4;
			break;
		case T_JEWELSSTAR_IN:
			mNodeList[NodeIdx].setFrameList(NodeJewelsStarIn);
			mNodeList[NodeIdx].setNodeDataList(NodeJewelsStarInFun);
			mNodeList[NodeIdx].mDepth=6;
			break;
		case T_JEWELSSTAR_OUT:
			mNodeList[NodeIdx].setFrameList(NodeJewelsStarOut);
			mNodeList[NodeIdx].setNodeDataList(NodeJewelsStarOutFun);
			mNodeList[NodeIdx].mDepth=6;
			break;
		case T_STAREFF_A:
			mNodeList[NodeIdx].setFrameList(NodeStarEffA);
			mNodeList[NodeIdx].setNodeDataList(NodeStarEffAFun);
			mNodeList[NodeIdx].mDepth=4;
			// Picks either star row at random so neighbouring star effects differ.
			if(CCPUB.Random(2)==1)mNodeList[NodeIdx].switchCtrl(1, 0);
			else mNodeList[NodeIdx].switchCtrl(0, 0);
			break;
		case T_STAREFF_B:
			mNodeList[NodeIdx].setFrameList(NodeStarEffB);
			mNodeList[NodeIdx].setNodeDataList(NodeStarEffBFun);
			mNodeList[NodeIdx].mDepth=6;
			break;
		case T_NOMOREMOVE:
			mNodeList[NodeIdx].setFrameList(NodeNoMoreMove);
			mNodeList[NodeIdx].setNodeDataList(NodeNoMoreMoveFun);
			mNodeList[NodeIdx].mDepth=6;
			break;
		case T_RATESTAR:
			mNodeList[NodeIdx].setFrameList(NodeRateStar);
			mNodeList[NodeIdx].setNodeDataList(NodeRateStarFun);
			mNodeList[NodeIdx].mDepth=6;
			break;

		case T_CLRJEWELS:
			mNodeList[NodeIdx].setFrameList(NodeJewels);
			mNodeList[NodeIdx].setNodeDataList(NodeJewelsFun);
			mNodeList[NodeIdx].mDepth=4;
			break;
		case T_TIMESTAR:
			mNodeList[NodeIdx].setFrameList(NodeTimeStar);
			mNodeList[NodeIdx].setNodeDataList(NodeTimeStarFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_SCORESTAR:
			mNodeList[NodeIdx].setFrameList(NodeScoreStar);
			mNodeList[NodeIdx].setNodeDataList(NodeScoreStarFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_COMBO:
			mNodeList[NodeIdx].setFrameList(NodeCombo);
			mNodeList[NodeIdx].setNodeDataList(NodeComboFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_LEVEL:
			mNodeList[NodeIdx].setFrameList(NodeLevel);
			mNodeList[NodeIdx].setNodeDataList(NodeLevelFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_LEVELUP:
			mNodeList[NodeIdx].setFrameList(NodeLevelUp);
			mNodeList[NodeIdx].setNodeDataList(NodeLevelUpFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		
		case T_GO:
			mNodeList[NodeIdx].setFrameList(NodeGo);
			mNodeList[NodeIdx].setNodeDataList(NodeGoFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_LAYERCLR:
			mNodeList[NodeIdx].setFrameList(NodeLayerClr);
			mNodeList[NodeIdx].setNodeDataList(NodeLayerClrFun);
			mNodeList[NodeIdx].mDepth=5;
			break;
		case T_LAYERCLRB:				
			mNodeList[NodeIdx].setFrameList(NodeLayerClrB);
			mNodeList[NodeIdx].setNodeDataList(NodeLayerClrBFun);
			mNodeList[NodeIdx].mDepth=5;
			// The caller's para1 picks the debris row.
			mNodeList[NodeIdx].switchCtrl(mNodeEffList[NodeIdx].m_Para1, 0);
			break;
		
		case T_CLEARED:					
			mNodeList[NodeIdx].setFrameList(NodePrompt);
			mNodeList[NodeIdx].setNodeDataList(NodePromptFun);
			mNodeList[NodeIdx].mDepth=5;
			mNodeList[NodeIdx].switchCtrl(0, 0);
			break;
			
		case T_25SECBONUS:					
			mNodeList[NodeIdx].setFrameList(NodePrompt);
			mNodeList[NodeIdx].setNodeDataList(NodePromptFun);
			mNodeList[NodeIdx].mDepth=5;
			mNodeList[NodeIdx].switchCtrl(1, 0);
			break;
		case T_75SECBONUS:					
			mNodeList[NodeIdx].setFrameList(NodePrompt);
			mNodeList[NodeIdx].setNodeDataList(NodePromptFun);
			mNodeList[NodeIdx].mDepth=5;
			mNodeList[NodeIdx].switchCtrl(2, 0);
			break;
		case T_MINEPRISE:	
			mNodeList[NodeIdx].setFrameList(NodeMinePrise);
			mNodeList[NodeIdx].setNodeDataList(NodeMinePriseFun);
			mNodeList[NodeIdx].mDepth=5;
			mNodeList[NodeIdx].switchCtrl(mNodeEffList[NodeIdx].m_Para1-1, 0);
			// The caller's para2 is replaced by the prize value for this kind, which MinePriseExe
			// later adds to the score.
			mNodeEffList[NodeIdx].m_Para2=CCMineMAP.S_PRISETBL[mNodeEffList[NodeIdx].m_Para1-1];
			break;
		
		}	
	}
	
	/**
	 * Called once per update. Each routine reads and writes the shared node, and any routine may
	 * end the effect by calling clean.
	 */
	private void NodeRun(){
		
		// In game state 9 the sprite is hidden and no routine runs, so effects keep their state
		// until the game leaves that state.
		if(CCGlobal.g_CurState == 9){
			mNode.mSpriteId = -1;
			return;
		}

		
		m_XVal=mNode.mXVal>>16;
		m_YVal=mNode.mYVal>>16;
		switch(m_Type){
		case T_CLEARED:
		case T_25SECBONUS:
		case T_75SECBONUS:
			PromptExe();					
			break;
		case T_BOMB:			
			if(mNode.animationComplete())clean();
			break;
		case T_BLITZ:
			if(mNode.animationComplete())clean();
			break;
		case T_SCORE:			
			ScoreExe();
			break;
		case T_BLITZ_H:
			Blitz_Hexe();
			break;
		case T_BLITZ_V:					
			Blitz_Vexe();
			break;
		case T_LOCK:
			LockExe();
			break;
		case T_STAREFF_A:
			if(mNode.animationComplete())clean();
			break;
		case T_STAREFF_B:
			if(mNode.animationComplete())clean();					
			break;
		case T_ICE:					
			IceExe();
			break;
		case T_JEWELSSTAR_IN:
			JewelsStarInExe();
			break;
		case T_JEWELSSTAR_OUT:
			JewelsStarOutExe();
			break;
		case T_NOMOREMOVE:
			NoMoreMoveExe();
			break;
		case T_RATESTAR:
			RateStarExe();
			break;
		case T_CLRJEWELS:
			JewelsExe();
			break;
		case T_TIMESTAR:
			TimeStar();
			break;
		case T_SCORESTAR:
			ScoreStar();
			break;
		case T_COMBO:
			ComboExe();
			break;
		case T_LEVEL:
			LevelExe();
			break;
		case T_LEVELUP:
			LevelUpExe();
			break;
		case T_GO:
			GoExe();
			break;
		case T_LAYERCLR:
			LayerClrExe();
			break;
		case T_LAYERCLRB:
			LayerClrBExe();
			break;
		case T_MINEPRISE:
			MinePriseExe();
			break;
		
		
		}	
	}

	/**
	 * Pauses the screen while the strip is shown. Draws cells m_Para1..m_Para2 of one animation
	 * column at fixed x 163 and the node's y.
	 */
	private void Blitz_Hexe(){
		CCPUB.setPauseSCR();
		int show=mNode.mCurFrame%4;
		
		for(int i=m_Para1;i<=m_Para2;i++){
			Gbd.canvas.writeSprite(Blitz_HTBL[show][i],  163, mNode.mYVal>>16 ,mNode.mDepth);
		}
			
		if(mNode.animationComplete())clean();			
	}

	/**
	 * Vertical twin of Blitz_Hexe, drawn at the node's x and fixed y 240.
	 */
	private void Blitz_Vexe(){
		CCPUB.setPauseSCR();
		int show=mNode.mCurFrame%4;
		
		for(int i=m_Para1;i<=m_Para2;i++){						
			Gbd.canvas.writeSprite(Blitz_VTBL[show][i], mNode.mXVal>>16, 240,mNode.mDepth);
		}
		
		if(mNode.animationComplete())clean();			
	}
	
	/**
	 * m_Para1 is the board row and m_Para2 the column.
	 */
	private void IceExe(){
		if(!CCScrMAP.m_isShow){
			mNode.mSpriteId = -1;
		}
									
		// Recomputed every frame so the overlay follows the cell under scene shake and scroll
		// offset. When the map is hidden, only the sprite is dropped.
		mNode.mXVal = (CCJewelsMAP.getCell_CenterX(m_Para2)+CCGlobal.g_SceneDash_X+CCScrMAP.getSefOff_X())<<16;
		mNode.mYVal = (CCJewelsMAP.getCell_CenterY(m_Para1)+CCGlobal.g_SceneDash_Y)<<16;
			
		switch(mNode.mCtrl){
		case 0:
			// Waits until the cell carries M_UNICE, then plays the break sound and switches to the
			// break row. M_ICE is cleared only after that row finishes.
			if(CCScrMAP.getCellAttr(CCScrMAP.M_UNICE, m_Para1, m_Para2)){
				CCMedia.PlaySound(CCMedia.SFX_ICE);
				CCScrMAP.ClearScrAttr(m_Para1, m_Para2, CCScrMAP.M_ICE | CCScrMAP.M_UNICE);
				mNode.switchCtrl(1, 0);
			}	
			break;
		case 1:
			if(mNode.animationComplete()){
				CCScrMAP.clrCellAttr(CCScrMAP.M_ICE, m_Para1, m_Para2);	
				clean();
			}
			break;
 		}
	}
	
	private void LockExe(){
		if(!CCScrMAP.m_isShow){
			mNode.mSpriteId = -1;
		}	
		// Same cell tracking as ice.
		mNode.mXVal = (CCJewelsMAP.getCell_CenterX(m_Para2)+CCGlobal.g_SceneDash_X+CCScrMAP.getSefOff_X())<<16;
		mNode.mYVal = (CCJewelsMAP.getCell_CenterY(m_Para1)+CCGlobal.g_SceneDash_Y)<<16;
			
		switch(mNode.mCtrl){
		case 0:
			// Same pattern as ice, with M_UNLOCK as the trigger and M_LOCK cleared at the end.
			if(CCScrMAP.getCellAttr(CCScrMAP.M_UNLOCK, m_Para1, m_Para2)){
				CCMedia.PlaySound(CCMedia.SFX_LOCK);
				CCScrMAP.ClearScrAttr(m_Para1, m_Para2, CCScrMAP.M_LOCK | CCScrMAP.M_UNLOCK);
				mNode.switchCtrl(1, 0);
			}
			
			break;
		case 1:
			if(mNode.animationComplete()){
				CCScrMAP.clrCellAttr(CCScrMAP.M_LOCK, m_Para1, m_Para2);	
				clean();
			}
			break;
 		}
	}
	
	/**
	 * Debris piece thrown with random sideways speed, upward launch and gravity.
	 */
	private void LayerClrBExe(){
		// No velocity at all marks the first run. Example draws: Random(30)=10 gives mXInc of
		// 40<<16; Random(3)=1 gives mYInc of -240<<16; Random(2)=0 gives mYAdc of 1080<<16.
		if(mNode.mXInc==0 && mNode.mYInc==0 && mNode.mYAdc==0){
			mNode.mXInc = (30+CCPUB.Random(30)) << 16;
			mNode.mYInc = 0-((3+CCPUB.Random(3)) * 60)<< 16;
			mNode.mYAdc = ((6+CCPUB.Random(2)) * 60*3)<< 16;
			if(CCPUB.Random(2)==1)mNode.mXInc=-mNode.mXInc;
			// Random(5) indexes a five-entry row, so it must return 0..4.
			m_Para2 = NodeLayerClrB[mNode.mCtrl][CCPUB.Random(5)];
		}	
		// Forced each frame so the chosen piece stays shown instead of the animation's frames.
		mNode.mSpriteId = m_Para2;
		mNode.mStatus&=(~0x3000);
		
		
		if(mNode.animationComplete())clean();
	}
	private void LayerClrExe(){		
		if(mNode.animationComplete())clean();
	}
	/**
	 * Pops in, settles, then fades while drifting up. m_Para3 starts at 0, so the first frames
	 * draw almost invisible small.
	 */
	private void ComboExe(){		
		mNode.mYVal -= CCPUB.getDeltaTime_H(0x10000);
		
		 // Row 0 grows the scale to 1.5, row 1 shrinks it to 1, and row 2 fades alpha. It cleans
		 // below 0 and returns so nothing is drawn after clean.
		 switch(mNode.mCtrl){
		 case 0:
			 m_Para3 += CCPUB.getDeltaTime_H(0.08f);					 
			 if(m_Para3 > 1.5f){
				 m_Para3 = 1.5f;					 
				 mNode.switchCtrl(1, 0);						 
			 }				 
			 break;
		 case 1:
			 m_Para3 -= CCPUB.getDeltaTime_H(0.08f);					 
			 if(m_Para3 < 1){
				 m_Para3 = 1;					 
				 mNode.switchCtrl(2, 0);						 
			 }				 
			 break;
		 case 2:					 
			 mNode.mAlpha-= CCPUB.getDeltaTime_H(0.02f);
			 if(mNode.mAlpha < 0){
				 mNode.mAlpha = 0;
				 clean();
				 return;
			 }	
			 break;
		 }				 
		 
		float NowScale = m_Para3;
		// Offsets are scaled and centred on m_XVal. At scale 1 the wave sits at m_XVal-60, the
		// label at +15 and the combo number at +30.
		float NowScaleWx = 120*NowScale;
		
		//海浪
		Gbd.canvas.writeSprite(449,
								(int)(m_XVal + 0*NowScale -NowScaleWx/2),m_YVal,mNode.mDepth,
								1.0f, 1.0f, 1.0f, mNode.mAlpha, 
								NowScale, NowScale, 
								0,
								false, false);
		
		//COMBO DESC
		Gbd.canvas.writeSprite(450,
								(int)(m_XVal + 75*NowScale -NowScaleWx/2),m_YVal,mNode.mDepth,
								1.0f, 1.0f, 1.0f, mNode.mAlpha, 
								NowScale, NowScale, 
								0,
								false, false);
		//COMBO 2
		CCPUB.ShowNumScale(m_Para1, 
							(int)(m_XVal + 9*10*NowScale -NowScaleWx/2), m_YVal,
							20,1, 1, CCTBL.ComboNumATBL, 
							mNode.mDepth, mNode.mAlpha, NowScale,-1);
		
		
		NowScale = m_Para3;
		// Second line is centred on width 110. At scale 1 a combo of 3 shows 300 at m_XVal-35, 25
		// pixels lower.
		NowScaleWx = 110*NowScale;
		
		
		//SCORE DESC
		Gbd.canvas.writeSprite(451,
								(int)(m_XVal + 0*NowScale -NowScaleWx/2),
								(int)(m_YVal + 25*NowScale),
								mNode.mDepth,
								1.0f, 1.0f, 1.0f, mNode.mAlpha, 
								NowScale, NowScale, 
								0,
								false, false);
		
		//SCORE
		CCPUB.ShowNumScale((m_Para1*COMBO_LV), 
							(int)(m_XVal + 2*10*NowScale -NowScaleWx/2), (int)(m_YVal+25*NowScale),
							20,1, 1, CCTBL.ComboNumATBL,
							mNode.mDepth, mNode.mAlpha, NowScale,-1);
	}
	/**
	 * Holds the progress timer for its whole run. m_Para1 is the column and m_Para2 the row here,
	 * the reverse of ice and lock.
	 */
	private void JewelsStarInExe(){	//一堆寶石雲集        	
    	CCProgressBar.setTimePause();
		
		switch(mNode.mCtrl){
		case 0:
			// Starts ten times size and shrinks toward the target cell while spinning.
			mNode.mScaleX=10;
			mNode.mScaleY=10;	
			mNode.switchCtrl(1, 0);
			break;
		case 1:	
			mNode.mRotation+=CCPUB.getDeltaTime_H(4);
			mNode.mScaleX -=  CCPUB.getDeltaTime_H(0.1f);
			
			// Once full size is reached, the star is placed on the board, with the row and column
			// passed in that order, and the scene shakes. The effect then waits out its animation
			// in row 2.
			if(mNode.mScaleX<1){
				mNode.mScaleX = 1;
				//GAME STATE
				CCPUB.setSceneDash();
				CCJewelsMAP.setJewelsStar(m_Para2,m_Para1);
				mNode.switchCtrl(2, 0);
				CCMedia.PlaySound(CCMedia.SFX_DASH);
				
			}
			mNode.mScaleY=mNode.mScaleX;
			int x=CCJewelsMAP.getCell_CenterX(m_Para1)<<16;;
			int y=CCJewelsMAP.getCell_CenterY(m_Para2)<<16;
			
			mNode.mXVal += CCPUB.getOffset(mNode.mXVal, x,  CCPUB.getDeltaTime_H(0x40000));
			mNode.mYVal += CCPUB.getOffset(mNode.mYVal, y,  CCPUB.getDeltaTime_H(0x40000));
			break;
		case 2:
			if(mNode.animationComplete())clean();	
			break;
		}
		
    }
    
    /**
     * Timer stays paused. Shakes first, then grows to 5x while easing to screen point 160,240,
     * then keeps growing, spinning and fading.
     */
    private void JewelsStarOutExe(){//一堆寶石出現        	
    	CCProgressBar.setTimePause();
		
		switch(mNode.mCtrl){
		case 0:
			CCPUB.setSceneDash();
			mNode.switchCtrl(1, 0);
			break;
		case 1:	
			mNode.mRotation+=CCPUB.getDeltaTime_H(4);
			mNode.mScaleX +=  CCPUB.getDeltaTime_H(0.1f);
			
			if(mNode.mScaleX>5){
				mNode.mScaleX = 5;
				mNode.switchCtrl(2, 0);						
			}
			
			int x=160, y=240;
			mNode.mXVal += CCPUB.getOffset(mNode.mXVal, x << 16,  CCPUB.getDeltaTime_H(0x40000));
			mNode.mYVal += CCPUB.getOffset(mNode.mYVal, y << 16,  CCPUB.getDeltaTime_H(0x40000));
			break;
		case 2:	
			mNode.mRotation+=CCPUB.getDeltaTime_H(2);
			mNode.mScaleX +=  CCPUB.getDeltaTime_H(0.05f);
			if(mNode.mAlpha>0)mNode.mAlpha-=CCPUB.getDeltaTime_H(0.01f);
			if(mNode.animationComplete()){						
				// The game state after the burst depends on whether the rating condition holds.
				if(CCRate.chkRateCondition())CCPUB.setGameState(13);
				else CCPUB.setGameState(10);
				clean();
			}				
			break;
		}
		
		mNode.mScaleY=mNode.mScaleX;
    }	

    /**
     * m_Para3 is a scale: 0 from creation becomes 7, then it shrinks by 0.4 steps to 1. At that
     * point the sound plays and row 1 animates.
     */
    private void RateStarExe(){
		switch(mNode.mCtrl){			
		case 0:
			if(m_Para3==0)m_Para3=7;
			else {
				m_Para3 -= CCPUB.getDeltaTime_H(0.4f);
				if(m_Para3<1){
					m_Para3 = 1;	
					mNode.switchCtrl(1, 0);			
					CCMedia.PlaySound(CCMedia.SFX_DASH);							
				}
			}
			
			break;
		case 1:
			// Row 2 has no exit here, so sprite 379 stays drawn at scale 1 while the effect is
			// active.
			if(mNode.animationComplete()){
				mNode.switchCtrl(2, 0);						
			}
			break;
		}
		// Drawn one depth above the node so it covers the node's own frames.
		Gbd.canvas.writeSprite(379 ,(mNode.mXVal>>16)  , mNode.mYVal>>16 ,
				mNode.mDepth+1, 1, 1, 1, 1, m_Para3, m_Para3, 0, false, false);
	}
	/**
	 * Jewel tossed off the board: fixed sprite of kind m_Para1, random left or right speed, upward
	 * launch and gravity.
	 */
	private void JewelsExe(){	//下壓縮    	
		
		mNode.mStatus |= 0x4000;
		mNode.mSpriteId = NodeJewels00[m_Para1-1];
		mNode.mStatus&=(~0x3000);		
		
		switch(mNode.mCtrl){
		case 0:
			// The constants equal 60<<16, 480<<16 and 1440<<16, scaled by CCPUB.getDeltaTime_H.
			if(CCPUB.Random(2)==1)mNode.mXInc=CCPUB.getDeltaTime_H(3932160);
			else mNode.mXInc=-CCPUB.getDeltaTime_H(3932160);
			
			mNode.mYInc=-CCPUB.getDeltaTime_H(31457280);
			
			mNode.mYAdc=CCPUB.getDeltaTime_H(94371840);
			
			mNode.switchCtrl(1, 12<<10);
			break;
		case 1:				
			// Leaves once the cached y passes 480.
			if(m_YVal>480)clean();
			break;
		}
    }
	/**
	 * m_Para1 is the phase here, so callers must pass 0 to get the whole pop, hold and fade. Rows
	 * already chose the prompt sprite.
	 */
	private void PromptExe(){	          	
		
		mNode.mYVal -= CCPUB.getDeltaTime_H(0x8000);
		switch(m_Para1){
			case 0:
				mNode.mScaleX+=CCPUB.getDeltaTime_H((float)0.03);
				if(mNode.mScaleX>1.5f){
					mNode.mScaleX = 1.5f;
					m_Para1 = 1;
				}
				break;
			case 1:
				mNode.mScaleX-=CCPUB.getDeltaTime_H((float)0.02);
				if(mNode.mScaleX<1){
					mNode.mScaleX = 1;
					m_Para1 = 2;
					// m_Para2 becomes the hold counter; phase 2 waits until it exceeds 60.
					m_Para2 = 0;
				}
				break;
			case 2:
				m_Para2 += CCPUB.getDeltaTime_H(1);
				if(m_Para2>60){
					m_Para1 = 3;
				}
				break;
			case 3:
				mNode.mAlpha-= CCPUB.getDeltaTime_H((float)0.01);
				if(mNode.mAlpha<0){
					mNode.mAlpha = 0;
					clean();
					return;
				}	
				break;
		
		}
		mNode.mScaleY=mNode.mScaleX;
    }	
	/**
	 * m_Para3 scales from 0 to 1 and m_Para4 is alpha. The node rises slowly while the placeholder
	 * frames play, then the number fades.
	 */
	private void ScoreExe(){//分數
		
		switch(mNode.mCtrl){
		case 0:
			m_Para3 += CCPUB.getDeltaTime_H((float)0.05);
			m_Para4 = 1;
			if(m_Para3>=1){
				m_Para3 = 1;
				mNode.switchCtrl(1, 0);
			}
			break;
		case 1:	
			if(mNode.animationComplete()){
				mNode.switchCtrl(2, 0);						
			}
			break;
		case 2:
			m_Para4 -= CCPUB.getDeltaTime_H((float)0.05);
			if(m_Para4<=0){
				m_Para4 = 0;
				clean();
			}
			break;
		}
		mNode.mYVal -= CCPUB.getDeltaTime_H(0x8000);
		
		// Digit spacing grows with scale: 10 per digit in modes 1 and 3, 14 in mode 2 with its own
		// table. Other modes draw nothing.
		switch(CCGlobal.g_PlayMode){
		case 1:
		case 3:
			CCPUB.ShowNumScale(m_Para1, 
								mNode.mXVal>>16, 
								mNode.mYVal>>16, 
								(int)(10 * m_Para3), 1, 5, CCTBL.ClrScoreTBL,
								mNode.mDepth, m_Para4, m_Para3,-1);	
			break;	
		case 2:
			CCPUB.ShowNumScale(m_Para1, 
					mNode.mXVal>>16, 
					mNode.mYVal>>16, 
					(int)(14 * m_Para3), 1, 5, CCTBL.MineScoreTBL,
					mNode.mDepth, m_Para4, m_Para3,650);	
			break;
		}
		
		
	}
	
	/**
	 * Flies to 160,458 and submits a time bonus on arrival.
	 */
	private void TimeStar(){//時間圖奬勵 	
		
		// Aims once, on the first run with no velocity. The speed 320*1024*60 equals 300<<16.
		// Example: from 160,100 the angle is straight down, so mXInc is 0 and mYInc is 300<<16.
		if(mNode.mXInc==0 && mNode.mYInc==0){
			double x1,y1,x2,y2;
			double dist;
			double angle;
			
			x1 = mNode.mXVal;
			y1 = mNode.mYVal;
			x2 = (160)<<16;
			y2 = (458)<<16;
			
			angle = Math.atan2(y2-y1, x2-x1);
			dist = 320*1024;
			
			mNode.mXInc = (int)(Math.cos(angle) *dist *60);
			mNode.mYInc = (int)(Math.sin(angle) *dist *60);
		}	
		
		// Arrival is detected by passing y 458, so a node created below that line submits at once.
		if(m_YVal>458){	
			CCProgressBar.PriceTimeSubmit();	
			clean();
		}	
	}

	/**
	 * Same flight as TimeStar, but m_Para1 is submitted as a score bonus.
	 */
	private void ScoreStar(){//分數圖奬勵
		
		if(mNode.mXInc==0 && mNode.mYInc==0){
			double x1,y1,x2,y2;
			double dist;
			double angle;
			
			x1 = mNode.mXVal;
			y1 = mNode.mYVal;
			x2 = (160)<<16;
			y2 = (458)<<16;
			
			angle = Math.atan2(y2-y1, x2-x1);
			dist = 320*1024;
			
			mNode.mXInc = (int)(Math.cos(angle) *dist *60);
			mNode.mYInc = (int)(Math.sin(angle) *dist *60);
		}	
		
		if(m_YVal>458){	
			CCProgressBar.PriceScoreSubmit(m_Para1);	
			clean();
		}	
	}
	
	/**
	 * Squashes in vertically, holds until the m_Para1 counter reaches 160, then squashes out.
	 */
	private void NoMoreMoveExe(){          	
		switch(mNode.mCtrl){
		case 0:
			mNode.mScaleY = 0;
			m_Para1 = 0;
			mNode.switchCtrl(1, 0);
			break;
		case 1:
			mNode.mScaleY+=CCPUB.getOffset(mNode.mScaleY, 1.0, CCPUB.getDeltaTime_H((float)0.05));
			m_Para1 += CCPUB.getDeltaTime_H(1);
			// Jumps to row 3. All four rows hold the same frame, so only the phase changes.
			if(m_Para1 >= 160)mNode.switchCtrl(3, 0);
			break;
		/***************完成*********************/						
		case 3:
			mNode.mScaleY-=CCPUB.getDeltaTime_H((float)0.05);
			if(mNode.mScaleY<0){
				
				clean();
				// After the effect ends in game state 6, modes 1 and 2 send a message and mode 3
				// marks the map over.
				if(CCGlobal.g_CurState == 6){
					switch(CCGlobal.g_PlayMode){
					case 1:
					case 2:	
						CCGameRenderer.cMSG.SendMessage(40, 55, 0);
						break;
					case 3:
						CCJewelsMAP.setIsOver(true);
						break;
					}
				}
			}
			break;
		}
	}
	/**
	 * Prize icon flies to the score corner and adds its value on arrival.
	 */
	private void MinePriseExe(){ //圖示自動加分
		// Aims once at 120,22 with the same 300<<16 speed as TimeStar.
		if(mNode.mXInc==0 && mNode.mYInc==0){
			double x1,y1,x2,y2;
			double dist;
			double angle;
			
			x1 = mNode.mXVal;
			y1 = mNode.mYVal;
			x2 = (120)<<16;
			y2 = (22)<<16;
			
			angle = Math.atan2(y2-y1, x2-x1);
			dist = 320*1024;
			
			mNode.mXInc = (int)(Math.cos(angle) *dist *60);
			mNode.mYInc = (int)(Math.sin(angle) *dist *60);
		}	
		
		// Arrival is judged only by passing above y 22. m_Para2 holds the value set from
		// S_PRISETBL.
		if(m_YVal<22){
			CCGlobal.g_CurScore+=m_Para2;
			clean();
		}
		// After the two-frame row ends, the sprite is pinned to the row's second frame.
		if(mNode.animationComplete()){
			mNode.mStatus |= 0x4000;
			mNode.mSpriteId = mNode.mFrameList[mNode.mCtrl][1];
		}		

	}
	/**
	 * Slides right; row 0 stops at x 160 until its frames finish, and row 1 continues until x
	 * passes 384, then sets state 6.
	 */
	private void GoExe(){//GO			
		mNode.mXVal += CCPUB.getDeltaTime_H(0xC0000);
		
		 switch(mNode.mCtrl){
		 case 0:
			 if( mNode.mXVal > (160<<16))
				 mNode.mXVal=(160<<16) ;
			 if(mNode.animationComplete())	mNode.switchCtrl(1, 0);		
			 break;
		 case 1:
			 if( mNode.mXVal > (384<<16)){
						CCPUB.setGameState(6);
						clean();					
					}	
			 break;
		 }				 
	}
	/**
	 * Slides in to 114 and then away past 336. It sets state 3 and advances g_GameStage by one.
	 */
	private void LevelUpExe(){//NEW TASK
		switch(mNode.mCtrl){
		case 0:
			mNode.mXVal += CCPUB.getDeltaTime_H(0xC0000);
			if( mNode.mXVal > (114<<16))mNode.mXVal=(114<<16) ;
			if(mNode.animationComplete())	mNode.switchCtrl(1, 0);	
			break;
		case 1:
			mNode.mXVal += CCPUB.getDeltaTime_H(0xC0000);
			if( mNode.mXVal > (336<<16)){
				CCPUB.setGameState(3);
				CCGlobal.g_GameStage+=1;
				clean();
			}
			break;
		 }	
		
		m_XVal=mNode.mXVal>>16;
		m_YVal=mNode.mYVal>>16;
		
		// Companion sprite drawn 125 pixels right of the node at fixed depth 4.
		Gbd.canvas.writeSprite(658,m_XVal+125, m_YVal,4);				
				
	}
	/**
	 * Slides in to 114, then back left until x is below -64, then sets state 6.
	 */
	private void LevelExe(){//LEVEL
		
		switch(mNode.mCtrl){
		case 0:
			mNode.mXVal += CCPUB.getDeltaTime_H(0xC0000);
			if(mNode.mXVal > (114<<16))mNode.mXVal=(114<<16) ;
			
			if(mNode.animationComplete())	mNode.switchCtrl(1, 0);	
			break;
		case 1:
			mNode.mXVal -= CCPUB.getDeltaTime_H(0xC0000);
			if( mNode.mXVal < -(64<<16)){
				CCPUB.setGameState(6);
				clean();
			}
			break;
		 }	
		
		m_XVal=mNode.mXVal>>16;
		m_YVal=mNode.mYVal>>16;

		// Shows the stage plus one as two digits. Stage 11 shows 1 and 2, and stage 105 shows only
		// the last two digits, 0 and 6.
		int Show10=(CCGlobal.g_GameStage+1)/10%10;
		int Show01=(CCGlobal.g_GameStage+1)%10;
		
		if((CCGlobal.g_GameStage+1)<10)Show10=0;
		
		// Digits are drawn mirrored about x 320, so they move left as the node moves right.
		Gbd.canvas.writeSprite(CCTBL.LevelBNumTBL[Show10],
				320 - m_XVal + 2,
				m_YVal,4);
		Gbd.canvas.writeSprite(CCTBL.LevelBNumTBL[Show01],
				320 - m_XVal + 36,
				m_YVal,4);		
	}	

	/**
	 * Ends the effect. The slot becomes reusable once its node is no longer visible, which is what
	 * CreatNodeEff tests.
	 */
	public final void clean(){
		mIsVisible = false;
		mNode.cleanNode();	
	}
	
	/**
	 * Effects ignore touch input.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {
		
	}

	/**
	 * dt is unused; routines scale their steps through CCPUB.getDeltaTime_H instead.
	 */
	@Override
	public void onUpdate(float dt) {
		
		NodeRun();
		
	}
}
