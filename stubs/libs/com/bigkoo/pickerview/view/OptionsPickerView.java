// Stand-in for Android-PickerView (Bigkoo, not served by any registry): only the members this app calls.
// A one-column picker shown as a single-choice dialog; 确定 reports the chosen index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private Context context;
    private OnOptionsSelectListener listener;
    private List<T> options;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        this.options = optionsItems;
    }

    /**
     * The options show as radio items in an AlertDialog, where Android-PickerView shows them on a
     * scrolling wheel.
     */
    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(selected, 0, 0, null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
