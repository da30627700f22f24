// Stand-in for andbrickslib's XLog (not served by any registry): only the members this app calls.
// 交给 android.util.Log。
package com.cysara.andbrickslib.utils.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
