/*
 * Shows a list of image URLs in a grid of ImageViews, each taken from the child item layouts, and
 * forwards a tap on any cell to the OnItemClick callback with that cell's index. render reads the
 * imageViews array that fill sets up. A single image is loaded at full size as a bitmap, and the
 * single-cell size is set from its dimensions, capped at two thirds of MainApp.theApp.width. With
 * several images, each URL is handed to ImageLoader for its own cell.
 */
package com.jaltalia.fooddiscuss.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jaltalia.fooddiscuss.MainApp;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.imageload.ImageLoader;

import java.util.List;

/**
 *  类描述：图片显示集合
 */
public class ImageNineGridView extends AbstractNineGridLayout<List<String>> {

    private ImageView[] imageViews;
    private List<String> renderedImages;
    private OnItemClick onItemClick;
    private ReSetWidthListener reSetWidthListener;

    private Context mContext;

    public ImageNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void fill() {
        fill(R.layout.item_image_grid);
        imageViews = findInChildren(R.id.image, ImageView.class);
        for (int i = 0; i < imageViews.length; i++) {
            // The index is copied into a final local so that each anonymous listener captures its
            // own cell position.
            final int positon = i;
            imageViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.itemClick(positon);
                    }
                }
            });
        }
    }


    @Override
    public void render(final List<String> images) {
        // The list reference is kept so the asynchronous bitmap callback can detect by identity
        // whether a newer render has replaced it.
        renderedImages = images;
        setDisplayCount(images.size());
        //当只有一张图时，经过缩放处理显示
        if (images.size() == 1) {
            Glide.with(mContext).load(images.get(0)).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                    // 视图已换绑到别的帖子时丢弃旧图
                    if (renderedImages != images) {
                        return;
                    }
                    int bw = bitmap.getWidth();
                    int bh = bitmap.getHeight();
                    // The cap is computed as width / 3 * 2 in integer math. A 1080-wide screen
                    // gives 720, so a 600-wide bitmap keeps its own size.
                    if(bw <= MainApp.theApp.width / 3 * 2) {
                        setSingleModeSize(bw, bh);
                    } else {
                        // Wider bitmaps are scaled to the cap while keeping their aspect ratio.
                        // For example, on a 1080-wide screen a 900x600 bitmap becomes 720 x
                        // (720*600/900) = 720x480.
                        setSingleModeSize(MainApp.theApp.width /3 * 2, MainApp.theApp.width / 3 * 2 * bh / bw);
                    }

                    imageViews[0].setImageBitmap(bitmap);
                }
            });
        } else {
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                // Each index needs a cell in imageViews, so the list must not be longer than the
                // number of grid cells.
                ImageLoader.setImageViewByUrl(mContext,url,imageViews[i]);
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void itemClick(int position);
    }

    public void setReSetWidthListener(ReSetWidthListener reSetWidthListener) {
        this.reSetWidthListener = reSetWidthListener;
    }

    public interface ReSetWidthListener {
        void reset(int width);
    }


}
