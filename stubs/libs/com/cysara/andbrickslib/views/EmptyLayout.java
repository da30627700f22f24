// Stand-in for andbrickslib's EmptyLayout (not served by any registry): only the members this app calls.
// Covers the content with an error (1), loading (2) or no-data (3) page; dismiss() shows the content.
// It starts on the loading page (visible unless the layout says otherwise) until the screen's first answer arrives.
package com.cysara.andbrickslib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EmptyLayout extends FrameLayout {
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;

    private ProgressBar mProgressBar;
    private TextView mTipText;
    private int mErrorType;
    private View.OnClickListener mListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        content.addView(mProgressBar);
        mTipText = new TextView(context);
        mTipText.setTextColor(0xff999999);
        mTipText.setTextSize(14);
        mTipText.setGravity(Gravity.CENTER);
        content.addView(mTipText);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 自身可点击,盖住下面的列表
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有错误页和空数据页可点击重试
                if (mListener != null && mErrorType != NETWORK_LOADING) {
                    mListener.onClick(v);
                }
            }
        });
        // 可见性由布局决定,内容先显示加载中
        showType(NETWORK_LOADING);
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setErrorType(int type) {
        setVisibility(View.VISIBLE);
        showType(type);
    }

    private void showType(int type) {
        mErrorType = type;
        switch (type) {
            case NETWORK_ERROR:
                mProgressBar.setVisibility(View.GONE);
                mTipText.setText("网络异常，点击重试");
                break;
            case NETWORK_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mTipText.setText("加载中...");
                break;
            case NODATA:
                mProgressBar.setVisibility(View.GONE);
                mTipText.setText("暂无数据");
                break;
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
