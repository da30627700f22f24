/*
 * Binds reply comments into AbsListView rows. Each row shows the commenter's nickname followed by
 * a full-width colon, then the reply text. Unlike the RecyclerView adapters, it takes a Context
 * and layout id directly.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.abslistview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.abslistview.ViewHolder;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.model.SubCommentBean;

import java.util.List;

public class SubCommentAdapter extends CommonAdapter<SubCommentBean> {


    public SubCommentAdapter(Context context, int layoutId, List<SubCommentBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SubCommentBean item, int position) {
        TextView tv_name=viewHolder.getView(R.id.tv_name);
        TextView tv_sub_comment=viewHolder.getView(R.id.tv_sub_comment);
        // With no member model the name view is left empty.
        if(item.getMemberModel()!=null) {
            tv_name.setText(item.getMemberModel().getMen_nick()+"：");
        } else {
            // The name is cleared explicitly, because a reused row could otherwise show the name
            // from a previous reply.
            tv_name.setText("");
        }
        // The reply text is set in every case, whether or not a member is attached.
        tv_sub_comment.setText(item.getCom_contents());
    }
}
