/*
 * Signs the user in by phone and password or by phone and SMS code; tv_msg_login toggles between
 * the two through the loginMsg flag, which also swaps the visible input rows. bt_sure checks the
 * fields for the current mode and posts either a LoginParam or an SMSLoginParam as JSON. tv_code
 * posts a send-code request, and on success starts a 60-second countdown that keeps the code
 * button unclickable. Both login paths handle a non-empty reply the same way. They store the raw
 * reply and the parsed UserBean on MainApp.theApp, open MainActivity when launched with exitflag,
 * post a REFRESH_NEW_DETAIL MessageEvent and finish.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.CountDownTimer;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.MainActivity;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.model.MessageEvent;
import com.jaltalia.fooddiscuss.model.UserBean;
import com.jaltalia.fooddiscuss.params.LoginParam;
import com.jaltalia.fooddiscuss.params.MsgParam;
import com.jaltalia.fooddiscuss.params.SMSLoginParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.common.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    private Button bt_sure;
    private EditText et_phone, et_pwd;
    private TextView tv_register, tv_forget, tv_msg_login, tv_code;
    private EditText et_code;
    private LinearLayout ll_pwd, ll_msg;
    /**
     * Read from the launching intent's "exitflag" extra, false when absent; when true, a
     * successful login also starts MainActivity.
     */
    private boolean exitflag = false;
    /**
     * False selects the password branch of bt_sure; each tv_msg_login tap flips it.
     */
    private boolean loginMsg = false;

    @Override
    protected void getBundleExtras(Bundle extras) {
        exitflag = getIntent().getBooleanExtra("exitflag", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_layout;
    }

    /**
     * Created in initViews, started only after a code is sent successfully, and cancelled in
     * onDestroy.
     */
    private CountDownTimer mTime;

    @Override
    protected void initViews() {
        // Runs 60000 ms with one tick per 1000 ms; each tick shows the whole seconds left, for
        // example 45300 ms shows 45.
        mTime = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the code button unclickable for the whole countdown so a second send
                // cannot start; onFinish restores it.
                tv_code.setClickable(false);
                tv_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_code.setClickable(true);
                tv_code.setText("发送验证码");
            }
        };

        bt_sure = (Button) findView(R.id.bt_sure);
        et_phone = (EditText) findView(R.id.et_phone);
        et_pwd = (EditText) findView(R.id.et_pwd);
        tv_register = (TextView) findView(R.id.tv_register);
        tv_forget = (TextView) findView(R.id.tv_forget);
        ll_pwd = (LinearLayout) findView(R.id.ll_pwd);
        ll_msg = (LinearLayout) findView(R.id.ll_msg);
        tv_msg_login = (TextView) findView(R.id.tv_msg_login);
        et_code = (EditText) findView(R.id.et_code);
        tv_code = (TextView) findView(R.id.tv_code);
    }

    @Override
    protected void initListener() {
        bt_sure.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_msg_login.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                if (loginMsg) {
                    // 短信登录
                    String userphone = et_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(userphone)) {
                        mToatUtils.showSingletonToast("请输入手机号");
                        return;
                    }
                    String code = et_code.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        mToatUtils.showSingletonToast("请输入验证码");
                        return;
                    }
                    SMSLoginParam smsLoginParam = new SMSLoginParam();
                    smsLoginParam.setCode(code);
                    smsLoginParam.setMobile(userphone);
                    smslogin(FastJsonTools.toJson(smsLoginParam));
                } else {
                    // 密码登录
                    String userphone = et_phone.getText().toString().trim();
                    // The password is trimmed too, so spaces around it are not sent.
                    String pwd = et_pwd.getText().toString().trim();
                    if (TextUtils.isEmpty(userphone)) {
                        mToatUtils.showSingletonToast("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        mToatUtils.showSingletonToast("请输入密码");
                        return;
                    }

                    LoginParam param = new LoginParam();
                    param.setLogname(userphone);
                    param.setPwd(pwd);
                    login(FastJsonTools.toJson(param));
                }


                break;
            case R.id.tv_code:
                // Sending a code needs only a non-empty phone number; the mode flag is not
                // checked.
                String mobile = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    mToatUtils.showSingletonToast("请输入手机号");
                    return;
                }
                MsgParam msgParam = new MsgParam();
                msgParam.setMobile(mobile);
                sendMessage(msgParam);
                break;
            case R.id.tv_forget:
                // 忘记
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_msg_login:
                loginMsg = !loginMsg;
                // The toggle label always names the other mode, the one a tap would switch to.
                if (loginMsg) {
                    tv_msg_login.setText("密码登录");
                    ll_msg.setVisibility(View.VISIBLE);
                    ll_pwd.setVisibility(View.GONE);
                } else {
                    tv_msg_login.setText("短信验证登录");
                    ll_msg.setVisibility(View.GONE);
                    ll_pwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_register:
                Intent in = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(in);
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    private void login(String params) {
        mHttpUtils.doJSONPost(API.LOGINUSER, params, CacheMode.DEFAULT, true, new HttpCallBack() {

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Any non-empty reply is treated as a successful login and parsed as a UserBean.
                if (!StringUtils.isEmpty(res)) {
                    UserBean userBean = FastJsonTools.getJson(res, UserBean.class);
                    // 保存user
                    MainApp.theApp.mSharedPreferencesUtil.saveLoginInfo(res);
                    MainApp.theApp.user = userBean;
                    MainApp.theApp.userId = userBean.getMen_id();
                    // Opens MainActivity before finishing, so a screen launched with exitflag
                    // leads back to the main screen.
                    if (exitflag) {

                        Intent in = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(in);
                    }
                    //发布广播
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setCode(AppConfig.REFRESH_NEW_DETAIL);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                } else {
                    T.show("登录失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在登录...");
                progressDialog.show();
            }
        });
    }

    private void sendMessage(MsgParam param) {
        // 发送验证码
        mHttpUtils.doJSONPost(API.SMSSEND, FastJsonTools.toJson(param), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                // The countdown starts only on success, so a failed send leaves the code button
                // clickable; the server's message is shown as a toast.
                mTime.start();
                mToatUtils.showSingletonToast(msg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("发送验证码...");
                progressDialog.show();
            }
        });
    }

    private void smslogin(String params) {
        // Same reply handling as login, against the SMS login endpoint.
        mHttpUtils.doJSONPost(API.SMSLOGIN, params, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!StringUtils.isEmpty(res)) {
                    UserBean userBean = FastJsonTools.getJson(res, UserBean.class);
                    // 保存user
                    MainApp.theApp.mSharedPreferencesUtil.saveLoginInfo(res);
                    MainApp.theApp.user = userBean;
                    MainApp.theApp.userId = userBean.getMen_id();
                    if (exitflag) {
                        Intent in = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(in);
                    }
                    //发布广播
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setCode(AppConfig.REFRESH_NEW_DETAIL);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                } else {
                    T.show("登录失败");
                }
            }

            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在登录...");
                progressDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not update tv_code after the screen is gone.
        mTime.cancel();
        super.onDestroy();
    }
}
