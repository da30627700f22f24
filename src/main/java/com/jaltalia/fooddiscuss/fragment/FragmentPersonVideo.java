/*
 * Shows a video list from a local list that initData fills once, with no network request. It uses
 * the same header-and-footer wrapper and row-detach release rule as the article list. The refresh,
 * load-more and error-page hooks are empty, so the list never changes after setup.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.VideoListAdapter;
import com.jaltalia.fooddiscuss.base.BaseListFragment;
import com.jaltalia.fooddiscuss.model.VideoBean;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;

import java.util.ArrayList;

/**
 * 描述：用户个人中心视频fragment
 */
public class FragmentPersonVideo extends BaseListFragment {
    private ArrayList<VideoBean> dataList = new ArrayList<>();
    private VideoListAdapter adapter;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The item layout is passed in explicitly, and the adapter reads this fragment's dataList.
        adapter = new VideoListAdapter(mRecyclerView, R.layout.item_video_list, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Same rule as the article list. Only the row playing the current URL stops
                // playback, and only when the current player is not full screen.
                MyJZVideoPlayerStandard jzvd = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_player);
                // Every row here holds the same URL. Any row with a player that scrolls away
                // therefore matches the current URL and stops playback, even if a different row is
                // the one playing.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // One VideoBean is built and then added seven times, so all seven rows share the same
        // object, title and URL.
        VideoBean videoBean = new VideoBean();
        videoBean.setTitle("一个好视频啊好视频，打开看一看");
        videoBean.setVideoUrl("http://jzvd.nathen.cn/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4");
        dataList.add(videoBean);
        dataList.add(videoBean);
        dataList.add(videoBean);
        dataList.add(videoBean);
        dataList.add(videoBean);
        dataList.add(videoBean);
        dataList.add(videoBean);
        setNormalView();
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Pull-to-refresh, load-more and error-page taps do nothing in this fragment.
     */
    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onErrorPagerClick() {

    }
}
