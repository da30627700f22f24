/*
 * Recommended news list that loads one response from API.NEWSTOP10 and shows it with
 * NewsListAdapter inside a header-and-footer wrapper. The first load, a pull-to-refresh and a tap
 * on the error page all call getData, while load-more only shows the end footer. Tapping an item
 * opens the detail screen with its ids. A detach listener releases video playback when the row
 * playing it scrolls off screen, except in full-screen mode.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.adapter.NewsListAdapter;
import com.jaltalia.fooddiscuss.base.BaseListFragment;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;

import java.util.ArrayList;

/**
 * 推荐Fragment：推荐的前10条新闻，只有一页
 */
public class FragmentRecommend extends BaseListFragment {

    private NewsListAdapter adapter;
    private ArrayList<NewsBean> dataList = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        adapter = new NewsListAdapter(mRecyclerView, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The item's ids are passed under the keys new_id, cla_id and uid.
                intent.putExtra("new_id", dataList.get(position).getNew_id());
                intent.putExtra("cla_id", dataList.get(position).getNew_topclaid());
                intent.putExtra("uid", dataList.get(position).getNew_push_uid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        //列表项移出屏幕时释放正在播放的视频（全屏时不释放）
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows with a video_player view are considered; for other rows the lookup
                // gives null and nothing happens.
                MyJZVideoPlayerStandard jzvd = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_player);
                // Release happens only when the detached row holds the URL playing now, so
                // scrolling away an idle player leaves the current video running.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // A full-screen player keeps playing even after its row leaves the list.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // The first load runs as soon as the list is set up; isRefresh is still false, so results
        // are appended to the empty list.
        getData();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onErrorPagerClick() {
        // Retrying the error page repeats the same request.
        getData();
    }

    /**
     * The base class has already shown the loading footer and incremented pageIndex; switching to
     * TheEnd makes its guard ignore later next-page events.
     */
    @Override
    protected void onLoadMore() {
        // 只有一页，没有更多
        showFootViewEnd();
    }

    @Override
    protected void onRefresh() {
        // The base class has already set pageIndex to 0 and isRefresh to true, so getData replaces
        // the list.
        getData();
    }

    private void getData() {
        // Posts an empty JSON object; res carries the JSON array of items.
        mHttpUtils.doJSONPost(API.NEWSTOP10, "{}", CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // Only a refresh clears the old items and closes the header; other calls append to
                // whatever dataList holds.
                if (isRefresh) {
                    dataList.clear();
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                // An empty or null res adds nothing, which leads to the empty view if the list had
                // no items.
                if (!StringUtils.isEmpty(res)) {
                    dataList.addAll(FastJsonTools.getArrayJson(res, NewsBean.class));
                }
                adapter.notifyDataSetChanged();
                // Example: a refresh returning 0 items shows the empty view, while 10 items show
                // the list with the end footer.
                if (dataList.size() == 0) {
                    //数据为空
                    setEmptyView();
                } else {
                    setNormalView();
                    //显示我也是有底线的
                    showFootViewEnd();
                }
            }

            @Override
            public void onFail(String errno, String msg) {

            }

            @Override
            public void showLoadingDialog() {

            }
        });
    }

}
