/*
 * Downloads an APK from a URL into a fixed folder under external storage and opens the system
 * installer once the download reports completion. The downloader's start, progress and finish
 * events are forwarded to the given DownloadService so its notification follows the transfer. The
 * caller chooses the file name, the notification icon and whether an existing file is overwritten.
 */
package com.cysara.appupdateutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

/**
 * 下载apk并安装
 */
public class ApkDownLoad {
    private Context mContext;

    public ApkDownLoad(Context context) {
        mContext = context;
    }

    public void download(String url, String apkFileName, final int iconRes, boolean overwrite, final DownloadService service) {
        // This folder plus apkFileName must match the file passed to install, so change both
        // together.
        String dir = FileUtils.getFilePath() + "/moral/download/";
        //Download只创建最后一级目录
        new File(FileUtils.getFilePath() + "/moral").mkdirs();
        final File file = new File(dir + apkFileName);
        Download download = new Download(mContext, url, dir, apkFileName);
        download.onStart(new DownloadCallback() {
            @Override
            public void OnBackResult(int result) {
                // Only result code 2 leads to installation; every other code is ignored here.
                if (result == 2) {
                    install(file);
                }
            }
        }, new DownloadingCallback() {
            @Override
            public void OnStart() {
                service.start(iconRes);
            }

            @Override
            public void OnDownloading(int progress) {
                service.progress(progress);
            }

            @Override
            public void OnFinish() {
                service.finish();
            }
        }, overwrite);
    }

    //打开安装界面
    private void install(File file) {
        //允许file://的Uri传给安装程序（API 24+）
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
