package com.jaltalia.fooddiscuss.common;

public class AppConfig {

    public static final int CENTER_SINGLE_VIDEO_NEWS = 200;//视频居中 头部单图
    public static final int RIGHT_PIC_VIDEO_NEWS = 300;//视频右边 多张图片
    public static final int THREE_PICS_NEWS = 400;//左边三张图片
    public static final int TEXT_NEWS = 100;//文字信息
    public static final int DEFAULT_SIZE = 10;//默认每页显示10也数据
    public static final int TWO_PICS_NEWS = 500;//左边两张图片
    public static final int FOLLOW_NEWS = 600;//关注新闻
    public static final int REFRESH_NEW_DETAIL = 700;//刷新新闻详情页面
}
