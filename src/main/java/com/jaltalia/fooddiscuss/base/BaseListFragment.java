/*
 * Base for list fragments that sets up a pull-to-refresh frame and a vertical RecyclerView and
 * tracks paging for subclasses. A refresh resets pageIndex to 0 and sets isRefresh before calling
 * onRefresh. A next-page event is ignored while the footer shows Loading or TheEnd; otherwise it
 * shows the loading footer, sets isLoadMore, advances pageIndex and calls onLoadMore. Subclasses
 * read these flags in their response handlers to decide whether to clear or append data, and
 * switch the footer with the three helpers.
 */
package com.jaltalia.fooddiscuss.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cysara.andbrickslib.baseadapter.headandfooter.EndlessRecyclerOnScrollListener;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.cysara.andbrickslib.baseadapter.headandfooter.LoadingFooter;
import com.cysara.andbrickslib.baseadapter.headandfooter.RecyclerViewStateUtils;
import com.cysara.andbrickslib.utils.DensityUtils;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.common.AppConfig;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * 列表fragment基类：下拉刷新 + 滑到底部加载更多 + 状态页
 */
public abstract class BaseListFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    /**
     * Not assigned in this class; subclasses set it when they attach their adapter.
     */
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    protected PtrClassicFrameLayout mPtrFrame;
    /**
     * Zero-based page counter: 0 after each refresh and incremented once per accepted load-more,
     * so the first load-more requests page 1.
     */
    protected int pageIndex = 0;
    /**
     * The two triggers always set these flags to opposite values; subclasses may reset isRefresh
     * after handling a refresh response.
     */
    protected boolean isRefresh;
    protected boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list_layout;
    }

    @Override
    protected void initViews() {
        // Unlike BaseListActivity, no title bar is set up here.
        mPtrFrame = findView(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging state is reset before onRefresh so the subclass request uses page 0.
                pageIndex = 0;
                isRefresh = true;
                isLoadMore = false;
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(getActivity(), 15), 0, DensityUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mRecyclerView = findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mOnScrollListener is a field initialised when the fragment is constructed, so it already
        // exists when initViews runs.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        initMulitiStatusView(R.id.empty_layout);
    }

    /*RecyclerView滚动监听器*/
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //设置尾部加载状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returning on Loading blocks a second request while one is running, and on TheEnd
            // stops paging; after a page arrives the subclass must move the footer to Normal or
            // TheEnd, otherwise it stays Loading and no further page is requested.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            } else {
                showFootViewLoading();
                isRefresh = false;
                isLoadMore = true;
                // Example: after a refresh pageIndex is 0, so this first accepted load-more makes
                // it 1.
                pageIndex++;
                onLoadMore();
            }
        }
    };

    protected void showFootViewNormal() {
        // Normal is set without the size and listener arguments that the other two states pass.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    protected void showFootViewEnd() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
    }

    protected void showFootViewLoading() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
    }

    protected abstract void onLoadMore();

    protected abstract void onRefresh();
}
