/*
 * Runs a match-three jewel board in which every cell packs its jewel type, motion state, special
 * property and match flags into one int of MapsData, while MapsPos_X and MapsPos_Y hold the pixel
 * position the jewel is drawn at. Main is called once per frame and steps the board in a fixed
 * order: mode-specific end checks, magic and thunder strikes, landing-row planning, touch input,
 * swap animation, falling, line detection and clearing, spawning, move search, hint drawing and
 * rendering. All state is static and is shared with CCScrMAP, CCMineMAP, CCJewelsTest and
 * CCJewelsShow. Init derives the board size from CCGlobal.g_PlayMode, and every scan here reads
 * that size. The gate flags m_IsMake, m_IsFall, m_IschkClr and m_IsTouch are set true again at the
 * end of every Main, so a routine that clears them pauses that stage only for the rest of the
 * current frame.
 */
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
     * props (PROP_BIT). Above those sit F_CLR_H, F_CLR_V, F_CTRL, F_4LINE and F_5LINE.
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
    /**
     * Value a fresh landing shake starts from. GetJewelsShake divides the running countdown by
     * JEWELSSHAKE_CNT to pick an offset from JEWELSSHAKE_TBL.
     */
    public static final int JEWELSSHAKE_BEG = 27;
    public static final int JEWELSSHAKE_CNT = 3;
    public static final int JEWELSSHAKE_END = 0;
    public static final int JEWELSSHAKE_FRM = 9;
    /**
     * Ticks of m_MagicThunderDly between two strikes after a magic swap.
     */
    public static final int MAGICJEWELSTHUNDER_DLY = 8;
    /**
     * Spacing of the thunder countdown. A strike is due each time the countdown passes a multiple
     * of this value.
     */
    public static final int MAKERANTHUNDER_S = 32;
    public static final int MAP_C = 7;
    /**
     * Cell size in pixels; the *21 values are half a cell and move from a cell's edge to its
     * centre.
     */
    public static final int MAP_H = 44;
    public static final int MAP_H21 = 22;
    public static final int MAP_R = 14;
    public static final int MAP_W = 44;
    public static final int MAP_W21 = 22;
    /**
     * Default board origin. Init overrides the row origin in mine mode.
     */
    public static final int MAP_X = 6;
    public static final int MAP_Y = 40;
    public static final int NULL = 0;
    /**
     * Results of chkCellPos: same cell, orthogonal neighbour, or anything else.
     */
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
    /**
     * States stored in SwapData[slot][SWAP_F]. S_SEL means one cell is picked, S_SWAP1 means the
     * pair is moving into each other's place, and S_SWAP2 means a swap that made no match is
     * moving back.
     */
    public static final int S_SEL = 1;
    public static final int S_SWAP1 = 2;
    public static final int S_SWAP2 = 3;
    /**
     * Pixel step handed to CCPUB.getDeltaTime_H for each frame of swap movement.
     */
    public static final int SWAPPEED = 4;
    public static final int SWAP_C1 = 2;
    public static final int SWAP_C2 = 4;
    /**
     * Column indices into a SwapData row: state, then first cell (row, column), then second cell
     * (row, column).
     */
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
    /**
     * Type of a magic jewel. Swapping it with any non-star jewel strikes every jewel of the other
     * jewel's type.
     */
    public static final int T_MAGIC = 8;
    public static final int T_NULL = 0;
    /**
     * Type of the star jewel. setJewelsClear never clears it, and it leaves the board only when it
     * reaches the lowest valid cell of its column.
     */
    public static final int T_STAR = 9;
    public static final int TYPE_BIT = 255;
    /**
     * Idle time accumulated while the board is settled. It reaches 32 before a move search starts
     * and 384 before a found hint is drawn, and InitHint sets it back to 0.
     */
    public static int m_HintCheckDly;
    public static int m_Hint_C1;
    public static int m_Hint_C2;
    public static int m_Hint_R1;
    public static int m_Hint_R2;
    /**
     * Gate for JewelsNoMoreMove. It is cleared during magic strikes and special states, so no move
     * search runs in those frames.
     */
    public static boolean m_IschkClr;
    /**
     * Gate for JewelsFall moving a jewel down into an empty cell. While it is false, jewels still
     * settle onto their current cell centre.
     */
    public static boolean m_IsFall;
    /**
     * False until the first fill of the board has settled. While it is false, Main pauses the
     * progress-bar timer.
     */
    public static boolean m_IsFirstFalled;
    /**
     * True once RecordClearPos has stored a hint pair in m_Hint_R1/C1 and m_Hint_R2/C2.
     */
    public static boolean m_IsHnit;
    /**
     * Gate for JewelsMake spawning new jewels.
     */
    public static boolean m_IsMake;
    /**
     * m_IsMakeStar is set once the star has been placed. m_IsShowStar blocks JewelsMake from
     * spawning into the star's landing cell and is set again when JewelsMake spawns the star.
     */
    public static boolean m_IsMakeStar;
    /**
     * Set when the move search finds nothing to swap. While it is set, the timer is paused and
     * JewelsMake passes a smaller argument to CCPUB.Random.
     */
    public static boolean m_IsNoMoreMove;
    public static boolean m_IsOver;
    public static boolean m_IsPass;
    public static boolean m_IsShowStar;
    public static boolean m_IsTouch;
    /**
     * Ensures that only the first match of a frame raises ScoreComboCount. ScoreCombo clears it at
     * the end of each frame.
     */
    public static boolean IsScoreCombo;
    /**
     * Scan state for chkSameType: the length of the current run minus one, and the run's type,
     * with -1 meaning no run.
     */
    public static int m_JewelCount;
    public static int m_JewelType;
    public static int m_JewelsStar_C;
    public static int m_JewelsStar_R;
    /**
     * Type that the pending magic strike targets, or -1 when none is pending.
     */
    public static int m_MagicJewelsType;
    public static int m_MagicThunderDly;
    /**
     * Thunder countdown, or -1 when idle. See setMakeRanThunder and MakeRanThunder.
     */
    public static int m_MakeRanThunder;
    /**
     * Row that new jewels spawn into: row 0, or row 1 in mine mode.
     */
    public static int m_Make_R;
    public static int m_Map_C;
    public static int m_Map_R;
    public static int m_Map_X;
    public static int m_Map_Y;
    /**
     * SwapData slot that the next touch works on. It alternates after every started swap, so a
     * second pair can be picked while the first pair is still moving.
     */
    public static int m_SwapIdx;
    /**
     * Jewel pools that JewelsMake indexes with CCPUB.Random when CCJewelsTest supplies no type.
     */
    public static final int[] T_JEWELTBL_STAGE = {T_JEWELA, T_JEWELB, T_JEWELC, T_JEWELD, T_JEWELE, T_JEWELF, T_JEWELG};
    public static final int[] T_JEWELTBL_CLASSIC = {T_JEWELA, T_JEWELB, T_JEWELC, T_JEWELD, T_JEWELE, T_JEWELF, T_JEWELG};
    /**
     * Props that a spawned jewel can receive. Entries that repeat make that prop likelier to be
     * drawn.
     */
    public static final int[] P_STAGEPROPTBL = {P_BLITZ_H, P_BLITZ_V, P_TIME};
    public static final int[] P_MINEPROPTBL = {P_BLITZ_H, P_BLITZ_H, P_BLITZ_V, P_BLITZ_V};
    public static final int[] P_CLASSICPROPTBL = {P_BLITZ_H, P_BLITZ_H, P_BLITZ_V, P_BLITZ_V};
    /**
     * Packed cell words, indexed [row][column], using the layout described above. Only the first
     * m_Map_R rows are used.
     */
    public static int[][] MapsData = new int[14][7];
    /**
     * Current drawing position of the jewel in each cell. It lags the cell centre while the jewel
     * falls or swaps, and InitCell sets it to -1.
     */
    public static int[][] MapsPos_X = new int[14][7];
    public static int[][] MapsPos_Y = new int[14][7];
    /**
     * Target centre y of the row each jewel will land on. JewelsFallPos recomputes it every frame,
     * and -1 means no target.
     */
    public static int[][] MapsFall_Y = new int[14][7];
    /**
     * Rows already claimed as landing spots during this frame's JewelsFallPos pass. getValidRow
     * skips them.
     */
    public static boolean[][] MapsFlag = new boolean[14][7];
    /**
     * Landing-shake countdown for each cell. 0 means the cell is still.
     */
    public static int[][] JewelsShake = new int[14][7];
    /**
     * Two swap slots. Each row holds a state and two cells, indexed by SWAP_F through SWAP_C2.
     */
    public static int[][] SwapData = new int[2][5];
    /**
     * Vertical pixel offsets that make up the shake, picked from the countdown.
     */
    public static final int[] JEWELSSHAKE_TBL = {0, -2, -4, -2, 0, -4, -8, -4, 0};
    /**
     * Jewels spawned since the last prop roll, and the count that triggers the next roll.
     */
    public static int MakeJewelsCount = 0;
    public static int PriseComboCount;
    public static int ScoreComboCount;
    /**
     * ScoreComboTime_Pre is the time of the last match. When more than 2000 ms separate it from
     * ScoreComboTime_Cur, the combo resets.
     */
    public static long ScoreComboTime_Cur;
    public static long ScoreComboTime_Pre;
    public static int TargetJewelsNum = 0;
    /**
     * Hint sprite frames, with the horizontal pair first and the vertical pair second. Each list
     * steps up and back down, giving six frames per cycle.
     */
    public static final int[][] HintACTTBL = {new int[]{226, 227, 228, 229, 228, 227}, new int[]{222, 223, 224, 225, 224, 223}};
    /**
     * Two sprite frames that alternate to make the selection box blink.
     */
    public static final int[] SwapBosACTTBL = {220, 221};
    /**
     * Animation frames of the star effect. showJewelsStarEff plays them from the last entry to the
     * first.
     */
    public static final int[] JewelsStarEffTBL = {415, 416, 417, 418, 419, 420, 421, 422, 423, 424, 425, 426, 427, 428, 429};

    /**
     * Raises the combo count at most once per frame and restarts the 2000 ms combo window. The
     * first match of a frame increments the count, and later matches in the same frame return
     * early.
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
     * Clears every cell in row r. A prop jewel in the row triggers its own effect through
     * setJewelsClear, so effects can chain. The chain always ends because each cell is switched to
     * C_CLEAR before its effect fires.
     */
    public static void Blitz_HClear(int r, int c) {
        for (int j = 0; j < m_Map_C; j++) {
            CCMineMAP.SubLayer_Sub(2, r, j);
            setJewelsClear(r, j);
        }
        // Mode 1 takes the beam's extent from the row's valid bounds in CCScrMAP. Modes 2 and 3
        // send fixed bounds instead.
        switch (CCGlobal.g_PlayMode) {
            case 1:
                CCGameRenderer.cMSG.SendMessage(40, 46, CCScrMAP.getCellValid_L(r), CCScrMAP.getCellValid_R(r), getCell_CenterX(c), getCell_CenterY(r));
                break;
            case 2:
            case 3:
                CCGameRenderer.cMSG.SendMessage(40, 46, 0, 6, getCell_CenterX(c), getCell_CenterY(r));
                break;
        }
    }

    /**
     * Single-cell strike used by magic and thunder. In mine mode it also strips a mine layer.
     */
    public static void Blitz_SClear(int r, int c) {
        if (CCGlobal.g_PlayMode == 2) {
            CCMineMAP.SubLayer(r, c);
        }
        setJewelsClear(r, c);
        CCGameRenderer.cMSG.SendMessage(40, 45, 0, 0, getCell_CenterX(c), getCell_CenterY(r));
    }

    /**
     * Column version of Blitz_HClear: it clears every row of column c and sends the beam message
     * with the column's vertical extent.
     */
    public static void Blitz_VClear(int r, int c) {
        for (int i = 0; i < m_Map_R; i++) {
            CCMineMAP.SubLayer_Sub(2, i, c);
            setJewelsClear(i, c);
        }
        switch (CCGlobal.g_PlayMode) {
            case 1:
                CCGameRenderer.cMSG.SendMessage(40, 47, CCScrMAP.getCellValid_U(c), CCScrMAP.getCellValid_D(c), getCell_CenterX(c), getCell_CenterY(r));
                break;
            case 2:
            case 3:
                CCGameRenderer.cMSG.SendMessage(40, 47, 0, 8, getCell_CenterX(c), getCell_CenterY(r));
                break;
        }
    }

    /**
     * Hits the 3×3 block around (r, c). The centre is already clearing, so chkJewelsValid skips
     * it, and neighbours outside the board are skipped the same way.
     */
    public static void BombJewelsClear(int r, int c) {
        CCGameRenderer.cMSG.SendMessage(40, 44, 0, 0, getCell_CenterX(c), getCell_CenterY(r));
        // The bomb bit is dropped first, so that a later setJewelsClear on this cell cannot
        // trigger the bomb a second time.
        MapsData[r][c] &= ~P_BOMB;
        // In mine mode, all nine mine cells around the bomb take a layer hit, whether or not they
        // hold a jewel.
        if (CCGlobal.g_PlayMode == 2) {
            CCMineMAP.SubLayer_Sub(2, r - 1, c + 1);
            CCMineMAP.SubLayer_Sub(2, r - 1, c + 0);
            CCMineMAP.SubLayer_Sub(2, r - 1, c - 1);
            CCMineMAP.SubLayer_Sub(2, r + 0, c + 1);
            CCMineMAP.SubLayer_Sub(2, r + 0, c + 0);
            CCMineMAP.SubLayer_Sub(2, r + 0, c - 1);
            CCMineMAP.SubLayer_Sub(2, r + 1, c + 1);
            CCMineMAP.SubLayer_Sub(2, r + 1, c + 0);
            CCMineMAP.SubLayer_Sub(2, r + 1, c - 1);
        }
        if (chkJewelsValid(r - 1, c + 0)) {
            setJewelsClear(r - 1, c + 0);
        }
        if (chkJewelsValid(r - 1, c + 1)) {
            setJewelsClear(r - 1, c + 1);
        }
        if (chkJewelsValid(r - 1, c - 1)) {
            setJewelsClear(r - 1, c - 1);
        }
        if (chkJewelsValid(r + 0, c + 0)) {
            setJewelsClear(r + 0, c + 0);
        }
        if (chkJewelsValid(r + 0, c + 1)) {
            setJewelsClear(r + 0, c + 1);
        }
        if (chkJewelsValid(r + 0, c - 1)) {
            setJewelsClear(r + 0, c - 1);
        }
        if (chkJewelsValid(r + 1, c + 0)) {
            setJewelsClear(r + 1, c + 0);
        }
        if (chkJewelsValid(r + 1, c + 1)) {
            setJewelsClear(r + 1, c + 1);
        }
        if (chkJewelsValid(r + 1, c - 1)) {
            setJewelsClear(r + 1, c - 1);
        }
    }

    /**
     * Drops any half-made selection but keeps swaps that are already moving.
     */
    public static void ClearSelBox() {
        for (int i = 0; i < 2; i++) {
            if (SwapData[i][SWAP_F] == S_SEL) {
                InitSwapRow(i);
            }
        }
    }

    /**
     * Converts the shake countdown into a y offset. For example, a countdown of 20 gives index 20
     * / 3 = 6, so the offset is -8. A countdown of 0 gives 0 directly.
     */
    public static int GetJewelsShake(int r, int c) {
        if (JewelsShake[r][c] == 0) {
            return 0;
        }
        return JEWELSSHAKE_TBL[JewelsShake[r][c] / JEWELSSHAKE_CNT];
    }

    /**
     * Sets the board geometry for the play mode before any reset, because InitMapAgain and the
     * other Init calls loop over m_Map_R and m_Map_C. Modes 1 and 3 use 9 rows with spawning in
     * row 0. Mode 2 uses all 14 rows, raises the origin to y = -4 and spawns in row 1.
     */
    public static void Init() {
        switch (CCGlobal.g_PlayMode) {
            case 1:
                m_Map_C = MAP_C;
                m_Map_R = 9;
                m_Map_X = MAP_X;
                m_Map_Y = MAP_Y;
                m_Make_R = 0;
                break;
            case 2:
                m_Map_C = MAP_C;
                m_Map_R = MAP_R;
                m_Map_X = MAP_X;
                m_Map_Y = -4;
                m_Make_R = 1;
                break;
            case 3:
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

    /**
     * Empties a cell: type, state, prop and flags all become 0, and the position becomes -1 so the
     * cell is not mistaken for a placed jewel.
     */
    public static void InitCell(int r, int c) {
        MapsData[r][c] = 0;
        MapsPos_X[r][c] = -1;
        MapsPos_Y[r][c] = -1;
        CCJewelsShow.InitShowJewels(r, c);
    }

    /**
     * Forgets the hint pair and restarts the idle timer, so the hint search starts over.
     */
    public static void InitHint() {
        m_IsHnit = false;
        m_Hint_R1 = 0;
        m_Hint_C1 = 0;
        m_Hint_R2 = 0;
        m_Hint_C2 = 0;
        m_HintCheckDly = 0;
    }

    public static void InitJewelsShake() {
        for (int r = 0; r < m_Map_R; r++) {
            for (int c = 0; c < m_Map_C; c++) {
                JewelsShake[r][c] = 0;
            }
        }
    }

    public static void InitJewelsStar() {
        m_IsMakeStar = false;
        m_IsShowStar = false;
        m_JewelsStar_R = -1;
        m_JewelsStar_C = -1;
    }

    /**
     * Restarts the spawn counter. The next prop roll happens after 21 more spawns, because
     * JewelsMake compares with > rather than >=.
     */
    public static void InitMakeProp() {
        MakeJewelsCount = 0;
        TargetJewelsNum = 20;
    }

    public static void InitMap() {
        for (int r = 0; r < m_Map_R; r++) {
            for (int c = 0; c < m_Map_C; c++) {
                InitCell(r, c);
            }
        }
    }

    /**
     * Resets one round of play without changing the board size. The fall gate is set again and the
     * thunder and magic trackers go back to -1. Every cell is emptied, so the next frames refill
     * the board through JewelsMake.
     */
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
        PriseComboCount = 0;
    }

    /**
     * Unlike InitPriseCombo, this also zeroes the combo count and restarts both timestamps.
     */
    public static void InitScoreCombo() {
        IsScoreCombo = false;
        ScoreComboCount = 0;
        PriseComboCount = 0;
        ScoreComboTime_Cur = System.currentTimeMillis();
        ScoreComboTime_Pre = System.currentTimeMillis();
    }

    public static void InitSwap() {
        m_SwapIdx = 0;
        for (int i = 0; i < 2; i++) {
            InitSwapRow(i);
        }
    }

    /**
     * Zeroes all five fields of one swap slot, which returns it to S_NULL.
     */
    public static void InitSwapRow(int slot) {
        for (int k = 0; k < 5; k++) {
            SwapData[slot][k] = 0;
        }
    }

    /**
     * Reports whether the jewel at (r, c) now sits in a line of at least three of its type. It
     * counts up to two matching valid neighbours on each side, horizontally first and then
     * vertically. For example, types A A [A] B in a row give h = 3, so the result is true. The
     * cell itself is checked by type only, so this works while the pair is still marked C_SWAP.
     */
    public static boolean IsCellCleared(int r, int c) {
        int t = getCellType(r, c);
        // -1 is what getCellType returns outside the board.
        if (t == T_NULL || t == -1) {
            return false;
        }
        // h counts the cell plus its matching neighbours to the left; the right side then adds to
        // it.
        int h = 1;
        if (getCellType(r, c - 1) == t && chkJewelsValid(r, c - 1)) {
            h = 2;
            if (getCellType(r, c - 2) == t && chkJewelsValid(r, c - 2)) {
                h = 3;
            }
        }
        if (getCellType(r, c + 1) == t && chkJewelsValid(r, c + 1)) {
            h++;
            if (getCellType(r, c + 2) == t && chkJewelsValid(r, c + 2)) {
                h++;
            }
        }
        if (h >= 3) {
            return true;
        }
        int v = 1;
        if (getCellType(r - 1, c) == t && chkJewelsValid(r - 1, c)) {
            v = 2;
            if (getCellType(r - 2, c) == t && chkJewelsValid(r - 2, c)) {
                v = 3;
            }
        }
        if (getCellType(r + 1, c) == t && chkJewelsValid(r + 1, c)) {
            v++;
            if (getCellType(r + 2, c) == t && chkJewelsValid(r + 2, c)) {
                v++;
            }
        }
        if (v >= 3) {
            return true;
        }
        return false;
    }

    /**
     * Move search for one cell. It asks whether moving one of the four neighbours into (r, c)
     * would complete a line of three. If so, it records (r, c) and that neighbour as the hint pair
     * and returns true. Neighbours that are off the board or not valid count as type -1 and never
     * match.
     */
    public static boolean IsCellClearing(int r, int c) {
        int t0 = getCellType(r, c - 1);
        int t1 = getCellType(r, c + 1);
        int t2 = getCellType(r - 1, c);
        int t3 = getCellType(r + 1, c);
        if (!chkJewelsValid(r, c - 1)) {
            t0 = -1;
        }
        if (!chkJewelsValid(r, c + 1)) {
            t1 = -1;
        }
        if (!chkJewelsValid(r - 1, c)) {
            t2 = -1;
        }
        if (!chkJewelsValid(r + 1, c)) {
            t3 = -1;
        }
        // Left and right already match. A matching jewel above or below, swapped into the centre,
        // completes the horizontal line.
        if (t0 == t1 && t0 != -1) {
            if (t0 == t2) {
                RecordClearPos(r, c, r - 1, c);
                return true;
            } else if (t0 == t3) {
                RecordClearPos(r, c, r + 1, c);
                return true;
            }
        }
        // Up and down already match. A matching jewel to the left or right completes the vertical
        // line.
        if (t2 == t3 && t2 != -1) {
            if (t2 == t0) {
                RecordClearPos(r, c, r, c - 1);
                return true;
            } else if (t2 == t1) {
                RecordClearPos(r, c, r, c + 1);
                return true;
            }
        }
        // Second ring: two same-type jewels in a row on one side of (r, c). A third jewel of that
        // type next to the cell on any other side completes the line. For example, A A at c-2 and
        // c-1 with A at c+1 records the swap of (r, c) with (r, c+1).
        int t0_2 = getCellType(r, c - 2);
        int t1_2 = getCellType(r, c + 2);
        int t2_2 = getCellType(r - 2, c);
        int t3_2 = getCellType(r + 2, c);
        if (!chkJewelsValid(r, c - 2)) {
            t0_2 = -1;
        }
        if (!chkJewelsValid(r, c + 2)) {
            t1_2 = -1;
        }
        if (!chkJewelsValid(r - 2, c)) {
            t2_2 = -1;
        }
        if (!chkJewelsValid(r + 2, c)) {
            t3_2 = -1;
        }
        if (t0 == t0_2 && t0 != -1) {
            if (t0 == t1) {
                RecordClearPos(r, c, r, c + 1);
                return true;
            } else if (t0 == t2) {
                RecordClearPos(r, c, r - 1, c);
                return true;
            } else if (t0 == t3) {
                RecordClearPos(r, c, r + 1, c);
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
                RecordClearPos(r, c, r + 1, c);
                return true;
            }
        }
        if (t2 == t2_2 && t2 != -1) {
            if (t2 == t3) {
                RecordClearPos(r, c, r + 1, c);
                return true;
            } else if (t2 == t0) {
                RecordClearPos(r, c, r, c - 1);
                return true;
            } else if (t2 == t1) {
                RecordClearPos(r, c, r, c + 1);
                return true;
            }
        }
        // Last direction: the pair below. Like the three checks above, but the no-match case
        // returns false.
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
            RecordClearPos(r, c, r, c + 1);
            return true;
        }
    }

    public static boolean IsCellNULL(int r, int c) {
        return MapsData[r][c] == 0;
    }

    public static boolean IsJewelsShake(int r, int c) {
        return JewelsShake[r][c] != 0;
    }

    /**
     * Finds and resolves lines in three passes. First it scans every row for horizontal runs, then
     * every column for vertical runs; chkSameType and setCLRFlag mark those runs with F_CLR_H or
     * F_CLR_V. The third pass acts on the marks. All marking is done before any cell changes
     * state, because chkSameType only accepts C_WAIT cells.
     */
    public static void JewelsClear() {
        for (int r = 0; r < m_Map_R; r++) {
            // Run state is reset at the start of each row and column, so runs never continue
            // across an edge.
            m_JewelCount = 0;
            m_JewelType = -1;
            for (int c = 0; c < m_Map_C; c++) {
                chkSameType(5, r, c);
            }
        }
        for (int c = 0; c < m_Map_C; c++) {
            m_JewelCount = 0;
            m_JewelType = -1;
            for (int r = 0; r < m_Map_R; r++) {
                chkSameType(6, r, c);
            }
        }
        for (int r = 0; r < m_Map_R; r++) {
            for (int c = 0; c < m_Map_C; c++) {
                // A cleared cell is emptied only after CCJewelsShow reports that its clear
                // animation is over.
                if (getCellCtrl(r, c) == C_CLEAR) {
                    if (!CCJewelsShow.chkShowJewelsValid(r, c)) {
                        InitCell(r, c);
                    }
                } else if (getCellAttr(F_4LINE, r, c)) {
                    setMakeRanThunder(1);
                    MapsData[r][c] &= ~F_4LINE;
                    MapsData[r][c] &= ~(F_CLR_H | F_CLR_V);
                    MapsData[r][c] |= P_BOMB;
                } else if (getCellAttr(F_5LINE, r, c)) {
                    setMakeRanThunder(2);
                    MapsData[r][c] &= ~F_5LINE;
                    MapsData[r][c] &= ~(F_CLR_H | F_CLR_V);
                    setCellType(T_MAGIC, r, c);
                } else {
                    // Both flags are set only where a horizontal and a vertical line cross. That
                    // cell schedules two strikes, and if it has no prop it becomes a magic jewel
                    // with its flags removed, so the two checks below skip it.
                    if (getCellAttr(F_CLR_H | F_CLR_V, r, c)) {
                        setMakeRanThunder(2);
                        if (getCellProp(r, c) == 0) {
                            MapsData[r][c] &= ~(F_CLR_H | F_CLR_V);
                            setCellType(T_MAGIC, r, c);
                        }
                    }
                    if (getCellAttr(F_CLR_H, r, c)) {
                        setJewelsClear(r, c);
                    }
                    if (getCellAttr(F_CLR_V, r, c)) {
                        setJewelsClear(r, c);
                    }
                }
            }
        }
    }

    /**
     * Moves jewels down one frame at a time. Rows are processed from the bottom up, so a jewel
     * that moves into row r+1 is not moved again in the same frame, and the cell it left is
     * already empty when the row above is handled. Every C_WAIT jewel is also pushed down by one
     * step and then snapped back to its centre, so resting jewels stay in place.
     */
    public static void JewelsFall() {
        for (int i = 0; i < m_Map_R; i++) {
            for (int c = 0; c < m_Map_C; c++) {
                int r = m_Map_R - 1 - i;
                if (getCellType(r, c) != 0) {
                    int cCtrl = getCellCtrl(r, c);
                    if (cCtrl == C_WAIT || cCtrl == C_FALL) {
                        MapsPos_Y[r][c] += CCPUB.getDeltaTime_H(8);
                        setCellCtrl(r, c, C_FALL);
                        // Once the jewel reaches its current cell's centre, it moves into the cell
                        // below if that cell is empty, the jewel is still above its landing target
                        // and the fall gate is open. Otherwise it lands.
                        if (MapsPos_Y[r][c] >= getCell_CenterY(r)) {
                            if (r != m_Map_R - 1) {
                                if (IsCellNULL(r + 1, c) && MapsPos_Y[r][c] < MapsFall_Y[r][c] && m_IsFall) {
                                    // SwapCell moves the packed word but keeps the pixel y, so the
                                    // jewel continues sliding from where it is toward the next
                                    // centre.
                                    SwapCell(r, c, r + 1, c);
                                    continue;
                                }
                            }
                            MapsPos_Y[r][c] = getCell_CenterY(r);
                            setCellCtrl(r, c, C_WAIT);
                            // Only a jewel that was actually falling shakes and plays the landing
                            // sound. A resting jewel that was pushed down by one step only snaps
                            // back.
                            if (cCtrl == C_FALL) {
                                SetJewelsShake(r, c);
                                CCMedia.PlaySound(CCMedia.SFX_FALL);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plans landing rows for this frame. Columns are filled from the bottom: each non-empty cell,
     * taken from the lowest row upward, claims the lowest free row that getValidRow reports. For
     * example, with jewels at rows 8 and 5 and rows 6 and 7 empty, the jewel at row 8 keeps row 8
     * and the jewel at row 5 is given the centre y of row 7.
     */
    public static void JewelsFallPos() {
        for (int r = 0; r < m_Map_R; r++) {
            for (int c = 0; c < m_Map_C; c++) {
                MapsFlag[r][c] = false;
                MapsFall_Y[r][c] = -1;
            }
        }
        for (int i = 0; i < m_Map_R; i++) {
            for (int c = 0; c < m_Map_C; c++) {
                int r = m_Map_R - 1 - i;
                int nv = getValidRow(c);
                if (!(getCellType(r, c) == 0 || nv == -1)) {
                    MapsFlag[nv][c] = true;
                    MapsFall_Y[r][c] = getCell_CenterY(nv);
                }
            }
        }
    }

    /**
     * Detects when the first fill of the board has settled and sets m_IsFirstFalled. In modes 1
     * and 3, any falling jewel delays it, while a clearing jewel or a board with jewels and none
     * falling ends the wait. The row-major scan returns on the first falling or clearing cell it
     * meets. Mode 2 checks every cell from row 1 downward whose mine cell is empty: an empty jewel
     * cell or a falling jewel delays the result.
     */
    public static void JewelsFalled() {
        switch (CCGlobal.g_PlayMode) {
            case 1:
            case 3:
                if (!m_IsFirstFalled) {
                    boolean b = false;
                    for (int r = 0; r < m_Map_R; r++) {
                        for (int c = 0; c < m_Map_C; c++) {
                            if (getCellType(r, c) != 0) {
                                b = true;
                                if (getCellCtrl(r, c) == C_FALL) {
                                    return;
                                }
                                if (getCellCtrl(r, c) == C_CLEAR) {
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
            case 2:
                if (!m_IsFirstFalled) {
                    for (int r = 1; r < m_Map_R; r++) {
                        for (int c = 0; c < m_Map_C; c++) {
                            if (CCMineMAP.IsMapNULL(r, c) && getCellType(r, c) == 0) {
                                return;
                            }
                            if (CCMineMAP.IsMapNULL(r, c) && getCellCtrl(r, c) == C_FALL) {
                                return;
                            }
                            if (CCMineMAP.IsMapNULL(r, c) && getCellCtrl(r, c) == C_CLEAR) {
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

    /**
     * Draws the recorded hint once the board has been idle for 384 ticks. A hint whose cells are
     * no longer valid is dropped. The sprite frame (g_RunTime / 3) % 6 changes every 3 ticks. A
     * horizontal pair is drawn at the midpoint of the two x values, and a vertical pair at the
     * midpoint of the two y values.
     */
    public static void JewelsHint() {
        if (m_HintCheckDly >= 384) {
            if (m_IsHnit) {
                if (!chkJewelsValid(m_Hint_R1, m_Hint_C1)) {
                    InitHint();
                }
                if (!chkJewelsValid(m_Hint_R2, m_Hint_C2)) {
                    InitHint();
                }
            }
            if (m_IsHnit) {
                int f = (CCGlobal.g_RunTime / 3) % 6;
                int x1 = MapsPos_X[m_Hint_R1][m_Hint_C1];
                int y1 = MapsPos_Y[m_Hint_R1][m_Hint_C1];
                int x2 = MapsPos_X[m_Hint_R2][m_Hint_C2];
                int y2 = MapsPos_Y[m_Hint_R2][m_Hint_C2];
                if (m_Hint_R1 == m_Hint_R2) {
                    Gbd.canvas.writeSprite(HintACTTBL[0][f], (x1 + x2) / 2, y1, 3);
                } else {
                    Gbd.canvas.writeSprite(HintACTTBL[1][f], x2, (y1 + y2) / 2, 3);
                }
            }
        }
    }

    /**
     * Spawns a jewel into each empty cell of the spawn row whose column still has a free landing
     * row. Because JewelsFallPos has already claimed rows for the jewels on the board, a column
     * that is full returns -1 and gets no spawn. The spawned type comes, in this order, from the
     * star, then CCJewelsTest, then a random pick that depends on the play mode.
     */
    public static void JewelsMake() {
        if (m_IsMake && !CCScrMAP.getMoveFlag()) {
            for (int c = 0; c < m_Map_C; c++) {
                if (MapsData[m_Make_R][c] == 0 && getValidRow(c) != -1) {
                    int jt = -1;
                    // The star is spawned only into the column whose next landing row is the
                    // star's recorded cell. While m_IsShowStar is set, that column is skipped
                    // entirely.
                    if (m_IsMakeStar && m_JewelsStar_R == getValidRow(c) && m_JewelsStar_C == c) {
                        if (m_IsShowStar) {
                            continue;
                        } else {
                            m_IsShowStar = true;
                            jt = T_STAR;
                        }
                    }
                    if (jt == -1) {
                        jt = CCJewelsTest.MakeJewelsTest(getValidRow(c), c);
                        if (jt == -1) {
                            switch (CCGlobal.g_PlayMode) {
                                case 1:
                                    if (!m_IsNoMoreMove) {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(6)];
                                        break;
                                    } else {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(5)];
                                        break;
                                    }
                                case 2:
                                    if (!m_IsNoMoreMove) {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(CCMineMAP.getMakeJewelsNum())];
                                        break;
                                    } else {
                                        jt = T_JEWELTBL_STAGE[CCPUB.Random(5)];
                                        break;
                                    }
                                case 3:
                                    jt = T_JEWELTBL_CLASSIC[CCPUB.Random(7)];
                                    break;
                            }
                        }
                    }
                    setCellType(jt, m_Make_R, c);
                    setCellCtrl(m_Make_R, c, C_FALL);
                    MapsPos_X[m_Make_R][c] = getCell_CenterX(c);
                    // A new jewel is placed one cell height above the jewel below it when that
                    // jewel is still falling, so the two fall without a gap. Otherwise it starts
                    // one cell above the spawn row's centre.
                    if (MapsData[m_Make_R + 1][c] != 0) {
                        if (getCellCtrl(m_Make_R + 1, c) == C_FALL) {
                            MapsPos_Y[m_Make_R][c] = MapsPos_Y[m_Make_R + 1][c] - MAP_H;
                        } else {
                            MapsPos_Y[m_Make_R][c] = getCell_CenterY(m_Make_R) - MAP_H;
                        }
                    } else {
                        MapsPos_Y[m_Make_R][c] = getCell_CenterY(m_Make_R) - MAP_H;
                    }
                    CCJewelsShow.MakeShowJewels(m_Make_R, c);
                    MakeJewelsCount++;
                    // Every 21st spawn restarts the counter and, when CCPUB.Random(3) returns 1,
                    // gives the new jewel a prop drawn from the mode's table. setCellProp ignores
                    // this if the jewel is magic.
                    if (MakeJewelsCount > TargetJewelsNum) {
                        InitMakeProp();
                        if (CCPUB.Random(3) == 1) {
                            switch (CCGlobal.g_PlayMode) {
                                case 1:
                                    setCellProp(m_Make_R, c, P_STAGEPROPTBL[CCPUB.Random(3)]);
                                    break;
                                case 2:
                                    setCellProp(m_Make_R, c, P_MINEPROPTBL[CCPUB.Random(4)]);
                                    break;
                                case 3:
                                    setCellProp(m_Make_R, c, P_CLASSICPROPTBL[CCPUB.Random(4)]);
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

    /**
     * Searches for a possible move once the board has been still for 32 ticks. The search starts
     * at a random cell and wraps around. A free magic jewel counts as a move; otherwise
     * IsCellClearing is tried on each waiting jewel and records the first hint pair it finds. If
     * nothing is found, m_IsNoMoreMove is set and message 54 is sent.
     */
    public static void JewelsNoMoreMove() {
        if (!m_IsNoMoreMove && m_IschkClr && !CCScrMAP.getMoveFlag()) {
            // any jewel still clearing, falling or swapping resets the hint
            for (int r = 0; r < m_Map_R; r++) {
                for (int c = 0; c < m_Map_C; c++) {
                    int cCtrl = getCellCtrl(r, c);
                    if (cCtrl == C_CLEAR || cCtrl == C_FALL || cCtrl == C_SWAP) {
                        InitHint();
                        return;
                    }
                }
            }
            m_HintCheckDly += CCPUB.getDeltaTime_H(1);
            if (!m_IsHnit && m_HintCheckDly >= 32) {
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (int i = 0; i < m_Map_R; i++) {
                    for (int j = 0; j < m_Map_C; j++) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        // A free magic jewel returns without recording a hint, so m_IsHnit stays
                        // false and the search runs again on the next frame.
                        if (getCellType(ir, jr) == T_MAGIC) {
                            if (!CCScrMAP.IsScrIce(ir, jr) && !CCScrMAP.IsScrLock(ir, jr)) {
                                return;
                            }
                        } else if (MapsData[ir][jr] != 0 && getCellCtrl(ir, jr) == C_WAIT && chkJewelsValid(ir, jr) && IsCellClearing(ir, jr)) {
                            return;
                        }
                    }
                }
                m_IsNoMoreMove = true;
                CCGameRenderer.cMSG.SendMessage(40, 54, 0);
            }
        }
    }

    /**
     * Counts every active shake down by one frame's step and stops at 0, so GetJewelsShake never
     * reads a negative index.
     */
    public static void JewelsShake() {
        for (int i = 0; i < m_Map_R; i++) {
            for (int j = 0; j < m_Map_C; j++) {
                if (JewelsShake[i][j] != 0) {
                    JewelsShake[i][j] -= CCPUB.getDeltaTime_H(1);
                    if (JewelsShake[i][j] < 0) {
                        JewelsShake[i][j] = 0;
                    }
                }
            }
        }
    }

    /**
     * Star handling in mode 1, in two phases. Before the star exists, it waits until CCScrMAP
     * reports the whole map open, then picks a column from a random start that is not entirely
     * empty and records that column's topmost non-empty cell as the star cell. After that, it
     * follows the star jewel each frame, drawing its effect and keeping m_JewelsStar_R/C current.
     */
    public static void JewelsStar() {
        if (!m_IsMakeStar) {
            if (CCScrMAP.IsSCRMapAllOpen()) {
                m_IsMakeStar = true;
                m_IsShowStar = true;
                int jStart = CCPUB.Random(m_Map_C);
                int col = 0;
                // first non-empty column, searched from a random start
                for (int j = 0; j < m_Map_C; j++) {
                    col = (j + jStart) % m_Map_C;
                    if (!CCScrMAP.IsScrNULL_C(col)) {
                        break;
                    }
                }
                for (int i = 0; i < m_Map_R; i++) {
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
        for (int j = 0; j < m_Map_C; j++) {
            for (int i = 0; i < m_Map_R; i++) {
                if (getCellType(i, j) == T_STAR) {
                    showJewelsStarEff(i, j);
                    m_JewelsStar_R = i;
                    m_JewelsStar_C = j;
                    // A star that is still being swapped is not tested for the bottom yet.
                    if (getCellCtrl(i, j) == C_SWAP) {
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

    /**
     * Animates every slot in S_SWAP1 or S_SWAP2. After the step that reaches the target, each
     * jewel's position is set to the other cell's centre and SwapCell exchanges the words and
     * positions, which leaves both jewels exactly on their new cell centres. An S_SWAP2 slot keeps
     * the same cells, so the same motion runs again and moves the pair back.
     */
    public static void JewelsSwap() {
        for (int i = 0; i < 2; i++) {
            int t = SwapData[i][SWAP_F];
            if (t == S_SWAP1 || t == S_SWAP2) {
                int r1 = SwapData[i][SWAP_R1];
                int c1 = SwapData[i][SWAP_C1];
                int r2 = SwapData[i][SWAP_R2];
                int c2 = SwapData[i][SWAP_C2];
                // The two jewels step toward each other by getDeltaTime_H(SWAPPEED) per frame;
                // which coordinate differs decides the axis.
                if (c1 < c2) {
                    MapsPos_X[r1][c1] += CCPUB.getDeltaTime_H(SWAPPEED);
                    MapsPos_X[r2][c2] -= CCPUB.getDeltaTime_H(SWAPPEED);
                    if (MapsPos_X[r1][c1] >= getCell_CenterX(c1 + 1) || MapsPos_X[r2][c2] <= getCell_CenterX(c2 - 1)) {
                        MapsPos_X[r1][c1] = getCell_CenterX(c1 + 1);
                        MapsPos_X[r2][c2] = getCell_CenterX(c2 - 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (c1 > c2) {
                    MapsPos_X[r1][c1] -= CCPUB.getDeltaTime_H(SWAPPEED);
                    MapsPos_X[r2][c2] += CCPUB.getDeltaTime_H(SWAPPEED);
                    if (MapsPos_X[r1][c1] <= getCell_CenterX(c1 - 1) || MapsPos_X[r2][c2] >= getCell_CenterX(c2 + 1)) {
                        MapsPos_X[r1][c1] = getCell_CenterX(c1 - 1);
                        MapsPos_X[r2][c2] = getCell_CenterX(c2 + 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (r1 < r2) {
                    MapsPos_Y[r1][c1] += CCPUB.getDeltaTime_H(SWAPPEED);
                    MapsPos_Y[r2][c2] -= CCPUB.getDeltaTime_H(SWAPPEED);
                    if (MapsPos_Y[r1][c1] >= getCell_CenterY(r1 + 1) || MapsPos_Y[r2][c2] <= getCell_CenterY(r2 - 1)) {
                        MapsPos_Y[r1][c1] = getCell_CenterY(r1 + 1);
                        MapsPos_Y[r2][c2] = getCell_CenterY(r2 - 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                } else if (r1 > r2) {
                    MapsPos_Y[r1][c1] -= CCPUB.getDeltaTime_H(SWAPPEED);
                    MapsPos_Y[r2][c2] += CCPUB.getDeltaTime_H(SWAPPEED);
                    if (MapsPos_Y[r1][c1] <= getCell_CenterY(r1 - 1) || MapsPos_Y[r2][c2] >= getCell_CenterY(r2 + 1)) {
                        MapsPos_Y[r1][c1] = getCell_CenterY(r1 - 1);
                        MapsPos_Y[r2][c2] = getCell_CenterY(r2 + 1);
                        SwapCell(r1, c1, r2, c2);
                        JewelsSwapSub(t, i, r1, c1, r2, c2);
                    }
                }
            }
        }
    }

    /**
     * Decides what a finished swap does; the cells already hold their swapped contents. A magic
     * jewel paired with a non-star jewel starts a magic strike. A first pass that made no line
     * switches the slot to S_SWAP2 to move back. Otherwise any cell that formed a line is marked
     * F_CTRL, and setCLRFlag prefers that cell for a four-line or five-line reward. The slot is
     * then freed and both cells return to C_WAIT.
     */
    public static void JewelsSwapSub(int state, int slot, int r1, int c1, int r2, int c2) {
        int t1 = getCellType(r1, c1);
        int t2 = getCellType(r2, c2);
        if (t1 == T_MAGIC && t2 != T_STAR) {
            MagicJewelsClear(r1, c1, r2, c2);
            InitSwapRow(slot);
        } else if (t2 == T_MAGIC && t1 != T_STAR) {
            MagicJewelsClear(r2, c2, r1, c1);
            InitSwapRow(slot);
        } else if (state == S_SWAP1 && !IsCellCleared(r1, c1) && !IsCellCleared(r2, c2)) {
            SwapData[slot][SWAP_F] = S_SWAP2;
            CCMedia.PlaySound(CCMedia.SFX_UNSWAP);
        } else {
            if (IsCellCleared(r1, c1)) {
                MapsData[r1][c1] |= F_CTRL;
            }
            if (IsCellCleared(r2, c2)) {
                MapsData[r2][c2] |= F_CTRL;
            }
            InitSwapRow(slot);
            setCellCtrl(r1, c1, C_WAIT);
            setCellCtrl(r2, c2, C_WAIT);
        }
    }

    /**
     * Reads touches only while touch is enabled and, once a star exists, only after its cell is
     * known. Touch-down events (type 4) are passed before touch-move events (type 16).
     */
    public static void JewelsTouch() {
        if (m_IsTouch && (!m_IsMakeStar || m_JewelsStar_R != -1)) {
            for (int i = 0; i < CCTouch.getTouchDownCount(); i++) {
                if (CCTouch.chkTouchDown(i)) {
                    JewelsTouchSub(4, CCTouch.getTouchDown_X(i), CCTouch.getTouchDown_Y(i));
                }
            }
            for (int i = 0; i < CCTouch.getTouchMoveCount(); i++) {
                if (CCTouch.chkTouchMove(i)) {
                    JewelsTouchSub(16, CCTouch.getTouchMove_X(i), CCTouch.getTouchMove_Y(i));
                }
            }
        }
    }

    /**
     * Maps the touch to a cell and ignores it unless that cell holds a valid waiting jewel. A tap
     * selects a cell, or completes a swap when it lands on the selected cell's neighbour, or moves
     * the selection to a cell that is not adjacent. A drag starts the swap on reaching a neighbour
     * and cancels the selection on reaching a cell further away. A slot that is still animating
     * accepts no touches.
     */
    public static void JewelsTouchSub(int touchType, int x, int y) {
        int jc = getJewelMap_Col(x);
        int jr = getJewelMap_Row(y);
        if (!(jc == -1 || jr == -1 || !chkJewelsValid(jr, jc))) {
            if (touchType == 4) {
                if (SwapData[m_SwapIdx][SWAP_F] == S_NULL) {
                    SwapData[m_SwapIdx][SWAP_F] = S_SEL;
                    SwapData[m_SwapIdx][SWAP_R1] = jr;
                    SwapData[m_SwapIdx][SWAP_C1] = jc;
                } else if (SwapData[m_SwapIdx][SWAP_F] == S_SEL) {
                    int ret = chkCellPos(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], jr, jc);
                    if (ret == POS_SAME) {
                        return;
                    }
                    if (ret == POS_NEXT) {
                        SwapData[m_SwapIdx][SWAP_F] = S_SWAP1;
                        SwapData[m_SwapIdx][SWAP_R2] = jr;
                        SwapData[m_SwapIdx][SWAP_C2] = jc;
                        // Both cells leave C_WAIT, so line scans and other touches ignore them
                        // until JewelsSwapSub puts them back.
                        setCellCtrl(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], C_SWAP);
                        setCellCtrl(SwapData[m_SwapIdx][SWAP_R2], SwapData[m_SwapIdx][SWAP_C2], C_SWAP);
                        m_SwapIdx++;
                        m_SwapIdx %= 2;
                    } else {
                        SwapData[m_SwapIdx][SWAP_F] = S_SEL;
                        SwapData[m_SwapIdx][SWAP_R1] = jr;
                        SwapData[m_SwapIdx][SWAP_C1] = jc;
                    }
                }
            } else if (touchType == 16) {
                if (SwapData[m_SwapIdx][SWAP_F] == S_SEL) {
                    int ret2 = chkCellPos(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], jr, jc);
                    if (ret2 == POS_SAME) {
                        return;
                    }
                    if (ret2 == POS_NEXT) {
                        SwapData[m_SwapIdx][SWAP_F] = S_SWAP1;
                        SwapData[m_SwapIdx][SWAP_R2] = jr;
                        SwapData[m_SwapIdx][SWAP_C2] = jc;
                        setCellCtrl(SwapData[m_SwapIdx][SWAP_R1], SwapData[m_SwapIdx][SWAP_C1], C_SWAP);
                        setCellCtrl(SwapData[m_SwapIdx][SWAP_R2], SwapData[m_SwapIdx][SWAP_C2], C_SWAP);
                        m_SwapIdx++;
                        m_SwapIdx %= 2;
                    }
                    if (ret2 == POS_DIFF) {
                        InitSwapRow(m_SwapIdx);
                    }
                }
            }
        }
    }

    /**
     * After a pass, clears every waiting jewel on each frame. Because m_IsPass is set,
     * setJewelsClear sends no score messages and triggers no props.
     */
    public static void LevelPass() {
        if (m_IsPass) {
            SpecialState();
            int iStart = CCPUB.Random(m_Map_R);
            int jStart = CCPUB.Random(m_Map_C);
            for (int i = 0; i < m_Map_R; i++) {
                for (int j = 0; j < m_Map_C; j++) {
                    int ir = (i + iStart) % m_Map_R;
                    int jr = (j + jStart) % m_Map_C;
                    if (getCellType(ir, jr) != 0) {
                        setJewelsClear(ir, jr);
                    }
                }
            }
        }
    }

    /**
     * Strikes the magic jewel at (r1, c1) and stores the other jewel's type for
     * MagicJewelsThunder. Both cells are set to C_WAIT first, because setJewelsClear only clears
     * waiting cells. This also makes the partner jewel a target of the strikes.
     */
    public static void MagicJewelsClear(int r1, int c1, int r2, int c2) {
        AddScoreCombo();
        setCellCtrl(r1, c1, C_WAIT);
        setCellCtrl(r2, c2, C_WAIT);
        setJewelsClear(r1, c1);
        m_MagicJewelsType = getCellType(r2, c2);
        m_MagicThunderDly = 0;
    }

    /**
     * While a magic strike is pending, spawning, falling and the move search are switched off for
     * the frame. Every MAGICJEWELSTHUNDER_DLY ticks, one valid jewel of the target type is struck,
     * found from a random start. When none is left, the strike ends and the type goes back to -1.
     */
    public static void MagicJewelsThunder() {
        if (m_MagicJewelsType != -1) {
            m_IsMake = false;
            m_IsFall = false;
            m_IschkClr = false;
            m_MagicThunderDly += CCPUB.getDeltaTime_H(1);
            if (m_MagicThunderDly >= MAGICJEWELSTHUNDER_DLY) {
                m_MagicThunderDly = 0;
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (int i = 0; i < m_Map_R; i++) {
                    for (int j = 0; j < m_Map_C; j++) {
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

    /**
     * Per-frame driver. The order matters: strikes and end states run first so that their gate
     * changes apply to this frame. JewelsFallPos must claim landing rows before JewelsFall and
     * JewelsMake read them. Clearing runs after movement so that only settled jewels are matched.
     * The gates are opened again only at the end.
     */
    public static void Main() {
        if (!m_IsFirstFalled) {
            CCProgressBar.setTimePause();
        }
        if (m_IsNoMoreMove) {
            CCProgressBar.setTimePause();
        }
        switch (CCGlobal.g_PlayMode) {
            case 1:
                JewelsStar();
                LevelPass();
                TimeOver();
                break;
            case 2:
                CCMineMAP.MineLevelMain();
                TimeOver();
                break;
            case 3:
                LevelPass();
                TimeOver();
                break;
        }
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

    /**
     * Counts the thunder countdown down by one each frame and strikes when the value before the
     * decrement was a multiple of 32 and the value after it is still positive. Starting from 32,
     * there is one strike at once, and the countdown then returns to -1 after 33 frames. Each
     * strike hits one waiting jewel, tried in three passes, and the first hit ends the call.
     */
    public static void MakeRanThunder() {
        if (m_MakeRanThunder != -1) {
            int prev = m_MakeRanThunder;
            m_MakeRanThunder--;
            if (prev % MAKERANTHUNDER_S == 0 && m_MakeRanThunder > 0) {
                int iStart = CCPUB.Random(m_Map_R);
                int jStart = CCPUB.Random(m_Map_C);
                for (int i = 0; i < m_Map_R; i++) {
                    for (int j = 0; j < m_Map_C; j++) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        // First choice: a waiting non-star jewel whose layer CCScrMAP does not
                        // report as opened, searched from a random start.
                        if (chkJewelsValid(ir, jr) && getCellCtrl(ir, jr) == C_WAIT && !CCScrMAP.IsOpenedLayer(ir, jr) && getCellType(ir, jr) != T_STAR) {
                            Blitz_SClear(ir, jr);
                            return;
                        }
                    }
                }
                // When no such jewel exists, the strike is aimed below the star. The rows from
                // star row + 1 down to the column's lowest valid row are tried in a rotation that
                // starts at a random offset. For example, with the star at row 2 and the lowest
                // valid row 8, the range is rows 3 to 8 and jRan is 5. An offset jAdd = 2 tries
                // rows 5, 6, 7, 8, 3, 4 in that order.
                if (m_IsMakeStar) {
                    // strike a random jewel below the star in its column
                    int rStart = 0;
                    int jAdd = 0;
                    int jRan = 0;
                    boolean bStarCol = false;
                    for (int j = 0; j < m_Map_C; j++) {
                        for (int i = 0; i < m_Map_R; i++) {
                            if (!bStarCol) {
                                if (getCellType(i, j) == T_STAR) {
                                    bStarCol = true;
                                    rStart = i + 1;
                                    jRan = CCScrMAP.getCellValid_D(j) - rStart;
                                    // The star already sits on the lowest valid row, so there is
                                    // nothing below it to strike.
                                    if (jRan < 0) {
                                        return;
                                    }
                                    jAdd = CCPUB.Random(jRan);
                                }
                            } else {
                                int row = (((i - rStart) + jAdd) % (jRan + 1)) + rStart;
                                if (chkJewelsValid(row, j) && getCellCtrl(row, j) == C_WAIT) {
                                    Blitz_SClear(row, j);
                                    return;
                                }
                            }
                        }
                        if (bStarCol) {
                            break;
                        }
                    }
                }
                // Last choice: any waiting non-star jewel, even one on an opened layer.
                for (int i = 0; i < m_Map_R; i++) {
                    for (int j = 0; j < m_Map_C; j++) {
                        int ir = (i + iStart) % m_Map_R;
                        int jr = (j + jStart) % m_Map_C;
                        if (chkJewelsValid(ir, jr) && getCellCtrl(ir, jr) == C_WAIT && getCellType(ir, jr) != T_STAR) {
                            Blitz_SClear(ir, jr);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Announces a combo once for each new highest count, starting at three. For example, the third
     * chained match sends PriseComboCount - 2 = 1.
     */
    public static void PriseCombo() {
        if (ScoreComboCount > PriseComboCount) {
            PriseComboCount = ScoreComboCount;
            if (PriseComboCount >= 3) {
                CCGameRenderer.cMSG.SendMessage(40, 60, PriseComboCount - 2, 0, 160, 240);
            }
        }
    }

    /**
     * Stores the hint pair found by IsCellClearing. Setting m_IsHnit also stops further move
     * searches.
     */
    public static void RecordClearPos(int r1, int c1, int r2, int c2) {
        m_IsHnit = true;
        m_Hint_R1 = r1;
        m_Hint_C1 = c1;
        m_Hint_R2 = r2;
        m_Hint_C2 = c2;
    }

    /**
     * Runs at the end of each frame. It allows the next frame's first match to add to the combo,
     * and it drops the combo when more than 2000 ms have passed since the last match.
     */
    public static void ScoreCombo() {
        IsScoreCombo = false;
        ScoreComboTime_Cur = System.currentTimeMillis();
        if (ScoreComboTime_Cur - ScoreComboTime_Pre > 2000) {
            ScoreComboCount = 0;
            PriseComboCount = 0;
        }
    }

    public static void SetJewelsShake(int r, int c) {
        JewelsShake[r][c] = JEWELSSHAKE_BEG;
    }

    public static void ShowJewels() {
        CCJewelsShow.ShowJewels();
    }

    /**
     * Blinks the selection box every 8 ticks by switching between the two frames of SwapBosACTTBL.
     */
    public static void ShowSelBox() {
        for (int i = 0; i < 2; i++) {
            if (SwapData[i][SWAP_F] == S_SEL) {
                int a = SwapBosACTTBL[(CCGlobal.g_RunTime / 8) % 2];
                int x = MapsPos_X[SwapData[m_SwapIdx][SWAP_R1]][SwapData[m_SwapIdx][SWAP_C1]];
                int y = MapsPos_Y[SwapData[m_SwapIdx][SWAP_R1]][SwapData[m_SwapIdx][SWAP_C1]];
                Gbd.canvas.writeSprite(a, x, y, 3);
            }
        }
    }

    /**
     * Freezes the board for the rest of the frame: no spawning, falling, move search or touch
     * input.
     */
    public static void SpecialState() {
        m_IsMake = false;
        m_IsFall = false;
        m_IschkClr = false;
        m_IsTouch = false;
    }

    /**
     * Exchanges the packed words and pixel positions of two cells and tells CCJewelsShow to
     * exchange its per-cell animation state too, so drawing stays with the jewel.
     */
    public static void SwapCell(int r1, int c1, int r2, int c2) {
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

    /**
     * After time runs out, removes one jewel per frame from a random start, skipping empty cells
     * and jewels in mid-swap, and sends message 57 with the jewel's type. Once no such jewel
     * remains, it sets the game state: 11 in mode 1, 10 otherwise.
     */
    public static void TimeOver() {
        if (m_IsOver) {
            SpecialState();
            int iStart = CCPUB.Random(m_Map_R);
            int jStart = CCPUB.Random(m_Map_C);
            for (int i = 0; i < m_Map_R; i++) {
                for (int j = 0; j < m_Map_C; j++) {
                    int ir = (i + iStart) % m_Map_R;
                    int jr = (j + jStart) % m_Map_C;
                    int t = getCellType(ir, jr);
                    int ctrl = getCellCtrl(ir, jr);
                    if (!(t == 0 || ctrl == C_SWAP)) {
                        InitCell(ir, jr);
                        CCGameRenderer.cMSG.SendMessage(40, 57, t, 0, getCell_CenterX(jr), getCell_CenterY(ir));
                        return;
                    }
                }
            }
            if (CCGlobal.g_PlayMode == 1) {
                CCPUB.setGameState(11);
            } else {
                CCPUB.setGameState(10);
            }
        }
    }

    /**
     * Classifies two cells. For example, (2,3) with (3,3) gives POS_NEXT, and (2,3) with (3,4), a
     * diagonal, gives POS_DIFF.
     */
    public static int chkCellPos(int r1, int c1, int r2, int c2) {
        if (r1 == r2 && c1 == c2) {
            return POS_SAME;
        }
        if (Math.abs(r1 - r2) == 1 && c1 == c2) {
            return POS_NEXT;
        }
        if (Math.abs(c1 - c2) != 1 || r1 != r2) {
            return POS_DIFF;
        }
        return POS_NEXT;
    }

    /**
     * A cell can be matched, selected or struck only when it is on the board, not iced or locked,
     * holds a jewel and is resting in C_WAIT.
     */
    public static boolean chkJewelsValid(int r, int c) {
        if (r >= 0 && r < m_Map_R && c >= 0 && c < m_Map_C) {
            if (CCScrMAP.IsScrIce(r, c)) {
                return false;
            }
            if (CCScrMAP.IsScrLock(r, c)) {
                return false;
            }
            if (MapsData[r][c] == 0) {
                return false;
            }
            return getCellCtrl(r, c) == C_WAIT;
        }
        return false;
    }

    /**
     * Advances a run scan by one cell. clr is 5 for rows and 6 for columns. A valid cell of the
     * current type extends the run. Any other cell first flushes the finished run, which ends just
     * before (r, c), and then starts a new run of its own type, or no run if it is not valid.
     */
    public static void chkSameType(int clr, int r, int c) {
        int t = getCellType(r, c);
        boolean b = chkJewelsValid(r, c);
        if (b && m_JewelType == t && m_JewelType != -1) {
            m_JewelCount++;
            // A run that reaches the last column or row is flushed here with a position one past
            // the edge, because no later cell will end it.
            if (c == m_Map_C - 1 && clr == 5) {
                setCLRFlag(clr, m_JewelCount, r, c + 1);
            }
            if (r == m_Map_R - 1 && clr == 6) {
                setCLRFlag(clr, m_JewelCount, r + 1, c);
            }
            return;
        }
        setCLRFlag(clr, m_JewelCount, r, c);
        m_JewelCount = 0;
        m_JewelType = t;
        if (!b) {
            m_JewelType = -1;
        }
    }

    public static void clrCellProp(int r, int c) {
        MapsData[r][c] &= ~PROP_BIT;
    }

    /**
     * Every bit of the mask must be set, so getCellAttr(F_CLR_H | F_CLR_V, ...) is true only when
     * both F_CLR_H and F_CLR_V are set. Unlike getCellType and getCellCtrl, there is no bounds check.
     */
    public static boolean getCellAttr(int mask, int r, int c) {
        return (MapsData[r][c] & mask) == mask;
    }

    /**
     * Returns -1 outside the board, so callers can compare neighbours at the edge without a bounds
     * check.
     */
    public static int getCellCtrl(int r, int c) {
        if (r < 0 || r >= m_Map_R || c < 0 || c >= m_Map_C) {
            return -1;
        }
        return MapsData[r][c] & CTRL_BIT;
    }

    public static int getCellProp(int r, int c) {
        return MapsData[r][c] & PROP_BIT;
    }

    public static int getCellType(int r, int c) {
        if (r < 0 || r >= m_Map_R || c < 0 || c >= m_Map_C) {
            return -1;
        }
        return MapsData[r][c] & TYPE_BIT;
    }

    /**
     * Centre pixel of a column. For example, with m_Map_X = 6, column 0 is at 28 and column 6 is
     * at 292.
     */
    public static int getCell_CenterX(int c) {
        return m_Map_X + MAP_W21 + c * MAP_W;
    }

    /**
     * Centre pixel of a row. For example, with m_Map_Y = 40, row 0 is at 62 and row 8 is at 414.
     */
    public static int getCell_CenterY(int r) {
        return m_Map_Y + MAP_H21 + r * MAP_H;
    }

    public static int getCell_CurX(int r, int c) {
        return MapsPos_X[r][c];
    }

    public static int getCell_CurY(int r, int c) {
        return MapsPos_Y[r][c];
    }

    public static int getComboCount() {
        return ScoreComboCount == 0 ? 1 : ScoreComboCount;
    }

    /**
     * Maps a touch x to a column, or -1 outside the board. For example, x = 100 gives (100 - 6) /
     * 44 = 2.
     */
    public static int getJewelMap_Col(int x) {
        int mx = m_Map_X;
        if (x < mx || x >= m_Map_C * MAP_W + mx) {
            return -1;
        }
        return (x - mx) / MAP_W;
    }

    /**
     * Maps a touch y to a row, or -1 outside the board. For example, with m_Map_Y = 40, y = 100
     * gives 60 / 44 = 1.
     */
    public static int getJewelMap_Row(int y) {
        int my = m_Map_Y;
        if (y < my || y >= m_Map_R * MAP_H + my) {
            return -1;
        }
        return (y - my) / MAP_H;
    }

    /**
     * Returns the lowest row of column c that is not already claimed and not empty in CCScrMAP, or
     * -1 when there is none. The scan runs top-down and stops after a locked row, or after a row
     * whose mine cell below is not empty, so no row under such a barrier is ever returned.
     */
    public static int getValidRow(int c) {
        int nr = -1;
        for (int r = 0; r < m_Map_R; r++) {
            if (!(MapsFlag[r][c] || CCScrMAP.IsScrNULL(r, c))) {
                nr = r;
            }
            if (CCScrMAP.IsScrLock(r, c) || !CCMineMAP.IsMapNULL(r + 1, c)) {
                break;
            }
        }
        return nr;
    }

    /**
     * Marks a finished run of m + 1 cells ending just before (r, c) when it is at least three
     * long, and counts a combo. For example, A A A B in columns 0 to 3 arrives with m = 2 at c = 3
     * and marks columns 0, 1 and 2. A run of four or five cells also gets a line flag. It goes on
     * every F_CTRL cell in the run, or else on the last cell marked, which is the rightmost or
     * lowest.
     */
    public static void setCLRFlag(int clr, int m, int r, int c) {
        m++;
        if (m >= 3) {
            int flag;
            int row;
            int col;
            AddScoreCombo();
            int j = m;
            boolean makeProp_flag = false;
            while (j != 0) {
                if (clr == 5) {
                    flag = F_CLR_H;
                    row = r;
                    col = c - j;
                } else {
                    flag = F_CLR_V;
                    col = c;
                    row = r - j;
                }
                j--;
                MapsData[row][col] |= flag;
                // setCellProp refuses magic jewels and jewels that already hold a prop, so such a
                // cell never receives the line flag.
                if (getCellAttr(F_CTRL, row, col)) {
                    if (m == 4) {
                        setCellProp(row, col, F_4LINE);
                    }
                    if (m >= 5) {
                        setCellProp(row, col, F_5LINE);
                    }
                    makeProp_flag = true;
                }
                if (j == 0 && !makeProp_flag) {
                    if (m == 4) {
                        setCellProp(row, col, F_4LINE);
                    }
                    if (m >= 5) {
                        setCellProp(row, col, F_5LINE);
                    }
                }
            }
        }
    }

    /**
     * Replaces only the state byte, so the type, prop and flags are kept.
     */
    public static void setCellCtrl(int r, int c, int ctrl) {
        MapsData[r][c] &= ~CTRL_BIT;
        MapsData[r][c] |= ctrl;
    }

    /**
     * The first prop a cell receives is kept. Later calls, including the line flags from
     * setCLRFlag, do nothing while any prop bit is set.
     */
    public static void setCellProp(int r, int c, int prop) {
        if (getCellType(r, c) == T_MAGIC) {
            return;
        }
        if (getCellProp(r, c) != 0) {
            return;
        }
        MapsData[r][c] |= prop;
    }

    public static void setCellType(int type, int r, int c) {
        MapsData[r][c] &= ~TYPE_BIT;
        MapsData[r][c] |= type;
    }

    public static void setFallFlag(boolean b) {
        m_IsFall = b;
    }

    /**
     * Plays the fail sound only when the flag goes from false to true.
     */
    public static void setIsOver(boolean b) {
        if (!m_IsOver && b) {
            CCMedia.PlaySound(CCMedia.SFX_FAIL);
        }
        m_IsOver = b;
    }

    public static void setIsPass(boolean b) {
        m_IsPass = b;
    }

    /**
     * Starts clearing one cell. For any cell on the board, it first clears the CCScrMAP attribute
     * and, in mine mode, strips a mine layer. Only a waiting non-star jewel is then set to C_CLEAR
     * and fires its prop. Cells that are already clearing are skipped, which is what makes chained
     * beams and bombs stop.
     */
    public static void setJewelsClear(int row, int col) {
        if (row >= 0 && row < m_Map_R && col >= 0 && col < m_Map_C) {
            CCScrMAP.ClearSCRAttr(row, col);
            if (CCGlobal.g_PlayMode == 2) {
                CCMineMAP.SubLayer(row, col);
                CCMineMAP.setPullDly();
            }
            if (getCellCtrl(row, col) == C_WAIT) {
                if (getCellType(row, col) == T_STAR) {
                    return;
                }
                setCellCtrl(row, col, C_CLEAR);
                CCScrMAP.SubLayer(row, col);
                CCMedia.PlaySound(CCMedia.SFX_CLR);
                // Score message: getComboCount() × 10 points at the cell. For example, a third
                // chained combo gives 30 points.
                if (!m_IsPass && (CCGlobal.g_PlayMode == 1 || CCGlobal.g_PlayMode == 3)) {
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
                            CCGameRenderer.cMSG.SendMessage(40, 58, 0, 0, getCell_CenterX(col), getCell_CenterY(row));
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the star directly on its cell centre in a resting state, removing any prop, so it
     * neither falls in nor triggers an effect.
     */
    public static void setJewelsStar(int r, int c) {
        clrCellProp(r, c);
        setCellType(T_STAR, r, c);
        setCellCtrl(r, c, C_WAIT);
        MapsPos_X[r][c] = getCell_CenterX(c);
        MapsPos_Y[r][c] = getCell_CenterY(r);
        CCJewelsShow.MakeShowJewels(r, c);
    }

    public static void setMakeRanThunder(int strikes) {
        if (CCGlobal.g_PlayMode != 2) {
            // Starting from the idle value -1, adding strikes*32+1 lands on a multiple of 32. A
            // four-line (strikes=1) gives 32 and one strike. A five-line (strikes=2) gives 64 and
            // strikes at 64 and again at 32. Mine mode never schedules strikes.
            m_MakeRanThunder += strikes * MAKERANTHUNDER_S + 1;
        }
    }

    /**
     * Draws the star effect with the scene's dash offset and the landing shake applied. The frame
     * index 14 - (g_RunTime / 2) % 15 steps backward through the table every 2 ticks; for example,
     * g_RunTime 0 shows entry 14 and g_RunTime 2 shows entry 13.
     */
    public static void showJewelsStarEff(int r, int c) {
        int x = MapsPos_X[r][c] + CCGlobal.g_SceneDash_X;
        int y = (MapsPos_Y[r][c] + CCGlobal.g_SceneDash_Y) + GetJewelsShake(r, c);
        int a = JewelsStarEffTBL[14 - ((CCGlobal.g_RunTime / 2) % 15)];
        Gbd.canvas.writeSprite(a, x, y, 2);
    }

    /**
     * Returns 0 for every cell; the arguments are not read.
     */
    public static int JewelsShock(int r, int c) {
        return 0;
    }
}
