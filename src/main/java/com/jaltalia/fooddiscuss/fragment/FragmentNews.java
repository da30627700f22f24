/*
 * Shows a paged news list for one topic id, which newInstance passes in through the fragment
 * arguments. The paging state (pageIndex, isRefresh, isLoadMore, the pull-to-refresh frame and the
 * footer and view-state helpers) is inherited. Each handler copies pageIndex into param, and
 * getData then posts param as JSON. A successful refresh clears the list before the page is
 * appended; a page shorter than AppConfig.DEFAULT_SIZE shows the end footer. When a row that holds
 * the playing video scrolls out of view, the video is released unless it is in fullscreen.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.params.NewsParam;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import java.util.ArrayList;

/**
 * 分类Fragment
 */
public class FragmentNews extends BaseListFragment {

    private NewsListAdapter adapter;
    private ArrayList<NewsBean> dataList = new ArrayList<>();
    private NewsParam param = new NewsParam();
    /**
     * Topic id from the arguments, also copied into param as the request's category id.
     */
    private int topic;

    /**
     * Storing the topic in the arguments lets a recreated instance read it again in onCreate.
     */
    public static FragmentNews newInstance(int topic) {
        FragmentNews fragment = new FragmentNews();
        Bundle args = new Bundle();
        args.putInt("topic",topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 if the key is missing.
            topic = getArguments().getInt("topic");
            param.setNew_topclaid(topic);
            // Copies the inherited page index once here; every later request handler copies it
            // again before calling getData.
            param.setIndex(pageIndex);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The adapter gets the same dataList instance, so the list changes made in getData appear
        // after notifyDataSetChanged.
        adapter = new NewsListAdapter(mRecyclerView,dataList);
        // The inherited header/footer adapter wraps the list adapter and is what the RecyclerView
        // shows, so the footer helpers work through it.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
                intent.putExtra("new_id",dataList.get(position).getNew_id());
                intent.putExtra("cla_id",dataList.get(position).getNew_topclaid());
                intent.putExtra("uid",dataList.get(position).getNew_push_uid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //滑动释放
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The result is null for rows that have no video player, and those are skipped.
                MyJZVideoPlayerStandard jzvd = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_player);
                // Only acts when the detached row's player holds the URL that is currently
                // playing.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // A player in fullscreen keeps playing after its list row scrolls away.
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Loads the first page once the adapter and listeners are in place.
        getData();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onErrorPagerClick() {
        // Resets to the first page as a refresh, so that success clears the list before filling
        // it.
        pageIndex = 0;
        isLoadMore = false;
        isRefresh = true;
        param.setIndex(pageIndex);
        getData();
    }

    @Override
    protected void onLoadMore() {
        // Uses whatever pageIndex holds; onFail lowers it after a failed load-more, so the next
        // try asks for the same page again.
        param.setIndex(pageIndex);
        getData();
    }

    @Override
    protected void onRefresh() {
        param.setIndex(pageIndex);
        getData();
    }

    private void getData(){
        String paramStr = FastJsonTools.toJson(param);
        mHttpUtils.doJSONPost(API.NEWLIST,paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                try {
                    showFootViewNormal();
                    // A refresh replaces the data: the list is cleared and the pull indicator
                    // stops before the new page is appended.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        isLoadMore = false;
                        mPtrFrame.refreshComplete();
                    }
                    // After a load-more, clearing both flags lets the next scroll or pull start a
                    // new request.
                    if (isLoadMore) {
                        isRefresh = false;
                        isLoadMore = false;
                    }
                    if(StringUtils.isEmpty(res)){
                        // An empty body on the first page means no news, so the empty view is
                        // shown. On a later page it only marks the end of the list.
                        if(pageIndex==0){
                            //数据为空
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        }else{
                            //显示我也是有底线的
                            showFootViewEnd();
                        }
                    }else{
                        setNormalView();
                        ArrayList<NewsBean> temp = (ArrayList<NewsBean>) FastJsonTools.getArrayJson(res,NewsBean.class);
                        if(temp!=null){
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                        // A short page is taken as the last one. For example, 3 items when
                        // DEFAULT_SIZE is larger shows the end footer; a parse result of null does
                        // the same.
                        if(temp==null||temp.size()<AppConfig.DEFAULT_SIZE){
                            //显示我也是有底线的
                            showFootViewEnd();
                        }
                        // Catches the case where the first page parsed to null or to an empty
                        // list, which leaves nothing to show.
                        if (dataList.size() == 0) {
                            //数据为空
                            setEmptyView();
                        } else {
                            setNormalView();
                        }
                    }
                }catch (Exception e){
                    // Any exception while handling the response is printed and the list keeps its
                    // current state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String msg) {
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                if (isLoadMore) {
                    // Takes back the page step of the failed load-more.
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                // The error view replaces the list only when nothing is shown; with data already
                // loaded, the list stays.
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }

            @Override
            public void showLoadingDialog() {

            }
        });
    }

}
