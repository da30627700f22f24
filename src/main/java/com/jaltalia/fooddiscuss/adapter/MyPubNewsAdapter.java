/*
 * Binds the user's own published news items into rows showing a title, author, time, click count,
 * review status, a selection marker and one thumbnail. The marker depends on two flags on each
 * item: show decides whether it appears, and select decides which icon it uses. convert only reads
 * these flags, so whatever changes them must also refresh the list for the change to appear.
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
 * <p>我的发布新闻列表适配器</p>  <br/>
 *
 */

public class MyPubNewsAdapter extends CommonAdapter<HisAndColNewsBean> {


    public MyPubNewsAdapter(RecyclerView v, int layoutId, List<HisAndColNewsBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HisAndColNewsBean item, int position) {
        ImageView iv_select=holder.getView(R.id.iv_select);
        TextView tv_title=holder.getView(R.id.tv_title);
        TextView tv_author=holder.getView(R.id.tv_author);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_comment_num=holder.getView(R.id.tv_comment_num);
        TextView tv_status=holder.getView(R.id.tv_status);
        // The status view is made visible for every row, because the shared row layout can hide
        // it.
        tv_status.setVisibility(View.VISIBLE);
        ImageView iv_img=holder.getView(R.id.iv_img);

        tv_title.setText(item.getNew_topic());
        tv_author.setText(item.getNew_push_nick());
        // A check_state of 1, 2 or 0 gives passed, rejected or pending review. Any other value
        // sets no text, so the reused row keeps its previous label.
        if(item.getNew_check_state()==1){
            tv_status.setText("通过");
        }else if(item.getNew_check_state()==2){
            tv_status.setText("拒绝");
        }else if(item.getNew_check_state()==0){
            tv_status.setText("待审核");
        }
        if(item.isShow()){
            iv_select.setVisibility(View.VISIBLE);
        }else{
            iv_select.setVisibility(View.GONE);
        }
        // The icon is chosen even when the marker is hidden, so it is already correct when show
        // turns on.
        if(item.isSelect()){
            iv_select.setImageResource(R.mipmap.icon_collection_selected);
        }else{
            iv_select.setImageResource(R.mipmap.icon_yuan);
        }
        tv_comment_num.setText(item.getNew_data_click()+"");
        tv_time.setText(item.getNew_createdata());
        // Only the first comma-separated URL is loaded. When there is no URL, Glide.clear detaches
        // any earlier request from the reused view, so another item's image does not appear here.
        if(!(StringUtils.isEmpty(item.getNew_url()))) {
            String[] urls= item.getNew_url().split(",");
            if(urls!=null) {
                ImageLoader.setImageViewByUrl(mContext,urls[0],iv_img);
            }
        } else {
            Glide.clear(iv_img);
        }
    }
}
