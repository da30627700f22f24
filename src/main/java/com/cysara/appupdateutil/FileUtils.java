/*
 * Supplies the external storage root used as the download base path.
 */
package com.cysara.appupdateutil;

import android.os.Environment;

public class FileUtils {

    //下载文件的根目录（外部存储）
    public static String getFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
