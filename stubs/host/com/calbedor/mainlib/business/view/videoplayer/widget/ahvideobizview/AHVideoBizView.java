// Stand-in for the host app's video player view: a plain view that shows the address it was given and reports play states to its listener (no media is decoded).
package com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.videoplayer.listener.IPlayStateListener;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;

public class AHVideoBizView extends FrameLayout {
    private final TextView mAddressView;
    private final TopBar mTopBar = new TopBar();
    private IPlayStateListener mListener;
    private VideoBizViewData mData;
    private boolean mPlaying;

    public AHVideoBizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAddressView = new TextView(context);
        addView(mAddressView);
    }

    public void registerPlayBizStateListener(IPlayStateListener listener) {
        mListener = listener;
    }

    public void initVideoViewSetting(AHVideoViewSetting normalSetting, AHVideoViewSetting fullScreenSetting) {
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    public void initVideoViewData(VideoBizViewData data) {
        mData = data;
        mAddressView.setText(data == null ? "" : data.address);
    }

    /** Nothing is decoded, so the start position only matters to a real player. */
    public void startPlay(int positionMs) {
        startPlay();
    }

    public void startPlay() {
        if (mData != null && !mPlaying) {
            mPlaying = true;
            if (mListener != null) {
                mListener.onPlay();
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isGuessTheStatePlay() {
        return mPlaying;
    }

    public void stopPlay() {
        if (mPlaying) {
            mPlaying = false;
            if (mListener != null) {
                mListener.onStop();
            }
        }
    }

    public void resetVideoView() {
        stopPlay();
        mData = null;
        mAddressView.setText("");
    }

    /** The bar over the video; the plain view has no right-hand block to hide. */
    public static class TopBar {
        public void hideOrShowTopRightBlock(int visibility) {
        }
    }
}
