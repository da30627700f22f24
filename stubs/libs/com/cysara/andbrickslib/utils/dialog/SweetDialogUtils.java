// Stand-in for andbrickslib's SweetDialogUtils (not served by any registry): only the members this app calls.
package com.cysara.andbrickslib.utils.dialog;

import android.content.Context;

import com.cysara.andbrickslib.views.SweetAlert.SweetAlertDialog;

public class SweetDialogUtils {

    //进度框，返回时未显示(调用方需要时再 show)；colorRes 不用
    public static SweetAlertDialog showProgressDialog(Context context, String title, int colorRes) {
        SweetAlertDialog dialog = new SweetAlertDialog(context);
        dialog.setTitleText(title);
        return dialog;
    }
}
