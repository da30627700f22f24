/*
 * Inflates the layout that a subclass chooses, once, keeps it in convertView and returns that same
 * view on later onCreateView calls. The subclass hooks initViews, initListener and initData run
 * only on that first inflation. findView caches child lookups in a SparseArray keyed by view id.
 * Clicks that reach this fragment as a View.OnClickListener go to processClick. An optional
 * EmptyLayout, wired by initMulitiStatusView, is switched between states by the four set*View
 * methods, and each of these does nothing until the layout is wired.
 */
package com.jaltalia.fooddiscuss.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysara.andbrickslib.utils.ToastUtils;
import com.cysara.andbrickslib.utils.dialog.SweetDialogUtils;
import com.cysara.andbrickslib.views.EmptyLayout;
import com.cysara.andbrickslib.views.SweetAlert.SweetAlertDialog;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.httputils.HttpUtils;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View convertView;//填充的view
    /***SparseArray<View>比HashMap更高效***/
    private SparseArray<View> mViews;
    protected HttpUtils mHttpUtils;
    protected ToastUtils mToatUtils;
    protected EmptyLayout mEmptyLayout;
    protected SweetAlertDialog progressDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mViews and convertView are set before the hooks because findView returns null until both
        // exist. The hooks then run in the fixed order views, listeners, data.
        if (null == convertView) {
            progressDialog = SweetDialogUtils.showProgressDialog(getActivity(), "正在努力加载...", R.color.colorAccent);
            mToatUtils = new ToastUtils(getActivity());
            mViews = new SparseArray<View>();
            convertView = inflater.inflate(getLayoutId(), null);
            mHttpUtils = new HttpUtils(getActivity());
            initViews();
            initListener();
            initData();
        } else {
            // A reused view may still be attached to the container from the previous view
            // creation. Android rejects adding a child that already has a parent, so the view is
            // detached before it is returned.
            ViewGroup parent = (ViewGroup) convertView.getParent();
            if (parent != null) {
                parent.removeView(convertView);
            }
        }
        return convertView;
    }


    public <E extends View> E findView(int viewId) {
        E view = null;
        if (convertView != null) {
            // The first lookup of an id searches the view tree and stores the result, and later
            // lookups hit the cache. A null result is stored too, so a missing id is searched
            // again on every call.
            view = (E) mViews.get(viewId);
            if (view == null) {
                view = (E) convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // 忽略恢复状态时抛出的异常
        try {
            super.onViewStateRestored(savedInstanceState);
        } catch (Exception e) {
        }
    }

    protected abstract void processClick(View v);

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void onErrorPagerClick();


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }


    protected void initMulitiStatusView(int empty_layout) {
        // This must run after convertView exists. Otherwise findView returns null and the next
        // line throws. Tapping the layout first switches it to the loading state, then asks the
        // subclass to retry through onErrorPagerClick.
        mEmptyLayout = findView(empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingView();
                onErrorPagerClick();
            }
        });
    }

    public void setEmptyView() {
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
