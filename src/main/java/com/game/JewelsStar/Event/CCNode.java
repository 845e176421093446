/*
 * Animates one pooled sprite whose position, velocity and acceleration are 16.16 fixed-point ints,
 * with motion and frames taken from one row of mNodeDataList and mFrameList. Each onUpdate runs
 * switchStatus, updatePosition and Amimation in that order, lets the optional pFun callback act,
 * and then draws if the node is still visible. SwitchCtrl in mStatus asks the next update to load
 * row mNextCtrl, and the Keep bits preserve current values through that load. Both tables must be
 * set before the first update after activation, because that update loads row 0.
 */
package com.game.JewelsStar.Event;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.CCObject;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;

public class CCNode implements CCObject
{
	/**
	 * Bits tested in mStatus; each Keep bit leaves the matching current values untouched when
	 * switchStatus loads a new row.
	 */
	static public final int KeepAdc					= 0x1000;
	static public final int KeepHit					= 0x0800;
	static public final int KeepInc					= 0x2000;
	static public final int KeepFrame				= 0x4000;
	static public final int SwitchCtrl				= 0x8000;
	
	public int			mStatus;
	public int			mNextCtrl;

	public boolean		mIsVisible;
	public int			mNodeType;
	public int			mCtrl;
	public int			mCurFrame;
	public int			mCurFrameRate;
	public int			mFrameMax;
	public int			mFrameRateMax;
	
	public int			mOriginX;
	public int			mOriginY;
	public boolean		mIsAssignOrigin;
	
	/**
	 * Fixed point with 16 fractional bits, so 1 << 16 is one pixel; draw shifts right by 16 to get
	 * pixels.
	 */
	public int			mXVal;
	public int			mYVal;
	public int			mZVal;
	public int			mXInc;
	public int			mYInc;
	public int			mZInc;
	public int			mXAdc;
	public int			mYAdc;
	public int			mZAdc;
	
	/**
	 * Hit edges of the current sprite, read from the canvas; getHitRange swaps left with right and
	 * up with down when the sprite is flipped.
	 */
	public int			mXHitL;
	public int			mXHitR;
	public int			mYHitU;
	public int			mYHitD;
	public int			mZHitF;
	public int			mZHitB;
	
	public int			mSpriteId;
	public int			mDepth;
	public float		mScaleX;
	public float		mScaleY;
	public boolean		mFlipX;
	public boolean		mFlipY;
	public float		mRotation;	
	public float		mRed, mGreen, mBlue;
	public float		mAlpha;

	/**
	 * Indexed by control row: a mNodeDataList row holds velocity at 0-2, acceleration at 3-5,
	 * frame duration at 6 and frame count at 7, and the same row of mFrameList lists the sprite
	 * ids of those frames.
	 */
	public int[][] 		mFrameList = null;
	public int[][]		mNodeDataList = null;
	
    public CCNodeFun pFun = null;
	
	public boolean	mIsFrameEnd;
	
	public CCNode()
	{
		init();
	}
	
	public final void setVisible(boolean flag)
	{
		mIsVisible = flag;
	}
	
	/**
	 * Returns false and changes nothing if the node is in use; otherwise resets every field,
	 * converts the pixel arguments to 16.16 and requests row 0 (init zeroes mNextCtrl) for the
	 * next update. Depth goes to mZVal, while draw layers by mDepth.
	 */
	public final boolean activation(int xp, int yp, int depth)
	{
		if (mIsVisible)		return false;
		init();
		mIsVisible 		= true;
		mStatus			= SwitchCtrl;
		mXVal			= xp << 16;
		mYVal			= yp << 16;
		mZVal			= depth << 16;
		
		return true;
	}
	
	public final void cleanNode()
	{
		mIsVisible = false;
		pFun = null;
	}

	public final void setNodeDataList(int[][] dataList)
	{
		mNodeDataList = dataList;
	}
	
	public final void setFrameList(int[][] dataList)
	{
		mFrameList = dataList;
	}
	
	public final void setNodeFun(CCNodeFun pFun)
	{
		this.pFun = pFun;
	}

	@Override
	public void onUpdate(float fElapsedTime)
	{
		if (!mIsVisible)	return;
		
		switchStatus();
		updatePosition(fElapsedTime);
		Amimation(fElapsedTime);
		
		if (pFun != null) pFun.onUpdate(fElapsedTime);
		
		// The callback may have cleaned the node, and then nothing is drawn.
		if (!mIsVisible)	return;
		
		draw();
	}
	
	/**
	 * Clears all five flag bits, then sets SwitchCtrl plus the caller's Keep bits; for example
	 * switchCtrl(3, KeepFrame) loads row 3 on the next update but keeps the current frame and its
	 * timer.
	 */
	public final void switchCtrl(int ctrl, int key)
	{
		mStatus		= ~(KeepAdc|KeepFrame|KeepHit|KeepInc|SwitchCtrl);
		mStatus		=  mStatus | SwitchCtrl | key;
		mNextCtrl	= ctrl;
	}
	
