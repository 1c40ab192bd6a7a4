// Stand-in for the host app's base FragmentActivity: page-view label and timing around resume/pause.
package com.calbedor.mainlib.core;

import android.support.v4.app.FragmentActivity;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.analysis.UmsParams;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /** Set by pages once their content is shown; page-view timing on resume/pause waits for it. */
    protected boolean isViewCreated;
    protected UmsParams mBaseParams;
    /** Open/close transition switch; the stand-in has no transition animations. */
    protected boolean defaultAnimationEnable = true;
    /** Transition style chosen before onCreate; the stand-in has no transition animations. */
    protected int activityAnimationStyle;
    private String mPvLabel;

    public abstract void onSkinChangedFragmentActivity();

    /** Plug-ins this page needs loaded; nothing to load under the stand-in host. */
    protected List<String> onAddPlugins() {
        return null;
    }

    public void setPvLabel(String label) {
        mPvLabel = label;
    }

    public void beginPv(UmsParams params) {
        UmsAnalytics.pvBegin(mPvLabel, params);
    }

    public void endCurrentDataBeginPv(UmsParams params) {
        UmsAnalytics.pvEnd(mPvLabel);
        UmsAnalytics.pvBegin(mPvLabel, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPvLabel != null && isViewCreated) {
            beginPv(mBaseParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPvLabel != null && isViewCreated) {
            UmsAnalytics.pvEnd(mPvLabel);
        }
    }
}
