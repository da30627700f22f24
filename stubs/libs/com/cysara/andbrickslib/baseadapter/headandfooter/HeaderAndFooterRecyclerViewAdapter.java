// Stand-in for andbrickslib's HeaderAndFooterRecyclerViewAdapter (not served by any registry): only the members
// this app calls. 包装一个适配器：一个头部View在前，一个尾部View在后，
// 内层适配器的 notifyDataSetChanged 转发出去。
package com.cysara.andbrickslib.baseadapter.headandfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //头部、尾部的类型取很小的负数，不会和内层适配器的类型冲突
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View mHeaderView;
    private View mFooterView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Only whole-set changes pass through here: notifyItemInserted and the other range calls
        // on the inner adapter reach the observer's empty default methods and are lost, whereas
        // the library's wrapper forwards each range shifted past the headers.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    //头部View是 inflate 时 root 为 null 的布局，让它占满一行
    public void addHeaderView(View header) {
        // Unlike addFooterView, no notifyDataSetChanged follows, so a header set after the list is
        // shown appears only on the next change; the library's wrapper keeps a list of headers and
        // notifies at once.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView = header;
    }

    void addFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    View getFooterView() {
        return mFooterView;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER_VIEW;
        } else if (position < headers + mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(position - headers);
        }
        return TYPE_FOOTER_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_VIEW) {
            return new FixedViewHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER_VIEW) {
            return new FixedViewHolder(mFooterView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderCount();
        if (position >= headers && position < headers + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
