package com.jaltalia.fooddiscuss.httputils;

/**
 * 网络请求回调（主线程）
 */
public interface HttpCallBack {

    //errno为"0"：res为返回数据的文本（对象/数组为json，其他为字符串，无数据为""）
    void onSuccess(String res, String msg);

    //失败：服务端错误码或网络错误("-1")
    void onFail(String errno, String msg);

    //请求前显示加载框（showLoading为true时）
    void showLoadingDialog();
}
