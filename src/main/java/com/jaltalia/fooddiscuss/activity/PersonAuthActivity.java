/*
 * Shows the identity-verification intro screen. The confirm button and the three link texts all
 * open SubmitPersonAuthActivity, and the back arrow closes the screen. initViews must run before
 * initListener, because the listeners are attached to the views it looks up.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;

public class PersonAuthActivity extends BaseActivity {

    private Button bt_sure;


    private TextView tv_go1, tv_go2, tv_go3;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_person_auth_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("身份认证");
        bt_sure = findView(R.id.bt_sure);
        tv_go1 = findView(R.id.tv_go1);
        tv_go2 = findView(R.id.tv_go2);
        tv_go3 = findView(R.id.tv_go3);

    }


    @Override
    protected void initListener() {
        bt_sure.setOnClickListener(this);
        tv_go1.setOnClickListener(this);
        tv_go2.setOnClickListener(this);
        tv_go3.setOnClickListener(this);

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
            // These four ids fall through to the same case, so any of them starts the same
            // submission screen.
            case R.id.bt_sure:
            case R.id.tv_go1:
            case R.id.tv_go2:
            case R.id.tv_go3:
                Intent intent = new Intent(this, SubmitPersonAuthActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onErrorPageClick() {

    }

}
