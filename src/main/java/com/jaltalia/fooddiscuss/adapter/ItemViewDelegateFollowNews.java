/*
 * Item delegate for FollowBean rows of the follow-news type, inflating list_item_follow and
 * passing the item's image list to an ImageNineGridView. The grid reports the width it wants
 * through a ReSetWidthListener, and the delegate writes that width into the grid's layout params.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.model.FollowBean;
import com.jaltalia.fooddiscuss.ui.ImageNineGridView;
import com.jaltalia.fooddiscuss.common.AppConfig;

public class ItemViewDelegateFollowNews implements ItemViewDelegate<FollowBean> {

    private Context mContext;

    public ItemViewDelegateFollowNews(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_follow;
    }

    @Override
    public boolean isForViewType(FollowBean item, int position) {
        // FollowsListAdapter registers only this delegate, so this comparison with
        // AppConfig.FOLLOW_NEWS decides which items it can lay out.
        return item.getNewsType() == AppConfig.FOLLOW_NEWS;
    }

    @Override
    public void convert(ViewHolder holder, FollowBean item, int position) {
        final  ImageNineGridView gv_pic=holder.getView(R.id.gv_pic);
        gv_pic.render(item.getImgList());
        gv_pic.setReSetWidthListener(new ImageNineGridView.ReSetWidthListener() {
            @Override
            public void reset(int width) {
                // The cast requires the grid's parent in list_item_follow to be a LinearLayout, or
                // a ClassCastException is thrown; only the width is changed and the height is
                // kept.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)gv_pic.getLayoutParams();
                lp.width = width;
                gv_pic.setLayoutParams(lp);
            }
        });
    }
}
