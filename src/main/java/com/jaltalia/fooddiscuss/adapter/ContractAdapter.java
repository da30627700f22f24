/*
 * Shows a plain list of people from FollowPersonBean items, each row with a circular avatar,
 * nickname and summary text. It keeps no state and handles no clicks; the CommonAdapter base
 * inflates the constructor's layout and calls convert per row.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;

import java.util.List;

public class ContractAdapter extends CommonAdapter<FollowPersonBean> {

    public ContractAdapter(RecyclerView v, int layoutId, List<FollowPersonBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowPersonBean item, int position) {
        ImageView iv_photo=holder.getView(R.id.iv_photo);
        TextView tv_name=holder.getView(R.id.tv_name);
        TextView tv_desc=holder.getView(R.id.tv_desc);
        // test_photo is the placeholder for the avatar; the row text comes from men_summary rather
        // than a post or fan count.
        ImageLoader.setCircleImageView(mContext,item.getMen_img(),iv_photo,R.mipmap.test_photo);
        tv_name.setText(item.getMen_nick());
        tv_desc.setText(item.getMen_summary());
    }
}
