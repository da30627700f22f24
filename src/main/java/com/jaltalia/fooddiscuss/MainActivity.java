/*
 * Hosts the app's three-tab home screen and checks for a newer app version when data is
 * initialised. initViews builds a FragmentTabHost from the parallel fragments, mIcons and
 * mTextArray arrays and keeps users who are not logged in off the publish tab. initData then posts
 * to the version endpoint, and a higher server version opens a non-cancellable dialog whose
 * positive button starts the APK download. The back key must be pressed twice within two seconds
 * to finish the activity.
 */
package com.jaltalia.fooddiscuss;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.APKVersionCodeUtils;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.utils.dialog.MaterialDialogUtils;
import com.cysara.appupdateutil.ApkDownLoad;
import com.cysara.appupdateutil.DownloadService;
import com.jaltalia.fooddiscuss.activity.LoginActivity;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.fragment.FragmentHome;
import com.jaltalia.fooddiscuss.fragment.FragmentMine;
import com.jaltalia.fooddiscuss.fragment.FragmentPublish;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.VersionBean;
import com.jaltalia.fooddiscuss.common.API;

public class MainActivity extends BaseActivity {

    private FragmentTabHost mTabHost;
    private LayoutInflater mLayoutInfater;

    /**
     * fragments, mIcons and mTextArray are indexed together by tab position. Each text also serves
     * as the tab id matched in onTabChanged.
     */
    private Class[] fragments = {FragmentHome.class, FragmentPublish.class, FragmentMine.class};
    private int[] mIcons = {R.drawable.menu1, R.drawable.menu2 , R.drawable.menu4};
    private String[] mTextArray = {"首页", "发布", "我的"};
    private ImageView main_image_center;
    /**
     * Tab selected at start; 0 is the home tab.
     */
    private int index = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means the first
     * press always shows it.
     */
    private long clickTime = 0;
    private DownloadService downloadService;

    /**
     * Created in update's success callback; the dialog's buttons read load and mdialog later.
     */
    ApkDownLoad load;
    MaterialDialog mdialog ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        main_image_center = findView(R.id.main_image_center);
        mLayoutInfater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setDrawingCacheEnabled(false);
        // The loop bound comes from fragments, so mIcons and mTextArray need at least that many
        // entries.
        int count = fragments.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragments[i], null);
            // getChildAt(i) exists only after addTab has added the i-th indicator.
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.trans_white_bg);
            mTabHost.getTabWidget().setDividerPadding(0);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }
        mTabHost.setCurrentTab(index);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                //判断是不是登录了
                if ("发布".equals(tabId)) {
                    if (MainApp.theApp.userId == 0) {
                        //没有权限跳回首页
                        showLogin();
                        mTabHost.setCurrentTab(0);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        main_image_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 is the publish tab, so this click goes through the login check in
                // onTabChanged.
                mTabHost.setCurrentTab(1);
            }
        });
    }

    @Override
    protected void initData() {
        update();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onErrorPageClick() {

    }

    /**
     * 获取Tab显示的内容
     */
    private View getTabItemView(int index) {
        View view = mLayoutInfater.inflate(R.layout.main_tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        imageView.setImageResource(mIcons[index]);
        textView.setText(mTextArray[index]);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuccess;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 2000 ms after the last hint, shows the hint
            // and restarts the window; a second press inside it finishes. Example: presses at 0 ms
            // and 1500 ms exit, while presses at 0 ms and 2500 ms show the hint twice.
            if (System.currentTimeMillis() - clickTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                clickTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            isSuccess = true;
        } else {
            isSuccess = super.onKeyDown(keyCode, event);
        }
        return isSuccess;
    }

    private void update(){
        // An empty response or a version that is not higher leaves the screen unchanged, and
        // onFail ignores errors.
        mHttpUtils.doPost(API.FINDVER, null, CacheMode.DEFAULT, false, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if(!StringUtils.isEmpty(res)){
                    final VersionBean version = FastJsonTools.getJson(res, VersionBean.class);
                    String newVersion = version.getApp_ver_vno();
                    downloadService = new DownloadService(MainActivity.this);
                    load = new ApkDownLoad(MainActivity.this);

                    // Compares the server's version name with the installed one; only a strictly
                    // higher server version opens the dialog.
                    if(compareVersion(newVersion,APKVersionCodeUtils.getVerName(MainActivity.this))){
                        // cancelable(false) and canceledOnTouchOutside(false) leave the two
                        // buttons as the only way to close the dialog.
                        mdialog = new MaterialDialog.Builder(MainActivity.this)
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
                                        // Passes the file URL from the version response, the file
                                        // name food_app.apk and the app icon to the download
                                        // helper.
                                        load.download(version.getApp_ver_file(),"food_app.apk",R.mipmap.icon,true,downloadService);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        mdialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void onFail(String errno, String msg) {

            }
        });
    }

    private void showLogin(){
        // The positive button opens LoginActivity; the negative one only dismisses the dialog.
        MaterialDialog dialog = MaterialDialogUtils.showCallBaclDialog(this, "温馨提示", "您还未登录?", "登录", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 新版本号高于当前版本号时返回true
    private boolean compareVersion(String version, String curVersion) {
        String[] curArray = curVersion.split("\\.");
        String[] newArray = version.split("\\.");
        try {
            for (int i = 0; i < 3; i++) {
                // 缺少的段按0算
                int cur = i < curArray.length ? Integer.parseInt(curArray[i]) : 0;
                int newer = i < newArray.length ? Integer.parseInt(newArray[i]) : 0;
                if (newer != cur) {
                    return newer > cur;
                }
            }
        } catch (NumberFormatException e) {
            // 版本号不是数字时不提示更新
        }
        // Reached when all three segments are equal or a segment fails to parse.
        return false;
    }
}
