// Stand-in for andbrickslib's CountDownTimer (not served by any registry): only the members this app calls.
// 倒计时：主线程上每隔 countDownInterval 回调 onTick，到时回调 onFinish。
package com.cysara.andbrickslib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private long mMillisInFuture;
    private long mCountDownInterval;
    private long mStopTime;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mStopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                mHandler.postDelayed(this, Math.min(left, mCountDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public void start() {
        mStopTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
