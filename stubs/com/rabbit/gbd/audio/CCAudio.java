/*
 * Stand-in for the Gbd engine's audio device: no sound is made. It keeps the sound and music
 * switches, the music that plays on each channel and the effects that were played.
 */
package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

public class CCAudio {
	private boolean m_SoundEnable = true;
	private boolean m_MusicEnable = true;
	public String m_SoundConfig;
	public final String[] m_Music = new String[8];
	public final List<Integer> m_PlayedSounds = new ArrayList<Integer>();

	public void loadSound(String config, int musicMax) {
		m_SoundConfig = config;
	}

	public void setSoundEnable(boolean enable) {
		m_SoundEnable = enable;
	}

	public void setMusicEnable(boolean enable) {
		m_MusicEnable = enable;
	}

	public boolean getSoundEnable() {
		return m_SoundEnable;
	}

	public boolean getMusicEnable() {
		return m_MusicEnable;
	}

	public void playMusic(int channel, String name, boolean looping) {
		if (m_MusicEnable) {
			m_Music[channel] = name;
		}
	}

	public void stopMusic(int channel) {
		m_Music[channel] = null;
	}

	public void playSound(int channel, int resId, boolean looping, float speed, float volume) {
		if (m_SoundEnable) {
			m_PlayedSounds.add(resId);
		}
	}
}
