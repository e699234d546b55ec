/*
 * Delegates to NetUtil.hasNetwork, which requires an active, fully connected network.
 */
package org.lanvebex.haishen.https;

import android.content.Context;

import org.lanvebex.haishen.util.NetUtil;

public class NetWorkHelper {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetUtil.hasNetwork(context);
	}
}
