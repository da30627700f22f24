/*
 * Lets the user pick one contact and returns it to the caller as the "user" extra with RESULT_OK,
 * then finishes. On start, pull-to-refresh and error retry, fenslist() loads the whole contact
 * list with tag 2 for the current user and replaces dataList. Pressing search on the keyboard
 * calls fenslist(key) instead, which queries by nickname and also replaces dataList. Both paths
 * share dataList with contractAdapter and pick the empty or normal view from its size. There is no
 * paging, so each reply is treated as the complete list.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.cysara.andbrickslib.utils.DensityUtils;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.ContractAdapter;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;
import com.jaltalia.fooddiscuss.params.FansParam;
import com.jaltalia.fooddiscuss.params.FenSearchParam;
import com.jaltalia.fooddiscuss.common.API;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class ContractListActivity extends BaseActivity {

    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * The adapter holds this same instance, so each reply must clear and refill it in place, not
     * reassign it.
     */
    private ArrayList<FollowPersonBean> dataList = new ArrayList<>();
    private ContractAdapter contractAdapter;
    protected int pageIndex = 0;
    protected boolean isRefresh;
    protected boolean isLoadMore;
    private EditText et_search;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_contract_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("联系人");
        initRefreshView();
        setupRecyclerView();
        initMulitiStatusView(R.id.empty_layout);
        contractAdapter = new ContractAdapter(mRecyclerView, R.layout.list_item_contract, dataList);
        // The adapter is set directly, with no header or footer wrapper, so click positions index
        // dataList as they are.
        mRecyclerView.setAdapter(contractAdapter);


        mPtrFrame.setPullToRefresh(false);

        et_search= (EditText) findView(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and an empty key shows a toast
                // instead of sending a request. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key=et_search.getText().toString();
                    if(TextUtils.isEmpty(key)){
                        mToatUtils.showSingletonToast("请输入关键词");
                    }else{
                        fenslist(key);
                    }
                }
                return false; }
        });


        contractAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               Intent intent=new Intent();
               // The bean is passed through putExtra, so FollowPersonBean has to be Serializable
               // or Parcelable for this call to compile.
               intent.putExtra("user", dataList.get(position));
               setResult(RESULT_OK,intent);
               finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        fenslist();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    protected void onErrorPageClick() {

        // Retry reloads the full list, not the last search.
        fenslist();

    }

    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads the full list, which also discards any search result on
                // screen.
                fenslist();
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
    }


    /**
     * Loads the full contact list. An empty body shows the empty view but leaves dataList
     * untouched. A null parse keeps the old rows, and the view is then chosen from the list size.
     */
    private void fenslist() {
        FansParam fansParam = new FansParam();
        fansParam.setTag(2);
        fansParam.setUid(MainApp.theApp.userId);
        mHttpUtils.doJSONPost(API.FANSLIST, FastJsonTools.toJson(fansParam), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                mPtrFrame.refreshComplete();
                if (StringUtils.isEmpty(res)) {
                    setEmptyView();
                } else {
                    ArrayList<FollowPersonBean> temp = (ArrayList<FollowPersonBean>) FastJsonTools.getArrayJson(res, FollowPersonBean.class);
                    if (temp != null) {
                        dataList.clear();
                        dataList.addAll(temp);
                    }

                    contractAdapter.notifyDataSetChanged();
                    if (dataList.size() == 0) {
                        setEmptyView();
                    } else {
                        setNormalView();
                    }
                }
            }

            @Override
            public void onFail(String errno, String message) {
                // Stops the pull animation; the error page replaces the list only when no contacts
                // are loaded yet.
                mPtrFrame.refreshComplete();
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
     * Nickname search. The list is cleared before the reply is read, so an empty or unparsable
     * body ends in the empty view. A failure leaves both the list and the current view unchanged.
     */
    private void fenslist(String key) {
        FenSearchParam params=new FenSearchParam();
        params.setNick(key);
        params.setUid(MainApp.theApp.userId);

        mHttpUtils.doJSONPost(API.SEARCHFANS, FastJsonTools.toJson(params), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                dataList.clear();
                if (StringUtils.isEmpty(res)) {
                } else {
                    ArrayList<FollowPersonBean> temp = (ArrayList<FollowPersonBean>) FastJsonTools.getArrayJson(res, FollowPersonBean.class);
                    if (temp != null) {
                        dataList.addAll(temp);
                    }
                }

                if(dataList.size()>0){
                    setNormalView();
                }else{
                    setEmptyView();
                }
                contractAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String errno, String message) {

            }

            @Override
            public void showLoadingDialog() {

            }
        });
    }



}
