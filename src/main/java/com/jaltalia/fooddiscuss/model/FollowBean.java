package com.jaltalia.fooddiscuss.model;

import java.util.List;

public class FollowBean {
    private int newsType;//类型
    private List<String> imgList;//图片路径

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
