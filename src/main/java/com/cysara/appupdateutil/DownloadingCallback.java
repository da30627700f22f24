/*
 * Download lifecycle hooks for start, progress percentage and finish.
 */
package com.cysara.appupdateutil;

/**
 * 下载过程回调
 */
public interface DownloadingCallback {
    void OnStart();

    void OnDownloading(int progress);

    void OnFinish();
}
