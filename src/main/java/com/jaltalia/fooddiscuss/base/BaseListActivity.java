/*
 * Base for list screens that builds a title bar, a pull-to-refresh frame with a Material header
 * and a vertical RecyclerView, then leaves the work to subclasses: a pull calls onRefresh, a
 * next-page event from the scroll listener calls onLoadMore, and initOtherView adds
 * screen-specific views. It supplies the shared layout and reuses BaseActivity's creation order
 * and status page, so subclasses still implement getBundleExtras, initListener, initData,
 * processClick and onErrorPageClick.
 */
package com.jaltalia.fooddiscuss.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cysara.andbrickslib.baseadapter.headandfooter.EndlessRecyclerOnScrollListener;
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
 * 列表activity基类：标题栏 + 下拉刷新列表 + 状态页
 */
public abstract class BaseListActivity extends BaseActivity {
    protected RecyclerView mRecyclerView;
    protected PtrClassicFrameLayout mPtrFrame;

    @Override
    protected int getLayoutId() {
        // The layout must contain the title bar ids, rotate_header_list_view_frame, recyclerview
        // and empty_layout, because initViews looks all of them up.
        return R.layout.ac_base_list_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        mPtrFrame = findView(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the library's default check finds the content
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0, DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        // The header stays at least 500 ms while loading and takes 1000 ms to close after
        // refreshComplete.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Refresh starts when the user releases the pull, and the header stays visible while it
        // runs.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mRecyclerView = findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // onLoadMore is called on every next-page event; any guard against repeated or
                // finished paging is left to the subclass.
                super.onLoadNextPage(view);
                onLoadMore();
            }
        });
        initMulitiStatusView(R.id.empty_layout);
        initOtherView();
    }

    protected void showFootViewEnd() {
        // Marks the list as ended, using AppConfig.DEFAULT_SIZE for the footer.
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
    }

    protected abstract void initOtherView();

    protected abstract void onLoadMore();

    protected abstract void onRefresh();
}
