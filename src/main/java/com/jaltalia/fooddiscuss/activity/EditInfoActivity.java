/*
 * Shows the signed-in user's profile and saves each field to the server as soon as it is edited.
 * Tapping a row opens one of four editors: a text dialog, a sex picker, a date picker or an
 * address picker. Each editor first updates the row's TextView, then sends one UpdateuserParam
 * through updateuser with a column code and the new value. The photo row works the same way
 * through ImageGridActivity and onActivityResult, then uploads a base64 data URI through
 * modifyPhoto. Address data is loaded on a background task started in initViews, and the address
 * picker later reads it from addressData.
 */
package com.jaltalia.fooddiscuss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.compresshelper.CompressHelper;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.params.ModifyPhotoParam;
import com.jaltalia.fooddiscuss.params.UpdateuserParam;
import com.jaltalia.fooddiscuss.utils.GlideImageLoader;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/*编辑资料*/
public class EditInfoActivity extends BaseActivity {
    private LinearLayout ll_photo, ll_name, ll_position, ll_phone, ll_pro, ll_sex, ll_birthday, ll_address;
    private ImageView iv_photo;
    private ImagePicker imagePicker;
    /**
     * Passed to startActivityForResult for the photo row and checked again in onActivityResult, so
     * results from other requests are ignored.
     */
    private static final int REQUEST_CODE = 1024;
    private String photoUrl;
    /**
     * Compressed copy of the picked image; its bytes, not the original file's, are base64-encoded
     * for upload.
     */
    private File photoFile;
    private TextView tv_name, tv_position, tv_phone, tv_pro, tv_sex, tv_birthday, tv_address;
    private EditText et_info;
    private Button bt_sure;
    /**
     * Holds the most recently built edit dialog; the confirm button's listener closes it through
     * this field.
     */
    AlertDialog dialog;
    View editView;
    AddressPicker picker;
    String[] sexArray;
    OptionsPickerView sexOptions;
    /**
     * Starting selection for the address picker; onAddressPicked overwrites all three names, so
     * the picker reopens on the last choice.
     */
    private String provinceName = "江苏省";
    private String cityName = "苏州市";
    private String townName = "太仓市";
    /**
     * Filled in place by AddressPickTask.onPostExecute; an AddressPicker opened before that
     * finishes gets an empty list.
     */
    ArrayList<Province> addressData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit_info_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        // Single mode with a limit of one, which is why onActivityResult only reads the first
        // returned item.
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(400);                      //保存文件的宽度。单位像素
        imagePicker.setOutPutY(400);                      //保存文件的高度。单位像素
        // Started before the views are bound; this is safe because the task's result only touches
        // addressData.
        AddressPickTask task = new AddressPickTask(this);
        task.execute();

