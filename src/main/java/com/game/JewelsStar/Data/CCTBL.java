/*
 * Holds constant int lookup tables and no code. Most one-dimensional tables hold ten consecutive
 * values, and some share contents: LevelANumTBL equals MineDepthTBL, and ClrScoreTBL equals
 * MineTimeTBL.
 */
package com.game.JewelsStar.Data;

public class CCTBL {
   /**
    * Seventeen entries: 242 to 257, then 259.
    */
   public static final int[] TESTNUMTBL = new int[]{242, 243, 244, 245, 246, 247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 257, 259};
   /**
    * Each of these ten-entry tables counts up by one from its first value, so entry i equals the
    * first value + i. For example, CurScoreTBL[3] is 619.
    */
   public static final int[] LevelANumTBL = new int[]{586, 587, 588, 589, 590, 591, 592, 593, 594, 595};
   public static final int[] LevelBNumTBL = new int[]{473, 474, 475, 476, 477, 478, 479, 480, 481, 482};
   public static final int[] CurScoreTBL = new int[]{616, 617, 618, 619, 620, 621, 622, 623, 624, 625};
   public static final int[] BestScoreTBL = new int[]{606, 607, 608, 609, 610, 611, 612, 613, 614, 615};
   public static final int[] ClrScoreTBL = new int[]{596, 597, 598, 599, 600, 601, 602, 603, 604, 605};
   public static final int[] ComboNumATBL = new int[]{452, 453, 454, 455, 456, 457, 458, 459, 460, 461};
   public static final int[] ComboNumBTBL = new int[]{462, 463, 464, 465, 466, 467, 468, 469, 470, 471};
   public static final int[] MineDepthTBL = new int[]{586, 587, 588, 589, 590, 591, 592, 593, 594, 595};
   public static final int[] MineScoreTBL = new int[]{636, 637, 638, 639, 640, 641, 642, 643, 644, 645};
   public static final int[] MineTimeTBL = new int[]{596, 597, 598, 599, 600, 601, 602, 603, 604, 605};
   public static final int[] YourNumBTBL = new int[]{626, 627, 628, 629, 630, 631, 632, 633, 634, 635};
   public static final int[] ClassicNumBTBL = new int[]{661, 662, 663, 664, 665, 666, 667, 668, 669, 670};
   public static final int[] BonusNumBTBL = new int[]{678, 679, 680, 681, 682, 683, 684, 685, 686, 687};
   /**
    * Rows are pairs, and each StageBar and MineBar table ends with a row of two 65535 values.
    * StageBarTBL_M's second column runs down the powers of two from 64 to 1.
    */
   public static final int[][] StageBarTBL_L = new int[][]{{283, 8}, {282, 7}, {281, 6}, {280, 5}, {279, 4}, {278, 3}, {277, 2}, {276, 1}, {65535, 65535}};
   public static final int[][] StageBarTBL_M = new int[][]{{275, 64}, {274, 32}, {273, 16}, {272, 8}, {271, 4}, {270, 2}, {269, 1}, {65535, 65535}};
   public static final int[][] StageBarTBL_R = new int[][]{{291, 8}, {290, 7}, {289, 6}, {288, 5}, {287, 4}, {286, 3}, {285, 2}, {284, 1}, {65535, 65535}};
   public static final int[][] MineBarTBL_L = new int[][]{{545, 10}, {544, 9}, {543, 8}, {542, 7}, {541, 6}, {540, 5}, {539, 4}, {538, 3}, {537, 2}, {536, 1}, {65535, 65535}};
   public static final int[][] MineBarTBL_M = new int[][]{{525, 64}, {524, 32}, {523, 16}, {522, 8}, {521, 4}, {520, 2}, {519, 1}, {65535, 65535}};
   /**
    * Its second column holds 8 three times before counting down from 7 to 1.
    */
   public static final int[][] MineBarTBL_R = new int[][]{{535, 8}, {534, 8}, {533, 8}, {532, 7}, {531, 6}, {530, 5}, {529, 4}, {528, 3}, {527, 2}, {526, 1}, {65535, 65535}};
   /**
    * Sixty zeros.
    */
   public static final int[] EVTNULL00ACT = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
   /**
    * All six rows reference the same EVTNULL00ACT array, so a write through any row shows in every
    * row and in EVTNULL00ACT itself. final fixes only the references, not the contents.
    */
   public static final int[][] EVTNULLACT = new int[][]{EVTNULL00ACT, EVTNULL00ACT, EVTNULL00ACT, EVTNULL00ACT, EVTNULL00ACT, EVTNULL00ACT};
}
