/*
 * Renders comment rows, each with author avatar and nickname, text, time and a nested list of
 * sub-comments. On every bind a fresh SubCommentAdapter is built over a copy of the comment's
 * sub-comment list and attached to the row's ListViewForScrollView. Tapping the reply text reports
 * the row position to a ReplyListener that the owner registers with setReplyListener.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.views.ListViewForScrollView;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.CommentBean;
import com.jaltalia.fooddiscuss.model.SubCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 评论列表适配器
 * </pre>
 */
public class CommentAdapter extends CommonAdapter<CommentBean> {
    /**
     * Receives reply taps; while it is null, taps do nothing.
     */
    private ReplyListener replyListener;

    public CommentAdapter(RecyclerView v, int layoutId, List<CommentBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CommentBean commentBean, final int position) {
        ImageView iv_photo=holder.getView(R.id.iv_photo);
        TextView tv_name=holder.getView(R.id.tv_name);
        TextView tv_content=holder.getView(R.id.tv_content);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_reply=holder.getView(R.id.tv_reply);
        ListViewForScrollView lv_sub_comment=holder.getView(R.id.lv_sub_comment);
        // Copying into a new list turns a null sub-comment list into an empty one, so the nested
        // adapter always gets a non-null list.
        ArrayList<SubCommentBean> subCommentBeans=new ArrayList<>();
        ArrayList<SubCommentBean> temp=commentBean.getList();
        if (temp!=null){
            subCommentBeans.addAll(temp);
        }
        // A new nested adapter is made on each bind, so a recycled row shows only the current
        // comment's replies.
        SubCommentAdapter subCommentAdapter=new SubCommentAdapter(mContext,R.layout.list_item_sub_comment,subCommentBeans);
        lv_sub_comment.setAdapter(subCommentAdapter);
        // Without a member model, the default avatar and no name are shown.
        if (commentBean.getMemberModel()!=null){
            ImageLoader.setCircleImageView(mContext,commentBean.getMemberModel().getMen_img(),iv_photo,R.mipmap.test_photo);
            tv_name.setText(commentBean.getMemberModel().getMen_nick());
        } else {
            iv_photo.setImageResource(R.mipmap.test_photo);
            tv_name.setText("");
        }
        tv_content.setText(commentBean.getCom_contents());
        tv_time.setText(commentBean.getCom_createdata());
        // The listener captures this bind's position and is replaced each time the row rebinds.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replyListener!=null){
                    replyListener.reply(position);
                }
            }
        });
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Callback for reply taps, given the tapped comment's adapter position.
     */
    public interface ReplyListener{
        void reply(int position);
    }
}
