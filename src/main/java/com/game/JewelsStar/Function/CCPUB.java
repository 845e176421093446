/*
 * Static helpers shared by the game's screens cover frame timing, drag and tap tracking with
 * release inertia, digit and bar sprite drawing, screen shake, audio toggles, store links and
 * game-state switching. RunTime runs once per frame to set m_DeltaTime_H, which getMoveArea,
 * getCountSpeed and SceneDashCtrl scale by. For dragging, CHKTouchMove_X or CHKTouchMove_Y first
 * updates the shared drag fields from touch events. getMoveArea then reads those fields and
 * records samples into MoveDataBuf, and the average of that buffer becomes MoveInc when the finger
 * lifts. Both axis methods write the same fields.
 */
package com.game.JewelsStar.Function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Data.CCTBL;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

public class CCPUB {
	/**
	 * Frame times for 30 and 60 fps; RunTime clamps to the same values written as literals.
	 */
	public static final float DLY_DS = 0.0333f;
	public static final float DLY_HS = 0.0167f;
	/**
	 * Whole 60 fps ticks in the current frame. Because of the clamp in RunTime, this is always 1
	 * or 2.
	 */
	public static float m_DeltaTime_H = 0.0f;
	/**
	 * Leftover fraction of a tick carried into the next frame, kept in [0, 1).
	 */
	public static float m_DeltaTime_L = 0.0f;

	/**
	 * Shake offsets for the four corners, which SceneDashCtrl cycles through.
	 */
	public static int SceneDashTBLX[] = { -1, 1, 1, -1 };
	public static int SceneDashTBLY[] = { -1, -1, 1, 1 };

	/**
	 * Per-frame drag delta, old minus new, so dragging toward smaller coordinates gives a positive
	 * value.
	 */
	public static int m_MoveArea = 0;
	public static boolean m_IsTouch = false;

	/**
	 * True from touch-down until the accumulated drag passes 12 pixels either way.
	 */
	public static boolean m_IsClick = false;
	public static int m_ClickArea = 0;
	public static int m_New_Y = 0;
	public static int m_Old_Y = 0;

	public static int m_New_X = 0;
	public static int m_Old_X = 0;

	public static int m_MoveDly = 0;
	public static final int MoveDataMAX = 10;
	public static int MoveDataIdx = 0;
	public static int MoveInc = 0;

	/**
	 * Holds the most recent drag deltas; MoveDataIdx counts the valid entries.
	 */
	public static int MoveDataBuf[] = new int[MoveDataMAX];

	public static double AngleToRadian(double Angle) {
		return (Angle * Math.PI / 180.0);
	}

	/**
	 * The result takes its sign from Datamax: a positive Datamax gives |Value|, otherwise -|Value|
	 * (0 when both are 0). For example, chkDataArea(-5, 3) returns -3.
	 */
	public static int chkDataArea(int Datamax, int Value) {

		Value = Math.abs(Value);

		if (Datamax > 0) {
			if (Datamax > Value) {
				return Value;
			}
		} else {
			if (Datamax < Value) {
				return -Value;
			}
		}
		return Value;
	}

