package com.dorlevel.miyunplus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorlevel.util.BaiduEye;

import miyunplus.service.BaiduOpenEyeInterface;

/**
 * 百度天眼 service. Started from the home page once the trace is opened, it keeps running (and is
 * restarted by the system) so the app process stays alive while the position is gathered. A
 * client that binds it can open the trace through BaiduOpenEyeInterface.openEye().
 */
public class BaiduEyeService extends Service {
    private BaiduEye baiduEye;

    private final BaiduOpenEyeInterface.Stub binder = new BaiduOpenEyeInterface.Stub() {
        @Override
        public void openEye() {
            baiduEye.openEye();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        baiduEye = new BaiduEye();
        // The listener must exist before openEye starts the trace.
        baiduEye.initListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
