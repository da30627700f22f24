/*
 * Shows the personal center. On each resume it checks MainApp.theApp.userId and shows either the
 * logged-in panel or the log-in prompt panel. When a user is logged in, getUser posts the user id
 * as JSON and fills the panel from the returned profile. It also stores the raw response through
 * saveLoginInfo and the parsed bean in MainApp.theApp.user. processClick sends each entry to its
 * activity; most entries first check for a user and show a login dialog instead when userId is 0.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.utils.dialog.MaterialDialogUtils;
import com.cysara.andbrickslib.views.statusbar.Eyes;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.activity.AttentionPersonActivity;
import com.jaltalia.fooddiscuss.activity.AuthActivity;
import com.jaltalia.fooddiscuss.activity.CollectionListActivity;
import com.jaltalia.fooddiscuss.activity.EditInfoActivity;
import com.jaltalia.fooddiscuss.activity.FeedbackActivity;
import com.jaltalia.fooddiscuss.activity.LoginActivity;
import com.jaltalia.fooddiscuss.activity.MyHistoryListActivity;
import com.jaltalia.fooddiscuss.activity.MyPublishListActivity;
import com.jaltalia.fooddiscuss.activity.SettingActivity;
import com.jaltalia.fooddiscuss.base.BaseFragment;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.UserBean;
import com.jaltalia.fooddiscuss.params.GetUserParam;
import com.jaltalia.fooddiscuss.common.API;

/**
 * 个人中心Fragment
 */
public class FragmentMine extends BaseFragment {

    private FrameLayout fl_unlogin;
    private LinearLayout ll_login;
    private TextView tv_name, tv_auth;
    private LinearLayout ll_message, ll_his, ll_collection, ll_feedback, ll_set;
    private ImageView iv_photo;
    private TextView tv_attention_count, tv_fans_count, tv_zan_count, tv_gongxian;
    private RelativeLayout rl_info;
    private TextView tv_attention, tv_fans;
    //用户信息
    UserBean userBean;
    /**
     * A single instance reused on every resume; its ids are overwritten each time before it is
     * serialized.
     */
    GetUserParam userParam = new GetUserParam();
    private ImageView iv_type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initViews() {
        fl_unlogin = (FrameLayout) findView(R.id.fl_unlogin);
        ll_login = (LinearLayout) findView(R.id.ll_login);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_auth = (TextView) findView(R.id.tv_auth);
        ll_message = (LinearLayout) findView(R.id.ll_message);
        ll_his = (LinearLayout) findView(R.id.ll_his);
        ll_collection = (LinearLayout) findView(R.id.ll_collection);
        ll_feedback = (LinearLayout) findView(R.id.ll_feedback);
        ll_set = (LinearLayout) findView(R.id.ll_set);
        iv_photo = (ImageView) findView(R.id.iv_photo);
        tv_attention_count = (TextView) findView(R.id.tv_attention_count);
        tv_fans_count = (TextView) findView(R.id.tv_fans_count);
        tv_zan_count = (TextView) findView(R.id.tv_zan_count);
        tv_gongxian = (TextView) findView(R.id.tv_gongxian);
        rl_info = (RelativeLayout) findView(R.id.rl_info);
        tv_attention = (TextView) findView(R.id.tv_attention);
        tv_fans = (TextView) findView(R.id.tv_fans);
        iv_type = (ImageView) findView(R.id.iv_type);
    }

    @Override
    protected void initListener() {
        tv_auth.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_his.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        fl_unlogin.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_attention_count.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        tv_fans_count.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A positive id counts as logged in; zero or a negative value shows the log-in panel and
        // sends no request.
        if(MainApp.theApp.userId>0){
            ll_login.setVisibility(View.VISIBLE);
            fl_unlogin.setVisibility(View.GONE);
            // Both ids are the current user, so the request returns the user's own profile.
            userParam.setLoginguid(MainApp.theApp.userId);
            userParam.setUid(MainApp.theApp.userId);
            // A new request goes out on every resume; the values from the previous fetch stay on
            // screen until it answers.
            getUser(FastJsonTools.toJson(userParam));
        }else{
            ll_login.setVisibility(View.GONE);
            fl_unlogin.setVisibility(View.VISIBLE);
        }
        // White here, while FragmentHome sets red on its resume, so each tab sets its own color
        // when it becomes visible.
        Eyes.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
    }

