// Stand-in for andbrickslib's ItemViewDelegate (not served by any registry): only the members this app calls.
// 一种条目布局：布局id、是否用于该条目、绑定数据。
package com.cysara.andbrickslib.baseadapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
