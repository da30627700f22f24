// Stand-in for andbrickslib's Eyes (not served by any registry): only the member this app calls. The AppCompat theme
// already draws the system bar backgrounds.
package com.cysara.andbrickslib.views.statusbar;

import android.app.Activity;

public class Eyes {

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
