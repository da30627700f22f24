/*
 * Shows the current user's published news in a pull-to-refresh list that pages as it scrolls, and
 * lets the user delete items in a batch or one at a time by long press. initViews wires the
 * refresh frame, the RecyclerView and the adapter, then initData makes the first getData call.
 * Pull-down and the error page reset pageIndex to 0 and set isRefresh, while the scroll listener
 * increments pageIndex and sets isLoadMore. getData's callback reads these flags to decide whether
 * to clear or append to dataList. The show flag is shared by the edit toggle, item clicks and
 * every loaded entity.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.cysara.andbrickslib.utils.dialog.MaterialDialogUtils;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.MyPubNewsAdapter;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.HisAndColNewsBean;
import com.jaltalia.fooddiscuss.params.DelColParam;
import com.jaltalia.fooddiscuss.params.DelNewParam;
import com.jaltalia.fooddiscuss.params.MyNewParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class MyPublishListActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    private MyPubNewsAdapter adapter;
    private TextView tv_clear, tv_clear_all;
    private LinearLayout ll_edit;
    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Single backing list handed to the adapter; every mutation here is followed by
     * notifyDataSetChanged so rows and positions stay in step.
     */
    private ArrayList<HisAndColNewsBean> dataList = new ArrayList<>();
    protected boolean isRefresh;// 是否下拉刷新
    protected boolean isLoadMore;// 是否上拉加载
    /**
     * Zero-based page number sent to the server; 0 means a fresh load that replaces the list, and
     * a failed load-more decrements it back.
     */
    protected int pageIndex = 0;// 页标
    /**
     * Request objects are reused, so each call overwrites tag, uid and new_id before sending.
     */
    DelColParam delColParam = new DelColParam();
    DelNewParam delNewParam = new DelNewParam();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_collection_news_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("我的发布");
        tv_right.setText("编辑");
        // The edit toggle gets its label but starts invisible.
        tv_right.setVisibility(View.INVISIBLE);
        tv_clear_all = findView(R.id.tv_clear_all);
        tv_clear = findView(R.id.tv_clear);
        ll_edit = findView(R.id.ll_edit);
        // The refresh frame and RecyclerView must exist before the adapter, which is built with
        // mRecyclerView; wrapping it in HeaderAndFooterRecyclerViewAdapter gives
        // RecyclerViewStateUtils a footer to switch between states.
        initRefreshView();
        setupRecyclerView();
        initMulitiStatusView(R.id.empty_layout);
        adapter = new MyPubNewsAdapter(mRecyclerView, R.layout.item_his_col_news, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In edit mode a tap only flips the item's selection, which tv_clear later reads.
                if (show) {//编辑状态
                    dataList.get(position).setSelect(!dataList.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                } else {//打开详情
                    // Only state 1 opens the detail page, passing new_id, the top category id and
                    // the publisher uid; state 0 and 2 show a toast, and any other value does
                    // nothing.
                    if (dataList.get(position).getNew_check_state() == 1) {//审核成功的才能打开
                        Intent intent = new Intent(MyPublishListActivity.this, NewsDetailActivity.class);
                        intent.putExtra("new_id", dataList.get(position).getNew_id());
                        intent.putExtra("cla_id", dataList.get(position).getNew_topclaid());
                        intent.putExtra("uid", dataList.get(position).getNew_push_uid());
                        startActivity(intent);
                    } else if (dataList.get(position).getNew_check_state() == 0) {
                        T.show("正在审核中...");
                    } else if (dataList.get(position).getNew_check_state() == 2) {
                        T.show("被拒绝");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long press asks to delete that single item whether or not edit mode is on, and
                // returns true to consume the event.
                showDel(position);
                return true;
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

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right://编辑
                // Flips edit mode, swaps the label, shows or hides the batch bar and pushes the
                // flag into every entity so the adapter can draw selection controls.
                show = !show;
                if (show) {
                    tv_right.setText("完成");
                    ll_edit.setVisibility(View.VISIBLE);
                } else {
                    tv_right.setText("编辑");
                    ll_edit.setVisibility(View.GONE);
                }
                for (HisAndColNewsBean entity : dataList) {
                    entity.setShow(show);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_clear_all:
                // Tag 1 with an empty new_id asks for every record of this user to be removed.
                delColParam.setTag(1);
                delColParam.setUid(MainApp.theApp.userId);
                delColParam.setNew_id("");
                delLiShi(delColParam);
                break;
            case R.id.tv_clear:
                // Joins selected ids with commas, e.g. selected ids 5 and 9 build "5,9," and the
                // substring drops the last comma to send "5,9" with tag 2; an empty builder means
                // nothing was selected.
                StringBuilder sb = new StringBuilder();
                for (HisAndColNewsBean entity : dataList) {
                    if (entity.isSelect()) {
                        sb.append(entity.getNew_id()).append(",");
                    }
                }
                if (sb.length() > 0) {
                    delColParam.setTag(2);
                    delColParam.setUid(MainApp.theApp.userId);
                    delColParam.setNew_id(sb.substring(0, sb.length() - 1));
                    delLiShi(delColParam);
                } else {
                    T.show("请选择需要删除的记录");
                }
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {
        // Retry from the error page reloads page 0 as a refresh so the callback replaces the list.
        pageIndex = 0;
        isRefresh = true;
        isLoadMore = false;
        getData();
    }

    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down restarts paging; isRefresh makes the callback clear the old items
                // before adding page 0.
                pageIndex = 0;
                isRefresh = true;
                isLoadMore = false;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list content can be pulled down, typically
                // when scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Uses a Material spinner header tinted with the app colour array instead of the classic
        // one.
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        // Spinner stays at least 500 ms and closes over 1000 ms; refresh fires on release rather
        // than while pulling, and the header stays visible during the request.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**********
     * 初始化recyclerview,不用理解，直接使用即可
     ***********/
    private void setupRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        DividerItemDecoration line = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The endless scroll listener is what triggers load-more requests.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }


    /**********
     * 不要理解，直接是同隐藏即可
     ***********/
    protected void showFootViewEnd() {
        // TheEnd makes onLoadNextPage ignore further scrolls until the footer is reset to Normal.
        RecyclerViewStateUtils.setFooterViewState(MyPublishListActivity.this,
                mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
    }

    protected void showFootViewLoading() {
        RecyclerViewStateUtils.setFooterViewState(MyPublishListActivity.this,
                mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
    }

    protected void showFootViewNormal() {
        // Normal lets onLoadNextPage request again.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    MyNewParam myNewParam = new MyNewParam();

    /**
     * 内容列表数据
     */
    private void getData() {
        // Sends the page number, not an item offset.
        myNewParam.setIndex(pageIndex);
        myNewParam.setUid(MainApp.theApp.userId);
        String paramStr = FastJsonTools.toJson(myNewParam);
        mHttpUtils.doJSONPost(API.USERNEWS, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {

            // Left empty so no blocking dialog appears for list loads; the pull header and footer
            // show progress instead.
            @Override
            public void showLoadingDialog() {
                // 此处不用显示加载框，上拉下拉均不
            }

            @Override
            public void onSuccess(String res, String msg) {
                try {
                    // Footer is reset first so the checks below can set TheEnd again if needed.
                    showFootViewNormal();
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                        isLoadMore = false;
                        // Ends the pull animation started by onRefreshBegin.
                        mPtrFrame.refreshComplete();
                    }
                    if (isLoadMore) {
                        isRefresh = false;
                        isLoadMore = false;
                    }
                    // An empty body on page 0 means no publications and shows the empty view; on a
                    // later page it only marks the end.
                    if (StringUtils.isEmpty(res)) {
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        } else {
                            showFootViewEnd();
                        }
                    } else {//有值
                        setNormalView();
                        ArrayList<HisAndColNewsBean> temp = (ArrayList<HisAndColNewsBean>) FastJsonTools.getArrayJson(res, HisAndColNewsBean.class);
                        // A null parse result is tolerated and adds nothing.
                        if (temp != null)
                            dataList.addAll(temp);
                        // Reapplies the edit flag to old and new entities so freshly loaded rows
                        // match the current mode.
                        for (HisAndColNewsBean entity : dataList) {
                            entity.setShow(show);
                        }
                        adapter.notifyDataSetChanged();
                        // A short page means no more data, e.g. 7 items with a page size of 10
                        // shows the end footer and stops further loads.
                        if (temp == null || temp.size() < AppConfig.DEFAULT_SIZE) {
                            showFootViewEnd();
                        }
                        if (dataList.size() == 0) {
                            setEmptyView();//数据为空,应该状态为空状态
                        } else {
                            setNormalView();//有数据的时候显示正常状态
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while parsing or updating is printed and the list is left as
                    // it stands.
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFail(String errno, String s) {
                // Stops the pull animation and resets the footer so scrolling can try again.
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                if (isLoadMore) {
                    // Undoes the increment made in onLoadNextPage, so the next scroll asks for the
                    // same page.
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                // The error page replaces the list only when nothing is shown; otherwise existing
                // items stay visible.
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }

        });
    }

    /**
     * 删除历史浏览记录
     */
    private void delLiShi(final DelColParam params) {
        // Passing true here goes with showLoadingDialog opening the progress dialog, which both
        // callbacks close.
        mHttpUtils.doJSONPost(API.DELLISHI, FastJsonTools.toJson(params), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only the literal body "true" counts as success; it reloads from page 0 because
                // any number of items may have gone.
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
            public void onFail(String errno, String s) {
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


    /**
     * Deletes one item by its id; position is the one captured at long press, so it assumes
     * dataList has not been reloaded before the reply arrives.
     */
    private void delNew(final int position) {
        delNewParam.setUid(MainApp.theApp.userId);
        // Concatenation turns the id into the string the param expects.
        delNewParam.setNew_id("" + dataList.get(position).getNew_id());
        mHttpUtils.doJSONPost(API.DELETENEW, FastJsonTools.toJson(delNewParam), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("删除成功");
                    // Removes the row locally instead of reloading, leaving pageIndex as it was.
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (dataList.size() == 0) {
                        setEmptyView();//数据为空,应该状态为空状态
                    } else {
                        setNormalView();//有数据的时候显示正常状态
                    }
                } else {
                    T.show("删除失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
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

    /**
     * Confirmation dialog: the positive button closes it and calls delNew for the same position,
     * and the negative button only closes it.
     */
    private void showDel(final int position) {
        MaterialDialog dialog = MaterialDialogUtils.showCallBaclDialog(this, "温馨提示",
                "是都删除该新闻?", "删除", "取消", new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                        delNew(position);
                    }

                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils
                    .getFooterViewState(mRecyclerView);
            // Skips while a page is loading or after the last page, which prevents duplicate or
            // pointless requests.
            if (state == LoadingFooter.State.Loading
                    || state == LoadingFooter.State.TheEnd) {
                return;
            }
            showFootViewLoading();
            // Marks the request as load-more so the callback appends instead of clearing.
            isRefresh = false;
            isLoadMore = true;
            pageIndex++;
            getData();
        }
    };

    /**
     * Edit mode flag read by item clicks, the edit toggle and each load result.
     */
    private boolean show = false;

}
