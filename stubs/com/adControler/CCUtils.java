/*
 * Stand-in for the ad library's store helpers: the "more games" page is not opened, the request
 * is counted.
 */
package com.adControler;

public class CCUtils {
	public static int m_MoreGamesRequests;

	public static void moreGames() {
		m_MoreGamesRequests++;
	}
}