    @Override
    protected void processClick(View v) {
        Intent intent;
        switch (v.getId()){
            // This panel is shown only when logged out, so no login check is needed.
            case R.id.fl_unlogin:
                //未登录
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_info:
                //编辑
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), EditInfoActivity.class);
                startActivity(intent);
                break;
            // Two ids share this branch. Index 0 is sent here and 1 for the fans entries; uid is
            // the current id and is sent with no login check, so it may be 0.
            case R.id.tv_attention:
            case R.id.tv_attention_count:
                //关注
                intent = new Intent(getActivity(), AttentionPersonActivity.class);
                intent.putExtra("index",0);
                intent.putExtra("uid",MainApp.theApp.userId);
                startActivity(intent);
                break;
            case R.id.tv_fans:
            case R.id.tv_fans_count:
                //粉丝
                intent = new Intent(getActivity(), AttentionPersonActivity.class);
                intent.putExtra("index",1);
                intent.putExtra("uid",MainApp.theApp.userId);
                startActivity(intent);
                break;
            case R.id.tv_auth:
                //认证
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), AuthActivity.class);
                startActivity(intent);
                break;
            // Opens MyPublishListActivity.
            case R.id.ll_message:
                //我的消息
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), MyPublishListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_his:
                //历史浏览
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), MyHistoryListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_collection:
                //我的收藏
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), CollectionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_feedback:
                //意见反馈
                if(MainApp.theApp.userId==0){
                    showLogin();
                    return;
                }
                intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            // Settings open with no login check.
            case R.id.ll_set:
                //我的设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * 获取用户信息
     */
    private void getUser(String params) {
        // Posts the JSON built in onResume. The profile is applied only when the body is non-empty
        // and parses to a non-null bean.
        mHttpUtils.doJSONPost(API.GETUSER, params, CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if (!StringUtils.isEmpty(res)) {
                    userBean = FastJsonTools.getJson(res, UserBean.class);
                    if (userBean != null) {
                        // The stored login info is overwritten with the raw response only after it
                        // has parsed successfully.
                        MainApp.theApp.mSharedPreferencesUtil.saveLoginInfo(res);
                        MainApp.theApp.user = userBean;
                        // Loads the avatar as a circle, with test_photo as the placeholder image.
                        ImageLoader.setCircleImageView(getActivity(),userBean.getMen_img(),iv_photo,R.mipmap.test_photo);
                        tv_name.setText(userBean.getMen_nick());
                        // Concatenating with an empty string turns the count into a String, so
                        // setText shows it as text rather than reading an int as a resource id.
                        tv_gongxian.setText(userBean.getGongxiancount()+"");
                        tv_attention_count.setText(userBean.getGuanzhucount()+"");
                        tv_fans_count.setText(userBean.getFensicount()+"");
                        tv_zan_count.setText(userBean.getDianzancount()+"");
                        // Type 0 hides the badge but keeps its space (INVISIBLE), 1 shows the
                        // green badge and 2 the orange one; any other value leaves the badge as it
                        // was.
                        if (userBean.getMen_type() == 0) {
                            iv_type.setVisibility(View.INVISIBLE);
                        } else if (userBean.getMen_type() == 1) {
                            iv_type.setVisibility(View.VISIBLE);
                            iv_type.setImageResource(R.mipmap.icon_description_green_vip);
                        } else if (userBean.getMen_type() == 2) {
                            iv_type.setVisibility(View.VISIBLE);
                            iv_type.setImageResource(R.mipmap.icon_description_orange_vip);
                        }
                    }
                }
            }

            @Override
            public void onFail(String errno, String msg) {

            }

            @Override
            public void showLoadingDialog() {

            }
        });
    }

    /**
     * The first callback opens LoginActivity and the second only dismisses the dialog.
     */
    private void showLogin() {
        MaterialDialog dialog = MaterialDialogUtils.showCallBaclDialog(getActivity(), "温馨提示", "您还未登录?", "登录", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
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
}
