/*
 * Queues and plays the game's sound effects and background music through Gbd.audio. Game code
 * raises a per-effect flag with PlaySound(int), and MediaContrl later plays each raised effect
 * once, using the per-effect resource, volume and channel tables, then clears every flag. Several
 * requests for one effect between two MediaContrl calls therefore play it only once. PlayGameMusic
 * switches between two looping tracks on music slot 0, and m_MenuPlay records which track was last
 * started.
 */
package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCMedia {

    public static final int MUS_MAX = 1;// 1首音乐
    public static final int BGM_MUSIC = 0;// 背景音乐

    public static final int SFX_FALL = 0;// 下落音效
    public static final int SFX_CLR = 1;// 消除音效
    public static final int SFX_UNSWAP = 2;// 交换无效
    public static final int SFX_CLICK = 3;// 点击音效
    public static final int SFX_COMBO1 = 4;// combo音
    public static final int SFX_ELEC = 5;// 激光消除
    public static final int SFX_BLITZ = 6;// 十字消除音
    public static final int SFX_COUNT = 7;// 记数
    public static final int SFX_DASH = 8;// 闪电飞行
    public static final int SFX_JEWELSSTAR = 9;// 终极必杀技,宝石星球
    public static final int SFX_ICE = 10;// 冰冻效果
    public static final int SFX_LOCK = 11;// 冰冻解锁（树不能下落/不能消除）
    public static final int SFX_NOCLR = 12;// NO CLR (一堆物体下落,上面没有块可以消)
    public static final int SFX_TIMEWARNING = 13;// 时间警告(模式C)
    public static final int SFX_FAIL = 14;// 过关失败
    public static final int SFX_PASS = 15;// 过关成功
    public static final int SFX_BOMB = 16;// 爆弹
    public static final int SFX_COMBO2 = 17;
    public static final int SFX_MAX = 25;// 音效标志数量

    /**
     * Dynamic effects rotate over six channels starting at CNL_FIX, which gives channels 2 through
     * 7.
     */
    public static final int CNL_RAN = 6;// 2-7动态CNL
    public static final int CNL_FIX = 2;// 固定CNL
    public static final int CNL_MAX = 8;// INVALID

    /**
     * 音效與資源ID的對應陣列,要與 defined "SFX.*"符合
     */
    public static final int SoundResIDTBL[] = { 13, 14, 0, 1, 15, 3, 16, 11,
            4, 5, 12, 6, 2, 7, 8, 9, 10, 15 };

    /**
     * 音效與音量的對應陣列,要與 defined "SFX.*"符合
     */
    public static final float SoundVolumeTBL[] = { 2.0f, 1.0f, 1.0f, 1.0f,
            0.7f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f

    };

    /**
     * 音效與聲道的對應陣列,-1為動態聲道
     */
    public static final int SoundChannelTBL[] = { 0, 1, -1, -1, -1, -1, -1, 0, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1

    };

    /**
     * Offset of the current dynamic channel above CNL_FIX, kept in 0..5 by ChangeChannel.
     */
    public static int m_Channel;
    /**
     * 音效控制,將所有要播放的音效OR起來
     */
    public static int m_SFXControl;
    /**
     * 背景音樂播放記錄(選單/遊戲)
     */
    public static boolean m_MenuPlay;

    /**
     * Advances the rotation modulo CNL_MAX - 2 = 6, so a value of 5 becomes 0 and the next dynamic
     * effect plays on channel 2 again.
     */
    public static void ChangeChannel() {// 切换动态声道
        m_Channel++;
        m_Channel %= CNL_MAX - 2;
    }

    public static void InitSound() {// 初始化音效

        Gbd.audio.loadSound("audio/sound.cfg", CCMedia.MUS_MAX);
        // Starting true makes the first PlayGameMusic call outside mode 6 start the first track.
        m_MenuPlay = true;
    }

    // 设置音效/音乐开关
    public static void setMediaState() {
        Gbd.audio.setSoundEnable(CCSave.g_SoundStatus);
        Gbd.audio.setMusicEnable(CCSave.g_MusicStatus);
    }

    /**
     * Only marks the effect, and nothing plays until MediaContrl runs; FlagNum must be below
     * SFX_MAX.
     */
    public static void PlaySound(int FlagNum) {// 音效标号,设置true
        SoundFlag[FlagNum] = true;
    }

    public static boolean[] SoundFlag = new boolean[SFX_MAX];

    public static void setMenuPlay(boolean _menuPlay) {
        m_MenuPlay = _menuPlay;
    }

    public static void InitSoundFlag() {// 初始化音效标志为FALSE
        for (int i = 0; i < SFX_MAX; i++) {
            SoundFlag[i] = false;
        }
    }

    // 播放游戏音乐
    public static void PlayGameMusic() {
        // Mode 6 always restarts the second track and sets m_MenuPlay, so that leaving mode 6
        // restarts the first track.
        if (CCGlobal.g_CurMode == 6) {
            Gbd.audio.stopMusic(0);
            Gbd.audio.playMusic(0, "audio/bgm_music2.mp3", true);
            m_MenuPlay = true;
        } else {
            // Other modes restart the first track only after init or after mode 6; clearing
            // m_MenuPlay keeps later calls from restarting it.
            if (m_MenuPlay) {
                Gbd.audio.stopMusic(0);
                Gbd.audio.playMusic(0, "audio/bgm_music1.mp3", true);
            }
            m_MenuPlay = false;
        }
    }

    public static void StopMusic() {// 停止所有音乐
        Gbd.audio.stopMusic(0);
    }

    public static void PlaySound(int _channel, int _resid, boolean _looping,
            float _speed, float _volume) {
        Gbd.audio.playSound(_channel, _resid, _looping, _speed, _volume);
    }

    public static void MediaContrl() {// 媒体控制
        int CNL;
        boolean SoundPlayFlag;
        for (int i = 0; i < SFX_MAX; i++) {
            SoundPlayFlag = false;
            if (SoundFlag[i] == true) {
                SoundPlayFlag = true;
                // The rotation advances for every raised flag, fixed-channel effects included, so
                // dynamic effects raised in the same pass land on different channels.
                ChangeChannel(); // 释放声道否则同一声道不允许同时播放两段不同的音效
            }
            if (SoundPlayFlag) {

                // Entries of 0 or 1 bypass the rotation, while -1 selects CNL_FIX + m_Channel, so
                // m_Channel 3 gives channel 5; every effect plays once at speed 1.
                CNL = SoundChannelTBL[i];// 音效播放声道
                if (CNL != -1) // 固定声道
                    Gbd.audio.playSound(CNL, SoundResIDTBL[i], false, 1,
                            SoundVolumeTBL[i]);
                else
                    // 不固定声道
                    Gbd.audio.playSound(CCMedia.CNL_FIX + CCMedia.m_Channel,
                            SoundResIDTBL[i], false, 1, SoundVolumeTBL[i]);
            }
        }
        // Clearing here makes each raised flag play once per MediaContrl call.
        InitSoundFlag();
    }

    public static void SetMediaCrl(int _soundControl) {
        m_SFXControl |= _soundControl;
    }
}
