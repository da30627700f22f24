/*
 * Static helpers that each start one independent Glide load from a URL string or resource id into
 * an ImageView. They differ only in scaling, placeholder and error drawable, animation and decode
 * type. Glide.with(context) ties each request to that context's lifecycle, and the image arrives
 * asynchronously, so the view shows any placeholder first. No state is shared between calls, and
 * none returns anything to the caller.
 */
package com.jaltalia.fooddiscuss.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jaltalia.fooddiscuss.R;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    /**
     * 通过url加载<显示满屏的图>
     */
    public static void setImageViewByUrl(Context context, String url, ImageView targetView) {
        // centerCrop scales the image until the view is filled and trims the overflow. ic_default
        // serves as both the loading and the error image, and crossFade fades the result in.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.ic_default)    // 加载时展示的图片
                .error(R.mipmap.ic_default)      //加载失败展示的图片
                .crossFade()                     // 显示由透明到不透明的转化
                .into(targetView);
    }

    /**
     * 通过url加载<显示完整的图片（不裁剪图片，完整显示，图片有空白时不显示）>
     */
    public static void setImageViewByUrl_fit(Context context, String url, ImageView targetView) {
        // fitCenter scales the whole image to fit inside the view and leaves blank margins instead
        // of cropping; the other settings match setImageViewByUrl.
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.mipmap.ic_default)    // 加载时展示的图片
                .error(R.mipmap.ic_default)      //加载失败展示的图片
                .crossFade()
                .into(targetView);
    }

    /**
     * 加载圆形图片
     *
     * @param defalutImage 默认图片
     */
    public static void setCircleImageView(final Context context, String resUrl, final ImageView targetView, int defalutImage) {
        // asBitmap forces a single static Bitmap decode, which the BitmapImageViewTarget below
        // needs; context and targetView are final because the anonymous target uses them.
        Glide.with(context)
                .load(resUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(defalutImage)
                .error(defalutImage)
                .into(new BitmapImageViewTarget(targetView) {
                    // Overrides the default hand-off, which would set the plain bitmap, so the
                    // view gets a rounded wrapper around the cropped bitmap instead.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular(true) sets the corner radius to half the shorter side, so a
                        // 200x100 bitmap draws as a circle 100 pixels across, centred in it.
                        circularBitmapDrawable.setCircular(true);
                        targetView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 通过url加载gif
     */
    public static void setGIFByUrl(Context context, String url, ImageView targetView) {
        // asGif decodes the data as an animated GIF, and DiskCacheStrategy.SOURCE keeps only the
        // original downloaded bytes on disk, not a resized copy; no placeholder or error image is
        // set.
        Glide.with(context)
                .load(url)                     // url 或者 标识
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //修改为只在磁盘缓存原始图片
                .into(targetView);
    }

    /**
     * 通过本地资源加载gif
     */
    public static void setGIFByUrl(Context context, int res, ImageView targetView) {
        // Overload of setGIFByUrl that takes a resource id instead of a URL, with the same GIF
        // decoding and disk cache choice.
        Glide.with(context)
                .load(res)                  // url 或者 标识
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)        //修改为只在磁盘缓存原始图片
                .into(targetView);
    }

    /**
     * 加载图片，显示由透明到不透明，图片错误，显示默认图片
     */
    public static void setImageViewByUrl_df(Context context, String url, ImageView targetView, int errorDefalut) {
        // Same as setImageViewByUrl, except that the caller's drawable replaces ic_default for
        // both loading and failure.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(errorDefalut)    // 加载时展示的图片
                .error(errorDefalut)      //加载失败展示的图片
                .crossFade()                     // 显示由透明到不透明的转化
                .into(targetView);
    }

    /**
     * 加载图片，自定义动画，图片错误，显示默认图片
     */
    public static void setImageViewByUrl_df_anim(Context context, String url, ImageView targetView, int errorDefalut, ViewPropertyAnimation.Animator myAnimate) {
        // animate(myAnimate) takes the place of the cross-fade, so the supplied animator runs on
        // the view when the image is set; the caller's default drawable covers loading and
        // failure.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .animate(myAnimate)
                .placeholder(errorDefalut)    // 加载时展示的图片
                .error(errorDefalut)      //加载失败展示的图片
                .into(targetView);
    }

    /**
     * 加载本地图片
     */
    public static void setImageViewById(Context context, int id, ImageView targetView) {
        // Same settings as setImageViewByUrl, but the source is a local resource id rather than a
        // URL string.
        Glide.with(context)
                .load(id)
                .centerCrop()
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .crossFade()
                .into(targetView);
    }


}
