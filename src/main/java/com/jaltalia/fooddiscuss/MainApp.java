/*
 * Application that stores itself in a static field at startup and restores the saved login user,
 * its id and the screen width for app-wide use.
 */
package com.jaltalia.fooddiscuss;

import android.app.Application;

import com.jaltalia.fooddiscuss.model.UserBean;
import com.jaltalia.fooddiscuss.utils.SharedPreferencesUtil;

/**
 * 全局Application
 */
public class MainApp extends Application {

    public static MainApp theApp;

    public UserBean user;//登录用户，未登录为null
    public int userId;//登录用户id，0为未登录
    public SharedPreferencesUtil mSharedPreferencesUtil;
    public int width;//屏幕宽度px

    @Override
    public void onCreate() {
        super.onCreate();
        theApp = this;
        mSharedPreferencesUtil = new SharedPreferencesUtil(this);
        //恢复已保存的登录信息
        user = mSharedPreferencesUtil.getLoginInfo();
        // With no saved login, userId becomes 0 rather than failing on null.
        userId = user == null ? 0 : user.getMen_id();
        width = getResources().getDisplayMetrics().widthPixels;
    }
}
