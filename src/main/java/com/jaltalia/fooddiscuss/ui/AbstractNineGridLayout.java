/*
 * Lays out up to nine child cells in a three-column grid of equal squares, or a single cell at a
 * fixed size. The constructor calls the subclass's fill, normally fill(layoutId), which inflates
 * all nine cells once. render then shows data by taking cells from findInChildren and calling
 * setDisplayCount, and optionally setSingleModeSize. onMeasure sizes only the first displayCount
 * children and onLayout places the same ones, so the visible cells must be the leading ones.
 */
package com.jaltalia.fooddiscuss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Array;

/**
 * 类描述：九宫格布局，3列，方形格子；只有一张图时按 setSingleModeSize 的大小显示
 */
public abstract class AbstractNineGridLayout<T> extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private int gap;//格子间距
    private int displayCount;//显示的格子数
    private int singleWidth;//单张图宽
    private int singleHeight;//单张图高

    public AbstractNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp converted to pixels; for example, a density of 3 gives 12px.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
        fill();
    }

    /**
     * 创建格子，一般调用 fill(layoutId)
     */
    protected abstract void fill();

    public abstract void render(T data);

    /**
     * 用同一个布局填充9个格子
     */
    protected void fill(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < MAX_COUNT; i++) {
            addView(inflater.inflate(layoutId, this, false));
        }
    }

    /**
     * 取出每个格子里 id 为 viewId 的控件
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V[] findInChildren(int viewId, Class<V> clazz) {
        // The array is sized to the child count, nine after fill(layoutId). Entry i is null if
        // cell i has no view with that id.
        V[] views = (V[]) Array.newInstance(clazz, getChildCount());
        for (int i = 0; i < views.length; i++) {
            views[i] = (V) getChildAt(i).findViewById(viewId);
        }
        return views;
    }

    /**
     * 显示前 count 个格子，隐藏其余
     */
    protected void setDisplayCount(int count) {
        displayCount = count;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < displayCount ? VISIBLE : GONE);
        }
        requestLayout();
    }

    /**
     * 只有一个格子时的大小
     */
    protected void setSingleModeSize(int w, int h) {
        singleWidth = w;
        singleHeight = h;
        requestLayout();
    }

    private boolean isSingleMode() {
        // Single mode needs both sizes set above zero. Without them, one image is drawn as one
        // ordinary square grid cell.
        return displayCount == 1 && singleWidth > 0 && singleHeight > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        if (isSingleMode()) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY));
            contentHeight = singleHeight;
        } else if (displayCount > 0) {
            // Example: width 1080, no padding and a 12px gap give (1080 - 24) / 3 = 352px per
            // cell.
            int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < displayCount; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            // This rounds up: 4 images give (4 + 2) / 3 = 2 rows and a content height of 2 * 352 +
            // 12 = 716.
            int rows = (displayCount + COLUMNS - 1) / COLUMNS;
            contentHeight = rows * cell + (rows - 1) * gap;
        }
        // With displayCount 0 the height is only the padding, so an empty grid collapses.
        setMeasuredDimension(width, contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < displayCount; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Positions use each child's own measured size, so in single mode cell 0 sits at the
            // top left at singleWidth by singleHeight.
            int x = left + (i % COLUMNS) * (cw + gap);
            int y = top + (i / COLUMNS) * (ch + gap);
            child.layout(x, y, x + cw, y + ch);
        }
    }
}
