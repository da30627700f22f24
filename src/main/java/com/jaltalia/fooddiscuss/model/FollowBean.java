/*
 * Holds a type code and a list of image paths, which are read only through getters.
 */
package com.jaltalia.fooddiscuss.model;

import java.util.List;

public class FollowBean {
    private int newsType;//类型
    private List<String> imgList;//图片路径

    public int getNewsType() {
        return newsType;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
