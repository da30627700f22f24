/*
 * Binds history or favourite article rows with title, author, time, click count, a thumbnail and a
 * selection marker. The marker's visibility follows each item's show flag and its icon follows the
 * select flag, so an edit mode is driven by changing those flags on the beans and rebinding, not
 * by state kept in the adapter.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.HisAndColNewsBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 我的历史或收藏的适配器
 * </pre>
 */
public class HisColNewsAdapter extends CommonAdapter<HisAndColNewsBean> {

    public HisColNewsAdapter(RecyclerView v, int layoutId, List<HisAndColNewsBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HisAndColNewsBean item, int position) {
        ImageView iv_select=holder.getView(R.id.iv_select);
        TextView tv_title=holder.getView(R.id.tv_title);
        TextView tv_author=holder.getView(R.id.tv_author);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_comment_num=holder.getView(R.id.tv_comment_num);
        ImageView iv_img=holder.getView(R.id.iv_img);
        tv_title.setText(item.getNew_topic());
        tv_author.setText(item.getNew_push_nick());
        // Both branches set visibility and icon explicitly, so a recycled holder never keeps the
        // previous row's marker state.
        if (item.isShow()){
            iv_select.setVisibility(View.VISIBLE);
        }else {
            iv_select.setVisibility(View.GONE);
        }
        if (item.isSelect()){
            iv_select.setImageResource(R.mipmap.icon_collection_selected);
        }else {
            iv_select.setImageResource(R.mipmap.icon_yuan);
        }
        // The count is turned into a String first, so setText shows it as text.
        tv_comment_num.setText(item.getNew_data_click()+"");
        tv_time.setText(item.getNew_createdata());
        // new_url holds comma-separated image URLs and only the first is shown, e.g. "a.jpg,b.jpg"
        // loads a.jpg. With an empty value the row's image is cleared.
        if (!StringUtils.isEmpty(item.getNew_url())){
            String[] urls=item.getNew_url().split(",");
            if (urls!=null){
                ImageLoader.setImageViewByUrl(mContext,urls[0],iv_img);
            }
        } else {
            // Clearing also stops any pending Glide load into this view, so a recycled row does
            // not later receive another article's image.
            Glide.clear(iv_img);
        }
    }
}
