/*
 * Holds an image cache directory name and a cache size of 150,000,000 bytes.
 */
package com.jaltalia.fooddiscuss.imageload;

public class GlideCatchConfig {
    public final static String GLIDE_CARCH_DIR = "image_catch";   // 图片缓存路径，app路径下，getCacheDir()是手机存储，
    public final static int GLIDE_CATCH_SIZE = 150*1000*1000;    //  图片缓存大小，150MB
}
