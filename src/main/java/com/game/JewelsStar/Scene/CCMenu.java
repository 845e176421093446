/*
 * Runs the main menu scene, where panels slide in, wait for a tap, then slide out before the
 * chosen action runs. Each frame onUpdate calls Main, which reads touches, steps a state machine
 * on CCGlobal.g_CurState (32 slide in, 33 wait, 34 slide out), spawns sparkle effects, lays out
 * and polls buttons, then checks for a mode change. The touch and key callbacks only record input;
 * a chosen button id is kept in m_BTNExec and acted on in Scene3 once the panels are back at their
 * start position. Init must run before updates, and Exit fades to black before handing over to
 * CCGlobal.g_NexMode.
 */
package com.game.JewelsStar.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.adControler.CCUtils;
import com.adControler.FyAdControler;
import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.CCObject;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.game.JewelsStar.Event.CCNodeObj;
import com.game.JewelsStar.Function.CCAd;
import com.game.JewelsStar.Function.CCBTN;
import com.game.JewelsStar.Function.CCMedia;
import com.game.JewelsStar.Function.CCPUB;
import com.game.JewelsStar.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

public class CCMenu implements CCObject {

    public final int MENU_BEGX = -80;        // 屏风起始位置
    public final int MENU_ENDX = 160;        // 屏风结束位置
    public final int MENU_SPEED = 16;        // 屏风移动速度

    public final int BTN_BEGX = 400;        // 按钮起始位置
    public final int BTN_ENDX = 290;        // 按钮结束位置
    public final int BTN_SPEED = 8;        // 按钮移动速度

    /**
     * 0 shows the main menu buttons, 1 the classic sub menu buttons; BTNMain, onKeyDown and Scene3
     * all branch on it.
     */
    public int     m_Menu_LV;

    /**
     * Button id held from the tap until the slide-out ends, so the action runs only after the
     * panels leave the screen.
     */
    public int     m_BTNExec;

    /**
     * Current x of the button panels and of the bottom row; both are moved toward their targets by
     * Scene1 and Scene3.
     */
    public int     m_Menu_X;
    public int     m_BTN_X;

    /**
     * Frame countdowns until the next sparkle; they start at Java's default 0, so the first frame
     * spawns both effects.
     */
    public int     MenuTitalDly;
    public int     MenuJewelsDly;

    /**
     * Recomputed every frame by BTNMain; buttons accept taps only while it is true.
     */
    public boolean TouchFlag;

    // x, y and scatter radius of the twinkling jewels in the title
    public static final int JewelsPos[][] =
            {{ 36, 104, 16},
            { 74, 152, 20},
            {160, 168, 24},
            {240, 152, 20},
            {284, 104, 16}};

    /*************************************************************************/

