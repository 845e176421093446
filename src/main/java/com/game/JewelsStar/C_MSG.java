package com.game.JewelsStar;

/**
 * One queued message: its window (the type), its message, its two parameters and a point.
 */
public class C_MSG
{
	private final int	m_HWnd;
	private final int	m_Message;
	private final int	m_wParam;
	private final long	m_lParam;
	private final int	m_CursorX;
	private final int	m_CursorY;

	public C_MSG(int hWnd, int message, int wParam, long lParam, int x, int y)
	{
		m_HWnd		= hWnd;
		m_Message	= message;
		m_wParam	= wParam;
		m_lParam	= lParam;
		m_CursorX	= x;
		m_CursorY	= y;
	}

	public int GetMsgHWnd()		{ return m_HWnd; }
	public int GetMsgMessage()	{ return m_Message; }
	public int GetwParam()		{ return m_wParam; }
	public long GetMsgTime()	{ return m_lParam; }
	public int GetCursorX()		{ return m_CursorX; }
	public int GetCursorY()		{ return m_CursorY; }
}
