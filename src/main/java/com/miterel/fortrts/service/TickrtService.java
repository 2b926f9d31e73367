/*
 * A bound service whose sureTicket starts at most one background thread, which blocks reading a
 * pipe until onDestroy closes the writing end. Clients bind, get the service from
 * MyBinder.getService, and then call sureTicket.
 */
package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.forlink.common.utils.ProjectLog;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * 柱塞服务（绑定保活）：sureTicket 开一条后台线程阻塞在流的读取上，onDestroy 关闭写端后线程结束
 */
public class TickrtService extends Service {

    private Thread ticketThread;
    private PipedOutputStream writer;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public void sureTicket() {
        // Repeat calls return here; if a start fails, the thread stays null and the next call
        // tries again.
        if (ticketThread != null) {
            return;
        }
        try {
            writer = new PipedOutputStream();
            final PipedInputStream reader = new PipedInputStream(writer);
            ticketThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is ever written to the pipe, so read waits until the writer is
                    // closed, then returns -1, ending the loop and the thread.
                    try {
                        //柱塞IO流：一直读到写端关闭
                        while (reader.read() != -1) {
                        }
                    } catch (IOException e) {
                        ProjectLog.e("柱塞IO流结束：" + e.getMessage());
                    }
                }
            }, "TickrtService");
            ticketThread.start();
        } catch (IOException e) {
            ProjectLog.e("柱塞服务启动失败：" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (writer != null) {
            try {
                // Closing the writer is what lets the reading thread finish.
                writer.close();
            } catch (IOException e) {
                ProjectLog.e(e.getMessage());
            }
        }
        super.onDestroy();
    }

    public class MyBinder extends Binder {
        public TickrtService getService() {
            return TickrtService.this;
        }
    }
}
