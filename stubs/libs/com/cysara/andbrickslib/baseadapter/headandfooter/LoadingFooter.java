// Stand-in for andbrickslib's LoadingFooter (not served by any registry): only the members this app calls.
// 列表尾部：用文字显示加载状态。高度固定，Normal 时是空白，滑到底部时能看到它。
package com.cysara.andbrickslib.baseadapter.headandfooter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysara.andbrickslib.utils.DensityUtils;

public class LoadingFooter extends LinearLayout {

    /**
     * Only three states here; the library's footer also has a network-error state that takes the
     * retry click listener.
     */
    public enum State {
        Normal, TheEnd, Loading
    }

    private State mState = State.Normal;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 40)));
        mTextView = new TextView(context);
        mTextView.setTextSize(14);
        mTextView.setTextColor(0xff999999);
        addView(mTextView);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mTextView.setText("正在加载...");
                break;
            case TheEnd:
                mTextView.setText("没有更多了");
                break;
            default:
                mTextView.setText("");
                break;
        }
    }
}
