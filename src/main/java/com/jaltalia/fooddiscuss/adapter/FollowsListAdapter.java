/*
 * Multi-type RecyclerView adapter for FollowBean items that registers one delegate,
 * ItemViewDelegateFollowNews, which claims items of the follow-news type.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;

import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.jaltalia.fooddiscuss.model.FollowBean;

import java.util.List;

public class FollowsListAdapter extends MultiItemTypeAdapter<FollowBean> {

    public FollowsListAdapter(RecyclerView v, List<FollowBean> datas) {
        super(v, datas);
        addItemViewDelegate(new ItemViewDelegateFollowNews(mContext));
    }
}
