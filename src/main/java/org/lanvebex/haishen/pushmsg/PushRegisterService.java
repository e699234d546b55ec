/*
 * Started service that runs PushRegister.register on a new background thread each time it is
 * started. It passes in a Handler created on the thread that runs onStartCommand, so the update
 * Runnable is posted back there.
 */
package org.lanvebex.haishen.pushmsg;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import org.lanvebex.haishen.util.LogUtil;

/**
 * 服务主要用于提交推送的userId/channelId
 */
public class PushRegisterService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("PushRegisterService", "commit userId");

        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushRegister.register(getApplicationContext(), handler);
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
