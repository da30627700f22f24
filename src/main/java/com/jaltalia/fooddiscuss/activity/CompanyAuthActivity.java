/*
 * Shows the company-certification intro screen, where the confirm button and all three link texts
 * open SubmitCompanyAuthActivity and the back icon closes the screen. It reads no extras, loads no
 * data and does nothing on the error page.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;

public class CompanyAuthActivity extends BaseActivity {
    private Button bt_sure;
    private TextView tv_go1;
    private TextView tv_go2;
    private TextView tv_go3;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_company_auth_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("企业认证");
        bt_sure=findView(R.id.bt_sure);
        tv_go1=findView(R.id.tv_go1);
        tv_go2=findView(R.id.tv_go2);
        tv_go3=findView(R.id.tv_go3);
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
            // These four ids fall through to one shared case, so each of them starts the same
            // submission screen with no extras.
            case R.id.bt_sure:
            case R.id.tv_go1:
            case R.id.tv_go2:
            case R.id.tv_go3:
                Intent intent= new Intent(this,SubmitCompanyAuthActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onErrorPageClick() {

    }
}
