package com.cysara.appupdateutil;

/**
 * 下载结果回调：0 失败，2 完成，3 文件已存在，4 已取消
 */
public interface DownloadCallback {
    void OnBackResult(int result);
}
