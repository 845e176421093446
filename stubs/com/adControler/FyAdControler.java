/*
 * Stand-in for the studio's ad library (ads are not rebuilt here): no banner is ever received and
 * no ad is shown; the requests are counted so that the game's ad rules can be seen.
 */
package com.adControler;

public class FyAdControler {
	public static int m_BannerRequests;
	public static int m_InterstitialRequests;

	public static void showBannerBottom() {
		m_BannerRequests++;
	}

	public static boolean isBannerReceived() {
		return false;
	}

	public static void showInterstitialAd() {
		m_InterstitialRequests++;
	}
}
