/*
 * Callbacks through which a video player reports state changes such as preparing, playing, pausing
 * and completion, along with touches, progress updates and the control-view dismiss timer.
 */
package com.jaltalia.fooddiscuss.ui;

/**
 * 类描述：  用于监听Media
 */
public interface VideoStateListener {
    /**
     * 状态还原
     */
    void onStateNormal();

    /**
     * 准备播放
     */
    void onPreparing();

    /**
     * 开始播放
     */
    void onStartClick();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 播放
     */
    void onPlaying();

    /**
     * 开始
     */
    void onStart();

    /**
     * 播放结束
     */
    void onComplete();

    /**
     * 触发UI
     */
    void onTouch();

    void onProgressChanged(int progress);

    void onStartDismissControlViewTimer();

}
