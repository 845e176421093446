package com.game.JewelsStar;

import java.util.ArrayList;

/**
 * The message queue behind CCGameRenderer.cMSG: messages wait here in order until CCMSG.MsgLoop
 * handles them and clears the queue.
 */
public class C_MSGQueue
{
	private final ArrayList<C_MSG> m_Queue = new ArrayList<C_MSG>();

	public void SendMessage(int hWnd, int message, int wParam)
	{
		SendMessage(hWnd, message, wParam, 0, 0, 0);
	}

	public void SendMessage(int hWnd, int message, int wParam, long lParam, int x, int y)
	{
		m_Queue.add(new C_MSG(hWnd, message, wParam, lParam, x, y));
	}

	public int GetMessageQueueLength()
	{
		return m_Queue.size();
	}

	public C_MSG GetMessageQueue(int index)
	{
		return m_Queue.get(index);
	}

	public void RemoveAllMsgQueue()
	{
		m_Queue.clear();
	}
}
