/*
 * Holds a video's title and its playback address, set and read through plain getters and setters
 * with no checks.
 */
package com.jaltalia.fooddiscuss.model;

public class VideoBean {
    private String title;//标题
    private String videoUrl;//视频地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
