/*
 * Registers this device and its stored push ids with the server's Start endpoint and records any
 * version info returned. register reads appid, channel_id and user_id from the default
 * SharedPreferences, posts them with the device id, and parses the reply with Gson. On ret 0 it
 * stores versionCode and filePath in StartInfo's static fields. It then posts MainActivity.update
 * to the given Handler, using a count in the UPDATE preferences as a marker. The POST is
 * synchronous, and PushRegisterService calls this method on a worker thread.
 */
package org.lanvebex.haishen.pushmsg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Start;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.StartInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.MainActivity;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.LogUtil;

public class PushRegister {

    /**
     * The update Runnable is posted to the handler's thread, not run on the calling thread, so the
     * handler must be bound to a thread with a Looper.
     */
    public static void register(Context context, Handler handler) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing ids default to empty strings and are still sent.
        String appId = pre.getString("appid", "");
        String channelId = pre.getString("channel_id", "");
        String userId = pre.getString("user_id", "");
        String pushIds = "\tApp ID: " + appId + "\n\tChannel ID: " + channelId + "\n\t"
                + "User ID: " + userId + "\n\t";
        LogUtil.d("ChannelId", pushIds);
        System.out.println("--------------------------");

        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = context.getString(R.string.app_host).concat("Start");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserName", context.getString(R.string.app_user_name));
        map.put("cmd", "regist");
        map.put("MobileType", "1");
        // getDeviceId needs the phone-state permission and may return null; the value goes into
        // the map as it is.
        String driveId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        map.put("DriveID", driveId);

        map.put("ChannelId", channelId);
        map.put("UserId", userId);

        map.put("Appid", appId);
        vo.requestDataMap = map;
        
        // Synchronous POST; the reply is parsed into Start and ignored when null or not JSON.
        String json = JsonGetFromHttp.PostLoadJson(vo.requestUrl, vo.requestDataMap);
        Gson gson = new Gson();
        Start result = null;
        try {
            result = gson.fromJson(json, Start.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // result is null when the reply was null or empty, or when a JsonSyntaxException was
        // caught; then nothing is stored.
        if (result != null) {
            if (result.ret == 0) {
                LogUtil.d("PushRegister", "访问成功");
                // count is written as 0 and then read straight back after the commit, so the check
                // below sees 0.
                SharedPreferences spf = context.getSharedPreferences("UPDATE", Context.MODE_PRIVATE);
                spf.edit().putInt("count", 0).commit();
                int  count=context.getSharedPreferences("UPDATE", Context.MODE_PRIVATE).getInt("count", 0);
                
                if (result.data != null) {
                    LogUtil.d("PushRegister", result.data.versionCode + "");
                    // StartInfo holds the version code and file path in static fields shared
                    // across the process.
                    StartInfo.code = result.data.versionCode;
                    StartInfo.url = result.data.filePath;
                    LogUtil.d("PushRegister", StartInfo.code + "");
                   
                    if (count == 0) {
                        if (MainActivity.updata != null) {
                            handler.post(MainActivity.update);
                        }
                        // Writes 100 after the update is posted, marking it as done for this pass.
                        context.getSharedPreferences("UPDATE", Context.MODE_PRIVATE).edit()
                        .putInt("count", 100).commit();
                    }
                }
            } else {
                // A non-zero ret is only logged with the server's msg; the preferences and
                // StartInfo stay unchanged.
                LogUtil.d("PushRegister", "访问失败:" + result.msg);
            }
        }

    }
}
