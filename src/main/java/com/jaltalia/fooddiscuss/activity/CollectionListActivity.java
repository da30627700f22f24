/*
 * Shows the signed-in user's saved news items as a paged list, with pull-to-refresh, load-more on
 * scroll, and an edit mode for deleting selected items or all of them. initViews builds the
 * refresh header, the recycler view and the adapter, and initData fetches the first page. Refresh,
 * error-page retry and a successful delete reset pageIndex to 0 and set isRefresh. The scroll
 * listener instead increments pageIndex and sets isLoadMore before calling getData. getData's
 * success callback reads these flags to decide whether to clear or append to dataList, which the
 * adapter renders directly. The show flag carries edit mode into every loaded bean.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.headandfooter.EndlessRecyclerOnScrollListener;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.cysara.andbrickslib.baseadapter.headandfooter.LoadingFooter;
import com.cysara.andbrickslib.baseadapter.headandfooter.RecyclerViewStateUtils;
import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.cysara.andbrickslib.utils.DensityUtils;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.HisColNewsAdapter;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.HisAndColNewsBean;
import com.jaltalia.fooddiscuss.params.DelColParam;
import com.jaltalia.fooddiscuss.params.NewCollParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class CollectionListActivity extends BaseActivity {
    /**
     * Bar with the two delete actions; it is visible only while edit mode (show) is on.
     */
    private LinearLayout ll_edit;
    private TextView tv_clear;
    private TextView tv_clear_all;

    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    /**
     * The recycler's adapter is this wrapper, not adapter itself; the footer-state helpers below
     * act on the recycler view.
     */
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private HisColNewsAdapter adapter;
    /**
     * The adapter is built on this same list instance, so rows follow in-place changes plus
     * notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private ArrayList<HisAndColNewsBean> dataList = new ArrayList<>();
    /**
     * Zero-based page sent as index. 0 means the first page, and load-more increments it before
     * the request. A failed load-more decrements it, so the next scroll asks for the same page
     * again.
     */
    protected int pageIndex = 0;
    /**
     * Mode of the request in flight. Success clears the list only when isRefresh is set, and both
     * flags are reset once a reply arrives.
     */
    protected boolean isRefresh;
    protected boolean isLoadMore;
    /**
     * Reused for every delete request; each path sets tag, uid and new_id before sending, so
     * nothing from a previous call leaks through.
     */
    DelColParam delColParam = new DelColParam();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_collection_news_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("我的收藏");
        tv_right.setText("编辑");

        tv_clear_all = findView(R.id.tv_clear_all);
        tv_clear = findView(R.id.tv_clear);
        ll_edit = findView(R.id.ll_edit);
        initRefreshView();
        setupRecyclerView();
        initMulitiStatusView(R.id.empty_layout);
        adapter = new HisColNewsAdapter(mRecyclerView, R.layout.item_his_col_news, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In edit mode a tap only flips the item's selection for the delete-selected
                // action. Outside edit mode it opens the detail screen with the item's id, top
                // class id and pusher uid.
                if (show) {
                    dataList.get(position).setSelect(!dataList.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(CollectionListActivity.this, NewsDetailActivity.class);
                    intent.putExtra("new_id", dataList.get(position).getNew_id());
                    intent.putExtra("cla_id", dataList.get(position).getNew_topclaid());
                    intent.putExtra("uid",  dataList.get(position).getNew_push_uid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        tv_clear.setOnClickListener(this);
        tv_clear_all.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Edit-mode flag, read by the item click handler and copied onto each bean through setShow.
     */
    private boolean show=false;

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Flips edit mode, then swaps the top-right label and the edit bar's visibility.
                // Every bean already loaded gets the new flag, and a full rebind follows.
                show=!show;
                if(show){
                    tv_right.setText("完成");
                    ll_edit.setVisibility(View.VISIBLE);
                }else{
                    tv_right.setText("编辑");

                    ll_edit.setVisibility(View.GONE);
                }
                for (HisAndColNewsBean bean : dataList) {
                    bean.setShow(show);
                }
                    adapter.notifyDataSetChanged();
                break;
            case R.id.tv_clear_all: //清空收藏
                //1: 清空收藏 2:删除选中的
                delColParam.setTag(1);
                delColParam.setUid(MainApp.theApp.userId);
                // The shared param may still hold a comma list from an earlier tag-2 call, so
                // new_id is blanked here.
                delColParam.setNew_id("");
                delshoucang(delColParam);
                break;
            case R.id.tv_clear: //删除选中的收藏

                // Joins the ids of selected beans with commas and drops the last comma. For
                // example, selected ids 5 and 9 build "5,9," and send "5,9". With nothing
                // selected, only a toast is shown and no request goes out.
                StringBuilder builder = new StringBuilder();
                for (HisAndColNewsBean bean : dataList) {
                    if(bean.isSelect()){
                        builder.append(bean.getNew_id()+",");
                    }
                }
                if(builder.length()>0){
                    delColParam.setTag(2);
                    delColParam.setUid(MainApp.theApp.userId);
                    delColParam.setNew_id(builder.substring(0,builder.length()-1));
                    delshoucang(delColParam);
                }else{
                    T.show("请选择需要删除的收藏");
                }
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {
        // Retrying from the error page is treated as a fresh refresh from the first page.
        pageIndex = 0;
        isRefresh = true;
        isLoadMore = false;
        getData();
    }


    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pulling the list restarts from page 0 in refresh mode. Whether a pull may start is left
        // to the library's default check on whether the content can be pulled down.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                isRefresh = true;
                isLoadMore = false;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        // The header stays in its loading state for at least 500 ms and takes 1000 ms to close.
        // With pullToRefresh false, refresh begins on release rather than as soon as the pull
        // passes the threshold.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void setupRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        DividerItemDecoration line = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Reaching the end of the list through this listener is what triggers paging.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }


    /**
     * Marks that no more pages exist; onLoadNextPage then ignores further scrolls until the footer
     * returns to Normal.
     */
    protected void showFootViewEnd() {
        RecyclerViewStateUtils.setFooterViewState(this,
                mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
    }

    protected void showFootViewLoading() {
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, AppConfig.DEFAULT_SIZE,
                LoadingFooter.State.Loading, null);
    }

    protected void showFootViewNormal() {
        // getData's success path calls this first, which is the only place paging is re-enabled
        // after an end or loading state.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView,
                LoadingFooter.State.Normal);
    }

    /*RecyclerView滚动监听器*/
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            //设置尾部加载状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Skipping while Loading blocks duplicate requests from repeated scroll events.
            // Skipping on TheEnd stops requests past the last page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            } else {
                showFootViewLoading();
                isRefresh = false;
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        }
    };

    /**
     * Reused request body; only index changes between calls, while type stays 1 and uid is read
     * afresh each time.
     */
    NewCollParam newCollParam=new NewCollParam();
    private void getData() {
        newCollParam.setIndex(pageIndex);
        newCollParam.setType(1);
        newCollParam.setUid(MainApp.theApp.userId);
        String paramStr = FastJsonTools.toJson(newCollParam);
        mHttpUtils.doJSONPost(API.NEWCOLL, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {


                try {
                    // The footer is reset before the page is examined, so a short or empty page
                    // can still set it to TheEnd below.
                    showFootViewNormal();
                    if (isRefresh) {
                        // Refresh replaces the whole list, so old rows are dropped before the new
                        // page is appended. The pull header is also closed here.
                        dataList.clear();
                        isRefresh = false;
                        isLoadMore = false;
                        mPtrFrame.refreshComplete();
                    }

                    if (isLoadMore) {
                        isRefresh = false;
                        isLoadMore = false;
                    }

                    // An empty body on page 0 means there are no saved items, so the
                    // already-cleared list is rebound and the empty view shown. On a later page it
                    // only means there are no more pages.
                    if (StringUtils.isEmpty(res)) {
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        } else {
                            showFootViewEnd();
                        }
                    } else {
                        setNormalView();
                        // A null parse adds nothing, but the flag sync, rebind and empty-view
                        // check below still run.
                        ArrayList<HisAndColNewsBean> temp = (ArrayList<HisAndColNewsBean>) FastJsonTools.getArrayJson(res, HisAndColNewsBean.class);
                        if (temp != null) {
                            dataList.addAll(temp);
                        }

                        // Re-applied to every bean so newly appended rows match the current edit
                        // mode.
                        for (HisAndColNewsBean bean : dataList) {
                            bean.setShow(show);
                        }
                        adapter.notifyDataSetChanged();

                        // A page shorter than AppConfig.DEFAULT_SIZE is taken as the last one. If
                        // DEFAULT_SIZE is 10, a reply of 7 items sets TheEnd, while 10 items
                        // leaves the footer Normal for another load.
                        if (temp == null || temp.size() < AppConfig.DEFAULT_SIZE) {
                            showFootViewEnd();
                        }

                        if (dataList.size() == 0) {
                            setEmptyView();
                        } else {
                            setNormalView();
                        }
                    }
                } catch (Exception e) {
                    // Parse or UI errors are printed and swallowed; the mode flags may already
                    // have been reset by then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String message) {
                // Ends any pull animation and resets the footer. The page increment is undone for
                // load-more, and the error page appears only if nothing is on screen, so rows
                // already shown stay visible.
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                if (isLoadMore) {
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }

            @Override
            public void showLoadingDialog() {

            }
        });

    }

    /**
     * Sends the delete request. The progress dialog is shown from showLoadingDialog and dismissed
     * in both callbacks. Only a body of exactly "true" counts as success, which reloads the list
     * from page 0 as a refresh.
     */
    private void delshoucang(DelColParam params) {

        mHttpUtils.doJSONPost(API.DELSHOUCANG, FastJsonTools.toJson(params), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("删除收藏成功");
                    pageIndex = 0;
                    isRefresh = true;
                    isLoadMore = false;
                    getData();
                } else {
                    T.show("删除收藏失败");
                }
            }

            @Override
            public void onFail(String errno, String message) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在删除...");
                progressDialog.show();
            }
        });
    }
}
