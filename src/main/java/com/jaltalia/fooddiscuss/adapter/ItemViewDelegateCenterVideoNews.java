/*
 * Item delegate for video news rows, laying out a MyJZVideoPlayerStandard player with thumbnail
 * plus title, author, click count, duration and avatar. In new_url the first comma-separated entry
 * is the thumbnail and the second the video. The video is set up only when the user presses start,
 * through a VideoStateListenerAdapter that also hides the title and duration overlays; pausing
 * shows them again.
 */
package com.jaltalia.fooddiscuss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.cysara.andbrickslib.baseadapter.recyclerview.base.ItemViewDelegate;
import com.cysara.andbrickslib.baseadapter.recyclerview.base.ViewHolder;
import com.cysara.andbrickslib.utils.log.XLog;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;

public class ItemViewDelegateCenterVideoNews implements ItemViewDelegate<NewsBean> {

    private Context mContext;

    public ItemViewDelegateCenterVideoNews(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_list;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Only new_type 2 with new_urlcount 2 uses this layout, matching the thumbnail-and-video
        // pair read from new_url.
        return (item.getNew_type() == 2 && item.getNew_urlcount() == 2);
    }

    @Override
    public void convert(final ViewHolder holder, final NewsBean item, int position) {
        final MyJZVideoPlayerStandard videoPlayer = holder.getView(R.id.video_player);
        final TextView tv_duration=holder.getView(R.id.tv_duration);
        final TextView tv_author=holder.getView(R.id.tv_author);
        final TextView tv_comment_count=holder.getView(R.id.tv_comment_count);
        final ImageView iv_avatar=holder.getView(R.id.iv_avatar);
        // The player's own title text is blanked at bind time; the row shows the topic in tv_title
        // instead.
        videoPlayer.titleTextView.setText("");
        holder.setText(R.id.tv_title, item.getNew_topic());
        // Traced through: when this player is the one currently playing, title and duration bars
        // end up hidden; otherwise both end up shown.
        if (videoPlayer.isCurrentPlay()) {
            holder.setVisible(R.id.ll_title, true);
            holder.setVisible(R.id.ll_duration, false);
            holder.setVisible(R.id.ll_title, false);
        } else {
            holder.setVisible(R.id.ll_title, false);
            holder.setVisible(R.id.ll_duration, true);
            holder.setVisible(R.id.ll_title, true);
        }
        // urls stays null for an empty new_url and the thumbnail is not loaded;
        // "cover.jpg,clip.mp4" puts cover.jpg into thumbImageView.
        String[] urls = null;
        if (!TextUtils.isEmpty(item.getNew_url())) {
            urls = item.getNew_url().split(",");
        }
        if (urls != null) {
            ImageLoader.setImageViewByUrl(mContext, urls[0], videoPlayer.thumbImageView);
        }
        videoPlayer.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.VISIBLE, View.GONE, View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);
        // A new listener is attached on every bind and captures this holder and item, so pressing
        // start plays the video of the item last bound to this row.
        videoPlayer.setVideoStateListener(new VideoStateListenerAdapter() {
            @Override
            public void onStartClick() {
                XLog.e("onStartClick");
                holder.setVisible(R.id.ll_duration, false);
                holder.setVisible(R.id.ll_title, false);
                // new_url is split again at tap time. Example: "cover.jpg,clip.mp4" gives videoUrl
                // clip.mp4; a single entry leaves videoUrl empty and nothing is set up or started.
                String[] urls = null;
                if (!TextUtils.isEmpty(item.getNew_url())) {
                    urls = item.getNew_url().split(",");
                }
                String videoUrl = "";
                if (urls != null && urls.length >= 2) {
                    videoUrl = urls[1];
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    XLog.e("取出对应的视频地址: " + videoUrl);
                    // The topic becomes the player's title for playback, and the player is set up
                    // in the list screen mode before starting.
                    videoPlayer.setUp(videoUrl, item.getNew_topic(), Jzvd.SCREEN_WINDOW_LIST);
                    videoPlayer.startVideo();
                }
            }

            @Override
            public void onPause() {
                // After the base pause handling, the overlays hidden at start are shown again.
                super.onPause();
                holder.setVisible(R.id.ll_duration, true);
                holder.setVisible(R.id.ll_title, true);
            }
        });
        tv_author.setText(item.getNew_push_nick());
        tv_comment_count.setText(item.getNew_data_click()+"");
        tv_duration.setText(item.getNew_videolen()+"");
        // Without a member model an empty URL is passed with the same test_photo placeholder
        // instead of skipping the avatar load.
        if (item.getMember_model()!=null){
            ImageLoader.setCircleImageView(mContext,item.getMember_model().getMen_img(),iv_avatar,R.mipmap.test_photo);
        }else {
            ImageLoader.setCircleImageView(mContext,"",iv_avatar,R.mipmap.test_photo);
        }
    }
}
