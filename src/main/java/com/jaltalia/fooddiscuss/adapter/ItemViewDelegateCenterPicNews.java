/*
 * Item delegate for NewsBean rows of new_type 1 with exactly one image, inflating
 * item_center_pic_news. Its convert sets nothing on the inflated views.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.model.NewsBean;

public class ItemViewDelegateCenterPicNews implements ItemViewDelegate<NewsBean> {

    private Context mContext;

    public ItemViewDelegateCenterPicNews(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_center_pic_news;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Example: new_type 1 with new_urlcount 1 matches; new_urlcount 0 or 2 does not.
        return (item.getNew_type()==1&&item.getNew_urlcount()==1);
    }

    @Override
    public void convert(ViewHolder holder, NewsBean newsBean, int position) {

    }
}
