/*
 * Shows a paged feed of news from people the signed-in user follows, fetched from USERGUANZHU
 * using the inherited page state pageIndex, isRefresh and isLoadMore. initData runs once from the
 * base class. It sets the user id in param, wraps the news adapter in a header-and-footer adapter
 * and starts the first fetch. Refresh, load-more and the error-page retry each copy pageIndex into
 * param and fetch again. The success handler clears the list on a refresh and otherwise appends,
 * and video playback stops when its row scrolls away.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.adapter.NewsListAdapter;
import com.jaltalia.fooddiscuss.base.BaseListFragment;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.params.AttentionNewsParam;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;

import java.util.ArrayList;

/**
 * 关注新闻
 */
public class FragmentAttentionNews extends BaseListFragment {
    private NewsListAdapter adapter;
    private ArrayList<NewsBean> dataList = new ArrayList<>();
    private AttentionNewsParam param = new AttentionNewsParam();


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // param is serialized exactly as it stands, so the index must be copied in before every
        // fetch, not only here.
        param.setIndex(pageIndex);
        param.setUid(MainApp.theApp.userId);
        adapter = new NewsListAdapter(mRecyclerView, dataList);
        // The RecyclerView shows the wrapper, but data changes below are announced on the inner
        // adapter, which holds dataList.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The detail screen receives the news id, its top class id and the poster's user
                // id.
                intent.putExtra("new_id", dataList.get(position).getNew_id());
                intent.putExtra("cla_id", dataList.get(position).getNew_topclaid());
                intent.putExtra("uid", dataList.get(position).getNew_push_uid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //列表项移出屏幕时释放正在播放的视频
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row stops playback only if its player holds the URL now playing and
                // the current player is not fullscreen. Scrolling the list during fullscreen
                // playback therefore does not cut the video.
                MyJZVideoPlayerStandard jzvd = view.findViewById(R.id.video_player);
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        getData();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onErrorPagerClick() {
        // Starting over from page 0 as a refresh makes the success handler clear the list instead
        // of appending to it.
        pageIndex = 0;
        isLoadMore = false;
        isRefresh = true;
        param.setIndex(pageIndex);
        getData();
    }

    @Override
    protected void onLoadMore() {
        param.setIndex(pageIndex);
        getData();
    }

    @Override
    protected void onRefresh() {
        param.setIndex(pageIndex);
        getData();
    }

    private void getData() {
        String paramStr = FastJsonTools.toJson(param);
        mHttpUtils.doJSONPost(API.USERGUANZHU, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {
                try {

                    showFootViewNormal();

                    // A refresh replaces the list, while a load-more keeps it and appends. Both
                    // flags are reset so the next response is not treated as either one.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        isLoadMore = false;
                        mPtrFrame.refreshComplete();
                    }
                    if (isLoadMore) {
                        isRefresh = false;
                        isLoadMore = false;
                    }
                    if (StringUtils.isEmpty(res)) {
                        // An empty body on page 0 means there is no news at all. On a later page
                        // it only means there is nothing more, so the rows stay and the footer
                        // shows the end.
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        } else
                            showFootViewEnd();

                    } else {
                        setNormalView();
                        ArrayList<NewsBean> temp = (ArrayList<NewsBean>) FastJsonTools.getArrayJson(res, NewsBean.class);
                        if (temp != null) {
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();

                        // A page shorter than DEFAULT_SIZE is treated as the last one. For
                        // example, 7 items against a size of 10 ends the list, while a full page
                        // of 10 leaves loading open.
                        if (temp == null || temp.size() < AppConfig.DEFAULT_SIZE)
                            showFootViewEnd();

                        if (dataList.size() == 0) setEmptyView();
                        else setNormalView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String s) {
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                // A failed load-more steps pageIndex back by one, for example from 3 to 2, and
                // existing rows stay. The error view appears only when the list is empty.
                if (isLoadMore) {
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }
        });
    }
}
