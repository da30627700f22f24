/*
 * Collects a feedback text, a contact phone and up to three picked images, then posts them as one
 * JSON request. Picked images go into imgList, and each one is compressed, added to fileList, and
 * turned into a base64 data URI in fileUrlList. All three lists are appended in the same order, so
 * one index names the same image in each; the delete button in the grid relies on this. On submit,
 * the URIs are joined into a single field and sent with the text and phone to API.ADDFEEDBACK. A
 * true result shows success and closes the screen.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.compresshelper.CompressHelper;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.cysara.andbrickslib.utils.StringUtils;
import com.cysara.andbrickslib.views.GridViewForScrollView;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.params.FeedbackParam;
import com.jaltalia.fooddiscuss.utils.GlideImageLoader;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity {

    private EditText et_content;

    private EditText et_phone;

    private ImagePicker imagePicker;

    private static final int REQUEST_CODE = 1024;

    /**
     * Holds the picked images in display order; the adapter reads it directly to decide how many
     * cells to draw and which one is the add cell.
     */
    final ArrayList<ImageItem> imgList = new ArrayList<>();
    private GridViewForScrollView gv_pic;

    private TextView tv_count;

    private ImgGridAdapter adapter;

    /**
     * Compressed copies of the picked images, kept index-aligned with imgList.
     */
    private ArrayList<File> fileList = new ArrayList<>();

    /**
     * Data URIs built from fileList, index-aligned with it; these strings, not the files, are what
     * gets uploaded.
     */
    private ArrayList<String> fileUrlList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_feedback_layout;
    }

    @Override
    protected void initViews() {
        initTopBar();
        tv_title.setText("问题反馈");
        tv_right.setText("提交");
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(400);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(400);//保存文件的高度。单位像素

        gv_pic = (GridViewForScrollView) findView(R.id.gv_pic);
        adapter = new ImgGridAdapter(this);
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last image is the add cell. Only that cell opens the
                // picker, and the select limit shrinks to the free slots: with one image already
                // picked, at most two more can be chosen.
                if (position == imgList.size()) {
                    imagePicker.setSelectLimit(3 - imgList.size());
                    Intent intent = new Intent(FeedbackActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        et_content = (EditText) findView(R.id.et_content);
        et_phone = (EditText) findView(R.id.et_phone);
        tv_count = (TextView) findView(R.id.tv_count);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the typed length over 400, for example "12/400" after twelve
                // characters; empty text shows "0/400".
                if (TextUtils.isEmpty(charSequence)) {
                    tv_count.setText("0/400");
                } else {
                  tv_count.setText(charSequence.length() + "/400");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initListener() {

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
            case R.id.tv_right:
                String content = et_content.getText().toString();
                // Content and phone are both required; a blank field stops the submit before any
                // request is built.
                if (StringUtils.isEmpty(content)) {
                    T.show("请输入内容");
                    return;
                }

                String phone = et_phone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    T.show("请输入联系电话");
                    return;
                }

                FeedbackParam param = new FeedbackParam();
                param.setUid(MainApp.theApp.userId);
                param.setFb_type("反馈");
                param.setFb_contents(content);
                param.setFb_tel(phone);
                // Isimg is 2 when no images are attached and 1 when they are, and the file field
                // is only set in the second case.
                if (fileUrlList.size() == 0) {
                    param.setIsimg(2);
                } else {
                    param.setIsimg(1);
                    StringBuilder sb = new StringBuilder();
                    for (String s:
                         fileUrlList) {
                        sb.append(s).append("|");
                    }
                    // Every URI is followed by "|", so the last character is cut off. Two URIs a
                    // and b become "a|b|" and then "a|b"; the list is known to be non-empty here,
                    // so the cut never runs on an empty builder.
                    param.setFile(sb.substring(0, sb.length() - 1));
                }
                feedback(param);
                break;
        }


    }

    @Override
    protected void onErrorPageClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items from this activity's own request is used; a
        // cancelled pick leaves every list unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE && data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // New images are appended after the existing ones, matching the order in which
                    // the loop below appends to fileList and fileUrlList.
                    imgList.addAll(images);
                    adapter.notifyDataSetChanged();

                    for (ImageItem imageItem:
                            images) {
                        // Each image is compressed to a new file before encoding. The URI's MIME
                        // type is taken from the original picked item.
                        File file = CompressHelper.getDefault(this).compressToFile(new File(imageItem.path));
                        fileList.add(file);
                        fileUrlList.add("data:" + imageItem.mimeType + ";base64," +
                                getFileBase64(file));
                    }
                }

            }
        }
    }

    /**
     * 获得指定文件内容的Base64字符串
     */
    private String getFileBase64(File file) {

        // Returns an empty string when the file cannot be opened or read, so the matching data URI
        // then carries no payload.
        String bufferString = "";
        try (
                FileInputStream inputFile = new FileInputStream(file);
        ) {
            // The buffer is sized from the file's length, cast to int, and filled by a single read
            // call.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            bufferString = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bufferString;

    }

    private void feedback(FeedbackParam param) {
        mHttpUtils.doJSONPost(API.ADDFEEDBACK, FastJsonTools.toJson(param), CacheMode.DEFAULT,
                true, new HttpCallBack() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Success is judged only by res equal to the string "true". Any other
                        // value leaves the form filled so it can be sent again.
                        if ("true".equals(res)) {
                            T.show("提交成功");
                            finish();
                        } else {
                            T.show("提交失败");
                        }
                    }


                    @Override
                    public void showLoadingDialog() {
                        progressDialog.setTitleText("正在提交...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFail(String errno, String s) {
                        // On failure the dialog is closed and the form stays as it was.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Draws one cell per picked image and, while fewer than three are picked, one extra add cell
     * after them.
     */
    public class ImgGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ImgGridAdapter(Context con) {
            inflater = LayoutInflater.from(con);
        }

        @Override
        public int getCount() {
            // With 0, 1 or 2 images the count is size + 1, which includes the add cell; with
            // exactly 3 it is 3, and the add cell disappears.
            return imgList.size() != 3 ? imgList.size() + 1 : 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Recycled cells reuse the holder stored in their tag, so the child views are looked
            // up only once per inflated cell.
            if (view == null) {
                view = inflater.inflate(R.layout.gv_item_img, viewGroup, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.iv);
                holder.iv_del = (ImageView) view.findViewById(R.id.iv_del);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            // Three square cells fill the width after three x20 gaps are subtracted. For a width
            // of 1080 px with x20 at 20 px, each cell is (1080 − 60) / 3 = 340 px.
            lp.width = (int) (MainApp.theApp.width - getResources().getDimension(R.dimen.x20) * 3) / 3;
            lp.height = lp.width;
            holder.image.setLayoutParams(lp);
            // The add cell shows the plus icon centred without cropping and hides the delete
            // button; image cells are cropped to fill the square and show it.
            if (i == imgList.size()) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.setImageViewById(FeedbackActivity.this, R.mipmap.icon_publish_add, holder.image);
                holder.iv_del.setVisibility(View.GONE);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.setImageViewByUrl(FeedbackActivity.this, imgList.get(i).path, holder.image);
                holder.iv_del.setVisibility(View.VISIBLE);
            }
            // The listener captures this cell's position i and removes that index from all three
            // lists. Each remove checks the list's size first, so a list that is shorter than i+1
            // is left alone. The refresh then moves later images down one slot and can bring back
            // the add cell.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imgList.size() > i) {
                        imgList.remove(i);
                    }
                    if (fileList.size() > i) {
                        fileList.remove(i);
                    }

                    if (fileUrlList.size() > i) {
                        fileUrlList.remove(i);
                    }
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView iv_del;
        }
    }
}