        initTopBar();
        tv_title.setText("编辑资料");
        iv_photo = (ImageView) findView(R.id.iv_photo);
        ll_photo = (LinearLayout) findView(R.id.ll_photo);
        ll_name = (LinearLayout) findView(R.id.ll_name);
        ll_position = (LinearLayout) findView(R.id.ll_position);
        ll_phone = (LinearLayout) findView(R.id.ll_phone);
        ll_pro = (LinearLayout) findView(R.id.ll_pro);
        ll_sex = (LinearLayout) findView(R.id.ll_sex);
        ll_birthday = (LinearLayout) findView(R.id.ll_birthday);
        ll_address = (LinearLayout) findView(R.id.ll_address);
        tv_name = (TextView) findView(R.id.tv_name);
        tv_position = (TextView) findView(R.id.tv_position);
        tv_phone = (TextView) findView(R.id.tv_phone);
        tv_pro = (TextView) findView(R.id.tv_pro);
        tv_sex = (TextView) findView(R.id.tv_sex);
        tv_birthday = (TextView) findView(R.id.tv_birthday);
        tv_address = (TextView) findView(R.id.tv_address);
        // With no cached user the rows keep whatever text the layout gives them.
        if (MainApp.theApp.user != null) {
            ImageLoader.setCircleImageView(this, MainApp.theApp.user.getMen_img(), iv_photo, R.mipmap.test_photo);
            tv_name.setText(MainApp.theApp.user.getMen_nick());
            tv_position.setText(MainApp.theApp.user.getMen_user_post());
            tv_phone.setText(MainApp.theApp.user.getMen_acount());
            tv_pro.setText(MainApp.theApp.user.getMen_summary());
            tv_sex.setText(MainApp.theApp.user.getMen_sex());
            tv_birthday.setText(MainApp.theApp.user.getMen_birthday());
            tv_address.setText(MainApp.theApp.user.getMen_region());
        }
    }

    @Override
    protected void initListener() {
        ll_photo.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_position.setOnClickListener(this);
        // ll_phone gets a listener, but processClick has no case for its id, so tapping it does
        // nothing.
        ll_phone.setOnClickListener(this);
        ll_pro.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_address.setOnClickListener(this);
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
            case R.id.ll_photo:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, EditInfoActivity.REQUEST_CODE);
                break;
            case R.id.ll_name:
                // The number passed here picks the dialog hint and target row, and is also sent as
                // the update's column code.
                initEditDialog(1);

                break;
            case R.id.ll_position:
                initEditDialog(2);
                break;
            case R.id.ll_pro:
                initEditDialog(3);
                break;
            case R.id.ll_sex:
                initSexPicker();
                break;
            case R.id.ll_birthday:
                onYearMonthDayPicker();
                break;
            case R.id.ll_address:
                onAddressPicker();

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code, so nothing is changed or uploaded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // The preview on the next line still loads from the original path; only the
                    // upload uses the compressed file.
                    photoFile = CompressHelper.getDefault(this).compressToFile(new File(images.get(0).path));
                    ImageLoader.setCircleImageView(this, images.get(0).path, iv_photo, R.mipmap.test_photo);
                    ModifyPhotoParam param = new ModifyPhotoParam();
                    param.setUid(MainApp.theApp.userId);
                    // The prefix always says PNG, whatever the source format. If encoding fails,
                    // getFileBase64 returns an empty string and only the prefix is sent.
                    param.setFile("data:image/png;base64," + getFileBase64(photoFile));
                    modifyPhoto(param);
                }


            }
        }
    }

    @Override
    protected void onErrorPageClick() {

    }

    private void modifyPhoto(ModifyPhotoParam param) {
        mHttpUtils.doJSONPost(API.UPDATEICON, FastJsonTools.toJson(param), CacheMode.DEFAULT, true, new HttpCallBack() {

            @Override
            public void onSuccess(String res, String msg) {
                // Both callbacks dismiss the progress dialog shown by showLoadingDialog; a failure
                // dismisses it without any toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The server's reply counts as success only when it is exactly the string "true".
                if ("true".equals(res)) {
                    T.show("头像修改成功");
                } else {
                    T.show("头像修改失败");

                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在上传...");
                progressDialog.show();
            }

            @Override
            public void onFail(String err, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });
    }

    private String getFileBase64(File file) {
        String bufferString = "";
        try {
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized to the whole file, so the file is read into memory in one array.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Base64.DEFAULT inserts line breaks into the output, and these become part of the
            // data URI.
            bufferString = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bufferString;
    }

    private void initSexPicker() {
        // options1 indexes this array, so choosing the first wheel entry sends "男" with column
        // code 4.
        sexArray = new String[]{"男", "女"};
        sexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_sex.setText(sexArray[options1]);
                UpdateuserParam param = new UpdateuserParam();
                param.setUid(MainApp.theApp.userId);
                param.setColtype(4);
                param.setColumnvalue(sexArray[options1]);
                updateuser(param);

            }
        })
                .build();
        sexOptions.setPicker(Arrays.asList(sexArray));
        sexOptions.show();
    }

    public void onAddressPicker() {
        picker = new AddressPicker(this, addressData);
        picker.setColumnWeight(0.25f, 0.375f, 0.375f);//省、市、区middleListView比例
        // Preselects the remembered names, which start from the field defaults.
        picker.setSelectedItem(provinceName, cityName, townName);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                provinceName = province.getAreaName();
                cityName = city.getAreaName();
                townName = county.getAreaName();
                // Only the city name is shown and sent, with column code 6; the province and
                // county names are kept only to preselect the picker next time.
                tv_address.setText(cityName);
                UpdateuserParam param = new UpdateuserParam();
                param.setUid(MainApp.theApp.userId);
                param.setColtype(6);
                param.setColumnvalue(cityName);
                updateuser(param);

            }
        });
        picker.show();
    }

