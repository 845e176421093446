/*
 * Keeps a fixed pool of 70 nodes, each paired with an effect object that also holds both arrays.
 * MakeNodeObj must run once before InitNode, which hides every node, and before ExecNode, which on
 * each call updates all nodes with one delta time and counts those visible before their own
 * update.
 */
package com.game.JewelsStar.Event;

import com.rabbit.gbd.utils.CCTimer;

public class CCNodeObj
{
	static public final	int NODE_MAX 		= 70;
	static public	CCNode[] mNode			= null;
	static public	CCNodeEff[] mNoideEff	= null;
	static public int NodeCount			= 0;

	
	static public void MakeNodeObj()
	{
		mNode 		= new CCNode[NODE_MAX];
		mNoideEff 	= new CCNodeEff[NODE_MAX];
		
		for (int i = 0; i < NODE_MAX; ++i)
		{
			mNode[i] 		= new CCNode();
			
			mNoideEff[i] 	= new CCNodeEff(mNode, mNoideEff, mNode[i]);
		}
	}

	static public void InitNode()
	{
		for (int i = 0; i < NODE_MAX; i++)
		{
			mNode[i].cleanNode();
			mNoideEff[i].clean();
		}
	}
	
	static public void	ExecNode()
	{
		float deltaTime = CCTimer.getDeltaTime();
		NodeCount = 0;
		
		for(CCNode node:mNode)
		{
			if (node.mIsVisible)		NodeCount++;
			node.onUpdate(deltaTime);
		}
	}
}
