/*
 * Item delegate for NewsBean rows of new_type 1 with one image, inflating item_right_pic_news and
 * filling title, author, time, click count, a pinned tag and the image. The tag shows only when
 * new_istop is 1.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.views.BorderTextView;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.NewsBean;

/**
 * <pre>
 *     desc   : 右侧带图片时文章列表样式
 * </pre>
 */
public class ItemViewDelegateRightPicNews implements ItemViewDelegate<NewsBean> {

    private Context mContext;

    public ItemViewDelegateRightPicNews(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_right_pic_news;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Example: new_urlcount 1 with new_type 1 matches; new_urlcount 0 or new_type 2 does not.
        return (item.getNew_urlcount()==1&&item.getNew_type()==1);
    }

    @Override
    public void convert(ViewHolder holder, NewsBean newsBean, int position) {
        TextView tv_title=holder.getView(R.id.tv_title);
        BorderTextView tv_tag=holder.getView(R.id.tv_tag);
        TextView tv_author=holder.getView(R.id.tv_author);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_comment_num=holder.getView(R.id.tv_comment_num);
        ImageView iv_img=holder.getView(R.id.iv_img);
        tv_title.setText(newsBean.getNew_topic());
        tv_author.setText(newsBean.getNew_push_nick());
        // Set in both branches so a recycled holder does not keep the tag from a pinned article.
        if (newsBean.getNew_istop()==1){
            tv_tag.setVisibility(View.VISIBLE);
        }else {
            tv_tag.setVisibility(View.GONE);
        }
        // The count is turned into a String first, so setText shows it as text.
        tv_comment_num.setText(newsBean.getNew_data_click()+"");
        tv_time.setText(newsBean.getNew_createdata());
        // The whole new_url is passed as one address; it is not split on commas as in the history
        // and video rows.
        ImageLoader.setImageViewByUrl(mContext,newsBean.getNew_url(),iv_img);
    }
}
