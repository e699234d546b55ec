// Stand-in for the Baidu push SDK: own code written from the app's callers, not the SDK itself.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager); only what the app
 * calls. No push service and no network: startWork hands the app a bind result at once, broadcasting
 * the SDK's RECEIVE action to the app's own receiver with the extras "method"="method_bind", "appid",
 * "user_id" and "channel_id". The ids are derived from the api key and the device.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		String device = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (device == null) {
			device = context.getPackageName();
		}
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("appid", String.valueOf(String.valueOf(apiKey).hashCode() & 0x7fffffff));
		intent.putExtra("user_id", String.valueOf((apiKey + device).hashCode() & 0x7fffffff));
		intent.putExtra("channel_id", String.valueOf(device.hashCode() & 0x7fffffff));
		// Sent at once; the real SDK answers only after binding online.
		context.sendBroadcast(intent);
	}

}