	public final void switchStatus()
	{
		// Applies a requested row: loads velocity and acceleration unless kept, always reloads
		// frame duration and count, and refreshes the sprite and hit box unless KeepHit is set.
		if((mStatus&SwitchCtrl) != 0)	//change node status
		{
			int tmpCtrl = mNextCtrl;
			mCtrl 		= tmpCtrl;
	
			if ((mStatus&KeepInc) == 0)
			{
				mXInc	= mNodeDataList[tmpCtrl][0];
				mYInc	= mNodeDataList[tmpCtrl][1];
				mZInc	= mNodeDataList[tmpCtrl][2];
			}
			if ((mStatus&KeepAdc) == 0)
			{
				mXAdc	= mNodeDataList[tmpCtrl][3];
				mYAdc	= mNodeDataList[tmpCtrl][4];
				mZAdc	= mNodeDataList[tmpCtrl][5];
			}
		        
			mFrameRateMax = mNodeDataList[tmpCtrl][6];
			mFrameMax	  = mNodeDataList[tmpCtrl][7];
			
			if ((mStatus&KeepFrame) == 0)
			{
				mCurFrame	  = 0;
				// The new row starts at frame 0 and shows it for its full duration.
				mCurFrameRate = 0;
			}
		        
			if ((mStatus&KeepHit) == 0)
			{
				mSpriteId 		= mFrameList[mCtrl][mCurFrame];
				getHitRange();
			}
			// Dropping SwitchCtrl and the Keep bits here makes each request load only once.
			mStatus = ~(KeepAdc|KeepFrame|KeepHit|KeepInc|SwitchCtrl);
		}
	}
	
	public final void updatePosition(float dt)
	{
		// Acceleration is skipped while KeepInc is set; each compound assignment truncates the
		// float product to int, so a product smaller than one unit adds nothing.
		if ((mStatus&KeepInc) == 0)
		{
			mXInc += mXAdc * dt;
	    	mYInc += mYAdc * dt;
	    	mZInc += mZAdc * dt;
		}
		
		mXVal += mXInc * dt;
    	mYVal += mYInc * dt;
    	mZVal += mZInc * dt;
	}
	
	public final void Amimation(float dt)
	{
		mIsFrameEnd = false;
		
		if ((mStatus&KeepFrame) == 0)
		{
			// The timer is 16.16 too: dt 0.016 adds 1048, so a duration of 0x2000 advances the
			// frame on the eighth such update.
			mCurFrameRate += dt * 0x10000 ;
			
		    if (mCurFrameRate >= mFrameRateMax)
		    {
		      // Subtracting instead of zeroing carries the overshoot into the next frame; at most
		      // one frame advances per update.
		      mCurFrameRate -= mFrameRateMax;
		      ++mCurFrame;

		      // Wrapping raises mIsFrameEnd for this update only, since every call first clears
		      // it.
		      if (mCurFrame >= mFrameMax)
		      {
				mCurFrame = 0;
				mIsFrameEnd = true;
		      }
		      
		      mSpriteId = mFrameList[mCtrl][mCurFrame];

		      getHitRange();
		    }
		}
	}
	
	public final void init()
	{
		mIsVisible		= false;
		mNodeType		= 0;
		mStatus			= 0;
		mSpriteId 		= 0;
		mCtrl 			= 0;
		mNextCtrl 		= 0;
		mFrameMax   	= 0;
		mCurFrame   	= 0;
		mCurFrameRate  	= 0;
		
		mIsAssignOrigin	= false;
		mOriginX		= 0;
		mOriginY		= 0;
		
		mXVal 			= 0;
		mYVal			= 0;
		mZVal			= 0;
		
		mXInc 			= 0;
		mYInc			= 0;
		mZInc			= 0;
		
		mXAdc 			= 0;
		mYAdc			= 0;
		mZAdc			= 0;
		
		mXHitL			= 0;
		mXHitR			= 0;
		mYHitU			= 0;
		mYHitD			= 0;
		mZHitF			= 0;
		mZHitB			= 0;
		
		mDepth			= 0;
		mScaleX			= 1.0f;
		mScaleY			= 1.0f;
		mFlipX			= false;
		mFlipY			= false;
		mRotation		= 0;
		mRed			= 1.0f;
		mGreen			= 1.0f;
		mBlue			= 1.0f;
		mAlpha			= 1.0f;
		
		mIsFrameEnd		= false;
	}
	
	public final void getHitRange()
	 {
		final CCCanvas canvas = Gbd.canvas;

		 if ((mStatus&KeepHit) == 0)
		 {
		     if (!mFlipX)	mXHitL	= canvas.getXHitL(mSpriteId);
		     else			mXHitL 	= canvas.getXHitR(mSpriteId);
		     
		     if (!mFlipX)	mXHitR	= canvas.getXHitR(mSpriteId);
		     else			mXHitR 	= canvas.getXHitL(mSpriteId);
		     
		     if (!mFlipY)	mYHitU 	= canvas.getYHitU(mSpriteId);
		     else			mYHitU 	= canvas.getYHitD(mSpriteId);
		     
		     if (!mFlipY)	mYHitD	=  canvas.getYHitD(mSpriteId);
		     else			mYHitD 	= canvas.getYHitU(mSpriteId);
		     
		     mZHitF = canvas.getZHitF(mSpriteId);
		     mZHitB = canvas.getZHitB(mSpriteId);
		 }
	}
	public final boolean animationComplete()
	{
		if (mIsFrameEnd)	return true;
	    else				return false;
	}
	
	public final void draw()
	{
		if (!mIsAssignOrigin)
		{
			Gbd.canvas.writeSprite(mSpriteId,
									mXVal>>16, mYVal>>16, mDepth,
									mRed, mGreen, mBlue, mAlpha, 
									mScaleX, mScaleY,				//scaleX, scaleY
									mRotation,
									mFlipX, mFlipY);
		}
		else
		{
			Gbd.canvas.writeSprite(mSpriteId,
									mXVal>>16, mYVal>>16, mDepth,
									mOriginX, mOriginY,
									mRed, mGreen, mBlue, mAlpha,
									mScaleX, mScaleY,
									mRotation,
									mFlipX, mFlipY);
		}
	} 
	
	
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onKeyUp(int key, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are only forwarded to the callback; the node always returns false.
		if(pFun != null)
		{
			pFun.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
	    {
	    }
		else if (event.getAction() == MotionEvent.ACTION_UP)
	    {}
		
		return false;
	}
}
