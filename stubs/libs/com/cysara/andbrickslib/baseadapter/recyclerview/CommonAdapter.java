// Stand-in for andbrickslib's recyclerview CommonAdapter (not served by any registry): only the members this app calls.
// 单一布局的适配器。
package com.cysara.andbrickslib.baseadapter.recyclerview;

import android.support.v7.widget.RecyclerView;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(RecyclerView recyclerView, final int layoutId, List<T> datas) {
        super(recyclerView, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