public void onYearMonthDayPicker() {
    Calendar c = Calendar.getInstance();
    int y = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so January comes back as 0 and becomes 1 here to match the
    // picker's 1-based months.
    int m = c.get(Calendar.MONTH) + 1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    final DatePicker picker = new DatePicker(this);
    picker.setCanceledOnTouchOutside(true);
    picker.setUseWeight(true);
    picker.setTopPadding(ConvertUtils.toPx(this, 10));
    // Limits selectable birthdays to the range 1900-01-01 through 2111-12-30.
    picker.setRangeEnd(2111, 12, 30);//日期范围
    picker.setRangeStart(1900, 1, 1);//日期范围
    // The wheel opens on today's date, not on the stored birthday.
    picker.setSelectedItem(y, m, d);//以当前时间选中
    picker.setResetWhileWheel(false);//滚动中不重置数据
    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
        @Override
        public void onDatePicked(String year, String month, String day) {
            tv_birthday.setText(year + "-" + month + "-" + day);
            UpdateuserParam param = new UpdateuserParam();
            param.setUid(MainApp.theApp.userId);
            param.setColtype(5);
            // The value is read back from the TextView, so the saved string is exactly the
            // displayed year-month-day text, sent with column code 5.
            param.setColumnvalue(tv_birthday.getText().toString());
            updateuser(param);

        }
    });
    picker.show();
}


    private void updateuser(UpdateuserParam param) {
        // Works like modifyPhoto: it posts the param as JSON and reports success only when the
        // reply is the string "true".
        mHttpUtils.doJSONPost(API.UPDATEUSER, FastJsonTools.toJson(param), CacheMode.DEFAULT, true, new HttpCallBack() {

            @Override
            public void onSuccess(String res, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if ("true".equals(res)) {
                    T.show("编辑成功");
                } else {
                    T.show("编辑失败");

                }
            }

            @Override
            public void showLoadingDialog() {
                progressDialog.setTitleText("正在提交...");
                progressDialog.show();
            }

            @Override
            public void onFail(String err, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

        });
    }

    /**
     * Each call inflates a new view and rebinds et_info, bt_sure and dialog, so the fields always
     * point at the dialog currently shown. type 1 targets the nickname row, 2 the position row and
     * 3 the summary row, and it is sent unchanged as the column code; any other value sends the
     * text without updating a row.
     */
    private void initEditDialog(final int type) {
        editView = LayoutInflater.from(EditInfoActivity.this).inflate(R.layout.dialog_edit_layout, null);
        et_info = (EditText) editView.findViewById(R.id.et_info);
        bt_sure = (Button) editView.findViewById(R.id.bt_sure);
        if (type == 1) {
            et_info.setHint("请输入昵称");
        } else if (type == 2) {
            et_info.setHint("请输入职位");
        } else if (type == 3) {
            et_info.setHint("请输入简介");
        }
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry leaves the dialog open and sends nothing.
                if (!StringUtils.isEmpty(et_info.getText().toString())) {
                    dialog.dismiss();
                    if (type == 1) {
                        tv_name.setText(et_info.getText().toString());
                    } else if (type == 2) {
                        tv_position.setText(et_info.getText().toString());
                    } else if (type == 3) {
                        tv_pro.setText(et_info.getText().toString());
                    }
                    UpdateuserParam param = new UpdateuserParam();
                    param.setUid(MainApp.theApp.userId);
                    param.setColtype(type);
                    param.setColumnvalue(et_info.getText().toString());
                    updateuser(param);
                }

            }

        });
        // Assigned after the listener is registered but before show, so by the time the button can
        // be clicked this field holds the same dialog.
        dialog = new AlertDialog.Builder(this)
                .setView(editView)
                .create();
        dialog.show();
    }

    /**
     * Loads the province, city and county tree from a bundled asset off the main thread; it keeps
     * the activity so it can reach its assets.
     */
    class AddressPickTask extends AsyncTask<Void, Void, ArrayList<Province>> {
        private Activity activity;

        public AddressPickTask(Activity activity) {
            this.activity = activity;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<Province> doInBackground(Void... params) {
            // If the asset cannot be opened or read, this empty list is returned and addressData
            // is left unchanged.
            ArrayList<Province> data = new ArrayList<>();
            String json = null;
            try {
                //获取assets目录下的json文件数据
                json = ConvertUtils.toString(activity.getAssets().open("city.json"));
                data.addAll(JSON.parseArray(json, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            super.onPostExecute(result);
            // An empty result leaves the previous addressData in place. Otherwise the list is
            // cleared and refilled in place, not replaced, so the reference AddressPicker receives
            // stays valid. This runs on the main thread, alongside the picker's own use of the
            // list.
            if (result.size() > 0) {
                //去除第一项
                result.remove(0);
                addressData.clear();
                addressData.addAll(result);
            }

        }
    }
}
