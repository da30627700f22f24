// Stand-in for andbrickslib's APKVersionCodeUtils (not served by any registry): only the members this app calls.
package com.cysara.andbrickslib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    //当前应用的版本名(versionName)
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
