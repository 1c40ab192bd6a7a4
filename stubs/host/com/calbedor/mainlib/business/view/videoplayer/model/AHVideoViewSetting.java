// Stand-in for the host app's video player library: the options of a video view (normal or full screen), not kept: the plain view uses none.
package com.calbedor.mainlib.business.view.videoplayer.model;

public class AHVideoViewSetting {
    public static AHVideoViewSetting createFullScreenSetting() {
        return new AHVideoViewSetting();
    }

    public AHVideoViewSetting setIsGravityInduction(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsOnlyPlaybuttonPlay(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsShowBottomPlayButton(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsFastForwardAndRewind(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsShowBottomContainer(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsSupportDoubleTouch(boolean value) {
        return this;
    }

    public AHVideoViewSetting setIsLockScreen(boolean value) {
        return this;
    }
}
