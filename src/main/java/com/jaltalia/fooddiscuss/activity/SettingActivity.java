/*
 * Shows the settings screen, where the user can log out, check for an app update or open the about
 * page. The `BaseActivity` hooks wire it up: `initViews` binds the views and fills in the version
 * label, `initListener` sends each row's clicks to this activity, and `processClick` routes them
 * by view id. For an update check, `update` posts to the server and hands the reply to
 * `compareVersion`. If the server version is newer, a dialog offers to start the APK download
 * through the fields `downloadService` and `load`.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.APKVersionCodeUtils;
import com.cysara.andbrickslib.utils.ActivityManager;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.appupdateutil.ApkDownLoad;
import com.cysara.appupdateutil.DownloadService;
import com.jaltalia.fooddiscuss.MainActivity;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.VersionBean;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

public class SettingActivity extends BaseActivity {
    private LinearLayout ll_clear,ll_update,ll_about;
    private TextView tv_version;
    private Button bt_sure;
    /**
     * Rebuilt on each successful version reply and kept in fields, so the positive button callback
     * that runs later can reach them.
     */
    private DownloadService downloadService;
    ApkDownLoad load;
    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("系统设置");
        bt_sure = findView(R.id.bt_sure);
        ll_clear = findView(R.id.ll_clear);
        ll_update = findView(R.id.ll_update);
        tv_version = findView(R.id.tv_version);
        ll_about = findView(R.id.ll_about);
        // The label shows the installed version name with a leading "V", for example "V1.2.0".
        tv_version.setText("V"+APKVersionCodeUtils.getVerName(this));
        // A `userId` of 0 is treated as not logged in, so the logout button is hidden. `INVISIBLE`
        // still keeps its space in the layout.
        if (MainApp.theApp.userId==0){
            bt_sure.setVisibility(View.INVISIBLE);
        }else{
            bt_sure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        bt_sure.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        ll_about.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_sure:
                // Logout clears the stored login and opens `LoginActivity` with the "exitflag"
                // extra. It then closes `MainActivity` through the activity stack manager and
                // finishes this screen, so back navigation cannot return to a logged-in page.
                MainApp.theApp.mSharedPreferencesUtil.exitLogin();
                Intent intent = new Intent(this,LoginActivity.class);
                intent.putExtra("exitflag",true);
                startActivity(intent);
                ActivityManager.getActivityManager().finishActivity(MainActivity.class);
                finish();
                break;
            // This branch only shows the success toast; it does no other work.
            case R.id.ll_clear:
                T.show("清除缓存成功");
                break;
            case R.id.ll_update:
                update();
                break;
            case R.id.ll_about:
                Intent intent1 = new Intent(this,WebViewActivity.class);
                intent1.putExtra("from",2);
                startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onErrorPageClick() {

    }

    /**
     * Held in a field so the button callbacks can dismiss the dialog that the builder chain
     * creates.
     */
    MaterialDialog mdialog;
    private void update(){
        mHttpUtils.doPost(API.FINDVER, null, CacheMode.DEFAULT, false,new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if(progressDialog.isShowing())progressDialog.dismiss();
                // An empty reply means there is nothing to compare, so no dialog is shown.
                if (StringUtils.isEmpty(res)) return;
                final VersionBean version = FastJsonTools.getJson(res,VersionBean.class);
                String newVersion = version.getApp_ver_vno();
                downloadService = new DownloadService( SettingActivity.this);
                load = new ApkDownLoad(SettingActivity.this);

                // The installed version name goes first and the server's version second, matching
                // the parameter order of `compareVersion`.
                if (compareVersion(APKVersionCodeUtils.getVerName(SettingActivity.this),newVersion)){
                    // The dialog cannot be dismissed by back or by an outside touch, so the user
                    // must press one of its two buttons.
                    mdialog = new MaterialDialog.Builder(SettingActivity.this)
                            .title("新版更新")
                            .content("有版本更新，请更新后使用")
                            .negativeText("取消")
                            .positiveText("更新")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    mdialog.dismiss();
                                    // Downloads the file at the server-given address and saves it
                                    // as "food_app.apk", using the app icon for the download.
                                    load.download(version.getApp_ver_file(), "food_app.apk", R.mipmap.icon, true, downloadService);

                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    mdialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.show();
            }

            @Override
            public void onFail(String errno, String s) {

            }
        });


    }




    // true when serverVersion is newer than installedVersion
    private boolean compareVersion(String installedVersion ,String serverVersion) {
        // `String.split` takes a regular expression, so the dot must be escaped. Unescaped, it
        // would match every character and leave no segments.
        String[] serverArray = serverVersion.split("\\.");
        String[] installedArray = installedVersion.split("\\.");

        try {
            for (int i = 0; i < 3; i++) {
                // 缺少的段按0算
                int server = i < serverArray.length ? Integer.parseInt(serverArray[i]) : 0;
                int installed = i < installedArray.length ? Integer.parseInt(installedArray[i]) : 0;
                // The first segment that differs decides the result. Later segments are never
                // parsed, so a non-numeric tail after a difference does no harm.
                if (server != installed) return server > installed;
            }
        } catch (NumberFormatException e) {
            // 版本号不是数字时不提示更新
        }
        // Reached when all three segments are equal or a segment fails to parse. Either way, no
        // update is offered.
        return false;
    }




}
