/*
 * Lets the user choose personal or company certification from two rows, and each row opens its own
 * form screen.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;

public class AuthActivity extends BaseActivity {
    private LinearLayout ll_person_auth ,ll_company_auth;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_auth_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        // tv_title is usable only after initTopBar has run.
        tv_title.setText("申请认证");
        ll_person_auth = findView(R.id.ll_person_auth);
        ll_company_auth = findView(R.id.ll_company_auth);
    }

    @Override
    protected void initListener() {
        ll_person_auth.setOnClickListener(this);
        ll_company_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {
        // The row cases start a new activity without finishing this one, so pressing back returns
        // here.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_person_auth:
                Intent intent = new Intent(this,PersonAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_auth:
                Intent intents = new Intent(this,CompanyAuthActivity.class);
                startActivity(intents);
                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }
}
