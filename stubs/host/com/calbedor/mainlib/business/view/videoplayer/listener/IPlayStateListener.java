// Stand-in for the host app's video player library: the play-state callbacks of a video view.
package com.calbedor.mainlib.business.view.videoplayer.listener;

public interface IPlayStateListener {
    void onPlay();

    void onPause();

    void onStop();

    void onChangeProgressBarProgress(int progress);

    void playComplete();

    void onChangedScreenSizeBefore(boolean isFullScreen);

    void onChangedScreenSizeAfter(boolean isFullScreen);

    void onChangeUiStateType(int uiStateType);

    void onAudioFocusLoss();
}