	/**
	 * Tests a small rectangle at each touch-down point against sprite ID placed at (x, y), and
	 * answers true on the first hit.
	 */
	public static boolean CHKTouchDown(int ID, int x, int y) {

		for (int i = 0; i < CCTouch.getTouchDownCount(); ++i) {
			if (CCTouch.chkTouchDown(i)) {

				int TouchX;
				TouchX = CCTouch.getTouchDown_X(i);
				int TouchY;
				TouchY = CCTouch.getTouchDown_Y(i);

				if (Gbd.canvas.collideRectonSprite(TouchX, TouchY, 2, 2, 2, 2,
						ID, x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A touch-down restarts tracking; each move adds to m_ClickArea and cancels the click beyond
	 * 12 px; release sets MoveInc to 0 for a click or the averaged recent deltas otherwise.
	 * Returns whether a finger is still down.
	 */
	public static boolean CHKTouchMove_X() {
		m_MoveArea = 0;
		int i = 0;
		for (i = 0; i < CCTouch.getTouchDownCount(); ++i) {
			if (CCTouch.chkTouchDown(i)) {
				m_New_X = CCTouch.getTouchDown_X(i);
				m_IsTouch = true;

				// The first move delta is measured from the down point, not from a stale earlier
				// position.
				m_Old_X = m_New_X;
				MoveDataIdx = 0;
				MoveInc = 0;
				m_ClickArea = 0;
				m_IsClick = true;
			}
		}

		for (i = 0; i < CCTouch.getTouchMoveCount(); ++i) {
			if (CCTouch.chkTouchMove(i)) {
				m_New_X = CCTouch.getTouchMove_X(i);
				m_IsTouch = true;
				// m_Old_X advances only at the end of the frame, so with several move events each
				// delta is measured from the frame's starting position.
				m_MoveArea = m_Old_X - m_New_X;
				m_ClickArea += m_MoveArea;
				if (Math.abs(m_ClickArea) > 12) {
					m_IsClick = false;
				}
			}
		}

		for (i = 0; i < CCTouch.getTouchUpCount(); ++i) {
			if (CCTouch.chkTouchUp(i)) {

				if (m_IsClick) {
					MoveInc = 0;
				} else {
					GetMoveInc();
				}
				m_IsTouch = false;
				break;
			}
		}

		// On frames with no move event m_New_X is unchanged, so the next delta starts from here.
		m_Old_X = m_New_X;
		return m_IsTouch;
	}

	/**
	 * Same logic as CHKTouchMove_X on the Y axis, sharing the click, inertia and buffer fields.
	 */
	public static boolean CHKTouchMove_Y() {
		m_MoveArea = 0;
		int i = 0;
		for (i = 0; i < CCTouch.getTouchDownCount(); ++i) {
			if (CCTouch.chkTouchDown(i)) {
				m_New_Y = CCTouch.getTouchDown_Y(i);
				m_IsTouch = true;

				m_Old_Y = m_New_Y;
				MoveDataIdx = 0;
				MoveInc = 0;
				m_ClickArea = 0;
				m_IsClick = true;
			}
		}

		for (i = 0; i < CCTouch.getTouchMoveCount(); ++i) {
			if (CCTouch.chkTouchMove(i)) {
				m_New_Y = CCTouch.getTouchMove_Y(i);
				m_IsTouch = true;
				m_MoveArea = m_Old_Y - m_New_Y;
				m_ClickArea += m_MoveArea;
				if (Math.abs(m_ClickArea) > 12) {
					m_IsClick = false;
				}
			}
		}

		for (i = 0; i < CCTouch.getTouchUpCount(); ++i) {
			if (CCTouch.chkTouchUp(i)) {

				if (m_IsClick) {
					MoveInc = 0;
				} else {
					GetMoveInc();
				}
				m_IsTouch = false;
				break;
			}
		}

		m_Old_Y = m_New_Y;
		return m_IsTouch;
	}

	/**
	 * Same hit test as CHKTouchDown but on release points, so a button reacts when the finger
	 * lifts.
	 */
	public static boolean CHKTouchUp(int ID, int x, int y) {

		for (int i = 0; i < CCTouch.getTouchUpCount(); ++i) {
			if (CCTouch.chkTouchUp(i)) {

				int TouchX;
				TouchX = CCTouch.getTouchUp_X(i);
				int TouchY;
				TouchY = CCTouch.getTouchUp_Y(i);

				if (Gbd.canvas.collideRectonSprite(TouchX, TouchY, 2, 2, 2, 2,
						ID, x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	public static double RadianToAngle(double Angle) {
		return (Angle * 180.0 / Math.PI);
	}

	/**
	 * Integer average of the recorded deltas. The division truncates before the cast, so samples
	 * 5, 6, 6 give 17/3 = 5; an empty buffer gives 0.
	 */
	public static void GetMoveInc() {
		int RAN = 0;
		for (int i = 0; i < MoveDataIdx; ++i) {
			RAN += MoveDataBuf[i];
		}

		if (MoveDataIdx != 0 && RAN != 0) {
			MoveInc = (int) (((double) (RAN / MoveDataIdx)) * 1.0);
		} else {
			MoveInc = 0;
		}
	}

	public static boolean GetOneOfNum(int RAN) {
		if ((CCGlobal.g_RunTime % RAN) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Converts to 16.16 fixed point. The product is formed in int before widening, so only
	 * -32768..32767 convert without wrapping.
	 */
	public static long getInt_H(int value) {
		return (long) (value * 0x10000);
	}

	/**
	 * Scales a per-tick amount by the ticks in this frame; the int overload truncates.
	 */
	public static float getDeltaTime_H(float tick) {
		return (float) (m_DeltaTime_H * tick);
	}

	public static int getDeltaTime_H(int tick) {
		return (int) (m_DeltaTime_H * tick);
	}

	/**
	 * While touching, the method records the delta and returns it, or 0 while the gesture is still
	 * a click. After release, the remaining MoveInc is returned.
	 */
	public static int getMoveArea() {
		if (m_IsTouch) {
			RecordMoveData(m_MoveArea);

			if (m_IsClick)
				return 0;
			return m_MoveArea;
		} else {
			m_MoveDly += getDeltaTime_H(1);

			// Inertia: slow the remaining move increment toward zero
			if (m_MoveDly >= 8) {
				m_MoveDly = 0;
				// With MoveInc 3, the method returns 3 for about 8 ticks, then 2, 1 and 0.
				MoveInc += getOffset(MoveInc, 0.0, 1.0);
			}

			return MoveInc;
		}
	}

	/**
	 * Returns a signed step from x1 toward x2 no larger than Speed, or the whole remaining gap if
	 * that is smaller. getOffset(3, 0, 1) gives -1 and getOffset(0.4, 0, 1) gives -0.4.
	 */
	public static double getOffset(double x1, double x2, double Speed) {
		if (x1 > x2) {
			double x3;
			x3 = x1 - x2;
			if (x3 < Speed) {
				return -x3;
			}
			return -Speed;
		} else {
			double x3;
			x3 = x2 - x1;
			if (x3 < Speed) {
				return x3;
			}
			return Speed;
		}
	}

	/**
	 * Counts decimal digits; 0 counts as one digit.
	 */
	public static int getScoreLength(int Score) {
		Score = Math.abs(Score);

		int Len = 0;
		do {
			Len++;
			Score /= 10;
		} while (Score != 0);
		return Len;
	}

	/**
	 * Step size for a counter moving from Mix toward Max; larger gaps add heavier weights. A gap
	 * of 500 gives 1+1+10 = 12, or 24 on a 2-tick frame; a gap below 1 gives 0.
	 */
	public static int getCountSpeed(int Mix, int Max) {

		int speedWeight = 0;
		int count = Max - Mix;

		if (count >= 1) {
			speedWeight++;
		}
		if (count > 10) {
			speedWeight++;
		}
		if (count > 100) {
			speedWeight += 10;
		}
		if (count > 1000) {
			speedWeight += 100;
		}
		if (count > 10000) {
			speedWeight += 1000;
		}
		if (count > 100000) {
			speedWeight += 10000;
		}

		return getDeltaTime_H(speedWeight);
	}

	/**
	 * Leaves m_ClickArea, m_MoveDly and the buffer contents as they are.
	 */
	public static void InitTouchMove() {
		m_New_X = 0;
		m_Old_X = 0;
		m_New_Y = 0;
		m_Old_Y = 0;
		m_MoveArea = 0;
		m_IsTouch = false;
		MoveDataIdx = 0;
		MoveInc = 0;
		m_IsClick = false;
	}

	/**
	 * True only on a frame with a release whose drag stayed within the click threshold.
	 */
	public static boolean IsClick() {
		for (int i = 0; i < CCTouch.getTouchUpCount(); ++i) {
			if (CCTouch.chkTouchUp(i)) {
				if (m_IsClick) {
					return true;
				}
				break;
			}
		}
		return false;
	}

	public static boolean m_IsTouch() {
		return m_IsTouch;
	}

	/**
	 * Refreshes the saved music flag from the audio system, then picks one of two button graphics
	 * for on or off.
	 */
	public static void MusicBTN(int x, int y, int FraType,
			boolean WidthSprite) {
		CCSave.g_MusicStatus = Gbd.audio.getMusicEnable();

		if (CCSave.g_MusicStatus)
			CCBTN.BTNFun(8, 4, 6, x, y, FraType, WidthSprite);
		else
			CCBTN.BTNFun(8, 8, 6, x, y, FraType, WidthSprite);
	}

	/**
	 * When the buffer is full, the oldest sample is shifted out so the last MoveDataMAX deltas
	 * remain.
	 */
	public static void RecordMoveData(int INC) {
		if (MoveDataIdx >= MoveDataMAX) {
			for (int i = 0; i < MoveDataMAX - 1; ++i) {
				MoveDataBuf[i] = MoveDataBuf[i + 1];
			}
			MoveDataIdx = MoveDataMAX - 1;
		}

		MoveDataBuf[MoveDataIdx] = INC;
		MoveDataIdx++;
	}

	/**
	 * nextInt(2V) % V maps exactly two inputs to each result, so the spread stays uniform. For
	 * Value from 2^30 up the doubled bound overflows to a negative number, which nextInt rejects.
	 */
	public static int Random(int Value) {
		if (Value <= 0) {
			return 0;
		}
		return (CCGlobal.m_random.nextInt(Value * 2) % Value);
	}

	/**
	 * Opens the store listing for the package in the URI through the platform view intent; Gbd.app
	 * must be an Activity.
	 */
	public static void Rate() {
		Uri uri = Uri.parse("market://details?id=com.game.JewelsStar");
		Intent intent = new Intent( Intent.ACTION_VIEW, uri );
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity) (Gbd.app)).startActivity(intent);
	}

	/**
	 * Same as Rate for another package.
	 */
	public static void Rate_DragonGem() {
		Uri uri = Uri.parse("market://details?id=com.game.DragonGem");
		Intent intent = new Intent( Intent.ACTION_VIEW, uri );
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity) (Gbd.app)).startActivity(intent);
	}

	/**
	 * Same as Rate for another package.
	 */
	public static void Rate_JewelsLegend() {
		Uri uri = Uri.parse("market://details?id=com.game.JewelsLegend");
		Intent intent = new Intent( Intent.ACTION_VIEW, uri );
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity) (Gbd.app)).startActivity(intent);
	}

	/**
	 * The clamped delta is written back to CCTimer so later readers this frame see it. With a
	 * 0.025 s frame and a carry of 0.6: 1.497 + 0.6 = 2.097, giving 2 ticks and a carry of 0.097.
	 */
	public static void RunTime() {

		float c1 = CCTimer.getDeltaTime();

		// Clamp the frame time between 30 and 60 fps
		if (c1 > 0.0333f) {
			c1 = 0.0333f;
			CCTimer.setDeltaTime(c1);

		}
		if (c1 < 0.0167f) {
			c1 = 0.0167f;
			CCTimer.setDeltaTime(c1);
		}

		float c2 = CCTimer.getDeltaTime();

		// Whole 60 fps ticks go to m_DeltaTime_H, the remainder is carried over
		m_DeltaTime_L += c2 * 1.0f / 0.0167f;
		m_DeltaTime_H = (int) m_DeltaTime_L;
		m_DeltaTime_L = m_DeltaTime_L - m_DeltaTime_H;

		// g_RunTime counts ticks since setGameState or setGameMode last reset it.
		CCGlobal.g_RunTime += m_DeltaTime_H;
	}

	/**
	 * Offsets are cleared every frame and set only on frames where the delay passes 3 ticks. On
	 * those frames the index drops by the frame's ticks and selects a corner at ±2 px; for
	 * example, index 15 drops to 14, and 14 % 4 = 2 gives (2, 2).
	 */
	public static void SceneDashCtrl() {
		CCGlobal.g_SceneDash_X = 0;
		CCGlobal.g_SceneDash_Y = 0;

		if (CCGlobal.g_SceneDash_Idx > 0) {
			CCGlobal.g_SceneDash_DLY += getDeltaTime_H(1);

			if (CCGlobal.g_SceneDash_DLY > 3) {
				CCGlobal.g_SceneDash_DLY = 0;
				CCGlobal.g_SceneDash_Idx -= getDeltaTime_H(1);
				if (CCGlobal.g_SceneDash_Idx < 0) {
					CCGlobal.g_SceneDash_Idx = 0;
				}
				CCGlobal.g_SceneDash_X = (SceneDashTBLX[CCGlobal.g_SceneDash_Idx % 4]) * 2;
				CCGlobal.g_SceneDash_Y = (SceneDashTBLY[CCGlobal.g_SceneDash_Idx % 4]) * 2;
			}
		}
	}

	/**
	 * Draws digits from the least significant one leftward, padding with zeros up to Len and
	 * stopping at 8. Type 1 treats x as the left edge, 2 as the last digit's position and 5 as the
	 * centre. Other types draw nothing and return 0. The return value is the last digit's x.
	 */
	public static int ShowNum(int Num, int x, int y, int Dist, int Len,
			int Type, int Numtbl[], int Trans) {
		Num = Math.abs(Num);

		int Length = getScoreLength(Num) * 1;
		if (Length < Len) {
			Length = Len;
		}
		Length--;
		switch (Type) {
		default:
			x = 0;
			break;
		case 1:
			// With Num 42, Len 4, Dist 10 and x 100, x becomes 130 and the digits 2, 4, 0, 0 are
			// drawn at 130, 120, 110 and 100.
			x += Length * Dist;
			for (int i = 0; i < 8; ++i) {
				if (Num != 0 || i < Len) {
					int temp;
					temp = Num % 10;
					Num /= 10;
					Gbd.canvas.writeSprite(Numtbl[temp], x - i * Dist, y,
							Trans);
				} else {
					break;
				}
			}
			break;
		case 2:
			x += 0;
			for (int i = 0; i < 8; ++i) {
				if (Num != 0 || i < Len) {
					int temp;
					temp = Num % 10;
					Num /= 10;
					Gbd.canvas.writeSprite(Numtbl[temp], x - i * Dist, y,
							Trans);
				} else {
					break;
				}
			}
			break;
		case 5:
			x += Length * Dist / 2;
			for (int i = 0; i < 8; ++i) {
				if (Num != 0 || i < Len) {
					int temp;
					temp = Num % 10;
					Num /= 10;
					Gbd.canvas.writeSprite(Numtbl[temp], x - i * Dist, y,
							Trans);
				} else {
					break;
				}
			}
			break;
		}

		return x;
	}

	/**
	 * Debug readout drawn right-aligned at x with 12 px spacing; TESTNUMTBL[16] marks a negative
	 * value left of the digits.
	 */
	public static void ShowNum_Dec(long Num, int x, int y) {
		long Current;
		Current = Math.abs(Num);
		int i;
		for (i = 0; i < 8; i++) {
			if ((Current != 0) || (i == 0)) {
				int temp;
				temp = (int) (Current % 10);
				Current /= 10;

				Gbd.canvas.writeSprite(CCTBL.TESTNUMTBL[temp], x - i * 12, y,
						7);
			} else {
				break;
			}
		}
		if (Num < 0) {
			Gbd.canvas.writeSprite(CCTBL.TESTNUMTBL[16], x - (i + 1) * 12, y,
					7);
		}
	}

	/**
	 * Always draws 8 hex digits, lowest nibble at x, including leading zeros.
	 */
	public static void ShowNum_Hex(long Num, int x, int y, int Dist) {
		for (int i = 0; i < 8; i++) {
			int temp;
			temp = (int) (Num & 0x0F);
			Num >>= 4;
			Gbd.canvas.writeSprite(CCTBL.TESTNUMTBL[temp], x - i * Dist, y,
					7);
		}
	}

	/**
	 * Like ShowNum, but spacing is Dist scaled by SY and the sign sprite is always drawn. Type 0
	 * draws only the sign.
	 */
	public static void ShowNumScale(int Num, int x, int y, int Dist, int Len,
			int Type, int Numtbl[], int Trans, float SX, float SY,
			int SignNumSpr) {
		Num = Math.abs(Num);

		int Length = getScoreLength(Num) * 1;
		
		if (Length < Len) {
			Length = Len;
		}
		
		Length--;

		int i = 0;
		switch (Type) {
		case 0:
			x += 0;
			break;
		case 1:
			x += Length * ( SY * Dist );
			for (i = 0; i < 8; ++i) {
				int temp;
				temp = Num % 10;
				Num /= 10;

				Gbd.canvas.writeSprite( Numtbl[temp], x - i * ( SY * Dist ),
						y, Trans, 1.0f, 1.0f, 1.0f, SX, SY, SY, 0.0f, false, false);
				
				// The check comes after drawing, so at least one digit appears even for 0.
				if (Num == 0) {
					if (i >= Len - 1) {
						break;
					}
				}
			}
			break;
		case 2:
			x += 0;
			for (i = 0; i < 8; ++i) {
				int temp;
				temp = Num % 10;
				Num /= 10;
				
				Gbd.canvas.writeSprite( Numtbl[temp], x - i * ( SY * Dist ),
						y, Trans, 1.0f, 1.0f, 1.0f, SX, SY, SY, 0.0f, false, false);
				
				if (Num == 0) {
					if (i >= Len - 1) {
						break;
					}
				}
			}
			break;
		case 5:
			x += Length * ( SY * Dist ) / 2.0f;
			for (i = 0; i < 8; ++i) {
				int temp;
				temp = Num % 10;
				Num /= 10;
				
				Gbd.canvas.writeSprite( Numtbl[temp], x - i * ( SY * Dist ),
						y, Trans, 1.0f, 1.0f, 1.0f, SX, SY, SY, 0.0f, false, false);
				
				if (Num == 0) {
					if (i >= Len - 1) {
						break;
					}
				}
			}
			break;
		}
		
		// Sign sprite is drawn left of the last digit
		Gbd.canvas.writeSprite( SignNumSpr, x - ( i + 1 ) * ( SY * Dist ),
				y, Trans, 1.0f, 1.0f, 1.0f, SX, SY, SY, 0.0f, false, false);
	}

	/**
	 * Bar is a list of {sprite, width} pairs. Each piece is drawn as often as it fits before
	 * moving to the next, so Value 25 with widths 10 and 1 draws two 10s and five 1s.
	 */
	public static void ShowBar_H(int Value, int x, int y, int Bar[][],
			int Trans) {
		if (Value <= 0) {
			return;
		}
		int i = 0;
		// Table ends with an entry whose sprite ID is 0xFFFF
		while (Value != 0 && Bar[i][0] != 0x00FFFF) {
			while (Value >= Bar[i][1]) {
				Gbd.canvas.writeSprite(Bar[i][0], x, y, Trans);
				Value = Value - Bar[i][1];
				x += Bar[i][1];
			}
			i++;
		}
	}
	
	/**
	 * Same as MusicBTN for sound effects.
	 */
	public static void SoundBTN( int x, int y, int FraType, boolean WidthSprite )
	{
		CCSave.g_SoundStatus = Gbd.audio.getSoundEnable();
		
		if ( CCSave.g_SoundStatus )
			CCBTN.BTNFun( 7, 5, 6, x, y, FraType, WidthSprite );
		else
			CCBTN.BTNFun( 7, 9, 6, x, y, FraType, WidthSprite );
	}
	
	/**
	 * Toggles music from its current state; g_MusicStatus keeps the old value until MusicBTN reads
	 * it again.
	 */
	public static void setMusicStatus()
	{
		CCSave.g_MusicStatus = Gbd.audio.getMusicEnable();
		
		if ( !CCSave.g_MusicStatus )
		{
			CCMedia.setMenuPlay( true );
			Gbd.audio.setMusicEnable(true);
			
			CCMedia.PlayGameMusic();
		}
		else
		{
			Gbd.audio.stopMusic(0);
			Gbd.audio.setMusicEnable( false );
		}
	}
	
	/**
	 * The click plays only after sound is enabled, so turning sound on is audible.
	 */
	public static void setSoundStatus()
	{
		CCSave.g_SoundStatus = Gbd.audio.getSoundEnable();
		
		if ( !CCSave.g_SoundStatus )
		{
			Gbd.audio.setSoundEnable(true);
			CCMedia.PlaySound(CCMedia.SFX_CLICK);
		}
		else
		{
			Gbd.audio.setSoundEnable( false );
		}
	}
	
	public static void setPauseSCR()
	{
		CCGlobal.g_IsPauseScr = true;
	}
	
	/**
	 * Draws 36 sprites 16 px apart at x 160 for one frame, then clears the flag, so each
	 * setPauseSCR call shows it once.
	 */
	public static void showPauseSCR()
	{
		if ( !CCGlobal.g_IsPauseScr )
			return;
		
		for (int i = 0 ; i < 36; i++)
			Gbd.canvas.writeSprite( 262, 160, i * 16, 5);
		
		CCGlobal.g_IsPauseScr = false;
	}
	
	/**
	 * Remembers the previous state, restarts g_RunTime, then runs the entry action some states
	 * need.
	 */
	public static void setGameState(int State) {
		CCGlobal.g_PreState = CCGlobal.g_CurState;
		CCGlobal.g_CurState = State;
		CCGlobal.g_RunTime = 0;
		
		switch ( CCGlobal.g_CurState ) {

			case 10:
				CCResult.Init();
				break;
				
			case 5:
				CCGameRenderer.cMSG.SendMessage( 40, 61, 0 );
				break;
				
			case 11:
				CCOver.Init();
				break;
				
			case 14:
				CCGameRenderer.cMSG.SendMessage( 40, 69, 0 );
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Only records the requested mode; the switch happens wherever g_NexMode is read.
	 */
	public static void setGameMode(int Mode) {
		CCGlobal.g_RunTime = 0;
		CCGlobal.g_NexMode = Mode;
	}
	
	/**
	 * Returns a signed step, at most Speed, along the shorter way around the circle. From 350 to
	 * 10 the gap is 20, so Speed 5 gives +5.
	 */
	public static double TurnAngle( double Angle, double Target, double Speed )
	{
		double A1 = Angle % 360.0;
		if( A1 < 0.0 )
			A1 += 360.0;
		
		double A2 = Target % 360.0;
		if( A2 < 0.0 )
			A2 += 360.0;
		
		double OS = Math.abs( A1 - A2 );
		double Turn = 0.0;
		if( OS < 180.0 ) {
			Turn = ( Speed > OS )?OS:Speed;
			if( A1 > A2 )
				Turn = -Turn;
		}
		else
		{
			OS = 360.0 - OS;
			Turn = ( Speed > OS )?OS:Speed;
			if( A1 < A2 )
				Turn = -Turn;
		}
		
		return Turn;
	}

	/**
	 * Restarts the shake at 15 unless one is already in its first steps (index 10 or more).
	 */
	public static void setSceneDash() {
		if( CCGlobal.g_SceneDash_Idx < 10 )
			CCGlobal.g_SceneDash_Idx = 15;
	}
}