    public boolean onTouchEvent(MotionEvent event) {
        // Each branch writes under this object's lock, the same lock Main holds for
        // CCTouch.ReadTouch, so input written on the event thread does not interleave with the
        // frame's read.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int touchx = (int) event.getX();
            int touchy = (int) event.getY();
            synchronized(this) {
                CCTouch.TouchDown_W(touchx, touchy);
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            int touchx = (int) event.getX();
            int touchy = (int) event.getY();
            synchronized(this) {
                CCTouch.TouchMove_W(touchx, touchy);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            int touchx = (int) event.getX();
            int touchy = (int) event.getY();
            synchronized(this) {
                CCTouch.TouchUp_W(touchx, touchy);
            }
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on the main menu records 16 (leave via mode 12); on the sub menu it records
                // 14 (return to the main menu). State 34 then slides the panels out before Scene3
                // applies it.
                if (m_Menu_LV == 0) {
                    m_BTNExec = 16;
                } else {
                    m_BTNExec = 14;
                }
                CCPUB.setGameState(34);
                return true;
        }
        return false;
    }

    /*************************************************************************/

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /*************************************************************************/

    public void onUpdate(float deltaTime) {
        Main();
    }

    /*************************************************************************/

    private void Initialize() {
        m_Menu_LV    = 0;
        TouchFlag    = false;

        // Setting the current mode equal to the next mode makes Exit see no pending change.
        CCGlobal.g_RunTime  = 0;
        CCGlobal.g_CurMode  = CCGlobal.g_NexMode;

        m_Menu_X = MENU_BEGX;
        m_BTN_X  = BTN_BEGX;

        CCBTN.InitBTN();
        CCTouch.InitTouch();
        CCNodeObj.InitNode();

        // State 32 starts the slide-in from MENU_BEGX and BTN_BEGX.
        CCPUB.setGameState(32);
    }

    /*************************************************************************/

    public void Init() {

        Initialize();

        CCMedia.PlayGameMusic();

        ViewOpen();
    }

    /*************************************************************************/

    private void Main(){

        // Touches are read before the state logic so this frame's taps are seen, buttons are
        // registered in BTNMain before BTNSel polls them, and Exit runs last.
        FyAdControler.showBannerBottom();

        synchronized(this) {
            CCTouch.ReadTouch();
        }

        switch (CCGlobal.g_CurState) {
            case    32         :   Scene1();       break;
            case    33         :   Scene2();       break;
            case    34         :   Scene3();       break;
        }

        CCPUB.RunTime();

        MakeMenuStar();

        BTNMain();
        BTNSel();

        CCAd.Ad();
        CCMedia.MediaContrl();
        CCNodeObj.ExecNode();

        Exit();
    }

    /*************************************************************************/

    private void MakeMenuStar() {

//		——————星星

        if(MenuTitalDly--==0)
        {
            // The counter is post-decremented, so it is tested at its current value; a hit sets a
            // fresh delay of 30 plus a random amount of frames.
            MenuTitalDly = CCPUB.Random(30)+30;

            int px, py;
            // Picks one of two title regions at random for the star.
            if (CCPUB.Random(2) == 1) {
                px = CCPUB.Random(280)+24;
                py = CCPUB.Random(34)+30;
            } else {
                px = CCPUB.Random(64*2)+96;
                py = CCPUB.Random(32)+88;
            }

            CCNodeObj.mNoideEff[0].CreatNodeEff(11,   px,   py,0,0);
        }


//    ——————闪烁宝石

        if(MenuJewelsDly--==0)
        {
            MenuJewelsDly = CCPUB.Random(30)+40;

            int T = CCPUB.Random(5);

            // Scatters the sparkle around the chosen jewel by a random offset of up to its radius
            // on each axis; for T = 2 the centre is (160, 168) and the offset is CCPUB.Random(48)
            // - 24.
            int px = JewelsPos[T][0] + (CCPUB.Random(JewelsPos[T][2]*2) - JewelsPos[T][2]);
            int py = JewelsPos[T][1] + (CCPUB.Random(JewelsPos[T][2]*2) - JewelsPos[T][2]);

            CCNodeObj.mNoideEff[0].CreatNodeEff(12,   px,   py,0,0);
        }
    }

    /*************************************************************************/

    private void Scene1(){

        // getOffset gives a step toward the end position, which is added to the current x and
        // truncated to int.
        m_BTN_X  = (int)((double)CCPUB.getOffset(m_BTN_X, (double)BTN_ENDX, CCPUB.getDeltaTime_H(BTN_SPEED)) + (double)m_BTN_X);
        m_Menu_X = (int)((double)CCPUB.getOffset(m_Menu_X, (double)MENU_ENDX, CCPUB.getDeltaTime_H(MENU_SPEED)) + (double)m_Menu_X);

        // The wait state is entered only on an exact match with MENU_ENDX.
        if (m_Menu_X == MENU_ENDX) { CCPUB.setGameState(33);  }
    }

    /*************************************************************************/

    private void Scene2(){
    }

    /*************************************************************************/

    private void Scene3(){

        // Same stepping as Scene1 but toward the start positions, sliding the panels off screen.
        m_BTN_X  = (int)((double)CCPUB.getOffset(m_BTN_X, (double)BTN_BEGX, CCPUB.getDeltaTime_H(BTN_SPEED)) + (double)m_BTN_X);
        m_Menu_X = (int)((double)CCPUB.getOffset(m_Menu_X, (double)MENU_BEGX, CCPUB.getDeltaTime_H(MENU_SPEED)) + (double)m_Menu_X);

        if (m_Menu_X == MENU_BEGX) {

            // the pressed button takes effect once the menu has slid out
            switch (m_BTNExec) {
                case 1  	:
                    CCGlobal.g_PlayMode = 1;
                    CCPUB.setGameMode(13);
                    break;

                case 2		:
                    CCGlobal.g_PlayMode = 2;
                    CCPUB.setGameMode(6);
                    break;

                case 3		:
                    CCGlobal.g_PlayMode = 3;
                    // With no saved classic level the game starts directly; otherwise the classic
                    // sub menu slides in with continue and new-game choices.
                    if (CCSave.g_ClassicLevel == 0) {
                        CCPUB.setGameMode(8);
                    } else {
                        m_Menu_LV = 1;
                        CCPUB.setGameState(32);
                    }
                    break;

                case 4   		:

                    CCUtils.moreGames();
                    // Initialize resets m_Menu_LV to 0 and restarts the slide-in, so the menu
                    // comes back after the external call.
                    Initialize();

                    break;

                case 5		:
                    CCHelp.setEnterMode(3, 0);
                    CCPUB.setGameMode(11);
                    break;

                case 13		:
                    // The new-game choice clears the saved classic progress before entering mode
                    // 8, whereas 105 enters mode 8 without clearing it.
                    CCSave.ClassicDisContinue();
                    CCPUB.setGameMode(8);
                    break;

                case 14		:
                    // back from the classic sub menu to the main menu
                    m_Menu_LV = 0;
                    CCPUB.setGameState(32);
                    break;

                case 16  		:
                    // back key on the main menu
                    CCPUB.setGameMode(12);
                    break;

                case 105    :
                    CCPUB.setGameMode(8);
                    break;
            }
        }
    }

    /*************************************************************************/

    private void BTNMain() {

        TouchFlag = false;

        // Buttons are live only when the panels sit at MENU_ENDX, so taps during either slide are
        // ignored.
        if (m_Menu_X == MENU_ENDX) { TouchFlag = true; }

        if (m_Menu_LV == 0) {

            // Buttons alternate between x = m_Menu_X and x = 320 - m_Menu_X so they enter from
            // opposite edges; at -80 they sit at -80 and 400, and at 160 both meet at 160.
            CCBTN.BTNFun(1,   0,           11,         m_Menu_X, 240, 3, TouchFlag);
            CCBTN.BTNFun(2,   1,           11, 320 -   m_Menu_X, 300, 3, TouchFlag);
            CCBTN.BTNFun(3,   654,         11,         m_Menu_X, 360, 3, TouchFlag);
            CCBTN.BTNFun(4,   2,           11, 320 -   m_Menu_X, 420, 3, TouchFlag);

        } else {

            CCBTN.BTNFun(13,  655,         11,         m_Menu_X, 260, 3, TouchFlag);
            CCBTN.BTNFun(105, 656,         11, 320 -   m_Menu_X, 325, 3, TouchFlag);
            CCBTN.BTNFun(14,  657,         11,         m_Menu_X, 390, 3, TouchFlag);

        }

		// lift the bottom buttons above the banner when one is shown
		int yOff = 0;
		if (FyAdControler.isBannerReceived()) {
			yOff = -48;
		}
        // Music and sound toggles ride m_BTN_X (400 down to 290) while their partners use 320 -
        // m_BTN_X (-80 up to 30); with a banner, yOff moves rows 400 and 450 to 352 and 402.
        CCPUB.MusicBTN(m_BTN_X,       400 + yOff,   3, TouchFlag);
        CCPUB.SoundBTN(m_BTN_X,       450 + yOff,   3, TouchFlag);

        CCBTN.BTNFun(201, 10,         6, 320 -   m_BTN_X, 400 + yOff, 3, TouchFlag);
        CCBTN.BTNFun(5,   3,          6, 320 -   m_BTN_X, 450 + yOff, 3, TouchFlag);

    }

    /*************************************************************************/

    private void BTNSel() {

        CCBTN.BTNRun();

        switch (CCBTN.m_ExecBTN) {
            case 1				:
            case 2    	        :
            case 3	    	    :
            case 4	    	    :
            case 5			    :
                // Navigation buttons only record the id and start the slide-out; 7, 8 and 201 act
                // at once without leaving the menu.
                m_BTNExec = CCBTN.m_ExecBTN;
                CCPUB.setGameState(34);
                break;

            case 13    	        :
            case 14    		    :
            case 105            :
                m_BTNExec = CCBTN.m_ExecBTN;
                CCPUB.setGameState(34);
                break;

            case 7:
                CCPUB.setSoundStatus();
                break;

            case 8:
                CCPUB.setMusicStatus();
                break;

            case 201:
                CCPUB.Rate();
                break;

            default					:
                break;
        }

        // Cleared after handling so the same press is not handled again next frame.
        CCBTN.m_ExecBTN = -1;

    }

    /*************************************************************************/

    private void Exit() {
        // With no pending mode change nothing happens.
        if (CCGlobal.g_CurMode == CCGlobal.g_NexMode) return;

        // The g_ViewExec check starts the fade only once instead of restarting it each frame; the
        // mode switches once the view reports dark.
        if (CCGlobal.g_ViewExec != 2) ViewDark();
        if (CCGlobal.g_IsViewDark)    CCGameRenderer.cMain.setMode(CCGlobal.g_NexMode);
    }

    /*************************************************************************/

    private void ViewDark() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        // 2 marks a fade-out in progress, 1 (set by ViewOpen) a fade-in.
        CCGlobal.g_ViewExec = 2;
    }

    private void ViewOpen() {
        // Loads the menu background before fading in from black.
        Gbd.canvas.loadText("menu.tex",0,0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGlobal.g_ViewExec = 1;
    }

    /*************************************************************************/




}
