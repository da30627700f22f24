/*
 * Collects a company verification request: company name, address, contact name and phone, plus
 * three photos (business license, ID front and ID back). Each photo slot opens the shared image
 * picker with its own request code. `onActivityResult` compresses the chosen image, shows a
 * preview and stores the image as a base64 data URL in that slot's field. Pressing the submit
 * button checks every text field and all three URLs, stopping at the first gap, then packs them
 * into a `CompanyidentParam`. `submit` sends that as JSON and, on a "true" reply, closes both this
 * screen and `CompanyAuthActivity`.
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
import com.jaltalia.fooddiscuss.params.CompanyidentParam;
import com.jaltalia.fooddiscuss.utils.GlideImageLoader;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class SubmitCompanyAuthActivity extends BaseActivity {
    private LinearLayout ll_zheng,ll_fan,ll_lic;
    private EditText et_company_name,et_company_address,et_name,et_phone;
    /**
     * The three request codes tell `onActivityResult` which photo slot a picker result belongs to.
     * They must stay distinct from each other.
     */
    private static final int REQUEST_CODE_ZHENG = 1024;
    private static final int REQUEST_CODE_FAN = 1025;
    private static final int REQUEST_CODE_LIC = 1026;
    private ImageView iv_zheng,iv_fan,iv_lic;
    private Button bt_sure;
    private ImagePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_submit_company_auth_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        // `ImagePicker` is a shared singleton, so this setup applies to every picker launch from
        // this screen and stays in effect afterwards.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // Single mode with a limit of 1 means the result list holds one image, and only the first
        // item is read later.
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(400);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(400);
        initTopBar();
        tv_title.setText("企业信息认证");
        et_company_name = findView(R.id.et_company_name);
        et_company_address = findView(R.id.et_company_address);
        et_name = findView(R.id.et_name);
        et_phone = findView(R.id.et_phone);
        iv_zheng = findView(R.id.iv_zheng);
        iv_fan = findView(R.id.iv_fan);
        iv_lic = findView(R.id.iv_lic);
        ll_zheng = findView(R.id.ll_zheng);
        ll_fan = findView(R.id.ll_fan);
        ll_lic = findView(R.id.ll_lic);
        bt_sure = findView(R.id.bt_sure);

    }

    @Override
    protected void initListener() {
        iv_zheng.setOnClickListener(this);
        iv_fan.setOnClickListener(this);
        iv_lic.setOnClickListener(this);
        ll_zheng.setOnClickListener(this);
        ll_fan.setOnClickListener(this);
        ll_lic.setOnClickListener(this);
        bt_sure.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.bt_sure:
                // The checks run in on-screen order: name, address, contact, phone, license, ID
                // front, ID back. The first empty value shows its toast and stops the submit.
                final String name = et_company_name.getText().toString();
                if (TextUtils.isEmpty(name)){
                    T.show("请输入公司名称");
                    return;
                }
                final String address = et_company_address.getText().toString();
                if (TextUtils.isEmpty(address)){
                    T.show("请输入公司地址");
                    return;
                }
                final String contactName = et_name.getText().toString();
                if (TextUtils.isEmpty(contactName)){
                    T.show("请输入联系人姓名");
                    return;
                }
                final String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    T.show("请输入联系人电话");
                    return;
                }
                // A photo URL stays null until a picture is chosen for that slot, and
                // `TextUtils.isEmpty` treats null as empty.
                if (TextUtils.isEmpty(photoLicUrl)){
                    T.show("请上传营业执照");
                    return;
                }
                if (TextUtils.isEmpty(photoZhengUrl)){
                    T.show("请上传身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(photoFanUrl)){
                    T.show("请上传身份证反面照");
                    return;
                }

                CompanyidentParam companyidentParam = new CompanyidentParam();
                companyidentParam.setUid(MainApp.theApp.userId);
                companyidentParam.setBus_name(name);
                companyidentParam.setBus_address(address);
                companyidentParam.setMen_contacts(contactName);
                companyidentParam.setMen_tel(phone);

                // The three data URLs are joined with "|" in a fixed order: license, ID front, ID
                // back.
                companyidentParam.setFile(photoLicUrl+"|"+photoZhengUrl+"|"+photoFanUrl);

                submit(companyidentParam);

                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_zheng:
            case R.id.ll_zheng:
                // The placeholder row and the preview image open the same picker, so tapping a
                // preview lets the user replace that photo. A new pick overwrites the slot's URL.
                Intent intent = new Intent(this,ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ZHENG);
                break;
            case R.id.iv_fan:
            case R.id.ll_fan:
                Intent intent1 = new Intent(this,ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_FAN);
                break;
            case R.id.iv_lic:
            case R.id.ll_lic:
                Intent intent2 = new Intent(this,ImageGridActivity.class);
                startActivityForResult(intent2, REQUEST_CODE_LIC);
                break;
        }
    }

    /**
     * These hold "data:<mime>;base64,<payload>" strings built in `onActivityResult`, for example
     * "data:image/jpeg;base64,..." for a JPEG. The File fields keep the compressed copies that
     * were encoded.
     */
    private String photoZhengUrl,photoFanUrl,photoLicUrl;
    private File photoLicFile,photoFanFile,photoZhengFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code, such as when the picker is cancelled, leave every
        // slot unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_ZHENG && data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // The compressed file is what gets encoded and uploaded. The preview below
                    // loads the original path instead.
                    photoZhengFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setImageViewByUrl(this,images.get(0).path,iv_zheng);
                    // If encoding fails, the payload after "base64," is empty but the URL is still
                    // non-empty, so the submit check still passes for this slot.
                    photoZhengUrl = "data:"+images.get(0).mimeType+";base64,"+getFileBase64(photoZhengFile);
                    // Hiding the placeholder row leaves the preview image as the tap target for
                    // this slot.
                    ll_zheng.setVisibility(View.GONE);
                }
            }else if (requestCode == REQUEST_CODE_FAN && data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    photoFanFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setImageViewByUrl(this,images.get(0).path,iv_fan);
                    photoFanUrl = "data:"+images.get(0).mimeType+";base64,"+getFileBase64(photoFanFile);
                    ll_fan.setVisibility(View.GONE);
                }
            }else if (requestCode == REQUEST_CODE_LIC && data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    photoLicFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setImageViewByUrl(this,images.get(0).path,iv_lic);
                    photoLicUrl = "data:"+images.get(0).mimeType+";base64,"+getFileBase64(photoLicFile);
                    ll_lic.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    /**
     * The whole request travels as one JSON body, with the three photos inline in the file field.
     */
    private void submit(CompanyidentParam param){
       mHttpUtils.doJSONPost(API.COMPANYIDENT, FastJsonTools.toJson(param),CacheMode.DEFAULT, true, new HttpCallBack() {
            @Override
            public void onSuccess(String res, String msg) {
                if(progressDialog.isShowing())progressDialog.dismiss();
                // Success is recognised only when the reply is exactly the string "true". Any
                // other reply, including null, counts as a failure.
                if ("true".equals(res)){
                    T.show("提交成功");
                    // Also closing `CompanyAuthActivity` means that after success the user returns
                    // to whatever screen opened it, not to the auth page.
                    ActivityManager.getActivityManager().finishActivity(CompanyAuthActivity.class);
                    finish();
                }else{
                    T.show("提交失败");

                }
            }

            @Override
            public void showLoadingDialog() {
                // Sets the title before showing, since `progressDialog` is shared through
                // `BaseActivity`.
                progressDialog.setTitleText("正在提交...");
                progressDialog.show();
            }

            @Override
            public void onFail(String errno, String s) {
                // On failure no message is shown; only the progress dialog is closed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    //将文件转换成base64 字符串
    private String getFileBase64(File file){
        // Returns "" when opening or reading the file throws, so callers get an empty payload
        // rather than an exception.
        FileInputStream inputFile = null;
        String base64="";
        try {
            inputFile = new FileInputStream(file);
            // Sizes the buffer to the whole file, so the file is read in one piece.
            byte[] buffer = new byte[(int)file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // `Base64.DEFAULT` wraps the output with line breaks, and those breaks end up inside
            // the data URL.
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }
}
