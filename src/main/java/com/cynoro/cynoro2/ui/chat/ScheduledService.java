/*
 * Polls for newer chat messages every 2 seconds while running: ChatActivity starts it on resume
 * and stops it on pause or destroy.
 */
package com.cynoro.cynoro2.ui.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduledService extends Service {
    private Timer timer = new Timer();
    ChatApiClient chatClient;

    public ScheduledService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (chatClient == null)
            chatClient = new ChatApiClient(this);

        // Runs right away and then every 2000 ms on the Timer's own background thread, not the
        // main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                chatClient.loadNewerMessages();
            }
        }, 0, 2000L);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
