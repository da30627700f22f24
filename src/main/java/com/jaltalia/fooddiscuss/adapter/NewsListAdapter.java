/*
 * Multi-type news adapter that registers one delegate for each news layout. For each item, the
 * base adapter uses whichever delegate's isForViewType accepts it.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;

import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.jaltalia.fooddiscuss.model.NewsBean;

import java.util.List;

/**
 *
 * <p>新闻列表适配器</p>  <br/>
 *
 */
public class NewsListAdapter extends MultiItemTypeAdapter<NewsBean> {

    public NewsListAdapter(RecyclerView recyclerView,List<NewsBean> dataList) {
        super(recyclerView,dataList);
        // Each delegate gets the adapter's context and uses it for its image loads.
        addItemViewDelegate(new ItemViewDelegateTextNews(mContext));
        addItemViewDelegate(new ItemViewDelegateCenterVideoNews(mContext));
        addItemViewDelegate(new ItemViewDelegateRightPicNews(mContext));
        addItemViewDelegate(new ItemViewDelegateTwoPicsNews(mContext));
        addItemViewDelegate(new ItemViewDelegateThreePicsNews(mContext));

    }
}
