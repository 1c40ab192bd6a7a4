/*
 * Fetches playable video data for a video id, then opens a translucent screen without animation
 * that plays the first returned item. invoke sends the request through one shared static servant
 * and cancels any request still held there. It starts this activity with the video data, an
 * optional start time in seconds and a video type. The activity sets up the player for normal and
 * full-screen modes and closes on a tap on the content view or when playback completes. It pauses
 * and resumes playback with the lifecycle while a VideoPlayStateListener times viewing.
 */
package com.calbedor.plugin.carscontrast.rn.vedio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.mainlib.business.view.videoplayer.model.AHVideoViewSetting;
import com.calbedor.mainlib.business.view.videoplayer.model.RealVideoAddress;
import com.calbedor.mainlib.business.view.videoplayer.model.Result;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.servant.VideoServant;
import com.calbedor.mainlib.business.view.videoplayer.utils.AHDirectVideoFullScreenUtils;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity {
    public static final String VIDEO_ENTITY_KEY = "VIDEO_ENTITY";
    public static final String START_TIME_KEY = "START_TIME";
    public static final String VIDEO_TYPE_KEY = "VIDEO_TYPE";
    public static final int VIDEO_BAIKE = 1;
    public static final int VIDEO_OTHER = 100;
    /**
     * Single slot for the pending request. A new invoke cancels the previous one before replacing
     * it.
     */
    private static VideoServant sVideoServant = null;
    private AHVideoBizView mAHVideoBizView;
    private VideoPlayStateListener playStateListener;

    public static void invoke(final Context context, String videoId, final int videoType) {
        invoke(context, videoId, videoType, "");
    }

    public static void invoke(final Context context, String videoId, final int videoType, final String startTime) {
        // A second call within the fast-click window is ignored entirely, with no request and no
        // feedback.
        if (!ClickUtil.isFastDoubleClick()) {//防止快速点击
            cancelRequest();
            //请求视频数据
            sVideoServant = new VideoServant();
            sVideoServant.setRetryPolicyEnable(true);
            // Retries are enabled for this request. On success only the first VideoBizViewData is
            // forwarded. A null result or an empty list ends silently without opening anything.
            sVideoServant.getADVideo(videoId, 1, "wifi", new ResponseListener<Result<RealVideoAddress>>() {

                @Override
                public void onReceiveData(Result<RealVideoAddress> data, EDataFrom dataFrom, Object tag) {
                    if (data != null) {
                        RealVideoAddress videoAddress = data.getResult();
                        if (videoAddress != null) {
                            ArrayList<VideoBizViewData> videoBizViewDatas = videoAddress.getVideoBizViewData();
                            if (videoBizViewDatas != null && !videoBizViewDatas.isEmpty()) {
                                Intent intent = new Intent(context, VideoActivity.class);
                                // Because of the cast, VideoBizViewData must be Parcelable or this
                                // throws ClassCastException at runtime. onCreate reads it back
                                // with getParcelableExtra under the same key.
                                intent.putExtra(VIDEO_ENTITY_KEY, (Parcelable) videoBizViewDatas.get(0));
                                intent.putExtra(START_TIME_KEY, startTime);
                                intent.putExtra(VIDEO_TYPE_KEY, videoType);
                                IntentHelper.startActivity(context, intent);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    AHCustomToast.makeText(context, "加载失败", 0).show();
                }
            });


        }
    }

    public static void cancelRequest() {
        if (sVideoServant != null) {
            sVideoServant.cancel();
            sVideoServant = null;
        }
    }

    public void onSkinChangedActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables the open transition. finish does the same for closing, so the screen appears
        // and disappears without animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.video_play_layout);
        // Applied once for the starting orientation, since onConfigurationChanged only covers
        // later changes.
        handleFullScreen(getResources().getConfiguration());
        try {
            this.getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.parseColor("#CC1B1B1B"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String startTime = getIntent().getStringExtra(START_TIME_KEY);
        VideoBizViewData video_entity = getIntent().getParcelableExtra(VIDEO_ENTITY_KEY);
        // Defaults to 0, which matches neither VIDEO_BAIKE nor VIDEO_OTHER, so no baike play time
        // is recorded.
        int videoType = getIntent().getIntExtra(VIDEO_TYPE_KEY, 0);

        if (video_entity == null) {
            finish();
        }

        findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAHVideoBizView = (AHVideoBizView) findViewById(R.id.ad_video_are);


        // 竖 屏 设置
        AHVideoViewSetting ahVideoViewNormalSetting = new AHVideoViewSetting()
                .setIsGravityInduction(true)// 开启重力感应
                .setIsOnlyPlaybuttonPlay(true)// 是否只用最中间播放按钮播放
                .setIsShowBottomPlayButton(true)// 是否显示底部暂停播放按钮
                .setIsFastForwardAndRewind(true)// 开启快进 快退
                .setIsShowBottomContainer(true)// 是否显示底部进度条
                .setIsSupportDoubleTouch(true);// 用户双击屏幕暂停播放 功能

        // 全屏 设置
        AHVideoViewSetting aHVideoViewFullScreenSetting = AHVideoViewSetting.createFullScreenSetting()
                .setIsGravityInduction(true)// 开启重力感应
                .setIsLockScreen(true);// 开启锁屏 功能
        //注册视频区域状态监听

        playStateListener = new VideoPlayStateListener(videoType, new VideoPlayStateListener.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                finish();
            }
        });
        // Registered before the player is initialised and started, so the first onPlay reaches the
        // listener and play timing begins with it.
        mAHVideoBizView.registerPlayBizStateListener(playStateListener);
        mAHVideoBizView.initVideoViewSetting(ahVideoViewNormalSetting, aHVideoViewFullScreenSetting);
        mAHVideoBizView.getTopBar().hideOrShowTopRightBlock(View.GONE);
        mAHVideoBizView.initVideoViewData(video_entity);

        // startTime is seconds as text and the player takes milliseconds, so "12" becomes 12000.
        // An empty or non-numeric value leaves 0, and playback starts at the beginning. Values
        // above 2147483 seconds wrap when multiplied.
        int startTimeInt = 0;
        if (!TextUtils.isEmpty(startTime)) {
            try {
                startTimeInt = Integer.valueOf(startTime);
                startTimeInt*=1000;
            } catch (Exception e) {

            }
        }
        mAHVideoBizView.startPlay(startTimeInt);
    }

    /**
     * Landscape hides the status bar with FLAG_FULLSCREEN and portrait shows it again. Any other
     * orientation value leaves the flags unchanged.
     */
    private void handleFullScreen(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleFullScreen(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Remembers across onPause and onResume whether the video was playing, so onResume restarts
     * playback only if it was running before.
     */
    boolean isPlay = false;

    @Override
    public void onResume() {
        super.onResume();
        try {
            mAHVideoBizView.onResume();
            if (isPlay) {
                mAHVideoBizView.startPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mAHVideoBizView.onPause();
            // Read before stopPlay, so it reflects the state from before playback is stopped.
            isPlay = mAHVideoBizView.isGuessTheStatePlay();
            mAHVideoBizView.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every pause, even if the player calls above threw.
        PVContrastGoUtil.pvContrastPageEnd();

    }

    @Override
    protected void onDestroy() {
        try {
            // Reset errors are printed and ignored, so super.onDestroy always runs.
            mAHVideoBizView.resetVideoView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // Full-screen state is restored from the saved Bundle before the base class restores
            // its state. A failure there is printed and does not stop the restore.
            AHDirectVideoFullScreenUtils.onRestoreInstanceState(this, savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}
