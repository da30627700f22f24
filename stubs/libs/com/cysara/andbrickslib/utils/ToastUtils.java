// Stand-in for andbrickslib's ToastUtils (not served by any registry): only the members this app calls.
package com.cysara.andbrickslib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private Context mContext;
    private Toast mToast;

    public ToastUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    //同一个 Toast 复用，新文字替换旧文字
    public void showSingletonToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
