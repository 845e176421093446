package com.game.JewelsStar.Data;

import java.util.Random;

/**
 * Game state shared by every scene: the modes, the state of the current scene, the run's stage and
 * scores, the fade, the shake and the system pause flags.
 */
public class CCGlobal
{
	public static Random	m_random			= new Random();

	public static int		g_CurMode			= 0;
	public static int		g_NexMode			= 0;
	/** 1 stage, 2 mine, 3 classic. */
	public static int		g_PlayMode			= 0;
	public static int		g_CurState			= 0;
	public static int		g_PreState			= 0;
	public static int		g_RunTime			= 0;

	/** 1 while the scene fades in, 2 once its fade-out has started. */
	public static int		g_ViewExec			= 0;
	public static boolean	g_IsViewDark		= false;
	public static boolean	g_IsPauseScr		= false;

	public static int		g_SelWord			= 0;
	public static int		g_GameStage			= 0;
	public static int		g_GameScore			= 0;
	public static int		g_CurScore			= 0;
	public static int		g_BestScore			= 0;
	public static int		g_CurDepth			= 0;

	public static boolean	g_IsHelp			= false;
	public static boolean	g_IsSave			= false;

	public static int		g_SceneDash_X		= 0;
	public static int		g_SceneDash_Y		= 0;
	public static int		g_SceneDash_Idx		= 0;
	public static int		g_SceneDash_DLY		= 0;

	public static int		g_AdsInterfaceCount	= 0;
	public static int		g_AdsInterfaceMax	= 2;

	public static boolean	g_isonPause			= false;
	public static boolean	g_isonResume		= false;
}
