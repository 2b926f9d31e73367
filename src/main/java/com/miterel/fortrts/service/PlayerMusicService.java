/*
 * Loops a silent audio resource while the service runs. The player is prepared once in onCreate,
 * started on each start command, and stopped and released on destroy.
 */
package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.miterel.fortrts.R;

/**
 * 保活：循环播放无声音频
 */
public class PlayerMusicService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = MediaPlayer.create(this, R.raw.driver_silent);
        mediaPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling start again while the player is already playing keeps playback going, so
        // repeated start commands change nothing.
        mediaPlayer.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }
}
