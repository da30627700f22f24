/*
 * Loads a local file path into an ImageView for the image picker with Glide, showing the default
 * image while loading and when loading fails.
 */
package com.jaltalia.fooddiscuss.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltalia.fooddiscuss.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 类描述：图片选择器用的 Glide 图片加载
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .into(imageView);
    }
}
