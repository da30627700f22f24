/*
 * Screen for publishing a post with text, a chosen topic, mentioned users and up to nine pictures.
 * Topic, contacts and pictures come back through onActivityResult from separate pickers. Each
 * picked picture is compressed, Base64-encoded and kept as a data URI in fileUrlList at the same
 * index as its ImageItem in imgList, which the grid adapter also reads. On submit the text and
 * topic are required, all inputs go into an AddnewsParams posted as JSON, and a "true" result
 * clears the form.
 */
package com.jaltalia.fooddiscuss.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jaltalia.fooddiscuss.activity.ContractListActivity;
import com.jaltalia.fooddiscuss.activity.TopicListActivity;
import com.jaltalia.fooddiscuss.base.BaseFragment;
import com.jaltalia.fooddiscuss.common.API;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;
import com.jaltalia.fooddiscuss.model.FollowPersonBean;
import com.jaltalia.fooddiscuss.model.TopicBean;
import com.jaltalia.fooddiscuss.params.AddnewsParams;
import com.jaltalia.fooddiscuss.utils.GlideImageLoader;
import com.jaltalia.fooddiscuss.utils.T;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 发布Fragment
 */
public class FragmentPublish extends BaseFragment {

    /**
     * Distinct request codes let onActivityResult tell the three pickers apart.
     */
    private static final int REQUEST_TOPIC = 1030;
    private static final int REQUEST_CONTRACT = 1031;
    private static final int REQUEST_PIC = 1032;
    /**
     * Caps pictures per post; both the picker limit and the grid's add cell are derived from it.
     */
    private static final int MAX_PIC = 9;

    private EditText et_content;
    private GridViewForScrollView gv_pic;
    private LinearLayout ll_topic, ll_contract;
    private TextView tv_topic, tv_contract;
    private Button bt_sure;

    private ImgGridAdapter adapter;

    /**
     * The grid draws one cell per entry here, plus the add cell while there is room.
     */
    final ArrayList<ImageItem> imgList = new ArrayList<>();
    //与imgList一一对应的 data:<mime>;base64,... 字符串
    private ArrayList<String> fileUrlList = new ArrayList<>();

