package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCProgressBar;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCJewelsMAP {
    /**
     * Each MapsData word packs several fields. The low byte holds the type (TYPE_BIT). Bits 8..15
     * hold one control state (C_FALL, C_WAIT, C_SWAP or C_CLEAR, under CTRL_BIT). Bits 16..20 hold
     * props (PROP_BIT). Above those sit F_CLR_H, F_CLR_V, F_CTRL, F_4LINE and F_5LINE. The
     * negative masks below clear these bits; for example -6291457 is ~(F_CLR_H | F_CLR_V). Several
     * constants also serve as plain numbers in loops and switches (SWAP_F as 0, S_SEL as 1,
     * POS_NEXT as 2, POS_DIFF as 3), so their values must not change.
     */
    public static final int C_CLEAR = 2048;
    public static final int C_FALL = 256;
    public static final int C_SWAP = 1024;
    public static final int C_WAIT = 512;
    public static final int CTRL_BIT = 65280;
    public static final int F_4LINE = 16777216;
    public static final int F_5LINE = 33554432;
    public static final int F_CLR_H = 2097152;
    public static final int F_CLR_V = 4194304;
    public static final int F_CTRL = 8388608;
    public static final int JEWELSSHAKE_BEG = 27;
    public static final int JEWELSSHAKE_CNT = 3;
    public static final int JEWELSSHAKE_END = 0;
    public static final int JEWELSSHAKE_FRM = 9;
    public static final int MAGICJEWELSTHUNDER_DLY = 8;
    public static final int MAKERANTHUNDER_S = 32;
    public static final int MAP_C = 7;
    public static final int MAP_H = 44;
    public static final int MAP_H21 = 22;
    public static final int MAP_R = 14;
    public static final int MAP_W = 44;
    public static final int MAP_W21 = 22;
    public static final int MAP_X = 6;
    public static final int MAP_Y = 40;
    public static final int NULL = 0;
    public static final int POS_DIFF = 3;
    public static final int POS_NEXT = 2;
    public static final int POS_SAME = 1;
    public static final int PROP_BIT = 2031616;
    public static final int P_BLITZ_H = 131072;
    public static final int P_BLITZ_R = 1048576;
    public static final int P_BLITZ_V = 262144;
    public static final int P_BOMB = 65536;
    public static final int P_MAX = 3;
    public static final int P_TIME = 524288;
    public static final int S_C = 5;
    public static final int S_NULL = 0;
    public static final int S_R = 2;
    public static final int S_SEL = 1;
    public static final int S_SWAP1 = 2;
    public static final int S_SWAP2 = 3;
    public static final int SWAPPEED = 4;
    public static final int SWAP_C1 = 2;
    public static final int SWAP_C2 = 4;
    public static final int SWAP_F = 0;
    public static final int SWAP_R1 = 1;
    public static final int SWAP_R2 = 3;
    public static final int T_JEWELA = 1;
    public static final int T_JEWELB = 2;
    public static final int T_JEWELBEG = 1;
    public static final int T_JEWELC = 3;
    public static final int T_JEWELD = 4;
    public static final int T_JEWELE = 5;
    public static final int T_JEWELF = 6;
    public static final int T_JEWELG = 7;
    public static final int T_JEWELMAX = 6;
    public static final int T_MAGIC = 8;
    public static final int T_NULL = 0;
    public static final int T_STAR = 9;
    public static final int TYPE_BIT = 255;
    public static int m_HintCheckDly;
    public static int m_Hint_C1;
    public static int m_Hint_C2;
    public static int m_Hint_R1;
    public static int m_Hint_R2;
    public static boolean m_IschkClr;
    public static boolean m_IsFall;
    public static boolean m_IsFirstFalled;
    public static boolean m_IsHnit;
    public static boolean m_IsMake;
    public static boolean m_IsMakeStar;
    public static boolean m_IsNoMoreMove;
    public static boolean m_IsOver;
    public static boolean m_IsPass;
    public static boolean m_IsShowStar;
    public static boolean m_IsTouch;
    public static boolean IsScoreCombo;
    public static int m_JewelCount;
    public static int m_JewelType;
    public static int m_JewelsStar_C;
    public static int m_JewelsStar_R;
    public static int m_MagicJewelsType;
    public static int m_MagicThunderDly;
    public static int m_MakeRanThunder;
    public static int m_Make_R;
    public static int m_Map_C;
    public static int m_Map_R;
    public static int m_Map_X;
    public static int m_Map_Y;
    public static int m_SwapIdx;
    public static final int[] T_JEWELTBL_STAGE;
    public static final int[] T_JEWELTBL_CLASSIC;
    public static final int[] P_STAGEPROPTBL;
    public static final int[] P_MINEPROPTBL;
    public static final int[] P_CLASSICPROPTBL;
    /**
     * Sized for the largest layout, which is 14 rows in mine mode. The other modes use only the
     * first 9 rows, and all loops stop at m_Map_R and m_Map_C.
     */
    public static int[][] MapsData = new int[14][7];
    public static int[][] MapsPos_X = new int[14][7];
    public static int[][] MapsPos_Y = new int[14][7];
    public static int[][] MapsFall_Y = new int[14][7];
    public static boolean[][] MapsFlag = new boolean[14][7];
    public static int[][] JewelsShake = new int[14][7];
    /**
     * Two swap slots, each laid out as [state, r1, c1, r2, c2] and indexed by SWAP_F, SWAP_R1,
     * SWAP_C1, SWAP_R2 and SWAP_C2. The state is S_NULL, S_SEL (one cell picked), S_SWAP1 (moving)
     * or S_SWAP2 (moving back).
     */
    public static int[][] SwapData = new int[2][5];
    /**
     * Indexed by shake counter / 3. As the counter falls from 26, the offsets run 0, -4, -8, -4,
     * 0, -2, -4, -2, 0: a deep dip followed by a smaller one.
     */
    public static final int[] JEWELSSHAKE_TBL = {0, -2, -4, -2, 0, -4, -8, -4, 0};
    public static int MakeJewelsCount = 0;
    public static int PriseComboCount;
    public static int ScoreComboCount;
    public static long ScoreComboTime_Cur;
    public static long ScoreComboTime_Pre;
    public static int TargetJewelsNum = 0;
    public static final int[][] HintACTTBL = {new int[]{226, 227, 228, 229, 228, 227}, new int[]{222, 223, 224, 225, 224, 223}};
    public static final int[] SwapBosACTTBL = {220, 221};
    public static final int[] JewelsStarEffTBL = {415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428, 429};

    static {
        int[] iArr = new int[7];
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[2] = 3;
        iArr[3] = 4;
        iArr[4] = 5;
        iArr[5] = 6;
        iArr[6] = 7;
        T_JEWELTBL_STAGE = iArr;
        int[] iArr2 = new int[7];
        iArr2[0] = 1;
        iArr2[1] = 2;
        iArr2[2] = 3;
        iArr2[3] = 4;
        iArr2[4] = 5;
        iArr2[5] = 6;
        iArr2[6] = 7;
        T_JEWELTBL_CLASSIC = iArr2;
        // Each table entry is one possible draw, so duplicate entries set the odds. The mine and
        // classic tables offer only horizontal and vertical blitz, while the stage table adds the
        // time prop.
        int[] iArr3 = new int[3];
        iArr3[0] = 131072;
        iArr3[1] = 262144;
        iArr3[2] = 524288;
        P_STAGEPROPTBL = iArr3;
        int[] iArr4 = new int[4];
        iArr4[0] = 131072;
        iArr4[1] = 131072;
        iArr4[2] = 262144;
        iArr4[3] = 262144;
        P_MINEPROPTBL = iArr4;
        int[] iArr5 = new int[4];
        iArr5[0] = 131072;
        iArr5[1] = 131072;
        iArr5[2] = 262144;
        iArr5[3] = 262144;
        P_CLASSICPROPTBL = iArr5;
    }

    /**
     * At most one combo is counted per frame, because ScoreCombo resets IsScoreCombo every frame.
     * Each combo restarts the 2000 ms window.
     */
    public static void AddScoreCombo() {
        if (IsScoreCombo) {
            return;
        }
        IsScoreCombo = true;
        ScoreComboCount++;
        ScoreComboTime_Cur = System.currentTimeMillis();
        ScoreComboTime_Pre = System.currentTimeMillis();
    }

    /**
     * Clears the whole row, including the origin, which is already clearing and is not repeated.
     * Any prop hit in the row fires in turn. Mode 1 passes the row's valid bounds to the effect;
     * the other modes pass fixed values.
     */
    public static void Blitz_HClear(int r, int c) {
        for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
            CCMineMAP.SubLayer_Sub(2, r, j);
            setJewelsClear(r, j);
        }
        switch (CCGlobal.g_PlayMode) {
            case S_SEL /*1*/:
                CCGameRenderer.cMSG.SendMessage(40, 46, CCScrMAP.getCellValid_L(r), CCScrMAP.getCellValid_R(r), getCell_CenterX(c), getCell_CenterY(r));
                break;
            case POS_NEXT /*2*/:
            case POS_DIFF /*3*/:
                CCGameRenderer.cMSG.SendMessage(40, 46, 0, 6, getCell_CenterX(c), getCell_CenterY(r));
                break;
        }
    }

    public static void Blitz_SClear(int r, int c) {
        if (CCGlobal.g_PlayMode == 2) {
            CCMineMAP.SubLayer(r, c);
        }
        setJewelsClear(r, c);
        CCGameRenderer.cMSG.SendMessage(40, 45, 0, 0, getCell_CenterX(c), getCell_CenterY(r));
    }

    public static void Blitz_VClear(int r, int c) {
        for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
            CCMineMAP.SubLayer_Sub(2, i, c);
            setJewelsClear(i, c);
        }
        switch (CCGlobal.g_PlayMode) {
            case S_SEL /*1*/:
                CCGameRenderer.cMSG.SendMessage(40, 47, CCScrMAP.getCellValid_U(c), CCScrMAP.getCellValid_D(c), getCell_CenterX(c), getCell_CenterY(r));
                break;
            case POS_NEXT /*2*/:
            case POS_DIFF /*3*/:
                CCGameRenderer.cMSG.SendMessage(40, 47, 0, 8, getCell_CenterX(c), getCell_CenterY(r));
                break;
        }
    }

    /**
     * Hits the 3×3 block around (i, i2). The centre is already clearing, so chkJewelsValid skips
     * it, and neighbours outside the board are skipped the same way.
     */
    public static void BombJewelsClear(int i, int i2) {
        CCGameRenderer.cMSG.SendMessage(40, 44, 0, 0, getCell_CenterX(i2), getCell_CenterY(i));
        int[] iArr = MapsData[i];
        iArr[i2] = iArr[i2] & -65537;
        if (CCGlobal.g_PlayMode == 2) {
            CCMineMAP.SubLayer_Sub(2, i - 1, i2 + 1);
            CCMineMAP.SubLayer_Sub(2, i - 1, i2 + 0);
            CCMineMAP.SubLayer_Sub(2, i - 1, i2 - 1);
            CCMineMAP.SubLayer_Sub(2, i + 0, i2 + 1);
            CCMineMAP.SubLayer_Sub(2, i + 0, i2 + 0);
            CCMineMAP.SubLayer_Sub(2, i + 0, i2 - 1);
            CCMineMAP.SubLayer_Sub(2, i + 1, i2 + 1);
            CCMineMAP.SubLayer_Sub(2, i + 1, i2 + 0);
            CCMineMAP.SubLayer_Sub(2, i + 1, i2 - 1);
        }
        if (chkJewelsValid(i - 1, i2 + 0)) {
            setJewelsClear(i - 1, i2 + 0);
        }
        if (chkJewelsValid(i - 1, i2 + 1)) {
            setJewelsClear(i - 1, i2 + 1);
        }
        if (chkJewelsValid(i - 1, i2 - 1)) {
            setJewelsClear(i - 1, i2 - 1);
        }
        if (chkJewelsValid(i + 0, i2 + 0)) {
            setJewelsClear(i + 0, i2 + 0);
        }
        if (chkJewelsValid(i + 0, i2 + 1)) {
            setJewelsClear(i + 0, i2 + 1);
        }
        if (chkJewelsValid(i + 0, i2 - 1)) {
            setJewelsClear(i + 0, i2 - 1);
        }
        if (chkJewelsValid(i + 1, i2 + 0)) {
            setJewelsClear(i + 1, i2 + 0);
        }
        if (chkJewelsValid(i + 1, i2 + 1)) {
            setJewelsClear(i + 1, i2 + 1);
        }
        if (chkJewelsValid(i + 1, i2 - 1)) {
            setJewelsClear(i + 1, i2 - 1);
        }
    }

    public static void ClearSelBox() {
        for (int i = SWAP_F; i < 2; i += S_SEL) {
            if (SwapData[i][SWAP_F] == 1) {
                InitSwapRow(i);
            }
        }
    }

    public static int GetJewelsShake(int i, int i2) {
        if (JewelsShake[i][i2] == 0) {
            return 0;
        }
        // The counter falls from 27 toward 0. A counter of 0 means no offset; any other value maps
        // through JEWELSSHAKE_TBL.
        return JEWELSSHAKE_TBL[JewelsShake[i][i2] / 3];
    }

    public static void Init() {
        // Modes 1 (stage) and 3 (classic) use a 9 × 7 board at (6, 40) and spawn into row 0. Mode
        // 2 (mine) uses 14 rows at y = -4 and spawns into row 1.
        switch (CCGlobal.g_PlayMode) {
            case S_SEL /*1*/:
                m_Map_C = MAP_C;
                m_Map_R = 9;
                m_Map_X = MAP_X;
                m_Map_Y = MAP_Y;
                m_Make_R = 0;
                break;
            case POS_NEXT /*2*/:
                m_Map_C = MAP_C;
                m_Map_R = MAP_R;
                m_Map_X = MAP_X;
                m_Map_Y = -4;
                m_Make_R = S_SEL;
                break;
            case POS_DIFF /*3*/:
                m_Map_C = MAP_C;
                m_Map_R = 9;
                m_Map_X = MAP_X;
                m_Map_Y = MAP_Y;
                m_Make_R = 0;
                break;
        }
        m_IsNoMoreMove = false;
        InitJewelsStar();
        CCScrMAP.InitSCRMap();
        CCMineMAP.InitMineMap();
        CCJewelsTest.InitJewelsTest();
        InitMapAgain();
    }

    public static void InitCell(int i, int i2) {
        MapsData[i][i2] = 0;
        MapsPos_X[i][i2] = -1;
        MapsPos_Y[i][i2] = -1;
        CCJewelsShow.InitShowJewels(i, i2);
    }

    public static void InitHint() {
        m_IsHnit = false;
        m_Hint_R1 = 0;
        m_Hint_C1 = 0;
        m_Hint_R2 = 0;
        m_Hint_C2 = 0;
        m_HintCheckDly = 0;
    }

    public static void InitJewelsShake() {
        for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                JewelsShake[i][i2] = 0;
            }
        }
    }

    public static void InitJewelsStar() {
        m_IsMakeStar = false;
        m_IsShowStar = false;
        m_JewelsStar_R = -1;
        m_JewelsStar_C = -1;
    }

    public static void InitMakeProp() {
        MakeJewelsCount = SWAP_F;
        TargetJewelsNum = 20;
    }

    public static void InitMap() {
        for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                InitCell(i, i2);
            }
        }
    }

    public static void InitMapAgain() {
        m_MakeRanThunder = -1;
        m_MagicJewelsType = -1;
        m_IsShowStar = false;
        m_IsFirstFalled = false;
        setFallFlag(true);
        setIsOver(false);
        setIsPass(false);
        InitMap();
        InitSwap();
        InitHint();
        InitMakeProp();
        InitJewelsShake();
        InitScoreCombo();
        InitPriseCombo();
        CCScrMAP.InitScrAttr();
    }

    public static void InitPriseCombo() {
        PriseComboCount = SWAP_F;
    }

    public static void InitScoreCombo() {
        IsScoreCombo = false;
        ScoreComboCount = SWAP_F;
        PriseComboCount = SWAP_F;
        ScoreComboTime_Cur = System.currentTimeMillis();
        ScoreComboTime_Pre = System.currentTimeMillis();
    }

    public static void InitSwap() {
        m_SwapIdx = SWAP_F;
        for (int i = SWAP_F; i < 2; i += S_SEL) {
            InitSwapRow(i);
        }
    }

    public static void InitSwapRow(int i) {
        for (int i2 = SWAP_F; i2 < 5; i2 += S_SEL) {
            SwapData[i][i2] = SWAP_F;
        }
    }

    /**
     * True when the jewel at (r, c) sits in a horizontal or vertical run of at least three. The
     * count starts at 1 for the cell itself and adds up to two matching valid neighbours on each
     * side; the cell itself need not be valid. An empty cell (0) or an off-board cell (-1) never
     * counts.
     */
    public static boolean IsCellCleared(int r, int c) {
        int t = getCellType(r, c);
        if (t == SWAP_F || t == -1) {
            return false;
        }
        int h = POS_SAME;
        if (getCellType(r, c - 1) == t && chkJewelsValid(r, c - 1)) {
            h = POS_NEXT;
            if (getCellType(r, c - 2) == t && chkJewelsValid(r, c - 2)) {
                h = POS_DIFF;
            }
        }
        if (getCellType(r, c + S_SEL) == t && chkJewelsValid(r, c + S_SEL)) {
            h += S_SEL;
            if (getCellType(r, c + POS_NEXT) == t && chkJewelsValid(r, c + POS_NEXT)) {
                h += S_SEL;
            }
        }
        if (h >= POS_DIFF) {
            return true;
        }
        int v = POS_SAME;
        if (getCellType(r - 1, c) == t && chkJewelsValid(r - 1, c)) {
            v = POS_NEXT;
            if (getCellType(r - 2, c) == t && chkJewelsValid(r - 2, c)) {
                v = POS_DIFF;
            }
        }
        if (getCellType(r + S_SEL, c) == t && chkJewelsValid(r + S_SEL, c)) {
            v += S_SEL;
            if (getCellType(r + POS_NEXT, c) == t && chkJewelsValid(r + POS_NEXT, c)) {
                v += S_SEL;
            }
        }
        if (v >= POS_DIFF) {
            return true;
        }
        return false;
    }

    /**
     * Hint search. Returns true when swapping one neighbour into (r, c) would complete a line of
     * three, and records that pair through RecordClearPos. The jewel at (r, c) itself plays no
     * part, because it leaves the cell. t0..t3 are the left, right, up and down neighbours;
     * invalid neighbours become -1 so they never match.
     */
    public static boolean IsCellClearing(int r, int c) {
        int t0 = getCellType(r, c - 1);
        int t1 = getCellType(r, c + S_SEL);
        int t2 = getCellType(r - 1, c);
        int t3 = getCellType(r + S_SEL, c);
        if (!chkJewelsValid(r, c - 1)) {
            t0 = -1;
        }
        if (!chkJewelsValid(r, c + S_SEL)) {
            t1 = -1;
        }
        if (!chkJewelsValid(r - 1, c)) {
            t2 = -1;
        }
        if (!chkJewelsValid(r + S_SEL, c)) {
            t3 = -1;
        }
        // The neighbours on both sides across (r, c) match, and the neighbour moved in from the
        // other axis fills the middle of the line.
        if (t0 == t1 && t0 != -1) {
            if (t0 == t2) {
                RecordClearPos(r, c, r - 1, c);
                return true;
            } else if (t0 == t3) {
                RecordClearPos(r, c, r + S_SEL, c);
                return true;
            }
        }
        if (t2 == t3 && t2 != -1) {
            if (t2 == t0) {
                RecordClearPos(r, c, r, c - 1);
                return true;
            } else if (t2 == t1) {
                RecordClearPos(r, c, r, c + S_SEL);
                return true;
            }
        }
        // Two matching jewels in a row on one side, plus a matching neighbour on another side that
        // is moved in to complete the three.
        int t0_2 = getCellType(r, c - 2);
        int t1_2 = getCellType(r, c + POS_NEXT);
        int t2_2 = getCellType(r - 2, c);
        int t3_2 = getCellType(r + POS_NEXT, c);
        if (!chkJewelsValid(r, c - 2)) {
            t0_2 = -1;
        }
        if (!chkJewelsValid(r, c + POS_NEXT)) {
            t1_2 = -1;
        }
        if (!chkJewelsValid(r - 2, c)) {
            t2_2 = -1;
        }
        if (!chkJewelsValid(r + POS_NEXT, c)) {
            t3_2 = -1;
        }
        if (t0 == t0_2 && t0 != -1) {
            if (t0 == t1) {
                RecordClearPos(r, c, r, c + S_SEL);
                return true;
            } else if (t0 == t2) {
                RecordClearPos(r, c, r - 1, c);
                return true;
            } else if (t0 == t3) {
                RecordClearPos(r, c, r + S_SEL, c);
                return true;
            }
        }
        if (t1 == t1_2 && t1 != -1) {
            if (t1 == t0) {
                RecordClearPos(r, c, r, c - 1);
                return true;
            } else if (t1 == t2) {
                RecordClearPos(r, c, r - 1, c);
                return true;
            } else if (t1 == t3) {
                RecordClearPos(r, c, r + S_SEL, c);
                return true;
            }
        }
        if (t2 == t2_2 && t2 != -1) {
            if (t2 == t3) {
                RecordClearPos(r, c, r + S_SEL, c);
                return true;
            } else if (t2 == t0) {
                RecordClearPos(r, c, r, c - 1);
                return true;
            } else if (t2 == t1) {
                RecordClearPos(r, c, r, c + S_SEL);
                return true;
            }
        }
        if (t3 != t3_2 || t3 == -1) {
            return false;
        }
        if (t3 == t2) {
            RecordClearPos(r, c, r - 1, c);
            return true;
        } else if (t3 == t0) {
            RecordClearPos(r, c, r, c - 1);
            return true;
        } else if (t3 != t1) {
            return false;
        } else {
            RecordClearPos(r, c, r, c + S_SEL);
            return true;
        }
    }

    public static boolean IsCellNULL(int i, int i2) {
        return MapsData[i][i2] == 0;
    }

    public static boolean IsJewelsShake(int i, int i2) {
        return JewelsShake[i][i2] != 0;
    }

    public static void JewelsClear() {
        int i;
        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
            m_JewelCount = SWAP_F;
            m_JewelType = -1;
            for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                // Horizontal runs are flagged on every row before vertical runs are flagged, so a
                // jewel in both kinds of run carries both F_CLR_H and F_CLR_V.
                chkSameType(5, i, i2);
            }
        }
        for (i = SWAP_F; i < m_Map_C; i += S_SEL) {
            m_JewelCount = SWAP_F;
            m_JewelType = -1;
            for (int i3 = SWAP_F; i3 < m_Map_R; i3 += S_SEL) {
                chkSameType(6, i3, i);
            }
        }
        // Resolution pass. Clearing jewels are removed once CCJewelsShow.chkShowJewelsValid
        // reports false. Flagged reward cells become bombs or magic jewels instead of clearing.
        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int i4 = SWAP_F; i4 < m_Map_C; i4 += S_SEL) {
                int[] iArr;
                if (getCellCtrl(i, i4) == 2048) {
                    if (!CCJewelsShow.chkShowJewelsValid(i, i4)) {
                        InitCell(i, i4);
                    }
                } else if (getCellAttr(F_4LINE, i, i4)) {
                    setMakeRanThunder(S_SEL);
                    iArr = MapsData[i];
                    iArr[i4] = iArr[i4] & -16777217;
                    iArr = MapsData[i];
                    iArr[i4] = iArr[i4] & -6291457;
                    iArr = MapsData[i];
                    iArr[i4] = iArr[i4] | 65536;
                } else if (getCellAttr(F_5LINE, i, i4)) {
                    setMakeRanThunder(POS_NEXT);
                    iArr = MapsData[i];
                    iArr[i4] = iArr[i4] & -33554433;
                    iArr = MapsData[i];
                    iArr[i4] = iArr[i4] & -6291457;
                    setCellType(8, i, i4);
                } else {
                    // This test needs both flags at once, so it matches a jewel at the crossing of
                    // a horizontal and a vertical run. Without a prop, the jewel becomes magic and
                    // its flags are dropped, so the two checks below do not clear it. With a prop,
                    // it keeps the flags and is cleared, which fires the prop.
                    if (getCellAttr(6291456, i, i4)) {
                        setMakeRanThunder(POS_NEXT);
                        if (getCellProp(i, i4) == 0) {
                            iArr = MapsData[i];
                            iArr[i4] = iArr[i4] & -6291457;
                            setCellType(8, i, i4);
                        }
                    }
                    if (getCellAttr(F_CLR_H, i, i4)) {
                        setJewelsClear(i, i4);
                    }
                    if (getCellAttr(F_CLR_V, i, i4)) {
                        setJewelsClear(i, i4);
                    }
                }
            }
        }
    }

    public static void JewelsFall() {
        int i;
        int r;
        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (r = SWAP_F; r < m_Map_C; r += S_SEL) {
                // Rows are walked bottom-up, so a lower jewel moves down before the jewel above
                // checks whether the cell below it is empty. A jewel handed down by SwapCell lands
                // in a row already visited this frame, so it advances at most one row per frame.
                int i2 = (m_Map_R - S_SEL) - i;
                if (getCellType(i2, r) != 0) {
                    int cCtrl = getCellCtrl(i2, r);
                    // Resting jewels are also nudged down and marked falling here. If nothing
                    // opens below, they snap straight back to the centre and to waiting. Only a
                    // jewel that was already falling shakes and plays the landing sound.
                    if (cCtrl == 512 || cCtrl == 256) {
                        int[] iArr = MapsPos_Y[i2];
                        iArr[r] = iArr[r] + CCPUB.getDeltaTime_H(8);
                        setCellCtrl(i2, r, 256);
                        if (MapsPos_Y[i2][r] >= getCell_CenterY(i2)) {
                            if (i2 != m_Map_R + -1) {
                                // A jewel passes into the empty cell below only while falling is
                                // allowed this frame and it has not yet reached the target Y set
                                // by JewelsFallPos. A target of -1 (no row assigned) makes it land
                                // where it is.
                                if (IsCellNULL(i2 + S_SEL, r) && MapsPos_Y[i2][r] < MapsFall_Y[i2][r] && m_IsFall) {
                                    SwapCell(i2, r, i2 + S_SEL, r);
                                    continue;
                                }
                            }
                            MapsPos_Y[i2][r] = getCell_CenterY(i2);
                            setCellCtrl(i2, r, 512);
                            if (cCtrl == 256) {
                                SetJewelsShake(i2, r);
                                CCMedia.PlaySound(SWAP_F);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void JewelsFallPos() {
        int i;
        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                MapsFlag[i][i2] = false;
                MapsFall_Y[i][i2] = -1;
            }
        }
        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int i3 = SWAP_F; i3 < m_Map_C; i3 += S_SEL) {
                // Going bottom-up, each non-empty jewel claims the lowest unclaimed free row of
                // its column through MapsFlag, so no two jewels get the same target.
                int i4 = (m_Map_R - S_SEL) - i;
                int nv = getValidRow(i3);
                if (!(getCellType(i4, i3) == 0 || nv == -1)) {
                    MapsFlag[nv][i3] = true;
                    MapsFall_Y[i4][i3] = getCell_CenterY(nv) + 0;
                }
            }
        }
    }

    public static void JewelsFalled() {
        int i;
        switch (CCGlobal.g_PlayMode) {
            case S_SEL /*1*/:
            case POS_DIFF /*3*/:
                // First-fall detection, which Main uses to pause the time bar. Detection waits
                // while any jewel is falling. It ends as soon as a jewel is clearing, or when the
                // board holds jewels and none of them is falling.
                if (!m_IsFirstFalled) {
                    boolean b = false;
                    for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                        for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                            if (getCellType(i, i2) != 0) {
                                b = true;
                                if (getCellCtrl(i, i2) == 256) {
                                    return;
                                }
                                if (getCellCtrl(i, i2) == 2048) {
                                    m_IsNoMoreMove = false;
                                    m_IsFirstFalled = true;
                                    return;
                                }
                            }
                        }
                    }
                    if (b) {
                        m_IsNoMoreMove = false;
                        m_IsFirstFalled = true;
                    }
                }
                break;
            case POS_NEXT /*2*/:
                if (!m_IsFirstFalled) {
                    // Mine mode starts from row 1. It waits until every cell that is null on the
                    // mine map is filled and settled; a clearing jewel ends the wait at once.
                    for (i = S_SEL; i < m_Map_R; i += S_SEL) {
                        for (int i3 = SWAP_F; i3 < m_Map_C; i3 += S_SEL) {
                            if (CCMineMAP.IsMapNULL(i, i3) && getCellType(i, i3) == 0) {
                                return;
                            }
                            if (CCMineMAP.IsMapNULL(i, i3) && getCellCtrl(i, i3) == 256) {
                                return;
                            }
                            if (CCMineMAP.IsMapNULL(i, i3) && getCellCtrl(i, i3) == 2048) {
                                m_IsNoMoreMove = false;
                                m_IsFirstFalled = true;
                                return;
                            }
                        }
                    }
                    m_IsNoMoreMove = false;
                    m_IsFirstFalled = true;
                }
                break;
            default:
        }
    }

    public static void JewelsHint() {
        // A hint whose cells are no longer valid is dropped. Dropping it also resets the delay, so
        // nothing is drawn until the delay builds back up.
        if (m_HintCheckDly >= 384) {
            int i;
            if (m_IsHnit) {
                if (!chkJewelsValid(m_Hint_R1, m_Hint_C1)) {
                    InitHint();
                }
                if (!chkJewelsValid(m_Hint_R2, m_Hint_C2)) {
                    InitHint();
                }
            }
            if (m_IsHnit) {
                // Six animation frames, each held for 3 ticks of g_RunTime. The hint sprite sits
                // midway between the two cells and is horizontal when they share a row.
                i = (CCGlobal.g_RunTime / 3) % 6;
                int x1 = MapsPos_X[m_Hint_R1][m_Hint_C1];
                int y1 = MapsPos_Y[m_Hint_R1][m_Hint_C1];
                int x2 = MapsPos_X[m_Hint_R2][m_Hint_C2];
                int y2 = MapsPos_Y[m_Hint_R2][m_Hint_C2];
                if (m_Hint_R1 == m_Hint_R2) {
                    Gbd.canvas.writeSprite(HintACTTBL[SWAP_F][i], (x1 + x2) / 2, y1, 3);
                } else {
                    Gbd.canvas.writeSprite(HintACTTBL[S_SEL][i], x2, (y1 + y2) / 2, 3);
                }
            }
        } else {
            return;
        }
    }

    public static void JewelsMake() {
        if (m_IsMake && !CCScrMAP.getMoveFlag()) {
            // Spawns into row m_Make_R for each column whose spawn cell is empty and which still
            // has a free target row.
            for (int i = SWAP_F; i < m_Map_C; i += S_SEL) {
                if (MapsData[m_Make_R][i] == 0 && getValidRow(i) != -1) {
                    int jt = -1;
                    // If m_IsShowStar is already set, the column whose free row is the star's
                    // target gets no jewel. Otherwise the star is spawned there, once.
                    if (m_IsMakeStar && m_JewelsStar_R == getValidRow(i) && m_JewelsStar_C == i) {
                        if (m_IsShowStar) {
                            continue;
                        } else {
                            m_IsShowStar = true;
                            jt = T_STAR;
                        }
                    }
                    if (jt == -1) {
                        // MakeJewelsTest decides first; a result of -1 means it forces no type.
                        jt = CCJewelsTest.MakeJewelsTest(getValidRow(i), i);
                        if (jt == -1) {
                            switch (CCGlobal.g_PlayMode) {
                                case S_SEL /*1*/:
                                    if (!m_IsNoMoreMove) {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(6)];
                                        break;
                                    } else {
                                        // With no move left, the random draw uses 5 types instead
                                        // of 6.
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(5)];
                                        break;
                                    }
                                case POS_NEXT /*2*/:
                                    if (!m_IsNoMoreMove) {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(CCMineMAP.getMakeJewelsNum())];
                                        break;
                                    } else {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(5)];
                                        break;
                                    }
                                case POS_DIFF /*3*/:
                                    jt = T_JEWELTBL_CLASSIC[CCPUB.Random(7)];
                                    break;
                            }
                        }
                    }
                    setCellType(jt, m_Make_R, i);
                    setCellCtrl(m_Make_R, i, 256);
                    MapsPos_X[m_Make_R][i] = getCell_CenterX(i);
                    // A new jewel starts one cell (44) above a still-falling jewel below it, so
                    // the two do not overlap. Otherwise it starts one cell above the spawn row.
                    if (MapsData[m_Make_R + S_SEL][i] != 0) {
                        if (getCellCtrl(m_Make_R + S_SEL, i) == 256) {
                            MapsPos_Y[m_Make_R][i] = MapsPos_Y[m_Make_R + S_SEL][i] - 44;
                        } else {
                            MapsPos_Y[m_Make_R][i] = 0 + (getCell_CenterY(m_Make_R) - 44);
                        }
                    } else {
                        MapsPos_Y[m_Make_R][i] = 0 + (getCell_CenterY(m_Make_R) - 44);
                    }
                    CCJewelsShow.MakeShowJewels(m_Make_R, i);
                    MakeJewelsCount += S_SEL;
                    // Each time more than 20 jewels have been spawned, the count restarts, and the
                    // new jewel gets a prop when Random(3) returns 1.
                    if (MakeJewelsCount > TargetJewelsNum) {
                        InitMakeProp();
                        if (CCPUB.Random(3) == S_SEL) {
                            switch (CCGlobal.g_PlayMode) {
                                case S_SEL /*1*/:
                                    setCellProp(m_Make_R, i, P_STAGEPROPTBL[CCPUB.Random(3)]);
                                    break;
                                case POS_NEXT /*2*/:
                                    setCellProp(m_Make_R, i, P_MINEPROPTBL[CCPUB.Random(4)]);
                                    break;
                                case POS_DIFF /*3*/:
                                    setCellProp(m_Make_R, i, P_CLASSICPROPTBL[CCPUB.Random(4)]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static void JewelsNoMoreMove() {
        int i;
        if (!m_IsNoMoreMove && m_IschkClr && !CCScrMAP.getMoveFlag()) {
            // any jewel still clearing, falling or swapping resets the hint
            for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                for (int i2 = SWAP_F; i2 < m_Map_C; i2 += S_SEL) {
                    int cCtrl = getCellCtrl(i, i2);
                    if (cCtrl == 2048 || cCtrl == 256 || cCtrl == 1024) {
                        InitHint();
                        return;
                    }
                }
            }
            // The delay grows only while the board is settled. The search for a move starts once
            // the delay reaches 32, and JewelsHint starts drawing the hint once it reaches 384.
            m_HintCheckDly += CCPUB.getDeltaTime_H(S_SEL);
            if (!m_IsHnit && m_HintCheckDly >= MAKERANTHUNDER_S) {
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                    for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        // A magic jewel that is neither iced nor locked always counts as a move.
                        // It records no hint, though, so the search runs again on later frames.
                        if (getCellType(ir, jr) == 8) {
                            if (!CCScrMAP.IsScrIce(ir, jr) && !CCScrMAP.IsScrLock(ir, jr)) {
                                return;
                            }
                        } else if (MapsData[ir][jr] != 0 && getCellCtrl(ir, jr) == 512 && chkJewelsValid(ir, jr) && IsCellClearing(ir, jr)) {
                            return;
                        }
                    }
                }
                // No move exists anywhere. JewelsMake then draws from fewer types, and Main pauses
                // the time bar.
                m_IsNoMoreMove = true;
                CCGameRenderer.cMSG.SendMessage(40, 54, 0);
            }
        }
    }

    public static void JewelsShake() {
        for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
            for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                if (JewelsShake[i][j] != 0) {
                    int[] iArr = JewelsShake[i];
                    // Counts down by delta time and is clamped at 0, the idle value.
                    iArr[j] = iArr[j] - CCPUB.getDeltaTime_H(S_SEL);
                    if (JewelsShake[i][j] < 0) {
                        JewelsShake[i][j] = SWAP_F;
                    }
                }
            }
        }
    }

    public static void JewelsStar() {
        if (!m_IsMakeStar) {
            if (CCScrMAP.IsSCRMapAllOpen()) {
                m_IsMakeStar = true;
                m_IsShowStar = true;
                int jStart = CCPUB.Random(m_Map_C);
                int col = SWAP_F;
                // first non-empty column, searched from a random start
                for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                    col = (j + jStart) % m_Map_C;
                    if (!CCScrMAP.IsScrNULL_C(col)) {
                        break;
                    }
                }
                // The star's target is the topmost non-null cell of the chosen column.
                for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
                    if (!CCScrMAP.IsScrNULL(i, col)) {
                        m_JewelsStar_R = i;
                        m_JewelsStar_C = col;
                        CCGameRenderer.cMSG.SendMessage(40, 52, 0, 0, col, i);
                        return;
                    }
                }
            }
            return;
        }
        // Once the star is set up, this tracks it and draws its effect, waiting while the star is
        // being swapped.
        for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
            for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
                if (getCellType(i, j) == T_STAR) {
                    showJewelsStarEff(i, j);
                    m_JewelsStar_R = i;
                    m_JewelsStar_C = j;
                    if (getCellCtrl(i, j) == 1024) {
                        return;
                    }
                    // the star reaching the lowest valid cell of its column passes the level
                    if (CCScrMAP.getCellValid_D(j) == i) {
                        InitCell(i, j);
                        setIsPass(true);
                        CCGameRenderer.cMSG.SendMessage(40, 53, 0, 0, getCell_CenterX(j), getCell_CenterY(i));
                        m_JewelsStar_R = -1;
                        m_JewelsStar_C = -1;
                    }
                    return;
                }
            }
        }
    }

    public static void JewelsSwap() {
        for (int i = SWAP_F; i < 2; i += S_SEL) {
            int t = SwapData[i][SWAP_F];
            if (t == 2 || t == POS_DIFF) {
                int r1 = SwapData[i][S_SEL];
                int c1 = SwapData[i][POS_NEXT];
                int r2 = SwapData[i][POS_DIFF];
                int c2 = SwapData[i][4];
                int[] iArr;
                // The two jewels step toward each other by getDeltaTime_H(4) per frame; which
                // coordinate differs decides the axis.
                if (c1 < c2) {
                    iArr = MapsPos_X[r1];
                    iArr[c1] = iArr[c1] + CCPUB.getDeltaTime_H(4);
                    iArr = MapsPos_X[r2];
                    iArr[c2] = iArr[c2] - CCPUB.getDeltaTime_H(4);
                    // Once either jewel reaches the other's centre, both are snapped into place,
                    // their data are exchanged and the swap is resolved. The slot still holds the
                    // original coordinates, which now contain the other jewels.
                    if (MapsPos_X[r1][c1] >= getCell_CenterX(c1 + S_SEL) || MapsPos_X[r2][c2] <= getCell_CenterX(c2 - 1)) {
                        MapsPos_X[r1][c1] = getCell_CenterX(c1 + S_SEL);
                        MapsPos_X[r2][c2] = getCell_CenterX(c2 - 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (c1 > c2) {
                    iArr = MapsPos_X[r1];
                    iArr[c1] = iArr[c1] - CCPUB.getDeltaTime_H(4);
                    iArr = MapsPos_X[r2];
                    iArr[c2] = iArr[c2] + CCPUB.getDeltaTime_H(4);
                    if (MapsPos_X[r1][c1] <= getCell_CenterX(c1 - 1) || MapsPos_X[r2][c2] >= getCell_CenterX(c2 + S_SEL)) {
                        MapsPos_X[r1][c1] = getCell_CenterX(c1 - 1);
                        MapsPos_X[r2][c2] = getCell_CenterX(c2 + S_SEL);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (r1 < r2) {
                    iArr = MapsPos_Y[r1];
                    iArr[c1] = iArr[c1] + CCPUB.getDeltaTime_H(4);
                    iArr = MapsPos_Y[r2];
                    iArr[c2] = iArr[c2] - CCPUB.getDeltaTime_H(4);
                    if (MapsPos_Y[r1][c1] >= getCell_CenterY(r1 + S_SEL) || MapsPos_Y[r2][c2] <= getCell_CenterY(r2 - 1)) {
                        MapsPos_Y[r1][c1] = getCell_CenterY(r1 + S_SEL);
                        MapsPos_Y[r2][c2] = getCell_CenterY(r2 - 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (r1 > r2) {
                    iArr = MapsPos_Y[r1];
                    iArr[c1] = iArr[c1] - CCPUB.getDeltaTime_H(4);
                    iArr = MapsPos_Y[r2];
                    iArr[c2] = iArr[c2] + CCPUB.getDeltaTime_H(4);
                    if (MapsPos_Y[r1][c1] <= getCell_CenterY(r1 - 1) || MapsPos_Y[r2][c2] >= getCell_CenterY(r2 + S_SEL)) {
                        MapsPos_Y[r1][c1] = getCell_CenterY(r1 - 1);
                        MapsPos_Y[r2][c2] = getCell_CenterY(r2 + S_SEL);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                }
            }
        }
    }

    public static void JewelsSwapSub(int jewelsSwap, int i, int r1, int c1, int r2, int c2) {
        int t1 = getCellType(r1, c1);
        int t2 = getCellType(r2, c2);
        int[] iArr;
        // A magic jewel swapped with anything other than the star clears every jewel of its
        // partner's type.
        if (t1 == 8 && t2 != T_STAR) {
            MagicJewelsClear(r1, c1, r2, c2);
            InitSwapRow(i);
        } else if (t2 == 8 && t1 != T_STAR) {
            MagicJewelsClear(r2, c2, r1, c1);
            InitSwapRow(i);
        } else if (jewelsSwap == 2 && !IsCellCleared(r1, c1) && !IsCellCleared(r2, c2)) {
            SwapData[i][SWAP_F] = 3;
            CCMedia.PlaySound(POS_NEXT);
        } else {
            // A swap that forms a line, or a finished swap back, frees the slot and returns both
            // cells to waiting. A moved jewel that sits in a line gets F_CTRL, so setCLRFlag
            // places the reward on it.
            if (IsCellCleared(r1, c1)) {
                iArr = MapsData[r1];
                iArr[c1] = iArr[c1] | 8388608;
            }
            if (IsCellCleared(r2, c2)) {
                iArr = MapsData[r2];
                iArr[c2] = iArr[c2] | 8388608;
            }
            InitSwapRow(i);
            setCellCtrl(r1, c1, 512);
            setCellCtrl(r2, c2, 512);
        }
    }

    public static void JewelsTouch() {
        // Touch is disabled while star mode is on but no star position is held, as happens after
        // the star has been collected.
        if (m_IsTouch && (!m_IsMakeStar || m_JewelsStar_R != -1)) {
            int i;
            for (i = SWAP_F; i < CCTouch.getTouchDownCount(); i += S_SEL) {
                if (CCTouch.chkTouchDown(i)) {
                    JewelsTouchSub(4, CCTouch.getTouchDown_X(i), CCTouch.getTouchDown_Y(i));
                }
            }
            for (i = SWAP_F; i < CCTouch.getTouchMoveCount(); i += S_SEL) {
                if (CCTouch.chkTouchMove(i)) {
                    JewelsTouchSub(16, CCTouch.getTouchMove_X(i), CCTouch.getTouchMove_Y(i));
                }
            }
        }
    }

    public static void JewelsTouchSub(int touchMove, int x, int y) {
        int jc = getJewelMap_Col(x);
        int jr = getJewelMap_Row(y);
        // Touches off the board, and touches on cells that are not valid (moving, clearing, empty,
        // iced or locked), are ignored.
        if (!(jc == -1 || jr == -1 || !chkJewelsValid(jr, jc))) {
            if (touchMove == 4) {
                // Touch down (4). The first tap selects a cell. A tap on an orthogonal neighbour
                // starts the swap and marks both cells C_SWAP. A tap on any other cell moves the
                // selection there. A tap on the same cell does nothing.
                if (SwapData[m_SwapIdx][SWAP_F] == 0) {
                    SwapData[m_SwapIdx][SWAP_F] = 1;
                    SwapData[m_SwapIdx][S_SEL] = jr;
                    SwapData[m_SwapIdx][POS_NEXT] = jc;
                } else if (SwapData[m_SwapIdx][SWAP_F] == 1) {
                    int ret = chkCellPos(SwapData[m_SwapIdx][S_SEL], SwapData[m_SwapIdx][POS_NEXT], jr, jc);
                    if (ret == S_SEL) {
                        return;
                    }
                    if (ret == 2) {
                        SwapData[m_SwapIdx][SWAP_F] = 2;
                        SwapData[m_SwapIdx][POS_DIFF] = jr;
                        SwapData[m_SwapIdx][4] = jc;
                        setCellCtrl(SwapData[m_SwapIdx][S_SEL], SwapData[m_SwapIdx][POS_NEXT], 1024);
                        setCellCtrl(SwapData[m_SwapIdx][POS_DIFF], SwapData[m_SwapIdx][4], 1024);
                        // Slots alternate, so a new selection can begin while the previous swap is
                        // still animating.
                        m_SwapIdx += S_SEL;
                        m_SwapIdx %= 2;
                    } else {
                        SwapData[m_SwapIdx][SWAP_F] = 1;
                        SwapData[m_SwapIdx][S_SEL] = jr;
                        SwapData[m_SwapIdx][POS_NEXT] = jc;
                    }
                }
            } else if (touchMove != 16) {
            } else {
                // A drag (16) acts only while a cell is selected. Reaching a neighbour starts the
                // swap; reaching a cell that is not adjacent drops the selection.
                if (SwapData[m_SwapIdx][SWAP_F] == 1) {
                    int ret2 = chkCellPos(SwapData[m_SwapIdx][S_SEL], SwapData[m_SwapIdx][POS_NEXT], jr, jc);
                    if (ret2 == S_SEL) {
                        return;
                    }
                    if (ret2 == 2) {
                        SwapData[m_SwapIdx][SWAP_F] = 2;
                        SwapData[m_SwapIdx][POS_DIFF] = jr;
                        SwapData[m_SwapIdx][4] = jc;
                        setCellCtrl(SwapData[m_SwapIdx][S_SEL], SwapData[m_SwapIdx][POS_NEXT], 1024);
                        setCellCtrl(SwapData[m_SwapIdx][POS_DIFF], SwapData[m_SwapIdx][4], 1024);
                        m_SwapIdx += S_SEL;
                        m_SwapIdx %= 2;
                    }
                    if (ret2 == 3) {
                        InitSwapRow(m_SwapIdx);
                    }
                }
            }
        }
    }

    public static void LevelPass() {
        // Every non-empty jewel is cleared in the same frame. With m_IsPass set, these clears
        // score nothing and fire no props.
        if (m_IsPass) {
            SpecialState();
            int iStart = CCPUB.Random(m_Map_R);
            int jStart = CCPUB.Random(m_Map_C);
            for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
                for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                    int ir = (i + iStart) % m_Map_R;
                    int jr = (j + jStart) % m_Map_C;
                    if (getCellType(ir, jr) != 0) {
                        setJewelsClear(ir, jr);
                    }
                }
            }
        }
    }

    public static void MagicJewelsClear(int r1, int c1, int r2, int c2) {
        AddScoreCombo();
        setCellCtrl(r1, c1, 512);
        setCellCtrl(r2, c2, 512);
        setJewelsClear(r1, c1);
        m_MagicJewelsType = getCellType(r2, c2);
        m_MagicThunderDly = SWAP_F;
    }

    /**
     * While a magic clear runs, spawning, falling and clear checks are switched off for this
     * frame; Main switches them back on at its end. Every 8 delay units, one valid jewel of the
     * remembered type is struck, searching from a random start. The effect ends when no such jewel
     * is left.
     */
    public static void MagicJewelsThunder() {
        if (m_MagicJewelsType != -1) {
            m_IsMake = false;
            m_IsFall = false;
            m_IschkClr = false;
            m_MagicThunderDly += CCPUB.getDeltaTime_H(S_SEL);
            if (m_MagicThunderDly >= 8) {
                m_MagicThunderDly = SWAP_F;
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
                    for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        if (getCellType(ir, jr) == m_MagicJewelsType && chkJewelsValid(ir, jr)) {
                            Blitz_SClear(ir, jr);
                            return;
                        }
                    }
                }
                m_MagicJewelsType = -1;
            }
        }
    }

    public static void Main() {
        if (!m_IsFirstFalled) {
            CCProgressBar.setTimePause();
        }
        if (m_IsNoMoreMove) {
            CCProgressBar.setTimePause();
        }
        switch (CCGlobal.g_PlayMode) {
            case S_SEL /*1*/:
                JewelsStar();
                LevelPass();
                TimeOver();
                break;
            case POS_NEXT /*2*/:
                CCMineMAP.MineLevelMain();
                TimeOver();
                break;
            case POS_DIFF /*3*/:
                LevelPass();
                TimeOver();
                break;
        }
        // The order matters. End states and the magic effect switch flags off before the steps
        // that read those flags run. Fall targets are recomputed before jewels fall. The flags are
        // restored only at the very end, so a switch-off lasts exactly one frame.
        MagicJewelsThunder();
        JewelsFallPos();
        JewelsTouch();
        JewelsSwap();
        JewelsFall();
        JewelsFalled();
        JewelsShake();
        JewelsClear();
        JewelsMake();
        JewelsNoMoreMove();
        JewelsHint();
        ShowSelBox();
        MakeRanThunder();
        ScoreCombo();
        PriseCombo();
        ShowJewels();
        m_IsMake = true;
        m_IsFall = true;
        m_IschkClr = true;
        m_IsTouch = true;
    }

    public static void MakeRanThunder() {
        if (m_MakeRanThunder != -1) {
            int prev = m_MakeRanThunder;
            m_MakeRanThunder -= S_SEL;
            // A strike happens only on a call where the old value is a multiple of 32 and the new
            // value stays positive. The count drops by one per call, not by delta time, and stops
            // at -1 once it passes 0.
            if (prev % MAKERANTHUNDER_S == 0 && m_MakeRanThunder > 0) {
                int i;
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                    for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        if (!chkJewelsValid(ir, jr) || getCellCtrl(ir, jr) != 512 || CCScrMAP.IsOpenedLayer(ir, jr) || getCellType(ir, jr) == T_STAR) {
                        } else {
                            Blitz_SClear(ir, jr);
                            return;
                        }
                    }
                }
                // Reached when every waiting jewel sits on an opened layer or is the star. In that
                // case a jewel below the star is struck instead.
                if (m_IsMakeStar) {
                    // strike a random jewel below the star in its column
                    int rStart = 0;
                    int jAdd = 0;
                    int jRan = 0;
                    boolean bStarCol = false;
                    for (int j2 = SWAP_F; j2 < m_Map_C; j2 += S_SEL) {
                        for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                            if (!bStarCol) {
                                if (getCellType(i, j2) == T_STAR) {
                                    bStarCol = true;
                                    rStart = i + S_SEL;
                                    jRan = CCScrMAP.getCellValid_D(j2) - rStart;
                                    // If the star already sits on its column's lowest valid row,
                                    // there is nothing below it to strike, and the last pass is
                                    // skipped as well.
                                    if (jRan < 0) {
                                        return;
                                    }
                                    jAdd = CCPUB.Random(jRan);
                                }
                            } else {
                                // Candidate rows cycle through rStart..rStart+jRan, starting at
                                // rStart+jAdd, so the first waiting jewel found is random.
                                // Example: star at row 2 and lowest valid row 8 give rStart 3 and
                                // jRan 5; with jAdd 2 the rows are tried in the order 5, 6, 7, 8,
                                // 3, 4.
                                int row = (((i - rStart) + jAdd) % (jRan + S_SEL)) + rStart;
                                if (chkJewelsValid(row, j2) && getCellCtrl(row, j2) == 512) {
                                    Blitz_SClear(row, j2);
                                    return;
                                }
                            }
                        }
                        if (bStarCol) {
                            break;
                        }
                    }
                }
                // This last pass ignores the layer test, so a strike still lands as long as any
                // waiting non-star jewel exists.
                for (i = SWAP_F; i < m_Map_R; i += S_SEL) {
                    for (int j3 = SWAP_F; j3 < m_Map_C; j3 += S_SEL) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j3 + jStart) % m_Map_C;
                        if (!chkJewelsValid(ir, jr) || getCellCtrl(ir, jr) != 512 || getCellType(ir, jr) == T_STAR) {
                        } else {
                            Blitz_SClear(ir, jr);
                            return;
                        }
                    }
                }
            }
        }
    }

    public static void PriseCombo() {
        if (ScoreComboCount > PriseComboCount) {
            PriseComboCount = ScoreComboCount;
            // A combo is announced when a new streak high reaches 3. The message carries count -
            // 2, so 3 combos send 1.
            if (PriseComboCount >= POS_DIFF) {
                CCGameRenderer.cMSG.SendMessage(40, 60, PriseComboCount + -2, 0, 160, 240);
            }
        }
    }

    public static void RecordClearPos(int r1, int c1, int r2, int c2) {
        m_IsHnit = true;
        m_Hint_R1 = r1;
        m_Hint_C1 = c1;
        m_Hint_R2 = r2;
        m_Hint_C2 = c2;
    }

    public static void ScoreCombo() {
        IsScoreCombo = false;
        ScoreComboTime_Cur = System.currentTimeMillis();
        // More than 2000 ms without a combo ends the streak.
        if (ScoreComboTime_Cur - ScoreComboTime_Pre > 2000) {
            ScoreComboCount = SWAP_F;
            PriseComboCount = SWAP_F;
        }
    }

    public static void SetJewelsShake(int i, int i2) {
        JewelsShake[i][i2] = 27;
    }

    public static void ShowJewels() {
        CCJewelsShow.ShowJewels();
    }

    public static void ShowSelBox() {
        for (int i = SWAP_F; i < 2; i += S_SEL) {
            if (SwapData[i][SWAP_F] == 1) {
                // The selection box blinks between two frames every 8 ticks.
                int a = SwapBosACTTBL[(CCGlobal.g_RunTime / 8) % 2];
                int x = MapsPos_X[SwapData[m_SwapIdx][S_SEL]][SwapData[m_SwapIdx][POS_NEXT]];
                int y = MapsPos_Y[SwapData[m_SwapIdx][S_SEL]][SwapData[m_SwapIdx][POS_NEXT]];
                Gbd.canvas.writeSprite(a, x, y, 3);
            }
        }
    }

    public static void SpecialState() {
        m_IsMake = false;
        m_IsFall = false;
        m_IschkClr = false;
        m_IsTouch = false;
    }

    public static void SwapCell(int r1, int c1, int r2, int c2) {
        // Data and pixel positions move together, so a jewel keeps being drawn where it was until
        // it is animated further.
        int t = MapsData[r1][c1];
        int x = MapsPos_X[r1][c1];
        int y = MapsPos_Y[r1][c1];
        MapsData[r1][c1] = MapsData[r2][c2];
        MapsPos_X[r1][c1] = MapsPos_X[r2][c2];
        MapsPos_Y[r1][c1] = MapsPos_Y[r2][c2];
        MapsData[r2][c2] = t;
        MapsPos_X[r2][c2] = x;
        MapsPos_Y[r2][c2] = y;
        CCJewelsShow.ShowJewelsSwap(r1, c1, r2, c2);
    }

    public static void TimeOver() {
        // After time runs out, one non-empty jewel disappears per frame, starting from a random
        // cell; jewels being swapped are skipped. When none remain, the game state moves on: to 11
        // in stage mode, to 10 otherwise.
        if (m_IsOver) {
            SpecialState();
            int iStart = CCPUB.Random(m_Map_R);
            int jStart = CCPUB.Random(m_Map_C);
            for (int i = SWAP_F; i < m_Map_R; i += S_SEL) {
                for (int j = SWAP_F; j < m_Map_C; j += S_SEL) {
                    int ir = (i + iStart) % m_Map_R;
                    int jr = (j + jStart) % m_Map_C;
                    int t = getCellType(ir, jr);
                    int c = getCellCtrl(ir, jr);
                    if (!(t == 0 || c == 1024)) {
                        InitCell(ir, jr);
                        CCGameRenderer.cMSG.SendMessage(40, 57, t, 0, getCell_CenterX(jr), getCell_CenterY(ir));
                        return;
                    }
                }
            }
            if (CCGlobal.g_PlayMode == S_SEL) {
                CCPUB.setGameState(11);
            } else {
                CCPUB.setGameState(10);
            }
        }
    }

    /**
     * Returns POS_SAME for the same cell, POS_NEXT for an orthogonal neighbour, and POS_DIFF for
     * anything else, diagonals included.
     */
    public static int chkCellPos(int r1, int c1, int r2, int c2) {
        if (r1 == r2 && c1 == c2) {
            return S_SEL;
        }
        if (Math.abs(r1 - r2) == S_SEL && c1 == c2) {
            return 2;
        }
        if (Math.abs(c1 - c2) != S_SEL || r1 != r2) {
            return 3;
        }
        return 2;
    }

    /**
     * Valid means on the active board, neither iced nor locked, non-empty, and waiting (C_WAIT).
     * Jewels that are moving or clearing are never valid.
     */
    public static boolean chkJewelsValid(int i, int i2) {
        if (i >= 0 && i < m_Map_R && i2 >= 0 && i2 < m_Map_C) {
            if (CCScrMAP.IsScrIce(i, i2)) {
                return false;
            }
            if (CCScrMAP.IsScrLock(i, i2)) {
                return false;
            }
            if (MapsData[i][i2] == 0) {
                return false;
            }
            return getCellCtrl(i, i2) == 512;
        }
        return false;
    }

    public static void chkSameType(int clr, int i, int j) {
        int t = getCellType(i, j);
        boolean b = chkJewelsValid(i, j);
        if (b && m_JewelType == t && m_JewelType != -1) {
            m_JewelCount += S_SEL;
            // A run still open at the last column (or last row) is closed here by passing a
            // position one past the end, because no breaking cell will follow it.
            if (j == m_Map_C + -1 && clr == 5) {
                setCLRFlag(clr, m_JewelCount, i, j + S_SEL);
            }
            if (i == m_Map_R + -1 && clr == 6) {
                setCLRFlag(clr, m_JewelCount, i + S_SEL, j);
            }
            return;
        }
        // A different type, or the first cell of a line, closes the previous run; runs shorter
        // than three flag nothing. An invalid cell sets the type to -1 so it cannot start a run.
        setCLRFlag(clr, m_JewelCount, i, j);
        m_JewelCount = SWAP_F;
        m_JewelType = t;
        if (!b) {
            m_JewelType = -1;
        }
    }

    public static void clrCellProp(int i, int i2) {
        int[] iArr = MapsData[i];
        iArr[i2] = iArr[i2] & -2031617;
    }

    /**
     * Every bit of the mask must be set, so getCellAttr(6291456, ...) is true only when both
     * F_CLR_H and F_CLR_V are set. Unlike getCellType and getCellCtrl, there is no bounds check.
     */
    public static boolean getCellAttr(int i, int i2, int i3) {
        return (MapsData[i2][i3] & i) == i;
    }

    public static int getCellCtrl(int i, int i2) {
        // Returning -1 outside the active board lets neighbour probes skip their own bounds
        // checks; -1 never equals a real type or state.
        if (i < 0 || i >= m_Map_R || i2 < 0 || i2 >= m_Map_C) {
            return -1;
        }
        return MapsData[i][i2] & CTRL_BIT;
    }

    public static int getCellProp(int i, int i2) {
        return MapsData[i][i2] & PROP_BIT;
    }

    public static int getCellType(int i, int i2) {
        if (i < 0 || i >= m_Map_R || i2 < 0 || i2 >= m_Map_C) {
            return -1;
        }
        return MapsData[i][i2] & TYPE_BIT;
    }

    public static int getCell_CenterX(int i) {
        // Cell centres are 44 pixels apart, starting from m_Map_X + 22. Example: in stage mode,
        // column 6 → 6 + 22 + 264 = 292.
        return ((m_Map_X + 22) + 0) + (i * 44);
    }

    public static int getCell_CenterY(int i) {
        // Example: in stage mode, row 8 → 40 + 22 + 352 = 414. In mine mode, row 0 sits at -4 + 22
        // = 18.
        return ((m_Map_Y + 22) + 0) + (i * 44);
    }

    public static int getCell_CurX(int i, int i2) {
        return MapsPos_X[i][i2];
    }

    public static int getCell_CurY(int i, int i2) {
        return MapsPos_Y[i][i2];
    }

    public static int getComboCount() {
        // Never below 1, so the score is never multiplied by zero.
        return ScoreComboCount == 0 ? S_SEL : ScoreComboCount;
    }

    public static int getJewelMap_Col(int i) {
        // Inverse of getCell_CenterX. Stage mode accepts x from 6 to 313; for example x = 100 →
        // (100 - 6) / 44 = 2.
        int mx = m_Map_X + 0;
        if (i < mx || i >= (m_Map_C * 44) + mx) {
            return -1;
        }
        return (i - mx) / 44;
    }

    public static int getJewelMap_Row(int i) {
        int my = m_Map_Y + 0;
        if (i < my || i >= (m_Map_R * 44) + my) {
            return -1;
        }
        return (i - my) / 44;
    }

    public static int getValidRow(int i) {
        int nr = -1;
        for (int i2 = SWAP_F; i2 < m_Map_R; i2 += S_SEL) {
            // nr keeps the last row that is both unclaimed and not null on the screen map, which
            // is the lowest such row before the scan stops. The result is -1 when there is none.
            if (!(MapsFlag[i2][i] || CCScrMAP.IsScrNULL(i2, i))) {
                nr = i2;
            }
            // The scan stops at a locked row (which may itself be returned) or at a row whose next
            // row is not null on the mine map, so jewels never fall past either.
            if (CCScrMAP.IsScrLock(i2, i) || !CCMineMAP.IsMapNULL(i2 + S_SEL, i)) {
                break;
            }
        }
        return nr;
    }

    public static void setCLRFlag(int clr, int m, int r, int c) {
        // m arrives as the count of extra matches, so after this step it is the run length; the
        // run ends just before (r, c). Example: A A A B in a row sends m=2 at column 3, which
        // gives a run of 3 over columns 0..2.
        m += S_SEL;
        if (m >= 3) {
            int flag;
            int i;
            int i2;
            AddScoreCombo();
            int j = m;
            boolean makeProp_flag = false;
            // Cells are flagged from the farthest one back to the one next to (r, c); j reaches 0
            // on that last cell.
            while (true) {
                int j2 = j;
                if (j2 == 0) {
                    break;
                }
                if (clr == 5) {
                    flag = F_CLR_H;
                    i = r;
                    i2 = c - j2;
                } else {
                    flag = F_CLR_V;
                    i2 = c;
                    i = r - j2;
                }
                j = j2 - 1;
                int[] iArr = MapsData[i];
                iArr[i2] = iArr[i2] | flag;
                // The jewel the player moved (marked F_CTRL) receives the four-line or five-line
                // reward. If no cell in the run is marked, the last cell of the run gets it.
                if (getCellAttr(F_CTRL, i, i2)) {
                    if (m == 4) {
                        setCellProp(i, i2, F_4LINE);
                    }
                    if (m >= 5) {
                        setCellProp(i, i2, F_5LINE);
                    }
                    makeProp_flag = true;
                }
                if (j == 0 && !makeProp_flag) {
                    if (m == 4) {
                        setCellProp(i, i2, F_4LINE);
                    }
                    if (m >= 5) {
                        setCellProp(i, i2, F_5LINE);
                    }
                }
            }
        }
    }

    public static void setCellCtrl(int i, int i2, int i3) {
        // Replaces the whole control byte, so a cell always holds exactly one state.
        int[] iArr = MapsData[i];
        iArr[i2] = iArr[i2] & ~CTRL_BIT;
        iArr = MapsData[i];
        iArr[i2] = iArr[i2] | i3;
    }

    public static void setCellProp(int i, int i2, int i3) {
        // The first prop wins, and magic jewels take none. F_4LINE and F_5LINE are also set
        // through here, but they sit outside PROP_BIT, so they do not block a later prop.
        if (getCellType(i, i2) == 8) {
            return;
        }
        if (getCellProp(i, i2) != 0) {
            return;
        }
        int[] iArr = MapsData[i];
        iArr[i2] = iArr[i2] | i3;
    }

    public static void setCellType(int i, int i2, int i3) {
        int[] iArr = MapsData[i2];
        iArr[i3] = iArr[i3] & ~TYPE_BIT;
        iArr = MapsData[i2];
        iArr[i3] = iArr[i3] | i;
    }

    public static void setFallFlag(boolean b) {
        m_IsFall = b;
    }

    public static void setIsOver(boolean b) {
        if (!m_IsOver && b) {
            CCMedia.PlaySound(14);
        }
        m_IsOver = b;
    }

    public static void setIsPass(boolean b) {
        m_IsPass = b;
    }

    /**
     * Only a waiting jewel can enter C_CLEAR, so a chained prop (bomb, row or column) cannot fire
     * twice on one cell, and the recursion ends. The screen layer, and the mine layer in mine
     * mode, are updated even when the cell does not clear. The star is never cleared here. After
     * the level is passed, clears send no score and fire no props.
     */
    public static void setJewelsClear(int row, int col) {
        if (row >= 0 && row < m_Map_R && col >= 0 && col < m_Map_C) {
            CCScrMAP.ClearSCRAttr(row, col);
            if (CCGlobal.g_PlayMode == POS_NEXT) {
                CCMineMAP.SubLayer(row, col);
                CCMineMAP.setPullDly();
            }
            if (getCellCtrl(row, col) == 512) {
                if (getCellType(row, col) == T_STAR) {
                    return;
                }
                setCellCtrl(row, col, 2048);
                CCScrMAP.SubLayer(row, col);
                CCMedia.PlaySound(S_SEL);
                if (!m_IsPass && (CCGlobal.g_PlayMode == S_SEL || CCGlobal.g_PlayMode == POS_DIFF)) {
                    // Each clear scores ten times the combo count, which is at least one.
                    CCGameRenderer.cMSG.SendMessage(40, 51, getComboCount() * 10, 0, getCell_CenterX(col), getCell_CenterY(row));
                }
                if (!m_IsPass) {
                    if (getCellAttr(P_BOMB, row, col)) {
                        BombJewelsClear(row, col);
                    } else if (getCellAttr(P_BLITZ_H, row, col)) {
                        Blitz_HClear(row, col);
                    } else if (getCellAttr(P_BLITZ_V, row, col)) {
                        Blitz_VClear(row, col);
                    } else {
                        if (getCellAttr(P_BLITZ_R, row, col)) {
                            return;
                        }
                        if (getCellAttr(P_TIME, row, col)) {
                            CCGameRenderer.cMSG.SendMessage(40, 58, SWAP_F, SWAP_F, getCell_CenterX(col), getCell_CenterY(row));
                        }
                    }
                }
            }
        }
    }

    public static void setJewelsStar(int i, int i2) {
        clrCellProp(i, i2);
        setCellType(T_STAR, i, i2);
        setCellCtrl(i, i2, 512);
        MapsPos_X[i][i2] = getCell_CenterX(i2) + SWAP_F;
        MapsPos_Y[i][i2] = getCell_CenterY(i) + SWAP_F;
        CCJewelsShow.MakeShowJewels(i, i2);
    }

    public static void setMakeRanThunder(int i) {
        if (CCGlobal.g_PlayMode != 2) {
            // Starting from the idle value -1, adding i*32+1 lands on a multiple of 32. A
            // four-line (i=1) gives 32 and one strike. A five-line (i=2) gives 64 and strikes at
            // 64 and again at 32. Mine mode never schedules strikes.
            m_MakeRanThunder += (i * 32) + S_SEL;
        }
    }

    public static void showJewelsStarEff(int r, int c) {
        int x = MapsPos_X[r][c] + CCGlobal.g_SceneDash_X;
        int y = (MapsPos_Y[r][c] + CCGlobal.g_SceneDash_Y) + GetJewelsShake(r, c);
        // Plays the 15 effect frames in reverse order, holding each for 2 ticks.
        int a = JewelsStarEffTBL[14 - ((CCGlobal.g_RunTime / 2) % 15)];
        Gbd.canvas.writeSprite(a, x, y, 2);
    }

    public static int JewelsShock(int i, int i2) {
        return 0;
    }
}
