/*
 * Collects a real name, a cert number, a position and two ID photos (zheng and fan), then posts
 * them as one JSON request. Tapping either photo or its placeholder opens ImageGridActivity with
 * its own request code. onActivityResult then compresses the chosen image, previews it and stores
 * it as a base64 data URI in photoZhengUrl or photoFanUrl. bt_sure checks all five inputs in order
 * and builds a PersionidentParam that submit sends. On a "true" response it closes both
 * PersonAuthActivity and this screen.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.compresshelper.CompressHelper;
import com.cysara.andbrickslib.utils.ActivityManager;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.params.PersionidentParam;
import com.jaltalia.fooddiscuss.utils.GlideImageLoader;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 实名认证
 */
public class SubmitPersonAuthActivity extends BaseActivity {

    /**
     * These two codes tell onActivityResult which photo slot a picker result belongs to, so they
     * must differ.
     */
    private static final int REQUEST_CODE_ZHENG = 1024;
    private static final int REQUEST_CODE_FAN = 1025;

    private EditText et_name;
    private EditText et_cert;
    private EditText et_position;
    private ImageView iv_zheng;
    private ImageView iv_fan;

    private ImagePicker imagePicker;

    /**
     * Compressed copies from CompressHelper; their bytes, not the originals, are what gets
     * base64-encoded.
     */
    private File photoZhengFile;
    private File photoFanFile;

    /**
     * Each is "data:<mimeType>;base64,<content>"; each stays null until a photo is picked, and the
     * submit checks treat null as not uploaded.
     */
    private String photoZhengUrl;
    private String photoFanUrl;

    private LinearLayout ll_zheng;
    private LinearLayout ll_fan;
    private Button bt_sure;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_submit_person_auth_layout;
    }

    @Override
    protected void initViews() {
        // ImageGridActivity reads these picker settings when processClick launches it. With multi
        // mode off and a limit of 1, only the first entry of the returned list is used.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);//单选模式
        imagePicker.setCrop(false);//不裁剪
        imagePicker.setSelectLimit(1);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(400);
        imagePicker.setOutPutY(400);

        initTopBar();
        tv_title.setText("实名认证");

        et_name = (EditText) findView(R.id.et_name);
        et_cert = (EditText) findView(R.id.et_cert);
        et_position = (EditText) findView(R.id.et_position);

        iv_zheng = (ImageView) findView(R.id.iv_zheng);
        iv_fan = (ImageView) findView(R.id.iv_fan);

        ll_zheng = (LinearLayout) findView(R.id.ll_zheng);
        ll_fan = (LinearLayout) findView(R.id.ll_fan);
        bt_sure = (Button) findView(R.id.bt_sure);
    }

    @Override
    protected void initListener() {
        iv_zheng.setOnClickListener(this);
        iv_fan.setOnClickListener(this);
        ll_zheng.setOnClickListener(this);
        ll_fan.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the picker's item result code are handled, so a cancelled pick
        // keeps the earlier photo and URI.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_ZHENG && data != null) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // The preview loads the picked path, while the URI is built from the
                    // compressed file plus the picked item's mime type.
                    photoZhengFile = CompressHelper.getDefault(SubmitPersonAuthActivity.this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setImageViewByUrl(SubmitPersonAuthActivity.this, images.get(0).path, iv_zheng);
                    photoZhengUrl = "data:"+images.get(0).mimeType+";base64,"+getFileBase64(photoZhengFile);
                    // With the placeholder gone, iv_zheng is the tap target; picking again
                    // overwrites both the file and the URI.
                    ll_zheng.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CODE_FAN && data != null){

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    photoFanFile = CompressHelper.getDefault(SubmitPersonAuthActivity.this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setImageViewByUrl(SubmitPersonAuthActivity.this, images.get(0).path, iv_fan);
                    photoFanUrl = "data:"+images.get(0).mimeType+";base64,"+getFileBase64(photoFanFile);
                    ll_fan.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void processClick(View view) {

        // The iv_ and ll_ ids of each slot share a case, so the photo and its placeholder launch
        // the same picker.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_zheng:
            case R.id.ll_zheng:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ZHENG);
                break;
            case R.id.iv_fan:
            case R.id.ll_fan:
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_FAN);
                break;
            // The checks run as name, cert, position, zheng photo, fan photo; the first empty one
            // shows a toast and breaks out of the switch without submitting. TextUtils.isEmpty is
            // true only for null or "", so whitespace-only text passes.
            case R.id.bt_sure:
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)){
                    T.show("请输入真实姓名");
                    break;
                }
                String cert = et_cert.getText().toString();
                if (TextUtils.isEmpty(cert)){
                    T.show("请输入身份证号");
                    break;
                }
                String posName = et_position.getText().toString();
                if (TextUtils.isEmpty(posName)){
                    T.show("请输入职位");
                    break;
                }
                if (TextUtils.isEmpty(photoZhengUrl)){
                    T.show("请上传身份证正面照");
                    break;
                }
                if (TextUtils.isEmpty(photoFanUrl)){
                    T.show("请上传身份证反面照");
                    break;
                }

                PersionidentParam param = new PersionidentParam();
                param.setUid(MainApp.theApp.userId);
                param.setUser_name(name);
                param.setUser_cid(cert);
                param.setUser_post(posName);
                // Both URIs go into one field joined by "|" with zheng first, e.g.
                // "data:image/jpeg;base64,AAA|data:image/png;base64,BBB".
                param.setFile(photoZhengUrl+"|"+photoFanUrl);

                submit(param);

                break;
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    private void submit(PersionidentParam param){
        // The param is serialised with FastJsonTools and posted to API.PERSIONIDENT.
        // progressDialog opens in showLoadingDialog and is closed in both onSuccess and onFail,
        // each time guarded by isShowing.
        mHttpUtils.doJSONPost(API.PERSIONIDENT, FastJsonTools.toJson(param), CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在提交...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Only the literal string "true" counts as success; any other res, null included,
                // shows the failure toast and keeps the form open. Closing PersonAuthActivity as
                // well means finishing here does not return to it.
                if ("true".equals(res)){
                    T.show("提交成功");
                    ActivityManager.getActivityManager().finishActivity(PersonAuthActivity.class);
                    finish();
                }else {
                    T.show("提交失败");
                }
            }

            // Only the dialog is closed here; no toast is shown, and the entered fields and photos
            // stay for another attempt.
            @Override
            public void onFail(String errno, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the file into a buffer sized to file.length() and encodes it with Base64.DEFAULT. Any
     * exception is printed and "" is returned, which still leaves a non-empty
     * "data:<mime>;base64," prefix in the caller.
     */
    private String getFileBase64(File file){
        String base64 = "";
        try{
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int)file.length()];
            inputFile.read(buffer);
            inputFile.close();
            base64 = Base64.encodeToString(buffer,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return base64;
    }
}
