/*
 * Runs a keyword search screen with two panels: ll_search shows recommended and history keyword
 * tags, and rl_result shows a paged, pull-to-refresh list of news results. A search starts from a
 * tag tap or the keyboard's search action. Each of these resets pageIndex to 0, sets isRefresh,
 * switches panels and calls getData with the shared searchNewParam. Scrolling to the end raises
 * pageIndex and sets isLoadMore instead, and getData's callback reads those two flags to decide
 * whether to replace or append dataList, then clears them. Typed searches are also posted to the
 * history endpoint, after which the history tags are reloaded, and clearing the text field returns
 * to the tag panel.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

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
import com.cysara.andbrickslib.views.statusbar.Eyes;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.NewsListAdapter;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.KeyBean;
import com.jaltalia.fooddiscuss.model.NewsBean;
import com.jaltalia.fooddiscuss.params.AddsearchkeyParam;
import com.jaltalia.fooddiscuss.params.SearchNewParam;
import com.jaltalia.fooddiscuss.params.UserKeyParam;
import com.jaltalia.fooddiscuss.ui.MyJZVideoPlayerStandard;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    private EditText et_search;
    private TextView tv_close, tv_clear;
    private TagFlowLayout tag_his, tag_tuijian;
    /**
     * Recommended keywords loaded by getSyskey. tuijianAdapter is built over this same list, so it
     * is filled in place and the adapter sees updates after notifyDataChanged.
     */
    private ArrayList<KeyBean> tuijianList = new ArrayList<>();
    /**
     * The user's search history, loaded by getUserkey and emptied by delkeywords. It also backs
     * hisAdapter, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<KeyBean> hisList = new ArrayList<>();
    private TagAdapter<KeyBean> tuijianAdapter, hisAdapter;
    private LayoutInflater mInflater;

    private LinearLayout ll_search;
    private RelativeLayout rl_result;

    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    protected PtrClassicFrameLayout mPtrFrame;
    /**
     * Set by whichever action starts a search request. getData's callbacks read them to choose
     * between replacing and appending results, and reset both to false afterwards.
     */
    protected boolean isRefresh, isLoadMore;
    /**
     * Zero-based page of the current search. Page 0 also decides whether an empty reply shows the
     * empty view or just the end footer.
     */
    protected int pageIndex = 0;
    private NewsListAdapter adapter;
    /**
     * Backing list for NewsListAdapter and the index source for item clicks. It is cleared only
     * when a refresh response arrives.
     */
    private ArrayList<NewsBean> dataList = new ArrayList<>();
    protected RecyclerView mRecyclerView;

    /**
     * Reused for every search request. Its key follows the text field through the TextWatcher, so
     * refresh, load-more and error retries resend the current text with the new index.
     */
    SearchNewParam searchNewParam = new SearchNewParam();
    AddsearchkeyParam addsearchkeyParam = new AddsearchkeyParam();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the status bar colour is reapplied
        // whenever the screen comes back to the front.
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.red_txt));
    }

    @Override
    protected void initViews() {
        mInflater = LayoutInflater.from(this);
        et_search = (EditText) findView(R.id.et_search);
        tv_close = (TextView) findView(R.id.tv_close);
        tv_clear = (TextView) findView(R.id.tv_clear);
        //搜索
        ll_search = (LinearLayout) findView(R.id.ll_search);
        //历史搜索、推荐搜索
        tag_his = (TagFlowLayout) findView(R.id.tag_his);
        tag_tuijian = (TagFlowLayout) findView(R.id.tag_tuijian);

        rl_result = (RelativeLayout) findView(R.id.rl_result);

        initMulitiStatusView(R.id.empty_layout);
        initRefreshView();
        setupRecyclerView();

        // Each tag is a fresh TextView inflated without attaching it (attachToRoot false), so the
        // flow layout can add it itself.
        tuijianAdapter = new TagAdapter<KeyBean>(tuijianList) {
            @Override
            public View getView(FlowLayout parent, int position, KeyBean keyBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv_layout,
                        tag_tuijian, false);
                tv.setText(keyBean.getKey_name());
                return tv;
            }
        };
        tag_tuijian.setAdapter(tuijianAdapter);
        tag_tuijian.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires the TextWatcher, which already copies the key into
                // searchNewParam. Tapped tags are not sent to addSearchKey, so only searches typed
                // and submitted from the keyboard reach the history.
                et_search.setText(tuijianList.get(position).getKey_name());
                ll_search.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
                pageIndex = 0;
                isLoadMore = false;
                isRefresh = true;
                searchNewParam.setIndex(pageIndex);
                searchNewParam.setKey(tuijianList.get(position).getKey_name());
                getData(searchNewParam);
                return false;
            }
        });


        hisAdapter = new TagAdapter<KeyBean>(hisList) {
            @Override
            public View getView(FlowLayout parent, int position, KeyBean keyBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv_layout,
                        tag_tuijian, false);
                tv.setText(keyBean.getKey_name());
                return tv;
            }
        };
        tag_his.setAdapter(hisAdapter);
        tag_his.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same flow as a recommended tag, but the keyword comes from hisList. A history
                // tap does not re-post the keyword either.
                et_search.setText(hisList.get(position).getKey_name());
                ll_search.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
                pageIndex = 0;
                isLoadMore = false;
                isRefresh = true;
                searchNewParam.setIndex(pageIndex);
                searchNewParam.setKey(hisList.get(position).getKey_name());
                getData(searchNewParam);
                return false;
            }
        });

    }

    @Override
    protected void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; every other editor action falls
                // through to the false return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = et_search.getText().toString();
                    // Blank input only shows a toast. No request goes out and the panels stay as
                    // they are.
                    if (TextUtils.isEmpty(key)) {
                        mToatUtils.showSingletonToast("请输入关键词");
                    } else {
                        pageIndex = 0;
                        isLoadMore = false;
                        isRefresh = true;
                        ll_search.setVisibility(View.GONE);
                        rl_result.setVisibility(View.VISIBLE);
                        searchNewParam.setIndex(pageIndex);
                        searchNewParam.setKey(key);
                        getData(searchNewParam);

                        // After the search request, the keyword is also posted with the current
                        // user id. addSearchKey reloads the history tags when the server answers
                        // true.
                        addsearchkeyParam.setKeys(key);
                        addsearchkeyParam.setUid(MainApp.theApp.userId);
                        addSearchKey();
                    }


                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        tv_close.setOnClickListener(this);
        tv_clear.setOnClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps searchNewParam's key equal to the field text on every edit, even before a
                // search is submitted. Emptying the field swaps back to the tag panel but leaves
                // dataList and the page state as they were.
                searchNewParam.setKey(charSequence.toString());
                if (TextUtils.isEmpty(charSequence)) {
                    ll_search.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both keyword lists load once when the screen opens. After that, history is reloaded only
        // by addSearchKey.
        getSyskey();
        getUserkey();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // Clear asks the server to delete all history for the user. The local tags are
                // emptied only on a true reply.
                delkeywords();
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {
        // Retries from page 0 with whatever key searchNewParam holds, which is the current field
        // text.
        pageIndex = 0;
        isRefresh = true;
        isLoadMore = false;
        searchNewParam.setIndex(pageIndex);
        getData(searchNewParam);
    }


    private void initRefreshView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts the current key at page 0. dataList is cleared only
                // when the reply arrives, so the old results stay visible meanwhile.
                pageIndex = 0;
                isRefresh = true;
                isLoadMore = false;
                searchNewParam.setIndex(pageIndex);
                getData(searchNewParam);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Allows a pull only when the list content is at its top, so scrolling back up
                // inside the list is not taken as a refresh gesture.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtils.dip2px(this, 15), 0,
                DensityUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);
        // Timings are in milliseconds: the header stays at least 500 ms even for fast replies, and
        // takes 1000 ms to close.
        mPtrFrame.setLoadingMinTime(500);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // With pull-to-refresh off, the refresh fires on release rather than as soon as the pull
        // passes the threshold. The header stays in view while refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void setupRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        RecyclerView.ItemDecoration line = new DividerItemDecoration(
                SearchActivity.this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        adapter = new NewsListAdapter(mRecyclerView, dataList);
        // The wrapper lets RecyclerViewStateUtils attach the loading footer around
        // NewsListAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with the item's id, top category id and publisher uid as
                // extras named new_id, cla_id and uid.
                Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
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

        // Release the playing video when its item scrolls out, unless it is fullscreen
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                MyJZVideoPlayerStandard jzvd = (MyJZVideoPlayerStandard) view.findViewById(R.id.video_player);
                // Only acts when the detached row's player holds the URL the media manager is
                // currently playing. Scrolling other video rows off screen therefore leaves
                // playback alone.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }

            }
        });
    }


    /**
     * 滑动监听事件
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Skips the request while a page is already loading or after the end footer was shown.
            // This stops repeated scroll events from sending duplicate page requests or requests
            // past the last page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

            } else {
                // Showing the Loading footer first makes the check above reject further scrolls
                // until the reply resets the footer.
                showFootViewLoading();
                isRefresh = false;
                isLoadMore = true;
                // The page number is bumped before the request; a failed load rolls it back in
                // onFail.
                pageIndex++;
                searchNewParam.setIndex(pageIndex);
                getData(searchNewParam);
            }
        }
    };



    /**
     * Loading and TheEnd go through the overload that takes the activity and
     * AppConfig.DEFAULT_SIZE. Normal only changes the state of the existing footer.
     */
    protected void showFootViewEnd() {
        RecyclerViewStateUtils.setFooterViewState(SearchActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd,
                null);
    }

    protected void showFootViewLoading() {
        RecyclerViewStateUtils.setFooterViewState(SearchActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading,
                null);
    }

    protected void showFootViewNormal() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }


    private void getData(SearchNewParam searchNewParam) {
        // Serialises the shared parameter at call time, so later edits to searchNewParam do not
        // change a request already sent.
        String paramStr = FastJsonTools.toJson(searchNewParam);
        mHttpUtils.doJSONPost(API.NEWSEARCH, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                try {
                    // Any reply first clears the Loading footer. On a refresh, the old results are
                    // dropped and the pull header is closed.
                    showFootViewNormal();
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
                    // An empty body means no results. On page 0 the emptied list is redrawn and
                    // the empty view shown; on a later page the earlier results stay and the
                    // footer switches to TheEnd.
                    if (StringUtils.isEmpty(res)) {
                        if (pageIndex == 0) {
                            adapter.notifyDataSetChanged();
                            setEmptyView();
                        } else {
                            showFootViewEnd();
                        }
                    } else {
                        setNormalView();
                        ArrayList<NewsBean> temp = (ArrayList<NewsBean>) FastJsonTools.getArrayJson(res, NewsBean.class);
                        if (temp != null) {
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();
                        // A page shorter than AppConfig.DEFAULT_SIZE, or one that did not parse,
                        // is treated as the last. For example, if the size were 10, a page of 7
                        // items shows TheEnd. A full page of 10 leaves the footer Normal, so the
                        // next scroll asks for pageIndex + 1.
                        if (temp == null || temp.size() < AppConfig.DEFAULT_SIZE) {
                            showFootViewEnd();
                        }

                        // A refresh whose page parsed to nothing leaves dataList empty, so the
                        // empty view replaces the normal view set above.
                        if (dataList.size() == 0) {
                            setEmptyView();
                        } else {
                            setNormalView();
                        }
                    }

                } catch (Exception e) {
                    // A parse or view error is only printed. The screen keeps whatever state was
                    // set before the exception.
                    e.printStackTrace();

                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onFail(String errno, String s) {
                // A failure stops any pull animation and resets the footer, so both refresh and
                // scroll can be tried again.
                mPtrFrame.refreshComplete();
                showFootViewNormal();
                // Undoes the bump from onLoadNextPage. For example, if page 2 was shown and
                // loading page 3 fails, pageIndex returns to 2 and the next scroll requests page 3
                // again.
                if (isLoadMore) {
                    pageIndex--;
                }
                isRefresh = false;
                isLoadMore = false;
                // The error page appears only when nothing is listed. With results already on
                // screen, a failure leaves them in place.
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }
        });
    }

    private void addSearchKey() {
        mHttpUtils.doJSONPost(API.ADDSEARCHKEY, FastJsonTools.toJson(addsearchkeyParam), CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // Only an exact "true" body refreshes the history tags; other replies and failures
                // are ignored.
                if ("true".equals(res)) {
                    getUserkey();
                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }

    private void getSyskey() {
        // Recommended keywords are fetched with a GET and no parameters, while getUserkey posts
        // the user id to the same endpoint.
        mHttpUtils.doGet(API.USERKEYWORDS, null, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (!StringUtils.isEmpty(res)) {
                    ArrayList<KeyBean> temp = (ArrayList<KeyBean>) FastJsonTools.getArrayJson(res, KeyBean.class);
                    // A null parse result leaves the current tags unchanged. Otherwise the list is
                    // replaced in place and the tag view redrawn.
                    if (temp != null) {
                        tuijianList.clear();
                        tuijianList.addAll(temp);
                        tuijianAdapter.notifyDataChanged();
                    }
                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }

    private void getUserkey() {
        UserKeyParam userKeyParam = new UserKeyParam();
        // Uses the user id held by MainApp.theApp at call time.
        userKeyParam.setUid(MainApp.theApp.userId);

        mHttpUtils.doJSONPost(API.USERKEYWORDS, FastJsonTools.toJson(userKeyParam), CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (!StringUtils.isEmpty(res)) {
                    ArrayList<KeyBean> temp = (ArrayList<KeyBean>) FastJsonTools.getArrayJson(res, KeyBean.class);
                    // Same replace-in-place rule as getSyskey, here for the history tags.
                    if (temp != null) {
                        hisList.clear();
                        hisList.addAll(temp);
                        hisAdapter.notifyDataChanged();
                    }
                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onFail(String errno, String s) {

            }
        });
    }


    private void delkeywords() {
        UserKeyParam userKeyParam = new UserKeyParam();
        userKeyParam.setUid(MainApp.theApp.userId);

        // This is the only request here that passes true as the fourth argument, and its
        // showLoadingDialog is the only one that shows the progress dialog. Success and failure
        // both dismiss the dialog if it is still showing.
        mHttpUtils.doJSONPost(API.DELKEYWORDS, FastJsonTools.toJson(userKeyParam), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // History is emptied locally only on an exact "true" reply, followed by a success
                // toast.
                if ("true".equals(res)) {
                    T.show("删除成功");
                    hisList.clear();

                    hisAdapter.notifyDataChanged();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在删除...");
                progressDialog.show();
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
