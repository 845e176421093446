/*
 * Double-buffers touch and back-key input between the event side and the game loop. Event
 * callbacks append to the _W arrays. ReadTouch, called once per frame before input is queried,
 * copies the counts and the filled slots into the _R arrays and then clears the _W side through
 * InitTouch. The getters read only the _R side, so input stays fixed for the frame while new
 * events fill the emptied _W buffers.
 */
package com.game.JewelsStar.Function;

public class CCTouch {
	

	// ↓↓↓↓↓↓↓↓↓↓ 全局变量范围
	public static final int TOUCHBUF_MAX = 10;
	
	public static boolean[] TouchDown_W = new boolean[TOUCHBUF_MAX];
	public static int[] TouchDown_WX = new int[TOUCHBUF_MAX];
	public static int[] TouchDown_WY = new int[TOUCHBUF_MAX];
	
	public static boolean[] TouchMove_W = new boolean[TOUCHBUF_MAX];
	public static int[] TouchMove_WX = new int[TOUCHBUF_MAX];
	public static int[] TouchMove_WY = new int[TOUCHBUF_MAX];
	
	public static boolean[] TouchUp_W = new boolean[TOUCHBUF_MAX];
	public static int[] TouchUp_WX = new int[TOUCHBUF_MAX];
	public static int[] TouchUp_WY = new int[TOUCHBUF_MAX];
	
	/**
	 * The write indexes double as event counts; ReadTouch copies them into the _Count fields.
	 */
	public static int TouchDown_WIdx;
	public static int TouchMove_WIdx;
	public static int TouchUp_WIdx;
	
	// -------------------------------------------------------------
	
	public static boolean[] TouchDown_R = new boolean[TOUCHBUF_MAX];
	public static int[] TouchDown_RX = new int[TOUCHBUF_MAX];
	public static int[] TouchDown_RY = new int[TOUCHBUF_MAX];
	
	public static boolean[] TouchMove_R = new boolean[TOUCHBUF_MAX];
	public static int[] TouchMove_RX = new int[TOUCHBUF_MAX];
	public static int[] TouchMove_RY = new int[TOUCHBUF_MAX];
	
	public static boolean[] TouchUp_R = new boolean[TOUCHBUF_MAX];
	public static int[] TouchUp_RX = new int[TOUCHBUF_MAX];
	public static int[] TouchUp_RY = new int[TOUCHBUF_MAX];
	
	public static int TouchDown_Count;
	public static int TouchMove_Count;
	public static int TouchUp_Count;
	
	// -------------------------------------------------------------
	
	public static boolean isKeyBack_W;
	/**
	 * Latched from isKeyBack_W by ReadTouch; InitTouch then clears the written flag, so a press is
	 * visible for one frame.
	 */
	public static boolean isKeyBack_R;
	
	// W = WRITE 写入
	/** 
	 * 写入触摸屏的参数
	 */	
	public static void TouchDown_W(int x, int y){
		// After 10 events, each further event overwrites the last slot, so the count never exceeds
		// TOUCHBUF_MAX and the last slot is still read.
		if(TouchDown_WIdx>=TOUCHBUF_MAX) TouchDown_WIdx=TOUCHBUF_MAX-1;
		TouchDown_W[TouchDown_WIdx]=true;
		TouchDown_WX[TouchDown_WIdx]=x;
		TouchDown_WY[TouchDown_WIdx]=y;
		
		TouchDown_WIdx++; 
	}

	public static void TouchMove_W(int x, int y){
		if(TouchMove_WIdx>=TOUCHBUF_MAX) TouchMove_WIdx=TOUCHBUF_MAX-1;
		TouchMove_W[TouchMove_WIdx]=true;
		TouchMove_WX[TouchMove_WIdx]=x;
		TouchMove_WY[TouchMove_WIdx]=y;
		
		TouchMove_WIdx++; 
	}

	public static void TouchUp_W(int x, int y){
		if(TouchUp_WIdx>=TOUCHBUF_MAX) TouchUp_WIdx=TOUCHBUF_MAX-1;
		TouchUp_W[TouchUp_WIdx]=true;
		TouchUp_WX[TouchUp_WIdx]=x;
		TouchUp_WY[TouchUp_WIdx]=y;
		
		TouchUp_WIdx++; 
	}
	
