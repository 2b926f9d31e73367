package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 柱塞服务（绑定保活）
 */
public class TickrtService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public void sureTicket() {
    }

    public class MyBinder extends Binder {
        public TickrtService getService() {
            return TickrtService.this;
        }
    }
}
