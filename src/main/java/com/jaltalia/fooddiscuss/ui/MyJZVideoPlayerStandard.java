/*
 * Extends the JzvdStd player so a list row can react to playback. Each onState hook runs the
 * library's code first and then passes the event to an optional VideoStateListener. A start or
 * thumbnail click while no data source is set, or while the player is in its normal state, goes to
 * the listener's onStartClick instead of the library. The listener must then set the address and
 * start playback itself. Nothing is passed on while no listener is set.
 */
package com.jaltalia.fooddiscuss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 类描述：列表视频播放器，播放状态回调给 VideoStateListener
 * 列表行绑定时不设置地址，点击开始时由 onStartClick() 设置地址并播放
 */
public class MyJZVideoPlayerStandard extends JzvdStd {

    /**
     * Null until setVideoStateListener runs; every override checks it before passing anything on.
     */
    private VideoStateListener videoStateListener;

    //全屏时 Jzvd 用这个构造方法反射创建新的播放器（没有监听）
    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 开始按钮或封面：还没有地址或处于初始状态时，交给监听设置地址再播放
        if ((id == cn.jzvd.R.id.start || id == cn.jzvd.R.id.thumb) && videoStateListener != null
                && (jzDataSource == null || currentState == CURRENT_STATE_NORMAL)) {
            videoStateListener.onStartClick();
            return;
        }
        // Any other click keeps the library's handling, as does a start click once a source is set
        // and the state has left normal.
        super.onClick(v);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (videoStateListener != null) {
            videoStateListener.onStateNormal();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (videoStateListener != null) {
            videoStateListener.onPreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (videoStateListener != null) {
            videoStateListener.onPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (videoStateListener != null) {
            videoStateListener.onPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (videoStateListener != null) {
            videoStateListener.onComplete();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is told before super.onTouch runs, so it hears every touch before the
        // library handles it.
        if (videoStateListener != null) {
            videoStateListener.onTouch();
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoStateListener != null) {
            // Only the percentage is passed on; position and duration stay with the library.
            videoStateListener.onProgressChanged(progress);
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
        if (videoStateListener != null) {
            videoStateListener.onStartDismissControlViewTimer();
        }
    }

    @Override
    public void startVideo() {
        // onStart fires after super.startVideo has returned, once playback has been requested.
        super.startVideo();
        if (videoStateListener != null) {
            videoStateListener.onStart();
        }
    }
}
