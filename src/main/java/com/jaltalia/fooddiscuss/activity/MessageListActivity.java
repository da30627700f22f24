/*
 * Shows a message list on the BaseListActivity scaffolding; initData fills it with six
 * default-constructed MessageBean objects, and the refresh and load-more hooks do nothing.
 */
package com.jaltalia.fooddiscuss.activity;

import android.os.Bundle;
import android.view.View;

import com.cysara.andbrickslib.baseadapter.headandfooter.DividerItemDecoration;
import com.cysara.andbrickslib.baseadapter.headandfooter.HeaderAndFooterRecyclerViewAdapter;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.adapter.MessageAdapter;
import com.jaltalia.fooddiscuss.base.BaseListActivity;
import com.jaltalia.fooddiscuss.model.MessageBean;

import java.util.ArrayList;
import android.support.v7.widget.LinearLayoutManager;

public class MessageListActivity extends BaseListActivity {
    private MessageAdapter adapter;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private ArrayList<MessageBean> dataList = new ArrayList<>();
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initOtherView() {
        tv_title.setText("消息");
        // The adapter and the divider are attached to the inherited mRecyclerView; the adapter is
        // wrapped so headers and footers can be added.
        adapter = new MessageAdapter(mRecyclerView, R.layout.list_item_my_message, dataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // divider
        DividerItemDecoration line = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Switches to the normal view before filling the list; notifyDataSetChanged is needed
        // because the adapter holds this same dataList.
        setNormalView();
        dataList.add(new MessageBean());
        dataList.add(new MessageBean());
        dataList.add(new MessageBean());
        dataList.add(new MessageBean());
        dataList.add(new MessageBean());
        dataList.add(new MessageBean());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void processClick(View view) {
        // Only the back icon is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }
}
