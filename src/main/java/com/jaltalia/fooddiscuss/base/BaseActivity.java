/*
 * Base for activities that fixes the creation order: register with the activity manager, read
 * intent extras, set the layout, build the progress dialog and the toast and HTTP helpers, then
 * call initViews, initListener and initData. Clicks on any view that uses the activity as its
 * listener reach processClick. An optional EmptyLayout is switched through four state setters, and
 * tapping it shows the loading state and calls onErrorPageClick.
 */
package com.jaltalia.fooddiscuss.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cysara.andbrickslib.utils.ActivityManager;
import com.cysara.andbrickslib.utils.ToastUtils;
import com.cysara.andbrickslib.utils.dialog.SweetDialogUtils;
import com.cysara.andbrickslib.views.EmptyLayout;
import com.cysara.andbrickslib.views.SweetAlert.SweetAlertDialog;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.httputils.HttpUtils;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected TextView tv_title, tv_right;
    protected HttpUtils mHttpUtils;
    protected ToastUtils mToatUtils;
    protected SweetAlertDialog progressDialog;
    protected EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
        // Extras are read before the layout and init hooks, so subclasses can use them while
        // building views; getExtras returns null when the intent carries none, so implementations
        // must accept null.
        getBundleExtras(getIntent().getExtras());
        setContentView(getLayoutId());
        progressDialog = SweetDialogUtils.showProgressDialog(this, "正在努力加载...", R.color.colorAccent);
        mToatUtils = new ToastUtils(this);
        mHttpUtils = new HttpUtils(this);
        // The init hooks run after the helpers exist, so views and data loading can use
        // mHttpUtils, mToatUtils and progressDialog.
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the manager never keeps a destroyed activity.
        ActivityManager.getActivityManager().removeActivity(this);
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void processClick(View view);

    protected abstract void onErrorPageClick();

    //标题栏：返回、标题、右侧按钮
    protected void initTopBar() {
        // Requires the layout to contain tv_title, tv_right and iv_left; both the back icon and
        // the right button end up in processClick.
        tv_title = findView(R.id.tv_title);
        tv_right = findView(R.id.tv_right);
        findView(R.id.iv_left).setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    protected <E extends View> E findView(int viewId) {
        // Unchecked cast: the type the caller assigns to must match the real view, or a
        // ClassCastException occurs at the assignment.
        return (E) findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected void initMulitiStatusView(int empty_layout) {
        mEmptyLayout = findView(empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before onErrorPageClick so the retry visibly starts from the
                // loading state.
                setLoadingView();
                onErrorPageClick();
            }
        });
    }

    public void setEmptyView() {
        // Each state setter does nothing until initMulitiStatusView has found the layout.
        if (mEmptyLayout != null)
            mEmptyLayout.setErrorType(3);
    }

    public void setErrorView() {
        if (mEmptyLayout != null)
            mEmptyLayout.setErrorType(1);
    }

    public void setNormalView() {
        if (mEmptyLayout != null)
            mEmptyLayout.dismiss();
    }

    public void setLoadingView() {
        if (mEmptyLayout != null)
            mEmptyLayout.setErrorType(2);
    }
}
