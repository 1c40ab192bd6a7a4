// Stand-in for the host app's video address service: answers locally (no network) with one address made from the video id.
package com.calbedor.mainlib.business.view.videoplayer.servant;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;

public class VideoServant {
    private static final String VIDEO_DIR = "file:///sdcard/video/";
    private volatile boolean mCancelled;

    public void setRetryPolicyEnable(boolean enable) {
    }

    public void getADVideo(final String videoId, int type, String netType,
                           final ResponseListener<Result<RealVideoAddress>> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCancelled) {
                return;
            }
            ArrayList<VideoBizViewData> list = new ArrayList<>();
            list.add(new VideoBizViewData(videoId, VIDEO_DIR + videoId + ".mp4"));
            listener.onReceiveData(new Result<>(new RealVideoAddress(list)), EDataFrom.FromNet, null);
        });
    }

    public void cancel() {
        mCancelled = true;
    }
}
