/*
 * Binds video items into list rows that each hold a custom video player. Each bind blanks the
 * player's own title, sets the row title, and toggles the title and duration overlays depending on
 * whether the player reports it is current. It also loads a fixed thumbnail and sets which player
 * controls are visible. Playback is not prepared at bind time. A listener sets up and starts the
 * item's URL only when start is clicked, and its pause callback shows the overlays again.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.cysara.andbrickslib.baseadapter.recyclerview.CommonAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.utils.log.XLog;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.VideoBean;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;

import java.util.List;

/**
 *
 * <p>Description  : VideoListAdapter.</p>  <br/>
 *
 */
public class VideoListAdapter extends CommonAdapter<VideoBean> {
    public VideoListAdapter(RecyclerView v, int layoutId, List<VideoBean> datas) {
        super(v, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoBean videoBean, int position){
        MyJZVideoPlayerStandard videoPlayer=holder.getView(R.id.video_player);
        // The player's built-in title is blanked so that only the row's tv_title shows the video
        // title.
        videoPlayer.titleTextView.setText("");
        holder.setText(R.id.tv_title,videoBean.getTitle());
        // A row rebound while its player is current keeps the duration overlay hidden, which
        // matches the state onStartClick leaves it in.
        if(videoPlayer.isCurrentPlay()){
            holder.setVisible(R.id.ll_title,true);
            holder.setVisible(R.id.ll_duration,false);
            holder.setVisible(R.id.ll_title,false);
        }else{
            holder.setVisible(R.id.ll_title,false);
            holder.setVisible(R.id.ll_duration,true);
            holder.setVisible(R.id.ll_title,true);
        }
        // Every row gets this same thumbnail URL, whatever the item is.
        ImageLoader.setImageViewByUrl(mContext,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1564840683823&di=d910047a2fc03af877723729d1bb63a3&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201612%2F03%2F20161203183524_YSjzy.thumb.700_0.jpeg"
                , videoPlayer.thumbImageView);
        // The player's controls are reset to a fixed visibility on each bind, so a reused row does
        // not keep the controls state of a previous video.
        videoPlayer.setAllControlsVisiblity(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);
        // The listener is created on every bind, so its callbacks capture this bind's holder and
        // videoBean.
        videoPlayer.setVideoStateListener(new VideoStateListenerAdapter() {
            @Override
            public void onStartClick() {
                XLog.e("onStartClick");
                holder.setVisible(R.id.ll_duration,false);
                holder.setVisible(R.id.ll_title,false);
                String videoUrl=videoBean.getVideoUrl();
                // With a null or empty URL the player is not started, and the overlays stay
                // hidden.
                if(!TextUtils.isEmpty(videoUrl)) {
                    XLog.e("取出对应的视频地址: "+videoUrl);
                    // SCREEN_WINDOW_LIST sets the player up for playback inside the list row.
                    videoPlayer.setUp(videoUrl
                            , videoBean.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
                    videoPlayer.startVideo();
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                // The overlays hidden by onStartClick come back when playback pauses.
                holder.setVisible(R.id.ll_duration,true);
                holder.setVisible(R.id.ll_title,true);
            }
        });
    }
}
