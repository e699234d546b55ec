/*
 * commit writes synchronously, so all three values are stored before PushRegisterService starts.
 * Broadcasts with any other method extra are ignored, and a missing extra removes its key, since
 * putString with null acts as a remove.
 */
package org.lanvebex.haishen.pushmsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.lanvebex.haishen.util.LogUtil;

/**
 * 接收百度推送的绑定结果：保存 appid/channel_id/user_id，再启动服务把它们提交给服务器
 * extras: "method"="method_bind", "appid", "user_id", "channel_id"
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("method_bind".equals(intent.getStringExtra("method"))) {
			LogUtil.d("PushMessageReceiver", "bind user_id:" + intent.getStringExtra("user_id"));
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("appid", intent.getStringExtra("appid"))
					.putString("channel_id", intent.getStringExtra("channel_id"))
					.putString("user_id", intent.getStringExtra("user_id"))
					.commit();
			context.startService(new Intent(context, PushRegisterService.class));
		}
	}

}
