// Stand-in for andbrickslib's RecyclerViewStateUtils (not served by any registry): only the members this app calls.
// 设置/读取 HeaderAndFooterRecyclerViewAdapter 上的 LoadingFooter 状态；别的适配器不处理。
package com.cysara.andbrickslib.baseadapter.headandfooter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewStateUtils {

    /**
     * 设置尾部状态，没有尾部时新加一个。列表为空时不加(空页面负责提示)。
     * 是否到底由调用方判断(一页不足 pageSize 条时传 TheEnd)；pageSize、errorListener 不用。
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (!(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            if (adapter.getInnerAdapter().getItemCount() == 0) {
                return;
            }
            footer = new LoadingFooter(recyclerView.getContext());
            adapter.addFooterView(footer);
        }
        footer.setState(state);
    }

    //只改已有尾部的状态
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    //没有尾部时为 Normal
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
        }
        return null;
    }
}
