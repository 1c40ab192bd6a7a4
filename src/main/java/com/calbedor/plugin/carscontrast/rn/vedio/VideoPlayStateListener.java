/*
 * Measures how long a video plays, reports it, and forwards completion to a callback. A timer
 * starts at the first onPlay and closes on pause, stop or completion. Only VIDEO_BAIKE durations
 * are recorded.
 */
package com.calbedor.plugin.carscontrast.rn.vedio;

import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

public class VideoPlayStateListener implements IPlayStateListener {
    /**
     * Wall-clock start in milliseconds; 0 means no open interval.
     */
    private long mStartPlayTime;
    private int mVideoType;

    private OnPlayCompleteListener onPlayCompleteListener;

    public VideoPlayStateListener(int videoType, OnPlayCompleteListener listener) {
        mVideoType = videoType;
        onPlayCompleteListener = listener;
    }

    @Override
    public void onPlay() {
        // Repeated onPlay calls while an interval is open keep the original start time.
        if (mStartPlayTime == 0) {
            mStartPlayTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        recordPvPlayTime();
    }

    /**
     * Example: a start of 1000 and an end of 6000 records "5000". The start is then reset to 0, so
     * a second pause or stop records nothing extra.
     */
    private void recordPvPlayTime() {
        if (mStartPlayTime != 0) {
            long endTime = System.currentTimeMillis();
            long budingTime = endTime - mStartPlayTime;
            mStartPlayTime = 0;
            switch (mVideoType) {
                case VideoActivity.VIDEO_BAIKE:
                    PVContrastGoUtil.recordPvBaikePlay(String.valueOf(budingTime));
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        recordPvPlayTime();
    }

    @Override
    public void onChangeProgressBarProgress(int progress) {

    }

    @Override
    public void playComplete() {

        // Time is recorded before the callback, which in VideoActivity finishes the screen.
        recordPvPlayTime();
        if (onPlayCompleteListener != null) {
            onPlayCompleteListener.onPlayComplete();
        }
    }

    @Override
    public void onChangedScreenSizeBefore(boolean isFullScreen) {

    }

    @Override
    public void onChangedScreenSizeAfter(boolean isFullScreen) {

    }

    @Override
    public void onChangeUiStateType(int uiStateType) {

    }

    @Override
    public void onAudioFocusLoss() {

    }

    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }
}
