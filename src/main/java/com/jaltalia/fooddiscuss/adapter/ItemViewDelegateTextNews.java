/*
 * Item delegate for text-only news, NewsBean items of new_type 1 with no images, inflating
 * item_text_news. It fills title, author, time, click count and a pinned tag, the same fields as
 * the right-picture row minus the image.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.views.BorderTextView;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.model.NewsBean;

/**
 * <pre>
 *     desc   : 纯文字文章列表样式
 * </pre>
 */
public class ItemViewDelegateTextNews implements ItemViewDelegate<NewsBean> {

    private Context mContext;

    public ItemViewDelegateTextNews(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_text_news;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Example: new_urlcount 0 with new_type 1 matches; any image count above zero, or another
        // type, does not.
        return (item.getNew_urlcount()==0&&item.getNew_type()==1);
    }

    @Override
    public void convert(ViewHolder holder, NewsBean newsBean, int position) {
        TextView tv_title=holder.getView(R.id.tv_title);
        BorderTextView tv_tag=holder.getView(R.id.tv_tag);
        TextView tv_author=holder.getView(R.id.tv_author);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_comment_num=holder.getView(R.id.tv_comment_num);
        tv_title.setText(newsBean.getNew_topic());
        tv_author.setText(newsBean.getNew_push_nick());
        // Only new_istop 1 shows the tag; 0 or any other value hides it, and both branches run so
        // recycled rows are reset.
        if (newsBean.getNew_istop()==1){
            tv_tag.setVisibility(View.VISIBLE);
        }else {
            tv_tag.setVisibility(View.GONE);
        }
        // The count is turned into a String first, so setText shows it as text.
        tv_comment_num.setText(newsBean.getNew_data_click()+"");
        tv_time.setText(newsBean.getNew_createdata());
    }
}
