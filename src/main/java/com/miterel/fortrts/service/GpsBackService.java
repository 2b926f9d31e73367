package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * GPS服务：后台上报位置（extra dvrId、driverId、contractId）
 */
public class GpsBackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
