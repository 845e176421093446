/*
 * Holds test data for the jewel board: copies of the board size and jewel type codes, a fixed 10
 * by 7 layout of types, and a generation index. InitJewelsTest sets the index back to 0.
 * MakeJewelsTest returns -1 whatever cell it is given.
 */
package com.game.JewelsStar.Maze;

/*============================================================================*/
/*============================================================================*/
public class CCJewelsTest 
{
	/*----------------------------------------------------------------------------*/
	public static final int	MAP_R = 14;											//行
	public static final int	MAP_C = 7;											//列
	
	/**
	 * Same numeric codes as the T_ constants in CCJewelsShow, so table values can be used there
	 * directly.
	 */
	public static final int	T_NULL 		= 0;
	public static final int	T_JEWELA 	= 1;			//宝石A
	public static final int	T_JEWELB 	= 2;			//宝石B
	public static final int	T_JEWELC 	= 3;			//宝石C
	public static final int	T_JEWELD 	= 4;			//宝石D
	public static final int	T_JEWELE 	= 5;			//宝石E
	public static final int	T_JEWELF 	= 6;			//宝石F
	public static final int	T_JEWELG 	= 7;			//宝石G
	public static final int	T_MAGIC 	= 8;			//闪光石
	
	/**
	 * Ten rows of seven T_ codes, fewer rows than MAP_R. T_MAGIC sits in column 3 of rows 0 and 6.
	 */
	public static final int[][] JewelsTestTBL = 
					{
						{T_JEWELA,T_JEWELA,T_JEWELB,T_MAGIC,T_JEWELC,T_JEWELC,T_JEWELD},
						{T_JEWELE,T_JEWELE,T_JEWELF,T_JEWELE,T_JEWELG,T_JEWELG,T_JEWELA},
						{T_JEWELA,T_JEWELA,T_JEWELB,T_JEWELC,T_JEWELB,T_JEWELC,T_JEWELD},
						{T_JEWELE,T_JEWELE,T_JEWELF,T_JEWELC,T_JEWELG,T_JEWELG,T_JEWELA},
						{T_JEWELA,T_JEWELA,T_JEWELE,T_JEWELB,T_JEWELC,T_JEWELC,T_JEWELD},
						{T_JEWELE,T_JEWELE,T_JEWELF,T_JEWELE,T_JEWELG,T_JEWELG,T_JEWELA},
						{T_JEWELA,T_JEWELA,T_JEWELB,T_MAGIC,T_JEWELC,T_JEWELC,T_JEWELD},
						{T_JEWELE,T_JEWELE,T_JEWELF,T_JEWELE,T_JEWELG,T_JEWELG,T_JEWELA},
						{T_JEWELA,T_JEWELA,T_JEWELB,T_JEWELB,T_JEWELC,T_JEWELC,T_JEWELD},
						{T_JEWELE,T_JEWELE,T_JEWELF,T_JEWELE,T_JEWELG,T_JEWELG,T_JEWELA},
					};

	/**
	 * Set to 0 by InitJewelsTest; nothing shown here changes it otherwise.
	 */
	public static int		m_MakeJewelsIdx = 0;
	/*----------------------------------------------------------------------------*/
	//初始化
	public static void InitJewelsTest() 
	{
		m_MakeJewelsIdx = 0;
	}
	//生成宝石: 始终返回-1
	public static int MakeJewelsTest(int Row, int Col)
	{
		// The row and column arguments are not read.
		return -1;
	}
}
/*============================================================================*/
/*============================================================================*/
