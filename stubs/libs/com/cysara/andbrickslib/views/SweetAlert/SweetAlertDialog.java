// Stand-in for andbrickslib's SweetAlertDialog (not served by any registry): only the members this app calls.
// A progress dialog: a small centred panel with a spinner and a title, built in code.
package com.cysara.andbrickslib.views.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    private TextView mTitleText;

    /**
     * In this stub the one-argument constructor always builds a spinner with a title; the
     * sweet-alert dialog it imitates takes its look from a dialog type, and with no type shows a
     * plain message with a confirm button.
     */
    public SweetAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (140 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff575757);
        mTitleText.setTextSize(15);
        mTitleText.setPadding(0, pad / 2, 0, 0);
        panel.addView(mTitleText);
        setContentView(panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }
}
