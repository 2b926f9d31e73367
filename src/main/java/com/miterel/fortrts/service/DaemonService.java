package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活：前台守护服务
 */
public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
