// Stand-in for andbrickslib's DividerItemDecoration (not served by any registry): only the members this app calls.
// 每行下面一条 1px 浅灰线。app 只用竖直列表(orientation 1)。
package com.cysara.andbrickslib.baseadapter.headandfooter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint = new Paint();

    /**
     * The orientation argument is ignored in this stub, which always reserves and draws a 1px grey
     * line under each row; the library's decoration uses orientation to place dividers between the
     * columns of a horizontal list.
     */
    public DividerItemDecoration(Context context, int orientation) {
        mPaint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }
}
