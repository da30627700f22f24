/*
 * Shows a paged list of articles for one user and tag. Each page is fetched as a JSON POST and
 * added to a single list that backs the adapter. onCreate copies the type and uid arguments into
 * the request param, and initData builds the list and its listeners and sends the first request.
 * The refresh, load-more and error-page hooks copy the inherited pageIndex into the param and call
 * getData again. The inherited isRefresh and isLoadMore flags tell the callbacks whether to clear
 * or append rows, and the callbacks reset both flags once they have used them.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;
import com.jaltalia.fooddiscuss.adapter.NewsListAdapter;
import com.jaltalia.fooddiscuss.base.BaseListFragment;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.params.PersonNewsParam;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import java.util.ArrayList;

/**
 * 描述：用户个人中心界面fragment
 */
public class FragmentPersonArticle extends BaseListFragment {


    /**
     * The adapter and the click listener read this same list. Only a refresh response clears it;
     * every other response appends to it.
     */
    private ArrayList<NewsBean> dataList = new ArrayList<>();
    private NewsListAdapter adapter;
    /**
     * One request object is reused for every call. After onCreate only its index changes, so the
     * tag and uid stay the values from the arguments.
     */
    PersonNewsParam param = new PersonNewsParam();
    private int type;
    private int uid;
    /**
     * The type and uid go into the argument bundle, which onCreate reads back into the fields and
     * the request param.
     */
    public static FragmentPersonArticle newInstance(int type, int uid) {
        FragmentPersonArticle fragment = new FragmentPersonArticle();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the tag, uid and index keep whatever defaults the param starts with.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            uid = getArguments().getInt("uid");
            param.setTag(type);
            param.setUid(uid);
            param.setIndex(pageIndex);
        }
    }
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The news adapter is wrapped in a header-and-footer adapter, and that wrapper, not the
        // inner adapter, is the one set on the view.
        adapter = new NewsListAdapter(mRecyclerView, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The position is used directly as an index into dataList. The uid extra is the
                // article's pusher uid, not this fragment's uid.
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

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                MyJZVideoPlayerStandard jzvd = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_player);
                // Release playback only when the row leaving the screen holds the URL now playing
                // and the current player is not full screen. Rows without a player, or with
                // a different video, leave playback alone.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        // This releases every video, not only this row's. The full-screen check
                        // lets a full-screen video keep playing while the list scrolls behind it.
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // The first load is sent only after the adapter exists, because the callbacks call
        // notifyDataSetChanged on it.
        getData();
    }

    @Override
    protected void processClick(View v) {
    }


    @Override
    protected void onErrorPagerClick() {
        // Setting isRefresh and restarting at page 0 makes the next success clear the old rows
        // instead of appending to them.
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
        mHttpUtils.doJSONPost(API.GETNEWSBYUID, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void onSuccess(String t, String msg) {
                try {
                    showFootViewNormal();
                    // A refresh response replaces the list: the old rows are cleared before the
                    // new page is added, and the pull-to-refresh header is closed.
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
                    // An empty body on page 0 means there is no data, so the cleared list is
                    // redrawn and the empty view is shown. On any later page it only marks the
                    // footer as the end.
                    if (StringUtils.isEmpty(t)) {
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        } else {
                            showFootViewEnd();
                        }
                    } else {
                        ArrayList<NewsBean> temp = (ArrayList<NewsBean>) FastJsonTools.getArrayJson(t, NewsBean.class);
                        if (temp != null) {
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                        // fewer than a full page means there is nothing more to load
                        if (temp == null || temp.size() < AppConfig.DEFAULT_SIZE) {
                            showFootViewEnd();
                        }
                        // The view is chosen by the total row count. For example, a refresh that
                        // returns an empty array leaves zero rows, so the empty view is shown.
                        if (dataList.size() == 0) {
                            setEmptyView();
                        } else {
                            setNormalView();
                        }
                    }
                } catch (Exception e) {
                    // An exception is printed and then ignored, so the flags keep whatever values
                    // they had reached at that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String msg) {
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                if (isLoadMore) {
                    // Only a failed load-more lowers pageIndex, by one. Both flags are reset after
                    // every failure.
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                // The error page is shown only when there are no rows. If rows are already on
                // screen, a failure leaves them in place.
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }
        });
    }


}
