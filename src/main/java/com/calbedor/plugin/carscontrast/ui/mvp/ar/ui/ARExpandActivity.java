/*
 * Hosts the AR comparison page in a landscape activity with a transparent content background and
 * no switch animation. Before the launch type is read, a deep link of the form
 * carcompare/arparamcontrast?seriesid=… is rewritten into the same "seriesid" and "type" extras
 * that an explicit launch carries. The fragment is then placed in the container, and the presenter
 * reads the series id from this same intent.
 */
package com.calbedor.plugin.carscontrast.ui.mvp.ar.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.ui.mvp.ar.view.ARContrastPageFragment;

public class ARExpandActivity extends BaseFragmentActivity {
    private Fragment fragment;
    private static final String TAG = "ARExpandActivity";

    public static final int TOTYPE_COMPARE = 1;

    /**
     * 车款对比跳转scheme相关信息
     */
    public static final String KEY_CONTRAST_HOST = "carcompare";
    public static final String KEY_CONTRAST_DETAIL_PATH = "/arparamcontrast";

    private int type = TOTYPE_COMPARE;


    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Orientation and the animation flag are set before super.onCreate runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        //设置无切换动画
        defaultAnimationEnable = false;
        super.onCreate(bundle);
        LogUtil.d(TAG, "----onCreate----");
        setContentView(R.layout.ar_expand_activity);
        // Makes the root content view transparent, so whatever lies behind this window stays
        // visible around the fragment.
        getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.TRANSPARENT);
        Intent in = getIntent();
        // This must run before "type" is read below, because it may write that extra into the
        // intent.
        handleSchemeJump(in);//处理scheme跳转逻辑
        type = in.getIntExtra("type", TOTYPE_COMPARE);
        switch (type) {
            case TOTYPE_COMPARE:
                fragment = new ARContrastPageFragment();
                break;
        }

        // Only type 1 is mapped to a fragment here.
        getSupportFragmentManager().beginTransaction().replace(R.id.ar_fragment_container, fragment)
                .commit();
    }

    private void handleSchemeJump(Intent intent) {
        Uri uri = intent.getData();//该方法用于处理scheme，获得内部参数
        //判断scheme是不是我们定义的协议
        if (uri != null) {
            if(uri.getHost() != null){
                // For example, carcompare host with path /arparamcontrast?seriesid=66 puts "66"
                // under "seriesid" and 1 under "type". A URI with another host or path leaves the
                // extras unchanged.
                if (uri.getHost().equals(KEY_CONTRAST_HOST) && uri.getPath().equals(KEY_CONTRAST_DETAIL_PATH)) {
                    intent.putExtra("seriesid", uri.getQueryParameter("seriesid"));
                    intent.putExtra("type",TOTYPE_COMPARE);
                }
            }

        }
    }
}
