/*
 * Fills a compact list of followed people, one circular avatar and nickname per row, from
 * FollowPersonBean items given to the CommonAdapter base. It keeps no state and handles no clicks.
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

/**
 * <pre>
 *     desc   : 关注人适配器
 * </pre>
 */
public class FollowPersonAdapter extends CommonAdapter<FollowPersonBean> {

    public FollowPersonAdapter(RecyclerView v, int layoutId, List<FollowPersonBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowPersonBean followPersonBean, int position) {
        ImageView menu_icon=holder.getView(R.id.menu_icon);
        TextView menu_title=holder.getView(R.id.menu_title);
        // The layout passed to the constructor must contain menu_icon and menu_title; test_photo
        // is the avatar placeholder.
        ImageLoader.setCircleImageView(mContext,followPersonBean.getMen_img(),menu_icon,R.mipmap.test_photo);
        menu_title.setText(followPersonBean.getMen_nick());
    }
}