    //选中的话题
    private TopicBean topicBean;
    //@的人
    private ArrayList<FollowPersonBean> userList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_layout;
    }

    @Override
    protected void initViews() {
        et_content = (EditText) findView(R.id.et_content);
        gv_pic = (GridViewForScrollView) findView(R.id.gv_pic);
        ll_topic = (LinearLayout) findView(R.id.ll_topic);
        tv_topic = (TextView) findView(R.id.tv_topic);
        ll_contract = (LinearLayout) findView(R.id.ll_contract);
        tv_contract = (TextView) findView(R.id.tv_contract);
        bt_sure = (Button) findView(R.id.bt_sure);

        adapter = new ImgGridAdapter(getActivity());
        gv_pic.setAdapter(adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 最后一格是添加按钮
                if (position == imgList.size()) {
                    // 单例可能被其他页面改过，打开前重新设置
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());
                    imagePicker.setMultiMode(true);
                    // The limit is the remaining room: with 4 pictures chosen the picker allows 9
                    // - 4 = 5. At 9 pictures getCount returns 9, so no position equals
                    // imgList.size() and the picker cannot open.
                    imagePicker.setSelectLimit(MAX_PIC - imgList.size());
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // 由fragment发起，结果才会回到本fragment的onActivityResult
                    startActivityForResult(intent, REQUEST_PIC);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        ll_topic.setOnClickListener(this);
        ll_contract.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_topic:
                //选择话题
                intent = new Intent(getActivity(), TopicListActivity.class);
                startActivityForResult(intent, REQUEST_TOPIC);
                break;
            case R.id.ll_contract:
                //@联系人
                intent = new Intent(getActivity(), ContractListActivity.class);
                startActivityForResult(intent, REQUEST_CONTRACT);
                break;
            case R.id.bt_sure:
                String content = et_content.getText().toString();
                // Content is checked before topic, so with both missing only the content prompt
                // appears.
                if (StringUtils.isEmpty(content)) {
                    T.show("请输入内容");
                    return;
                }
                if (topicBean == null) {
                    T.show("请选择话题");
                    return;
                }

                AddnewsParams params = new AddnewsParams();
                params.setNew_topic(content);
                // Posts from this screen always use new_type 1.
                params.setNew_type(1);
                params.setNew_topclaid(topicBean.getTcla_id());
                ArrayList<Integer> ids = new ArrayList<>();
                for (FollowPersonBean user : userList) {
                    ids.add(user.getMen_id());
                }
                // Mentioned users become a comma-joined id string, e.g. ids 12 and 40 give
                // "12,40"; with no mentions it is an empty string.
                params.setUseridstr(TextUtils.join(",", ids));
                // Pictures are joined with "|", so two pictures give "first data URI|second data
                // URI", and none give an empty string.
                params.setFile(TextUtils.join("|", fileUrlList));
                // userId is 0 when MainApp restored no login.
                params.setUid(MainApp.theApp.userId);
                addnews(params);
                break;
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent ends handling for all three requests.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC && resultCode == Activity.RESULT_OK) {
            // The topic picker must return a TopicBean under the extra "topic".
            topicBean = (TopicBean) data.getSerializableExtra("topic");
            tv_topic.setText(topicBean.getTcla_claname());
        } else if (requestCode == REQUEST_CONTRACT && resultCode == Activity.RESULT_OK) {
            // Each contacts result appends one user, so picking the same person twice lists them
            // twice.
            userList.add((FollowPersonBean) data.getSerializableExtra("user"));
            showContract();
        } else if (requestCode == REQUEST_PIC && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // imgList grows before encoding and fileUrlList inside the loop; both end with the
            // same length and order, which the delete button relies on.
            imgList.addAll(images);
            adapter.notifyDataSetChanged();
            for (ImageItem imageItem : images) {
                File file = CompressHelper.getDefault(getActivity()).compressToFile(new File(imageItem.path));
                // Each entry has the form data:<mime>;base64,<payload>; if reading fails the
                // payload is empty but the entry is still added, keeping indexes aligned with
                // imgList.
                fileUrlList.add("data:" + imageItem.mimeType + ";base64," + getFileBase64(file));
            }
        }
    }

    /**
     * 显示@的人，如 "@张三 @李四"
     */
    private void showContract() {
        // Rebuilt from the whole list each time; a space goes only between names.
        StringBuilder sb = new StringBuilder();
        for (FollowPersonBean u : userList) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append("@").append(u.getMen_nick());
        }
        tv_contract.setText(sb.toString());
    }

    /**
     * 发布成功后清空
     */
    private void clearForm() {
        // Clears every input, both picture lists together, so the next post starts empty.
        et_content.setText("");
        imgList.clear();
        fileUrlList.clear();
        adapter.notifyDataSetChanged();
        topicBean = null;
        // Restores the placeholder text shown before a topic is chosen.
        tv_topic.setText("选择话题");
        userList.clear();
        tv_contract.setText("");
    }

    /**
     * 获得指定文件内容的Base64字符串
     */
    private String getFileBase64(File file) {
        // Stays empty when opening or reading fails; the exception is only printed.
        String bufferString = "";
        try (FileInputStream inputFile = new FileInputStream(file)) {
            // The whole file goes into one buffer sized from file.length() and is encoded at once;
            // the DEFAULT flag breaks the output into lines.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            bufferString = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bufferString;
    }

    private void addnews(AddnewsParams params) {
        // The params object is serialized to JSON and posted to API.ADDNEWS; the dialog opened in
        // showLoadingDialog is closed on both success and failure.
        mHttpUtils.doJSONPost(API.ADDNEWS, FastJsonTools.toJson(params), CacheMode.DEFAULT,
                true, new HttpCallBack() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only the exact string "true" counts as success; anything else, null
                        // included, leaves the form as it was.
                        if ("true".equals(res)) {
                            T.show("发布成功，等待审核");
                            clearForm();
                        } else {
                            T.show("发布失败");
                        }
                    }

                    @Override
                    public void showLoadingDialog() {
                        progressDialog.setTitleText("正在发布...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFail(String errno, String s) {
                        // On failure only the dialog is closed, so the inputs remain for another
                        // attempt.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Grid adapter reading imgList directly; getItem returns null and getItemId 0, so clicks rely
     * on the position alone.
     */
    public class ImgGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ImgGridAdapter(Context con) {
            inflater = LayoutInflater.from(con);
        }

        /**
         * Example: 3 pictures give 4 cells, 9 pictures give exactly 9 with no add cell.
         */
        @Override
        public int getCount() {
            // 不满9张时多出一格添加按钮
            return imgList.size() < MAX_PIC ? imgList.size() + 1 : MAX_PIC;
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
            // The cell side is the screen width minus three x20 gaps, split three ways: on a 1080
            // px screen with x20 = 20 px, (1080 - 60) / 3 = 340 px; the same height makes the cell
            // square.
            lp.width = (int) (MainApp.theApp.width - getResources().getDimension(R.dimen.x20) * 3) / 3;
            lp.height = lp.width;
            holder.image.setLayoutParams(lp);
            // Position imgList.size() is the add cell, which exists only while fewer than nine
            // pictures are chosen.
            if (i == imgList.size()) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.setImageViewById(getActivity(), R.mipmap.icon_publish_add, holder.image);
                holder.iv_del.setVisibility(View.GONE);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.setImageViewByUrl(getActivity(), imgList.get(i).path, holder.image);
                holder.iv_del.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind so it uses this cell's current position;
            // removing the same index from both lists keeps pictures and payloads paired.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgList.remove(i);
                    fileUrlList.remove(i);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Holds the two image views in the row's tag so recycled rows skip the lookups.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView iv_del;
        }
    }
}
