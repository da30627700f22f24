/*
 * Shows one low-importance ongoing notification for download progress: start resets state and sets
 * the icon, progress redraws the bar only when the percentage changes, and finish removes it. On
 * API 26 and above the channel is created first, because notifications there must name one.
 */
package com.cysara.appupdateutil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 下载进度通知
 */
public class DownloadService {
    private static final String CHANNEL_ID = "apk_download";
    private static final int NOTIFY_ID = 1001;

    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * -1 matches no real percentage, so the first progress call after start always posts.
     */
    private int lastProgress = -1;

    public DownloadService(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("正在下载")
                .setOngoing(true);
    }

    //开始下载
    public void start(int iconRes) {
        lastProgress = -1;
        builder.setSmallIcon(iconRes);
        progress(0);
    }

    //更新进度，进度变化时才刷新通知
    public void progress(int progress) {
        if (progress == lastProgress) return;
        lastProgress = progress;
        // Max is fixed at 100, so callers pass percentages from 0 to 100.
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(NOTIFY_ID, builder.build());
    }

    //下载结束，移除通知
    public void finish() {
        manager.cancel(NOTIFY_ID);
    }
}
