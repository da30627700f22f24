/*
 * RecyclerView adapter for topic categories. Each row built from the given layout shows only the
 * category name taken from tcla_claname.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.model.TopicBean;

import java.util.List;

/**
 *
 * <p>Description  : TopicListAdapter.</p>  <br/>
 *
 */
public class TopicListAdapter extends CommonAdapter<TopicBean> {

    public TopicListAdapter(RecyclerView v, int layoutId, List<TopicBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TopicBean topicBean, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        // No other view is touched, so the rest of the layout stays as inflated.
        tv_name.setText(topicBean.getTcla_claname());
    }
}
