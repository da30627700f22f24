/*
 * Binds followed-person rows into a RecyclerView through the CommonAdapter base, showing avatar,
 * badge, nickname, post text and fan count for each FollowPersonBean. The follow button's text and
 * visibility depend on two settings that the owner sets before rows bind: curId, compared with
 * MainApp.theApp.userId, and type. Taps on that button go to a registered BtnClickListener with
 * the row position, and the owner decides what they do.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;

import java.util.List;

public class AttentionPersonAdapter extends CommonAdapter<FollowPersonBean> {
    private BtnClickListener btnClickListener;
    /**
     * Id of the user whose list is shown; the follow button can stay visible only when this equals
     * the app's current userId.
     */
    private int curId;
    /**
     * Button mode for the current user's own list: 1 keeps the button and sets its label, 2 hides
     * it, and other values leave it as inflated.
     */
    private int type;

    public int getCurId() {
        return curId;
    }

    public void setCurId(int curId) {
        this.curId = curId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AttentionPersonAdapter(RecyclerView v, int layoutId, List<FollowPersonBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FollowPersonBean followPersonBean, final int position) {
        ImageView iv_photo=holder.getView(R.id.iv_photo);
        ImageView iv_type=holder.getView(R.id.iv_type);
        TextView tv_guanzhu=holder.getView(R.id.tv_guanzhu);
        TextView tv_name=holder.getView(R.id.tv_name);
        TextView tv_desc=holder.getView(R.id.tv_desc);
        TextView tv_fans=holder.getView(R.id.tv_fans);
        ImageLoader.setCircleImageView(mContext,followPersonBean.getMen_img(),iv_photo,R.mipmap.test_photo);
        // Badge by men_type: 0 hides the icon but keeps its space, 1 picks the green icon and 2
        // the orange one; other values leave the view as the recycled holder had it.
        if (followPersonBean.getMen_type()==0){
            iv_type.setVisibility(View.INVISIBLE);
        }else if (followPersonBean.getMen_type()==1){
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.mipmap.icon_description_green_vip);
        }else if (followPersonBean.getMen_type()==2){
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.mipmap.icon_description_orange_vip);
        }
        // Example: curId 5, userId 5 and type 1 relabel the button; curId 7 with userId 5 hides it
        // whatever type is.
        if (curId==MainApp.theApp.userId){
            if (type==1){
                tv_guanzhu.setText("取消关注");
            }else if (type==2){
                tv_guanzhu.setVisibility(View.GONE);
            }
        }else {
            tv_guanzhu.setVisibility(View.GONE);
        }
        tv_name.setText(followPersonBean.getMen_nick());
        tv_desc.setText(followPersonBean.getMen_user_post());
        tv_fans.setText("粉丝数："+followPersonBean.getFensicount());
        // A new listener is set on each bind and captures this bind's position; a tap does nothing
        // while no listener is registered.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnClickListener != null){
                    btnClickListener.doClick(position);
                }
            }
        });
    }

    public void setBtnClickListener(BtnClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }

    /**
     * Callback for the follow button, given the adapter position of the tapped row.
     */
    public interface BtnClickListener {
        void doClick(int position);
    }

}
