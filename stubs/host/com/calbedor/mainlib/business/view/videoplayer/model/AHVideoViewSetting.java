// Stand-in for the host app's video player library: the options of a video view (normal or full screen).
package com.calbedor.mainlib.business.view.videoplayer.model;

public class AHVideoViewSetting {
    public boolean isFullScreen;
    public boolean isGravityInduction;
    public boolean isOnlyPlaybuttonPlay;
    public boolean isShowBottomPlayButton;
    public boolean isFastForwardAndRewind;
    public boolean isShowBottomContainer;
    public boolean isSupportDoubleTouch;
    public boolean isLockScreen;

    public static AHVideoViewSetting createFullScreenSetting() {
        AHVideoViewSetting setting = new AHVideoViewSetting();
        setting.isFullScreen = true;
        return setting;
    }

    public AHVideoViewSetting setIsGravityInduction(boolean value) {
        isGravityInduction = value;
        return this;
    }

    public AHVideoViewSetting setIsOnlyPlaybuttonPlay(boolean value) {
        isOnlyPlaybuttonPlay = value;
        return this;
    }

    public AHVideoViewSetting setIsShowBottomPlayButton(boolean value) {
        isShowBottomPlayButton = value;
        return this;
    }

    public AHVideoViewSetting setIsFastForwardAndRewind(boolean value) {
        isFastForwardAndRewind = value;
        return this;
    }

    public AHVideoViewSetting setIsShowBottomContainer(boolean value) {
        isShowBottomContainer = value;
        return this;
    }

    public AHVideoViewSetting setIsSupportDoubleTouch(boolean value) {
        isSupportDoubleTouch = value;
        return this;
    }

    public AHVideoViewSetting setIsLockScreen(boolean value) {
        isLockScreen = value;
        return this;
    }
}
