package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活：循环播放无声音频
 */
public class PlayerMusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