	public static void KeyBack(boolean isKeyBack){
		// This overwrites rather than accumulates, so a KeyBack(false) before ReadTouch cancels an
		// earlier press.
		isKeyBack_W=isKeyBack;
	}
	
	// R = READ 读出
	/** 
	 * 读出触摸屏的参数
	 */
	public static void ReadTouch(){
		// 按键数量
		TouchDown_Count = TouchDown_WIdx; 			
		TouchMove_Count = TouchMove_WIdx; 
		TouchUp_Count = TouchUp_WIdx;
		
		// 按健返回
		isKeyBack_R = isKeyBack_W;
			
		// 触摸 ↓
		System.arraycopy(TouchDown_W, 0, TouchDown_R, 0, TouchDown_Count);
		System.arraycopy(TouchDown_WX, 0, TouchDown_RX, 0, TouchDown_WIdx);
		System.arraycopy(TouchDown_WY, 0, TouchDown_RY, 0, TouchDown_WIdx);
		
		// 触摸 →
		System.arraycopy(TouchMove_W, 0, TouchMove_R, 0, TouchMove_WIdx);
		System.arraycopy(TouchMove_WX, 0, TouchMove_RX, 0, TouchMove_WIdx);
		System.arraycopy(TouchMove_WY, 0, TouchMove_RY, 0, TouchMove_WIdx);
		
		// 触摸 ↑
		System.arraycopy(TouchUp_W, 0, TouchUp_R, 0, TouchUp_WIdx);
		System.arraycopy(TouchUp_WX, 0, TouchUp_RX, 0, TouchUp_WIdx);
		System.arraycopy(TouchUp_WY, 0, TouchUp_RY, 0, TouchUp_WIdx);
			
		// 读完触摸参数
		InitTouch();
	}
	
	/**
	 * 清空触摸屏的参数
	 */

	public static void InitTouch(){
		// Only the write side is reset; the _R arrays and counts stay, so getters keep returning
		// the last read input until the next ReadTouch.
		for(int i=0;i<TOUCHBUF_MAX;i++){
			TouchDown_W[i]=false;
			TouchDown_WX[i]=0;
			TouchDown_WY[i]=0;
			
			TouchMove_W[i]=false;
			TouchMove_WX[i]=0;
			TouchMove_WY[i]=0;
			
			TouchUp_W[i]=false;
			TouchUp_WX[i]=0;
			TouchUp_WY[i]=0;
		}
		TouchDown_WIdx=0;
		TouchMove_WIdx=0;
		TouchUp_WIdx=0;	
		
		isKeyBack_W=false;
	}
	
	public static boolean chkTouchDown(int t_Idx){
		// There is no bounds check: an index of 10 or more throws ArrayIndexOutOfBoundsException,
		// and an index from the count up to 9 returns data from an earlier frame.
		return TouchDown_R[t_Idx];
	}
	
	public static boolean chkTouchMove(int t_Idx){
		return TouchMove_R[t_Idx];
	}
	
	public static boolean chkTouchUp(int t_Idx){
		return TouchUp_R[t_Idx];
	}
	
	public static int getTouchDownCount(){
		// CCResult treats a non-zero value as a request to skip its score count.
		return TouchDown_Count;
	}
	
	public static int getTouchMoveCount(){
		return TouchMove_Count;
	}
	
	public static int getTouchUpCount(){
		return TouchUp_Count;
	}
	
	public static int getTouchDown_X(int t_Idx){
		return TouchDown_RX[t_Idx];
	}
	
	public static int getTouchDown_Y(int t_Idx){
		return TouchDown_RY[t_Idx];
	}
	
	public static int getTouchMove_X(int t_Idx){
		return TouchMove_RX[t_Idx];
	}
	
	public static int getTouchMove_Y(int t_Idx){
		return TouchMove_RY[t_Idx];
	}
	
	public static int getTouchUp_X(int t_Idx){
		return TouchUp_RX[t_Idx];
	}
	
	public static int getTouchUp_Y(int t_Idx){
		return TouchUp_RY[t_Idx];
	}
	
	public static boolean getKeyBack(){
		return isKeyBack_R;
	}
}
