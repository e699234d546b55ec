/*
 * Reports whether Wi-Fi or mobile data is connected or connecting, and whether the phone is
 * roaming, looking up the system service on each call. Both network checks go through isConnected,
 * which gives false when the system has no NetworkInfo for that type.
 */
package org.lanvebex.haishen.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型：WIFI、移动数据、漫游
 */
public class HttpUtils {

	public static boolean isWifiDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileDataEnable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isNetworkRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device without a telephony service reports that it is not roaming.
		return tm != null && tm.isNetworkRoaming();
	}

	private static boolean isConnected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(type);
		return info != null && info.isConnectedOrConnecting();
	}
}
