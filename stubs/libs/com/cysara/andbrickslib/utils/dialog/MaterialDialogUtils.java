// Stand-in for andbrickslib's MaterialDialogUtils (not served by any registry): only the members this app calls.
// 交给 material-dialogs 做。
package com.cysara.andbrickslib.utils.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialDialogUtils {

    //两个按钮的提示框，返回时未显示
    public static MaterialDialog showCallBaclDialog(Context context, String title, String content,
                                                    String positiveText, String negativeText,
                                                    MaterialDialog.SingleButtonCallback positiveCallback,
                                                    MaterialDialog.SingleButtonCallback negativeCallback) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .build();
    }
}
