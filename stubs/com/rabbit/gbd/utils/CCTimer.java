/*
 * Stand-in for the Gbd engine's frame timer: the host sets each frame's delta time in seconds and
 * the game reads or overrides it.
 */
package com.rabbit.gbd.utils;

public class CCTimer {
	private static float m_DeltaTime;

	public static float getDeltaTime() {
		return m_DeltaTime;
	}

	public static void setDeltaTime(float deltaTime) {
		m_DeltaTime = deltaTime;
	}
}
