/*
 * Shows one user's follow list. It is fetched in a single request and replaced as a whole each
 * time, with no paging. newInstance stores a type and a user id in the arguments, and onCreate
 * copies them into fields and into the request parameter. The base class's first onCreateView then
 * calls initData, which builds the adapter and makes the first fetch to FANSLIST. Pull-to-refresh
 * and the retry tap on the error page both repeat that fetch. Tapping a row opens that person's
 * profile, and the row button removes a followed person through DELFANS.
 */
package com.jaltalia.fooddiscuss.fragment;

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
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.PersonInfoActivity;
import com.jaltalia.fooddiscuss.adapter.AttentionPersonAdapter;
import com.jaltalia.fooddiscuss.base.BaseListFragment;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;
import com.jaltalia.fooddiscuss.params.DoFansParam;
import com.jaltalia.fooddiscuss.params.FansParam;
import com.jaltalia.fooddiscuss.utils.T;

import java.util.ArrayList;

/**
 * 关注
 * A simple {@link Fragment} subclass.
 */
public class FragmentAttention extends BaseListFragment {
    private AttentionPersonAdapter adapter;
    private ArrayList<FollowPersonBean> dataList = new ArrayList<>();
    private int type;//1 关注人 2 粉丝
    private int uid;//用户id

    /**
     * The system keeps fragment arguments when it re-creates a fragment, but not constructor
     * parameters, so the values travel through the Bundle.
     */
    public static FragmentAttention newInstance(int type, int uid) {
        FragmentAttention fragment = new FragmentAttention();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so param already carries the type (as its tag) and the
        // user id when initData makes the first fetch.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            uid = getArguments().getInt("uid");
            param.setTag(type);
            param.setUid(uid);
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        adapter = new AttentionPersonAdapter(mRecyclerView, R.layout.list_item_follow_person, dataList);
        // The adapter gets the list owner and the list type, the same values that the button
        // handler below checks.
        adapter.setCurId(uid);
        adapter.setType(type);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                intent.putExtra("mendId", dataList.get(position).getMen_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A click does something only when the list belongs to the signed-in user and type is 1.
        // Clicks on another user's list, or on a list of type 2, are ignored.
        adapter.setBtnClickListener(new AttentionPersonAdapter.BtnClickListener() {
            @Override
            public void doClick(int position) {
                //如果用户自己登录
                if (uid == MainApp.theApp.userId) {
                    // type ==1 关注人取消关注
                    if (type == 1) {//如果是自己的关注
                        delfans(position);
                    }
                }

            }
        });
        getData();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onErrorPagerClick() {
        getData();
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        getData();
    }

    /**
     * This field has an initializer, so it exists from construction. onCreate can fill it even
     * though the declaration comes later in the class.
     */
    FansParam param = new FansParam();

    private void getData() {
        String paramStr = FastJsonTools.toJson(param);
        mHttpUtils.doJSONPost(API.FANSLIST, paramStr, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onSuccess(String res, String msg) {
                try {
                    // The list is cleared before parsing, so each success replaces the whole list.
                    // For example, a refresh that returns one person leaves exactly one row.
                    dataList.clear();
                    mPtrFrame.refreshComplete();
                    // An empty body means there are no people, so the cleared list is shown as
                    // empty.
                    if (StringUtils.isEmpty(res)) {
                        adapter.notifyDataSetChanged();
                        setEmptyView();
                    } else {
                        // A null parse result leaves the list empty, and the size check below then
                        // shows the empty view.
                        ArrayList<FollowPersonBean> temp = (ArrayList<FollowPersonBean>) FastJsonTools.getArrayJson(res, FollowPersonBean.class);
                        if (temp != null) {
                            dataList.addAll(temp);
                        }
                        adapter.notifyDataSetChanged();

                        if (dataList.size() == 0) setEmptyView();
                        else setNormalView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errno, String s) {
                mPtrFrame.refreshComplete();
                // A failure keeps any rows already shown. It switches to the error view only when
                // there is nothing to show.
                if (dataList.size() == 0) {
                    setErrorView();
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param position
     */
    private void delfans(final int position) {

        // The request names the signed-in user as the follower and the tapped row's person as the
        // one to drop.
        DoFansParam doFansParam = new DoFansParam();
        doFansParam.setFromuid(MainApp.theApp.userId);
        doFansParam.setTouid(dataList.get(position).getMen_id());
        mHttpUtils.doJSONPost(API.DELFANS, FastJsonTools.toJson(doFansParam), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                // Reuses the single progress dialog created by the base class, retitled for this
                // action before it is shown.
                progressDialog.setTitleText("正在取消关注...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The server reports success with the literal body true. Only then is the row
                // removed locally, so a refused request leaves the list unchanged.
                if ("true".equals(res)) {
                    T.show("成功取消关注");
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (dataList.size() == 0) setEmptyView();
                    else setNormalView();
                } else {
                    T.show("取消关注失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                // On failure only the dialog is closed, and the list stays as it was.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param position
     */
    private void addfans(final int position) {

        // Same request shape as delfans but sent to ADDFANS. On success the row is marked as
        // followed in place instead of being removed.
        DoFansParam doFansParam = new DoFansParam();
        doFansParam.setFromuid(MainApp.theApp.userId);
        doFansParam.setTouid(dataList.get(position).getMen_id());
        mHttpUtils.doJSONPost(API.ADDFANS, FastJsonTools.toJson(doFansParam), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在关注...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("关注成功");
                    dataList.get(position).setIsguanzhu(1);
                    adapter.notifyDataSetChanged();
                } else {
                    T.show("关注失败");
                }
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
