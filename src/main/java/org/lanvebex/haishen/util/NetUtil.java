/*
 * Checks connectivity and posts form requests through JsonGetFromHttp.
 */
package org.lanvebex.haishen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.https.JsonGetFromHttp;

public class NetUtil {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only an active network that is fully connected counts; one that is still connecting, or
		// no network at all, gives false.
		return info != null && info.isConnected();
	}

	/**
	 * 以表单提交请求，返回解析后的对象（无解析器时为字符串），失败返回null
	 */
	public static Object post(RequestVo vo) {
		return JsonGetFromHttp.postLoadJson(vo);
	}
}
