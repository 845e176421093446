/*
 * Stand-in for the ad library's link to the studio's server: connectServer records the URL and
 * sends nothing; isNetWorkAvailable asks Android's ConnectivityManager.
 */
package com.adControler;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class CCWebConn {
	public static final List<String> m_SentUrls = new ArrayList<String>();

	public static void connectServer(Activity activity, String url) {
		m_SentUrls.add(url);
	}

	public static boolean isNetWorkAvailable(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
