/*
 * Sends HTTP requests through one shared OkHttp client and unwraps the server's reply of errno,
 * msg and res for the caller. Each public entry point only builds an okhttp Request and hands it
 * to send. send first calls showLoadingDialog if asked, then enqueues the call. Network failures,
 * unreadable bodies and any errno other than "0" all go through fail, which posts a toast and
 * onFail to the main thread. On success, onSuccess is posted to the main thread with res turned
 * into text.
 */
package com.jaltalia.fooddiscuss.httputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.cache.CacheMode;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具：服务端返回 {"errno":"0","msg":"...","res":...}
 */
public class HttpUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so every HttpUtils instance shares this client's connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Context mContext;
    private Handler mainHandler;

    public HttpUtils(Context context) {
        // The application context is kept for the toast in fail, so a pending request does not
        // hold on to the screen that created it.
        mContext = context.getApplicationContext();
        // OkHttp runs its callbacks on background threads, so every result reaches callBack
        // through this main-looper handler.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //POST json
    public void doJSONPost(String url, String json, CacheMode cacheMode, boolean showLoading, HttpCallBack callBack) {
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        send(new Request.Builder().url(url).post(body).build(), showLoading, callBack);
    }

    //GET（params 目前都传 null）
    public void doGet(String url, Map<String, String> params, CacheMode cacheMode, boolean showLoading, HttpCallBack callBack) {
        send(new Request.Builder().url(url).build(), showLoading, callBack);
    }

    //POST 空表单（params 目前都传 null）
    public void doPost(String url, Map<String, String> params, CacheMode cacheMode, boolean showLoading, HttpCallBack callBack) {
        send(new Request.Builder().url(url).post(new FormBody.Builder().build()).build(), showLoading, callBack);
    }

    private void send(Request request, boolean showLoading, final HttpCallBack callBack) {
        if (showLoading) {
            // This runs on the caller's thread before enqueue, so it is on the main thread only
            // when send is called from there.
            callBack.showLoadingDialog();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("-1", "网络错误，请检查网络", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject obj;
                try {
                    // string() reads and closes the body. A parse exception sets obj to null, and
                    // the null check below also catches a parser that returns null.
                    obj = JSON.parseObject(response.body().string());
                } catch (Exception e) {
                    obj = null;
                }
                if (obj == null) {
                    fail("-1", "网络错误，请检查网络", callBack);
                    return;
                }
                final String errno = obj.getString("errno");
                final String msg = obj.getString("msg");
                // errno is compared as text: a missing errno (null) or any other value goes to
                // fail with the server's msg.
                if (!"0".equals(errno)) {
                    fail(errno, msg, callBack);
                    return;
                }
                Object res = obj.get("res");
                final String resText;
                // Examples: no res gives ""; "abc" gives abc; {"a":1} gives {"a":1}; [1,2] gives
                // "[1,2]"; 5 gives "5". fastjson objects and arrays are a Map and a List, so they
                // are written back as JSON.
                if (res == null) {
                    resText = "";
                } else if (res instanceof String) {
                    resText = (String) res;
                } else if (res instanceof Map || res instanceof Iterable) {
                    resText = JSON.toJSONString(res);
                } else {
                    resText = String.valueOf(res);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(resText, msg);
                    }
                });
            }
        });
    }

    //失败：toast提示并回调onFail
    private void fail(final String errno, final String msg, final HttpCallBack callBack) {
        // The toast and onFail are both posted to the main thread, because Toast and the caller's
        // view updates need a looper thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                callBack.onFail(errno, msg);
            }
        });
    }
}
