/*
 * Saves and reads the login user JSON, the push id and a first-use flag in private
 * SharedPreferences. The login JSON and the push id share the "login_user" file, while the flag
 * lives in "firstInfo". getLoginInfo parses the stored JSON into a UserBean through FastJsonTools.
 * exitLogin blanks that JSON and also resets the user id and user object held in MainApp.theApp.
 */
package com.jaltalia.fooddiscuss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cysara.andbrickslib.utils.FastJsonTools;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.model.UserBean;

public class SharedPreferencesUtil {

    public static final String SP_LOGIN_USER_KEY = "login_user"; //记住登陆信息

    private Context mContext;


    public SharedPreferencesUtil(Context context) {
        mContext = context;
    }

    /**
     * 登陆用户
     */
    //存储登录的用户数据，登录的Json
    public void saveLoginInfo(String loginUser) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user", loginUser);
        // commit writes synchronously and returns whether it succeeded, and that result is ignored
        // here.
        editor.commit();
    }

    //获取登录的用户数据
    public UserBean getLoginInfo() {
        SharedPreferences prefs = mContext.getSharedPreferences(SP_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        String userJson = prefs.getString("user", "");
        // An empty string means no login is saved. Because exitLogin stores "", a logged-out user
        // reads back as null instead of an empty UserBean.
        return TextUtils.isEmpty(userJson) ? null : FastJsonTools.getJson(userJson, UserBean.class);
    }

    //退出登录
    public void exitLogin() {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is overwritten with "" rather than removed, and the jpushId in the same file is
        // left untouched.
        editor.putString("user", "");
        editor.commit();
        MainApp.theApp.userId = 0;
        MainApp.theApp.user = new UserBean();
    }

    //存储首次使用的状态值
    public void saveFirstUse(int firstOrNo) {
        SharedPreferences preferences = mContext.getSharedPreferences("firstInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("firstUse", firstOrNo);
        editor.commit();
    }


    //获取首次使用的状态值
    public int getFirstUse() {
        SharedPreferences prefs = mContext.getSharedPreferences("firstInfo", Context.MODE_PRIVATE);
        // Returns 0 when no value has ever been saved.
        int firstUse  = prefs.getInt("firstUse",0);
        return firstUse;      //返回获取的值
    }


    //存储jpushId
    public void saveJpush(String id) {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("jpushId", id);
        editor.commit();
    }

    //获取JPushId
    public String getJpushId() {
        SharedPreferences prefs = mContext.getSharedPreferences(SP_LOGIN_USER_KEY, Context.MODE_PRIVATE);
        // Returns "" when no push id has been saved.
        return prefs.getString("jpushId", "");
    }

}
