/*
 * Resets a password in two steps. First the phone number is sent to API.SMSSEND to request a
 * verification code, and after a successful send a 60-second countdown runs on the send label.
 * Then the phone, code and new password go to API.FINPWD, and a result of "1" closes the screen.
 * The countdown is cancelled in onDestroy.
 */
package com.jaltalia.fooddiscuss.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.CountDownTimer;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.params.FindPwdParam;
import com.jaltalia.fooddiscuss.params.MsgParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

public class ForgetActivity extends BaseActivity {

    private EditText et_phone;

    private EditText et_code;

    private EditText et_pwd;

    private TextView tv_code;

    private Button bt_sure;

    /**
     * Counts down for the resend label. It is created in initViews, started only after a
     * successful send, and cancelled in onDestroy.
     */
    private CountDownTimer mTime;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forget_pwd_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("忘记密码");
        et_phone = (EditText) findView(R.id.et_phone);
        et_code = (EditText) findView(R.id.et_code);
        et_pwd = (EditText) findView(R.id.et_pwd);
        tv_code = (TextView) findView(R.id.tv_code);
        bt_sure = (Button) findView(R.id.bt_sure);
        // Runs 60000 ms with a tick every 1000 ms. Each tick keeps the label unclickable and shows
        // the whole seconds left, for example 59000 ms gives "剩余59秒". onFinish makes the label
        // clickable again and restores its text.
        mTime = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setClickable(false);
                tv_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_code.setClickable(true);
                tv_code.setText("发送验证码");
            }
        };
    }

    @Override
    protected void initListener() {
        // Both the send label and the confirm button route their clicks to processClick through
        // this activity.
        tv_code.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_code:
                // The phone number is trimmed before checking, so input made only of spaces counts
                // as empty. The password and code are checked as typed.
                String mobile = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    mToatUtils.showSingletonToast("请输入手机号");
                    return;
                }
                MsgParam param = new MsgParam();
                param.setMobile(mobile);
                sendMessage(param);
                break;
            // Phone, password and code are checked in that order, and only the first missing one
            // is reported.
            case R.id.bt_sure:
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    mToatUtils.showSingletonToast("请输入手机号");
                    return;
                }
                String pwd = et_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    mToatUtils.showSingletonToast("请输入密码");
                    return;
                }

                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    mToatUtils.showSingletonToast("请输入验证码");
                    return;
                }
                FindPwdParam findParam = new FindPwdParam();
                findParam.setCode(code);
                findParam.setMobile(phone);
                findParam.setPwd(pwd);
                finpwd(findParam);
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    private void sendMessage(MsgParam param) {
        mHttpUtils.doJSONPost(API.SMSSEND, FastJsonTools.toJson(param), CacheMode.DEFAULT,
                true, new HttpCallBack() {

                    @Override
                    public void onSuccess(String res, String msg) {
                        // The countdown starts only when the send succeeds. After a failure the
                        // label stays clickable, so the user can ask again right away.
                        mTime.start();
                        mToatUtils.showSingletonToast(msg);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void showLoadingDialog() {
                        progressDialog.setTitleText("发送验证码...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFail(String errno, String s) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void finpwd(FindPwdParam param) {
        mHttpUtils.doJSONPost(API.FINPWD, FastJsonTools.toJson(param), CacheMode.DEFAULT,
                true, new HttpCallBack() {

                    @Override
                    public void onSuccess(String res, String msg) {
                        // The server message is shown first. Then res decides the outcome: exactly
                        // "1" is success and closes the screen, and anything else keeps the form
                        // open.
                        mToatUtils.showSingletonToast(msg);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if ("1".equals(res)) {
                            // 修改成功
                            T.show("修改成功");
                            finish();
                        } else {
                            T.show("修改失败");
                        }
                    }


                    @Override
                    public void showLoadingDialog() {
                        progressDialog.setTitleText("正在提交...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFail(String errno, String s) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first keeps pending ticks from updating the label after the screen
        // is gone.
        mTime.cancel();
        super.onDestroy();
    }
}
