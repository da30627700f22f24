/*
 * All ten callbacks have empty bodies, so a subclass handed out as a VideoStateListener reacts
 * only to the events it overrides, such as progress changes or completion.
 */
package com.jaltalia.fooddiscuss.adapter;

import com.jaltalia.fooddiscuss.ui.VideoStateListener;

/**
 * 类描述：VideoStateListener 的空实现，按需重写
 */
public class VideoStateListenerAdapter implements VideoStateListener {
    @Override
    public void onStateNormal() {
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onStartClick() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onTouch() {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onStartDismissControlViewTimer() {
    }
}
