/*
 * Runs as a foreground service with one ongoing low-importance notification. It cannot be bound,
 * and it asks the system to restart it after it is killed.
 */
package com.miterel.fortrts.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.miterel.fortrts.R;

/**
 * 保活：前台守护服务，通知栏常驻一条通知
 */
public class DaemonService extends Service {

    private static final int NOTICE_ID = 100;
    private static final String CHANNEL_ID = "daemon";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; on earlier versions the channel id is just
        // a builder argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_LOW));
        }
        // The fixed id 100 means repeated start commands replace the same notification instead of
        // adding new ones.
        startForeground(NOTICE_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_start)
                .setContentTitle("司机端")
                .setContentText("正在后台运行，保持位置上报")
                .build());
        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }
}
