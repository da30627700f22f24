/*
 * RecyclerView adapter for MessageBean rows built from the given layout id. convert binds no
 * fields, so each row shows only what the inflated layout contains.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.model.MessageBean;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(RecyclerView v, int layoutId, List<MessageBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean messageBean, int position) {
    }
}
