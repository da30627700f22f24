/*
 * Binds a news item with type 1 and exactly three image URLs into the three-picture row layout.
 * The host multi-type adapter calls isForViewType to choose this delegate and inflates the layout
 * id it returns. It then calls convert with a holder and the item. convert fills the title,
 * author, time and click count, shows the pinned tag only when new_istop is 1, and splits new_url
 * on commas to load the first three images. The context kept from construction is passed to each
 * image load.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 *
 * <p>三图新闻(new_type==1&&new_urlcount==3)</p>  <br/>
 *
 */
public class ItemViewDelegateThreePicsNews implements ItemViewDelegate<NewsBean> {
    /**
     * Context handed to ImageLoader for every image this delegate loads.
     */
    private Context mContext;

    public ItemViewDelegateThreePicsNews(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_three_pics_news;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Both conditions must hold, so type 1 with urlcount 2 goes to the two-picture delegate;
        // the two delegates never accept the same item.
        return item.getNew_type() == 1 && item.getNew_urlcount() == 3;
    }

    @Override
    public void convert(ViewHolder holder, NewsBean newsBean, int position) {
        TextView tv_title=holder.getView(R.id.tv_title);
        BorderTextView tv_tag=holder.getView(R.id.tv_tag);
        TextView tv_author=holder.getView(R.id.tv_author);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_comment_num=holder.getView(R.id.tv_comment_num);
        ImageView iv_img1=holder.getView(R.id.iv_img1);
        ImageView iv_img2=holder.getView(R.id.iv_img2);
        ImageView iv_img3=holder.getView(R.id.iv_img3);

        tv_title.setText(newsBean.getNew_topic());
        tv_author.setText(newsBean.getNew_push_nick());
        // Visibility is set in both branches because rows are reused, and a tag left visible from
        // a pinned item would otherwise stay on an unpinned one.
        if(newsBean.getNew_istop()==1){
            tv_tag.setVisibility(View.VISIBLE);
        }else{
            tv_tag.setVisibility(View.GONE);
        }
        // Appending an empty string makes the click count a String, so setText uses its text
        // overload.
        tv_comment_num.setText(newsBean.getNew_data_click()+"");
        tv_time.setText(newsBean.getNew_createdata());
        // A null or empty URL string skips image loading, and the reused image views keep whatever
        // they showed before.
        if(!TextUtils.isEmpty(newsBean.getNew_url())){
            String[] imgs=newsBean.getNew_url().split(",");
            // For example, "a,b,c" loads all three; "a,b" gives two entries and loads none; any
            // entries after the third are ignored.
            if(imgs!=null&&imgs.length>=3){
                ImageLoader.setImageViewByUrl(mContext,imgs[0],iv_img1);
                ImageLoader.setImageViewByUrl(mContext,imgs[1],iv_img2);
                ImageLoader.setImageViewByUrl(mContext,imgs[2],iv_img3);
            }
        }
    }
}
