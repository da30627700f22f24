/*
 * Vertical list layout manager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled.
 */
package com.jaltalia.fooddiscuss.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 类描述：可禁止竖直滚动的LinearLayoutManager
 */
public class ScrollLinerLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public ScrollLinerLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so turning the flag on never makes a horizontal list scroll
        // vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
