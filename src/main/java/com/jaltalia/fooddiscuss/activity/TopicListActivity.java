/*
 * Fetches the topic list from API.TOPICLIST once and returns the tapped topic to the calling
 * screen. initData and the error-page click both call getNewTopic. On success it parses the JSON
 * array into TopicBean and replaces topicList in place, then refreshes the adapter and shows
 * either the normal or the empty view. A failed request shows the error view. Tapping an item puts
 * that TopicBean under "topic" with RESULT_OK and finishes.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.recyclerview.MultiItemTypeAdapter;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.TopicListAdapter;
import com.jaltalia.fooddiscuss.base.BaseListActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.TopicBean;
import com.jaltalia.fooddiscuss.common.API;

import java.util.ArrayList;

public class TopicListActivity extends BaseListActivity {

    private TopicListAdapter adapter;

    /**
     * The adapter holds this same instance, so getNewTopic must change it in place with clear and
     * addAll instead of reassigning it.
     */
    private ArrayList<TopicBean> topicList = new ArrayList<>();

    @Override
    protected void initOtherView() {
        tv_title.setText("新闻分类");

        adapter = new TopicListAdapter(mRecyclerView,R.layout.list_item_txt,topicList);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and the footer is set to its end state, because the whole list
        // arrives in one request and onLoadMore does nothing.
        mPtrFrame.setPullToRefresh(false);

        DividerItemDecoration line = new DividerItemDecoration(TopicListActivity.this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);

        showFootViewEnd();

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent();
                // The caller reads the chosen topic from the result intent under the key "topic";
                // position indexes topicList directly.
                intent.putExtra("topic", topicList.get(position));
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
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        // Refresh only stops the refresh indicator; it does not reload.
        mPtrFrame.refreshComplete();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getNewTopic();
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
        getNewTopic();
    }

    private void getNewTopic() {
        mHttpUtils.doGet(API.TOPICLIST, null, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void onSuccess(String res, String msg) {

                setNormalView();

                // An empty res or a null parse result leaves the previous list as it was. The size
                // check below then decides the view, so a failed first load shows the empty view.
                if (!StringUtils.isEmpty(res)){
                    ArrayList<TopicBean> tempList = (ArrayList<TopicBean>) FastJsonTools.getArrayJson(res, TopicBean.class);
                    if (tempList != null){
                        topicList.clear();
                        topicList.addAll(tempList);
                    }
                }

                if (topicList.size() > 0){
                    setNormalView();
                }else {
                    setEmptyView();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errno, String s) {
                setErrorView();
            }
        });
    }
}
