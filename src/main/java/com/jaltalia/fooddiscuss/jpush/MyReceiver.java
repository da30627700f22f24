/*
 * Receives broadcasts from the JPush SDK and branches on the intent action string. A registration
 * broadcast stores the registration id through MainApp's shared preferences helper. An opened
 * notification has its extra JSON parsed, and when type is 1 NewsDetailActivity opens for the
 * given news id; every other action is only logged. printBundle turns all extras into text for the
 * first log line, and all handling sits in one try block, so any exception is logged instead of
 * leaving onReceive.
 */
package com.jaltalia.fooddiscuss.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cysara.andbrickslib.utils.log.XLog;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.activity.NewsDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "jiguang";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action check, so every broadcast logs its full extras
            // first.
            XLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The literal is on the left, so a null action falls through to the final else instead
            // of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                XLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // Saves the id through the application-wide MainApp.theApp instance, which must
                // already be set when this broadcast arrives.
                MainApp.theApp.mSharedPreferencesUtil.saveJpush(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                XLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                //接收到的消息
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                XLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                XLog.d(TAG, "接收到的消息==: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                XLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String alertContent = bundle.getString("cn.jpush.android.EXTRA");
                // Malformed extra text throws JSONException here, which the outer catch logs, so
                // no screen opens.
                JSONObject json = new JSONObject(alertContent);
                // optInt yields 0 for a missing or non-numeric key, so an absent type never equals
                // 1; for example {"type":1,"newsid":42} opens the detail screen with new_id 42.
                int type = json.optInt("type");
                int newid = json.optInt("newsid");
                if (type == 1) {
                    Intent i = new Intent(context, NewsDetailActivity.class);
                    // The news id is passed as an int extra under the key new_id.
                    i.putExtra("new_id", newid);
                    // 从广播接收器中启动界面需要新任务栈
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

                XLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                XLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                XLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Catching Exception keeps the receiver from crashing, and failures show only in the
            // log.
            XLog.e(TAG, "[MyReceiver] " + e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, each starting with a newline, in the form key:<name>,
        // value:<value>.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys need typed getters because Bundle.getString returns null for values
            // that are not strings.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line, and the loop moves to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    XLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                // Each top-level key of the EXTRA JSON becomes its own line tagged with the bundle
                // key, and nested objects print as JSON text through optString. A parse failure is
                // logged while the other bundle keys still print.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    XLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other value is read as a string, so non-string extras show as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
